/*
 * Exercises the video tab of MainActivity across its pager pages. Page 0 lists playable videos,
 * page 1 small videos that open SmallVideoDetailActivity, and pages 2 and 3 picture sets that open
 * MyPicDetailActivity. openPage logs in, grants storage, opens the tab at a page and waits for a
 * number of rows. It leaves the main screen, its controller and the tab fragment in fields the
 * tests reuse. Detail screens are built from the intent the main screen started and are left with
 * back, which runs both lifecycles in a device's order.
 */
package com.renteren.renwudaren.ui;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.renteren.renwudaren.AppTestCase;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.video.BaseRecAdapter;
import com.renteren.renwudaren.model.dao.news.NewsData;
import com.renteren.renwudaren.service.BaseService;
import com.renteren.renwudaren.ui.activity.LoginActivity;
import com.renteren.renwudaren.ui.activity.MainActivity;
import com.renteren.renwudaren.ui.activity.MyPicDetailActivity;
import com.renteren.renwudaren.ui.activity.SmallVideoDetailActivity;
import com.renteren.renwudaren.view.MyVideoPlayer;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import uk.co.senab.photoview.PhotoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video tab's video list, small videos and picture sets. */
public class VideoTest extends AppTestCase {

    /**
     * These three fields are set by openPage and used by the tests afterwards, including their
     * calls to back.
     */
    private MainActivity main;
    private ActivityController<MainActivity> mainCtl;
    private Fragment videos;

    /** Logs in, opens the video tab at one of its pages and waits for its rows. */
    private RecyclerView openPage(int page, int rows) throws Exception {
        loginNewUser();
        NewsTest.grantStorage();
        mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainCtl.get();
        waitFor("the customer info", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BaseService.getInstance().userInfo != null;
            }
        });
        // After the page is selected, the rows are awaited in the tab's child fragments, so the
        // returned list belongs to the page shown.
        videos = NewsTest.openTab(main, R.id.rl_hk_fragment);
        ((ViewPager) videos.getView().findViewById(R.id.view_pager_message)).setCurrentItem(page);
        return NewsTest.shownList(videos.getChildFragmentManager(), rows);
    }

    /** Leaves a screen opened from {@code under}, which shows again, as the back key does. */
    static void back(ActivityController<?> under, ActivityController<?> detail) {
        // The top screen pauses first; the screen beneath was never paused when the detail opened,
        // so it runs pause and stop before restart, start and resume. Only then is the detail
        // stopped and destroyed. The idle runs what those callbacks posted, such as the list
        // updates checked afterwards.
        detail.pause();
        under.pause().stop().restart().start().resume();
        detail.stop().destroy();
        idle();
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // list is scrolled there and its layout run first.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(View view, int id) {
        // Reads a counter as an integer, for example likes before and after a click; non-numeric
        // text throws NumberFormatException.
        return Integer.parseInt(((TextView) view.findViewById(id)).getText().toString());
    }

    /** Waits until the server keeps that many items of the channel for the user, the first one liked too. */
    private static void waitForStored(final String channel, final int items) throws Exception {
        waitFor(items + " kept in " + channel, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Page 1 of the user's kept items in the channel; with 0 items only an empty list
                // passes, otherwise the first kept item must also carry the like flag.
                List<NewsData> kept = NewsTest.api().loadLikes(channel, 1).execute().body().data;
                return kept.size() == items && (items == 0 || kept.get(0).isLikeFlag());
            }
        });
    }

    @Test
    public void videoListPlaysAResolvedAddressAndLikesCollectsShares() throws Exception {
        RecyclerView list = openPage(0, 4);
        View row = row(list, 1);
        final MyVideoPlayer player = row.findViewById(R.id.video_player);
        player.startButton.performClick();
        waitFor("the resolved address", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.url != null && player.url.endsWith("media/202.mp4");
            }
        });
        int likes = count(row, R.id.tv_good);
        // A like raises the row's counter by 1 at once; tv_like is then checked by the server
        // keeping one item in the video channel.
        row.findViewById(R.id.tv_good).performClick();
        assertEquals(likes + 1, count(row, R.id.tv_good));
        row.findViewById(R.id.tv_like).performClick();
        waitForStored("video", 1);
        row.findViewById(R.id.ll_share).performClick();
        NewsTest.waitForToast("分享成功");
    }

    @Test
    public void aResolveIsReportedUnderItsOwnVideo() throws Exception {
        RecyclerView list = openPage(0, 4);
        // The current dev/analy report is kept so that only a newer one counts.
        final String before = post("dev/analy", "");
        ((MyVideoPlayer) row(list, 1).findViewById(R.id.video_player)).startButton.performClick();
        // Rows bound before the address comes back do not take over its report.
        list.scrollBy(0, list.getHeight());
        waitFor("the report", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                String report = post("dev/analy", "");
                return !report.equals(before) && report.contains("media/202.mp4");
            }
        });
        // The new report is filed under id 202, the item whose address was resolved, and not under
        // a row bound by the scroll.
        assertTrue(post("dev/analy", "").startsWith("{\"id\":202,"));
    }

    @Test
    public void smallVideosPageUntilAShortPageAndPlayInTheirDetail() throws Exception {
        RecyclerView list = openPage(1, 10);
        // The list's parent is the refresh layout; loading more adds a short second page, taking
        // 10 rows to 12.
        BGARefreshLayout pull = (BGARefreshLayout) list.getParent();
        pull.beginLoadingMore();
        NewsTest.shownList(videos.getChildFragmentManager(), 12);
        // The 300 ms let the first load finish before the next try, which must not start loading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The second page was short, so there is no third to ask for.
        pull.beginLoadingMore();
        assertFalse(pull.isLoadingMore());
        row(list, 2).findViewById(R.id.img_face).performClick();
        // The detail is built from the intent the main screen started, since Robolectric does not
        // launch it.
        ActivityController<SmallVideoDetailActivity> detail = Robolectric.buildActivity(SmallVideoDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        final RecyclerView pages = detail.get().findViewById(R.id.rv_page2);
        final MyVideoPlayer player = pages.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.mp_video);
        waitFor("the play address", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.url != null && player.url.endsWith("media/303.mp4");
            }
        });
        // A pull there puts the newest on top; on leaving, the list takes them too.
        ((BGARefreshLayout) detail.get().findViewById(R.id.swip_layout)).beginRefreshing();
        waitFor("the newest", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The 12 items plus 10 newest make 22.
                return pages.getAdapter().getItemCount() == 22;
            }
        });
        back(mainCtl, detail);
        assertEquals(22, list.getAdapter().getItemCount());
    }

    @Test
    public void pictureSetZoomsAndIsLikedCollectedSavedAndShared() throws Exception {
        RecyclerView list = openPage(3, 3);
        row(list, 0).performClick();
        ActivityController<MyPicDetailActivity> detail = Robolectric.buildActivity(MyPicDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        MyPicDetailActivity pic = detail.get();
        final ViewPager pictures = pic.findViewById(R.id.vp_pic);
        waitFor("the pictures", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pictures.getAdapter().getCount() == 4;
            }
        });
        idle();
        // Once laid out, the first page of the four-picture set is a PhotoView, which gives the
        // zoom.
        assertTrue(pictures.getChildAt(0) instanceof PhotoView);
        int likes = count(pic.getWindow().getDecorView(), R.id.tv_good);
        pic.findViewById(R.id.tv_good).performClick();
        assertEquals(likes + 1, count(pic.getWindow().getDecorView(), R.id.tv_good));
        // A second click right after the first draws a toast instead of acting, as the no-login
        // test shows, so a second passes before the next click.
        Thread.sleep(1000);
        idle();
        pic.findViewById(R.id.tv_like).performClick();
        // Collecting a picture set is kept by the server under the car channel.
        waitForStored("car", 1);
        pic.findViewById(R.id.img_download).performClick();
        NewsTest.waitForToast("保存成功！");
        idle();
        // A second save of the same set answers with a different toast.
        pic.findViewById(R.id.img_download).performClick();
        assertEquals("已经保存到本地！", ShadowToast.getTextOfLatestToast());
        pic.findViewById(R.id.toolbar_img).performClick();
        NewsTest.waitForToast("分享成功");
        // Leaving tells the list the new count.
        back(mainCtl, detail);
        // The list row now shows likes + 1, the count reached in the detail.
        assertEquals(likes + 1, count(row(list, 0), R.id.tv_good));
    }

    @Test
    public void withoutALoginLikesAreRefusedAndTheDetailAsksForALogin() throws Exception {
        RecyclerView list = openPage(2, 3);
        row(list, 0).performClick();
        MyPicDetailActivity pic = startedFrom(main, MyPicDetailActivity.class);
        pic.findViewById(R.id.tv_good).performClick();
        idle();
        pic.findViewById(R.id.tv_good).performClick();
        assertEquals("点击太快", ShadowToast.getTextOfLatestToast());
        // As after a logout: the session is gone.
        BaseService.getInstance().isLogin = false;
        Thread.sleep(1000);
        idle();
        // Collecting without a session opens LoginActivity; in the list, likes and collects are
        // refused with toasts and the counter stays as it was.
        pic.findViewById(R.id.tv_like).performClick();
        startedFrom(pic, LoginActivity.class);
        int likes = count(row(list, 1), R.id.tv_good);
        row(list, 1).findViewById(R.id.tv_good).performClick();
        assertEquals("点赞需要先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(likes, count(row(list, 1), R.id.tv_good));
        row(list, 1).findViewById(R.id.tv_like).performClick();
        assertEquals("收藏需要先登录", ShadowToast.getTextOfLatestToast());
    }

    /** A playing row goes full screen in a player made by the library, which takes the picture along. */
    @Test
    public void aPlayingVideoGoesFullScreen() throws Exception {
        RecyclerView list = openPage(0, 4);
        final MyVideoPlayer player = row(list, 1).findViewById(R.id.video_player);
        player.startButton.performClick();
        waitFor("the resolved address", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.url.endsWith("media/202.mp4");
            }
        });
        player.fullscreenButton.performClick();
        // The library's JCVideoPlayerManager holds the full-screen player as its second floor; it
        // must be a MyVideoPlayer placed in the activity's content view.
        fm.jiecao.jcvideoplayer_lib.JCVideoPlayer full = fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager.getSecondFloor();
        assertTrue(full instanceof MyVideoPlayer);
        assertTrue(full.getParent() == main.findViewById(android.R.id.content));
    }

    private static MyVideoPlayer player(RecyclerView pages, int position) {
        // Only valid while that position is laid out; otherwise the holder lookup gives null.
        return pages.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mp_video);
    }

    /** The address the server resolves for the item at that position. */
    private static String media(RecyclerView pages, int position) {
        // An item with id 303 gives media/303.mp4, the address the detail test expects.
        return "media/" + ((NewsData) ((BaseRecAdapter) pages.getAdapter()).getData().get(position)).getId() + ".mp4";
    }

    private static void waitForPlay(final RecyclerView pages, final int position) throws Exception {
        waitFor("item " + position + " playing", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Until a refresh's reply lands, the position may show no row yet.
                if (pages.findViewHolderForAdapterPosition(position) == null) {
                    return false;
                }
                String url = player(pages, position).url;
                return url != null && url.endsWith(media(pages, position));
            }
        });
    }

    /** A slow drag by one page, to the next item (1) or the one before (-1), without a fling. */
    private static void turnPage(RecyclerView pages, int direction) {
        int slop = ViewConfiguration.get(pages.getContext()).getScaledTouchSlop();
        long down = SystemClock.uptimeMillis();
        float x = pages.getWidth() / 2f;
        float y = pages.getHeight() + slop;
        // With page height H and touch slop s, the drag starts at y = H + s and moves s + H: to 0
        // for direction 1, to 2H + 2s for -1. The finger then holds still from 200 ms to 3900 ms,
        // so the speed at release is near zero.
        float to = y - direction * (slop + pages.getHeight());
        pages.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_MOVE, x, to, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(down, down + 3900, MotionEvent.ACTION_MOVE, x, to, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(down, down + 4000, MotionEvent.ACTION_UP, x, to, 0));
    }

    @Test
    public void smallVideoDetailPlaysEachItemsOwnAddressAfterALateReplyAndARefresh() throws Exception {
        RecyclerView list = openPage(1, 10);
        row(list, 0).findViewById(R.id.img_face).performClick();
        ActivityController<SmallVideoDetailActivity> detail = Robolectric.buildActivity(SmallVideoDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        RecyclerView pages = detail.get().findViewById(R.id.rv_page2);
        waitForPlay(pages, 0);
        turnPage(pages, 1);
        // Each turn must make the newly shown item play its own address.
        waitForPlay(pages, 1);
        // The third item's address comes only after the user is back on the second.
        turnPage(pages, 1);
        turnPage(pages, -1);
        // The third item's late reply lands while the second is shown; after another turn away and
        // back, the second still plays its own address.
        settleReplies();
        turnPage(pages, 1);
        turnPage(pages, -1);
        assertTrue(player(pages, 1).url.endsWith(media(pages, 1)));
        // A pull shows the last of the newest items, which plays.
        ((BGARefreshLayout) detail.get().findViewById(R.id.swip_layout)).beginRefreshing();
        waitForPlay(pages, 9);
        // On leaving, the list shows that item too.
        back(mainCtl, detail);
        assertNotNull(list.findViewHolderForAdapterPosition(9));
    }

    @Test
    public void aPictureThatCannotBeWrittenIsReportedAndCanBeSavedAgain() throws Exception {
        RecyclerView list = openPage(3, 3);
        row(list, 0).performClick();
        MyPicDetailActivity pic = startedFrom(main, MyPicDetailActivity.class);
        final ViewPager pictures = pic.findViewById(R.id.vp_pic);
        waitFor("the pictures", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pictures.getAdapter().getCount() == 4;
            }
        });
        // A file where the pictures' folder goes leaves nowhere to write.
        File folder = new File(Environment.getExternalStorageDirectory(), "xindong");
        assertTrue(folder.createNewFile());
        pic.findViewById(R.id.img_download).performClick();
        NewsTest.waitForToast("保存失败");
        // With the file removed, the same save succeeds, so a failed save leaves nothing that
        // blocks a retry.
        assertTrue(folder.delete());
        pic.findViewById(R.id.img_download).performClick();
        NewsTest.waitForToast("保存成功！");
    }
}
