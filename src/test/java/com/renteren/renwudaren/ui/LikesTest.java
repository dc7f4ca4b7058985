/*
 * Covers MyLikesActivity, reached from the "my" tab: its channels start empty, items kept through
 * the API appear after a pull-to-refresh, and unkeeping an item in its detail screen removes it
 * from its channel. Items are kept by calling the server directly, the news through NewsTest.api()
 * and the picture set through a raw post, so only the listing and removal go through the screens.
 * noData() reads the empty-state image beside a list, and the test checks that image alongside the
 * rows. NewsTest supplies the tab and list lookups, and VideoTest returns from a detail screen to
 * the likes activity.
 */
package com.renteren.renwudaren.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renteren.renwudaren.AppTestCase;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.model.dao.news.NewsData;
import com.renteren.renwudaren.ui.activity.MainActivity;
import com.renteren.renwudaren.ui.activity.MyLikesActivity;
import com.renteren.renwudaren.ui.activity.MyPicDetailActivity;
import com.renteren.renwudaren.ui.activity.NewsDetailActivity;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The user's kept news, videos and picture sets, each channel a page of MyLikesActivity. */
public class LikesTest extends AppTestCase {

    private static int noData(RecyclerView list) {
        // The list sits inside a BGARefreshLayout, as the cast below relies on; img_no_data is
        // found in the view above that layout.
        return ((View) list.getParent().getParent()).findViewById(R.id.img_no_data).getVisibility();
    }

    @Test
    public void likesShowTheKeptItemsAndDropThoseNoLongerKept() throws Exception {
        loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsTest.openTab(main, R.id.rl_my_fragment).getView().findViewById(R.id.ll_like).performClick();
        ActivityController<MyLikesActivity> likesCtl = Robolectric.buildActivity(MyLikesActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        MyLikesActivity likes = likesCtl.get();
        RecyclerView list = NewsTest.shownList(likes.getSupportFragmentManager(), 0);
        settleReplies(); // no rows before the first reply too
        // With nothing kept yet, the first channel shows its empty-state image.
        assertEquals(View.VISIBLE, noData(list));

        // The user keeps a news item and a picture set; a pull shows the news.
        NewsData news = NewsTest.api().loadNewsList("recommend", 1).execute().body().data.get(0);
        // Status 1 is set on the item before it is submitted as kept.
        news.setStatus(1);
        NewsTest.api().submitLike(news).execute();
        // The picture set is kept with a raw post, so only the news needs the typed API.
        post("api/news/action", "action=4&id=401&type=2&flag=1");
        ((BGARefreshLayout) list.getParent()).beginRefreshing();
        list = NewsTest.shownList(likes.getSupportFragmentManager(), 1);
        // With a kept item present, the empty-state image is gone.
        assertEquals(View.GONE, noData(list));

        // Unkept in its detail screen, the news leaves the page.
        list.getChildAt(0).performClick();
        ActivityController<NewsDetailActivity> detail = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(likes).getNextStartedActivity()).setup();
        final View like = detail.get().findViewById(R.id.img_like);
        // Waiting for the liked drawable ensures the click below unkeeps the item rather than
        // keeping it again.
        waitFor("the kept mark", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(((android.widget.ImageView) like).getDrawable()).getCreatedFromResId() == R.mipmap.icon_liked_page;
            }
        });
        like.performClick();
        // Going back to the likes screen is what makes the news channel refresh.
        VideoTest.back(likesCtl, detail);
        list = NewsTest.shownList(likes.getSupportFragmentManager(), 0);
        // The news channel is empty again, and its image is shown.
        assertEquals(View.VISIBLE, noData(list));

        // So does a picture set unkept in its detail screen.
        ((ViewPager) likes.findViewById(R.id.view_pager_message)).setCurrentItem(2);
        list = NewsTest.shownList(likes.getSupportFragmentManager(), 1);
        list.getChildAt(0).performClick();
        ActivityController<MyPicDetailActivity> pic = Robolectric.buildActivity(MyPicDetailActivity.class,
                shadowOf(likes).getNextStartedActivity()).setup();
        pic.get().findViewById(R.id.tv_like).performClick();
        VideoTest.back(likesCtl, pic);
        // Unkeeping the only picture set leaves zero rows, and the empty-state image returns.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, noData(list));
    }
}
