/*
 * Tests the news tab and the news detail screen. The news tab holds a ViewPager whose
 * NewsTabFragment pages live in the tab's child fragment manager. openTab clicks a main-screen tab
 * and returns the first fragment that is not hidden. shownList waits until the page the user sees
 * has a list with exactly the given item count, and tip reads the text banner that sits two levels
 * above that list. The detail screen's read reports are caught by a Reads object registered on the
 * default EventBus. The package-visible static helpers can be used by other tests in this package.
 */
package com.renteren.renwudaren.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renteren.renwudaren.AppTestCase;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.message.EventMesage;
import com.renteren.renwudaren.model.dao.CustInfoBean;
import com.renteren.renwudaren.model.dao.news.NewsData;
import com.renteren.renwudaren.net.retrofit.ApiClient;
import com.renteren.renwudaren.net.retrofit.ApiStores;
import com.renteren.renwudaren.ui.activity.MainActivity;
import com.renteren.renwudaren.ui.activity.NewsDetailActivity;
import com.renteren.renwudaren.ui.fragment.NewsTabFragment;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news tab's channel pages and a news item's detail screen. */
public class NewsTest extends AppTestCase {

    /** Clicks a tab of the main screen; returns the tab then shown. */
    static Fragment openTab(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        idle();
        // After the click, the first fragment that is not hidden is the tab just shown. The news
        // pages sit in that tab's child manager, so they are not in this list.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** The list of the page the user sees among the pages of {@code pages}, once it holds count rows. */
    static RecyclerView shownList(final FragmentManager pages, final int count) throws Exception {
        // A one-element array lets the anonymous Callable hand the found list back out, since a
        // local variable it uses must be effectively final.
        final RecyclerView[] list = new RecyclerView[1];
        waitFor(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : pages.getFragments()) {
                    // getUserVisibleHint picks out the page the ViewPager shows, so pages kept
                    // alive beside it are skipped. A page whose view is not yet made is skipped as
                    // well.
                    if (f instanceof NewsTabFragment && f.getUserVisibleHint() && f.getView() != null) {
                        list[0] = f.getView().findViewById(R.id.rv_news);
                        // The count must match exactly, so a list holding more rows than expected
                        // also keeps the wait going.
                        return list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == count;
                    }
                }
                return false;
            }
        });
        idle();
        return list[0];
    }

    static String tip(RecyclerView list) {
        // tip_view is looked up in the list's grandparent: the list's parent is the
        // BGARefreshLayout, and that layout's parent holds the tip.
        return ((TextView) ((View) list.getParent().getParent()).findViewById(R.id.tip_view)).getText().toString();
    }

    static ApiStores api() {
        return ApiClient.getInstance().create(ApiStores.class);
    }

    private static int titleColour(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_title)).getCurrentTextColor();
    }

    @Test
    public void newsTabShowsServerChannelsAndGreysAReadItem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment news = openTab(main, R.id.rl_center_fragment);
        RecyclerView list = shownList(news.getChildFragmentManager(), 3);
        // The pager must hold four channel pages. The first page shows 3 rows, and its tip reports
        // that count.
        assertEquals(4, ((ViewPager) news.getView().findViewById(R.id.view_pager_message)).getAdapter().getCount());
        assertEquals("为您推荐3条新内容", tip(list));
        // Clicking row 1 marks it read: its title turns to 0xff999999 while row 0 stays
        // 0xff222222. The click also starts NewsDetailActivity with the NewsData in the data
        // extra.
        list.getChildAt(1).performClick();
        idle();
        assertEquals(0xff999999, titleColour(list, 1));
        assertEquals(0xff222222, titleColour(list, 0));
        NewsDetailActivity detail = startedFrom(main, NewsDetailActivity.class);
        NewsData item = (NewsData) detail.getIntent().getSerializableExtra("data");
        // The detail's WebView must have loaded the clicked item's own url.
        assertEquals(item.getUrl(), shadowOf(detail.<android.webkit.WebView>findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void refreshShowsItsTipAndTheReadMarkIsKept() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = shownList(openTab(main, R.id.rl_center_fragment).getChildFragmentManager(), 3);
        list.getChildAt(0).performClick();
        // Opening row 0 is what marks it read. The detail screen is finished straight away, since
        // only the mark it stores is needed.
        startedFrom(main, NewsDetailActivity.class).finish();
        // A pull brings nothing new: the tip says so and no refresh row is put in.
        ((BGARefreshLayout) list.getParent()).beginRefreshing();
        final RecyclerView shown = list;
        waitFor("the tip", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "暂无新内容".equals(tip(shown));
            }
        });
        // The adapter still holds 3 items, so an empty refresh adds no row.
        assertEquals(3, list.getAdapter().getItemCount());
        // The next start reads the mark the detail screen stored.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = shownList(openTab(again, R.id.rl_center_fragment).getChildFragmentManager(), 3);
        assertEquals(0xff999999, titleColour(list, 0));
        assertEquals(0xff222222, titleColour(list, 1));
        // Without a network a pull only says so.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network set to null, ConnectivityManager reports no network. The tip is
        // checked straight after the pull, with no wait.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((BGARefreshLayout) list.getParent()).beginRefreshing();
        assertEquals("网络暂不可用！", tip(list));
    }

    @Test
    public void aChannelPagesUntilAShortPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment news = openTab(main, R.id.rl_center_fragment);
        // Channel 0 is first allowed to finish loading its 3 rows, so that switching pages then
        // loads channel 1 on its own.
        shownList(news.getChildFragmentManager(), 3);
        ((ViewPager) news.getView().findViewById(R.id.view_pager_message)).setCurrentItem(1);
        // Channel 1 starts with 10 rows, and one load-more brings 2 more (10 + 2 = 12).
        RecyclerView list = shownList(news.getChildFragmentManager(), 10);
        // Pulling up at the end of the list asks for the next page.
        BGARefreshLayout pull = (BGARefreshLayout) list.getParent();
        pull.beginLoadingMore();
        shownList(news.getChildFragmentManager(), 12);
        // Runs 300 ms of main-looper time so the previous load-more has ended before the next one
        // is tried.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The second page was short, so no third is asked for.
        pull.beginLoadingMore();
        // A further load-more, asked for right after the short second page, must not start: the
        // layout is not loading and the count stays at 12.
        assertFalse(pull.isLoadingMore());
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void newsDetailLikesSharesAndReportsOnlyALongRead() throws Exception {
        loginNewUser();
        grantStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = shownList(openTab(main, R.id.rl_center_fragment).getChildFragmentManager(), 3);
        // The coin balance before the visit; by the end of the test it must be exactly 10 higher.
        final int coins = Integer.parseInt(api().loadCustInfo().execute().body().getData().getDiamonds());
        list.getChildAt(0).performClick();
        // The detail activity is built by hand from the intent the click started, and the
        // controller is kept so that pause, resume, stop and destroy can be driven.
        ActivityController<NewsDetailActivity> detail = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        detail.get().findViewById(R.id.img_like).performClick();
        detail.get().findViewById(R.id.toolbar_img).performClick();
        waitForToast("分享成功");
        // A visit of three seconds or less is not reported; the server pays for ten or more.
        detail.pause().resume();
        // Reads is registered only after the first pause and resume, so that visit is never
        // recorded. The pause straight after the next resume ends a visit far shorter than three
        // seconds and must post no read event.
        Reads reads = new Reads();
        EventBus.getDefault().register(reads);
        detail.pause();
        assertEquals(0, reads.times.size());
        detail.resume();
        // A real 10.1-second sleep, so the visit reported when the screen is destroyed lasts at
        // least 10 seconds.
        Thread.sleep(10100);
        detail.pause().stop().destroy();
        // The time param is read as a Long and must be at least 10, to match the 10.1-second wait.
        assertTrue((Long) reads.times.get(0) >= 10);
        waitFor("coins for the share and the read", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                CustInfoBean.DataBean info = api().loadCustInfo().execute().body().getData();
                // The balance must be exactly 10 higher and the like count must be 1, so the like
                // clicked earlier must also be stored on the server.
                return Integer.parseInt(info.getDiamonds()) == coins + 10 && info.getLikeCount() == 1;
            }
        });
    }

    /** Keeps the times of the "read" reports that the detail screen posts. */
    public static class Reads {
        /**
         * Holds the time values in the order their events arrive; the test reads element 0.
         */
        final List<Object> times = new ArrayList<>();

        @Subscribe
        public void onEvent(EventMesage event) {
            // Events with any other name on the bus are ignored.
            if ("read".equals(event.getName())) {
                times.add(event.getParams().get("time"));
            }
        }
    }

    /**
     * Checks only the latest toast, so a matching toast that was followed by another one does not
     * end the wait.
     */
    static void waitForToast(final String text) throws Exception {
        waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Grants both storage permissions through the shadow application, for the detail screen's
     * share, which runs with storage permission granted.
     */
    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
    }
}
