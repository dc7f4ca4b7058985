/*
 * Covers fragments and an activity that are tested here on their own rather than reached by
 * navigation. host adds each fragment into a fresh MainActivity's main_container. A list is made
 * to grow by a slow drag, and waitForCount checks the result while it moves the main looper on by
 * 100 ms at each check. The cases are the information list, the notices kept through NoticeDao,
 * and the payout code screen opened straight from an intent with code and tip extras.
 * CoinRecordsTest supplies helpers that gather view texts, wait for text and turn a fragment's
 * network off or on.
 */
package com.renteren.renwudaren.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.renteren.renwudaren.AppTestCase;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.db.NoticeBean;
import com.renteren.renwudaren.db.NoticeDao;
import com.renteren.renwudaren.ui.activity.GetMoenyDetailActivity;
import com.renteren.renwudaren.ui.activity.MainActivity;
import com.renteren.renwudaren.ui.activity.RateInquiryActivity;
import com.renteren.renwudaren.ui.fragment.InformationFragment;
import com.renteren.renwudaren.ui.fragment.ServiceInfoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static com.renteren.renwudaren.ui.CoinRecordsTest.texts;
import static com.renteren.renwudaren.ui.CoinRecordsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens from other versions that nothing here opens: information, notices, the payout code. */
public class OtherVersionsTest extends AppTestCase {

    /** The fragment's view, shown in the main screen's container. */
    private static View host(Fragment fragment) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow runs the add at once, so the fragment's view exists when host returns. The
        // fragment is added alongside whatever MainActivity already put in the container.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment).commitNow();
        idle();
        return fragment.getView();
    }

    /** A slow finger drag (no fling) from one height to another. */
    private static void drag(View view, float fromY, float toY) {
        // Ten moves, 200 ms apart, with the lift at 4 s keep the speed low, so the gesture counts
        // as a drag and not a fling. From y 400 to 0, each move goes 40 pixels up.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 200, MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 4000, MotionEvent.ACTION_UP, x, toY, 0));
        idle();
    }

    private static void waitForCount(final RecyclerView list, final int count) throws Exception {
        waitFor(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each check moves the main looper on by 100 ms, so delayed posts can run between
                // checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The count must match exactly, so a list that grows past it keeps the wait going.
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    @Test
    public void informationPagesAndOpensAnItem() throws Exception {
        View page = host(new InformationFragment());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The first load must give 10 rows, and the drag at the end of the list must bring 2 more
        // (10 + 2 = 12).
        waitForCount(list, 10);
        list.scrollToPosition(9);
        idle();
        drag(page.findViewById(R.id.springView), 400, 0);
        waitForCount(list, 12);
        list.scrollToPosition(11);
        // The row with 账号安全提醒 must come into view near the end of the list. Clicking it must start
        // RateInquiryActivity, whose WebView loads a url ending in page/info/12.
        waitForText(list, "账号安全提醒");
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("账号安全提醒")) {
                row = list.getChildAt(i);
            }
        }
        row.performClick();
        // The view's context is the hosting MainActivity, and the started intent is recorded on
        // that activity.
        final RateInquiryActivity rate = startedFrom((android.app.Activity) page.getContext(), RateInquiryActivity.class);
        waitFor("the information page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String url = shadowOf((WebView) rate.findViewById(R.id.web_view)).getLastLoadedUrl();
                return url != null && url.endsWith("page/info/12");
            }
        });
    }

    @Test
    public void informationStripShowsAgainAfterScrollingBack() throws Exception {
        View page = host(new InformationFragment());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitForCount(list, 10);
        list.scrollToPosition(9);
        idle();
        list.scrollToPosition(0);
        idle();
        // The top row's holder went to other rows meanwhile; the strip's three pictures show again.
        RecyclerView strip = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.new_rv);
        // findViewHolderForAdapterPosition(0) returns the holder here only because the list is
        // back at the top.
        assertEquals(3, strip.getChildCount());
    }

    @Test
    public void noticesShowTenANewestFirstThenTheNext() throws Exception {
        // Before any notice exists, the fragment must show its no-data view.
        final View empty = host(new ServiceInfoFragment());
        waitFor("no notices", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return empty.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE;
            }
        });
        // Rows are put in through NoticeDao directly. The fragment built afterwards must show
        // them, so it reads the same store.
        NoticeDao notices = NoticeDao.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 12; i++) {
            // Twelve notices whose titles run from 通知1 to 通知12, each with a later date string than
            // the one before.
            notices.insertNotice(new NoticeBean("通知" + i, "内容" + i, "提示", "2024-05-" + (10 + i)));
        }
        assertEquals(12, notices.getCount());
        // getNotices takes a page index and a page size. With 12 rows and size 10, page 1 holds
        // the 2 oldest, starting with 通知2, and page 2 is empty. So page 0 holds 通知12 down to 通知3.
        List<NoticeBean> second = notices.getNotices(1, 10);
        assertEquals(2, second.size());
        assertEquals("通知2", second.get(0).getTitle());
        assertEquals(0, notices.getNotices(2, 10).size());

        View page = host(new ServiceInfoFragment());
        RecyclerView list = page.findViewById(R.id.recycle_service_info);
        waitForCount(list, 10);
        // The first row must start with 通知12, the newest notice.
        assertTrue(texts(list).startsWith("通知12"));
        list.scrollToPosition(9);
        idle();
        // The drag goes to the list itself, from y 300 to the top, after row 9 is scrolled into
        // view; it must bring the last 2 notices.
        drag(list, 300, 0);
        waitForCount(list, 12);
    }

    @Test
    public void informationLoadsAFailedPageOnTheNextPull() throws Exception {
        InformationFragment information = new InformationFragment();
        View page = host(information);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitForCount(list, 10);
        list.scrollToPosition(9);
        idle();
        // The fragment's network is turned off before the pull, so that load fails, and
        // settleReplies lets the failure be handled. With the network back, the next pull must
        // still bring the 2 missing rows, taking the count from 10 to 12.
        CoinRecordsTest.network(information, false);
        drag(page.findViewById(R.id.springView), 400, 0);
        settleReplies();
        CoinRecordsTest.network(information, true);
        drag(page.findViewById(R.id.springView), 400, 0);
        waitForCount(list, 12);
    }

    @Test
    public void noticesReloadOnAPullDown() throws Exception {
        final SwipeRefreshLayout pull = host(new ServiceInfoFragment()).findViewById(R.id.swip_layout);
        Callable<Boolean> loaded = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return !pull.isRefreshing();
            }
        };
        waitFor("the first load", loaded);
        // A pull-down hands on to the layout's listener once its spinner's animation has run, which
        // needs drawing that this host does not do.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // The fragment must turn the spinner on when onRefresh is called, and the same loaded
        // condition then waits for it to go off again.
        assertTrue(pull.isRefreshing());
        waitFor("the reload", loaded);
    }

    /** The payout screen opened with its extras, as the versions that have it open it. */
    private static GetMoenyDetailActivity payoutCode(String code) {
        // The extras give the picture's url as code and the hint text shown above it as tip.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetMoenyDetailActivity.class)
                .putExtra("code", code).putExtra("tip", "长按保存二维码");
        // Storage permissions are granted before setup, so saving the picture to external storage
        // can go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(GetMoenyDetailActivity.class, intent).setup().get();
    }

    private static void save(GetMoenyDetailActivity code, final String toast) throws Exception {
        // A long press opens a popup window; its btn_take_photo starts the save, and the outcome
        // is shown as a toast that the test waits for.
        code.findViewById(R.id.img_code).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_take_photo).performClick();
        waitFor(toast, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void payoutCodeShowsAndSaves() throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        // The picture url is built from the app's base_url string, so it points at the same server
        // the app uses.
        GetMoenyDetailActivity code = payoutCode(base + "img/code/1.png");
        assertTrue(texts(code.getWindow().getDecorView()).contains("长按保存二维码"));
        final ImageView picture = code.findViewById(R.id.img_code);
        // Saving needs the picture to be in the ImageView, so the test waits for a drawable before
        // the long press.
        waitFor("the code picture", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The picture library hands on its results in batches, after a delay.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                return picture.getDrawable() != null;
            }
        });
        save(code, "保存成功！");
        // The xindong folder in external storage must hold exactly one file after the save.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "xindong").list().length);

        // A second screen, whose code url is expected to give no picture, must report 保存失败 when
        // the save is tried.
        save(payoutCode(base + "api/code/none"), "保存失败");
    }
}
