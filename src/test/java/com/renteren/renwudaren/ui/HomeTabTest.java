/*
 * Exercises the home tab of MainActivity: coin totals, the banner, the horizontal selected-task
 * list, and the three task channels held in the vp_main pager with their paged task lists.
 * taskList() waits until the channels exist, selects one, reaches its page fragment and waits
 * until rows are laid out; every other step builds on it. row() and status() search only the rows
 * currently laid out, so callers scroll first when a row may be off screen. waitForText() and
 * waitForStatus() wait on view text to follow asynchronous replies. install() registers a fake
 * launchable package, so an app task can find the installed app.
 */
package com.renteren.renwudaren.ui;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renteren.renwudaren.AppTestCase;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.ui.activity.ADDetailActivity;
import com.renteren.renwudaren.ui.activity.ForWebActivity;
import com.renteren.renwudaren.ui.activity.ForWebDemoActivity;
import com.renteren.renwudaren.ui.activity.LoginActivity;
import com.renteren.renwudaren.ui.activity.MainActivity;
import com.renteren.renwudaren.ui.activity.NewsDetailActivity;
import com.renteren.renwudaren.ui.activity.ShopActivity;
import com.renteren.renwudaren.ui.fragment.NewsTabFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (coins, banner, selected tasks, channels) and its task lists. */
public class HomeTabTest extends AppTestCase {

    @Test
    public void homeTabShowsCoinsBannerSelectedTasksAndChannels() throws Exception {
        loginNewUser();
        // Signing in through the API before the activity starts means the first load already shows
        // the sign-in award of 10 coins.
        post("api/task/sign", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForText(main, R.id.tv_money, "10");
        // The converted amount follows from the coin count: 10 coins show as ≈0.10元.
        assertEquals("≈0.10元", text(main, R.id.tv_m1));
        assertEquals("10", text(main, R.id.tv_today_get));
        // The horizontal selected-task list holds exactly two items.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rv_hor)).getAdapter().getItemCount());
        taskList(main, 0);
        ViewPager channels = main.findViewById(R.id.vp_main);
        // Joining the three page titles with spaces checks all channel names and their order in
        // one assertion.
        assertEquals("日常 应用 网页", channels.getAdapter().getPageTitle(0) + " " + channels.getAdapter().getPageTitle(1)
                + " " + channels.getAdapter().getPageTitle(2));

        ViewPager banner = main.findViewById(R.id.banner);
        shownPage(banner).performClick();
        // The first banner page opens ADDetailActivity with its link in the "url" extra.
        assertTrue(startedFrom(main, ADDetailActivity.class).getIntent().getStringExtra("url").endsWith("page/banner/1"));
        // Passing false jumps without animation, so scrollX matches the new page at once and
        // shownPage() can find it.
        banner.setCurrentItem(banner.getCurrentItem() + 1, false);
        idle();
        shownPage(banner).performClick();
        // The second banner page opens ForWebActivity instead, with its link in the "type" extra.
        assertTrue(startedFrom(main, ForWebActivity.class).getIntent().getStringExtra("type").endsWith("page/banner/2"));
        main.findViewById(R.id.btn_get_money).performClick();
        startedFrom(main, ShopActivity.class);
    }

    @Test
    public void loggedOutUserIsSentToLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logged out, the daily list still loads, while the coin total reads "0".
        RecyclerView daily = taskList(main, 0);
        assertEquals("0", text(main, R.id.tv_money));
        main.findViewById(R.id.btn_get_money).performClick();
        startedFrom(main, LoginActivity.class);
        shownPage((ViewPager) main.findViewById(R.id.banner)).performClick();
        startedFrom(main, LoginActivity.class);
        row(daily, "每日签到").performClick();
        startedFrom(main, LoginActivity.class);
        row(daily, "阅读资讯").performClick();
        // The reading task does not send a guest to login; it only shows a toast saying the reward
        // needs a login.
        assertEquals("阅读任务需要登录之后才会有奖励", ShadowToast.getTextOfLatestToast());
        row(taskList(main, 1), "下载天气助手").performClick();
        startedFrom(main, LoginActivity.class);
    }

    @Test
    public void signInInviteAndReadFromTheDailyList() throws Exception {
        loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Swiping to the web channel and back makes the daily page's view again; its rows show once.
        swipeToWebAndBack(main);
        RecyclerView daily = taskList(main, 0);
        row(daily, "每日签到").performClick();
        waitForText(main, R.id.tv_money, "10");
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        waitForStatus(daily, "每日签到", "已完成");
        // After the sign-in the daily channel holds four tasks.
        assertEquals(4, daily.getAdapter().getItemCount());
        // A task done today takes no more taps.
        int toasts = ShadowToast.shownToastCount();
        row(daily, "每日签到").performClick();
        idle();
        // The toast count is unchanged and no activity was started, which shows the tap on the
        // completed row did nothing.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(shadowOf(main).getNextStartedActivity());

        row(daily, "邀请好友").performClick();
        // The invite row opens ForWebDemoActivity with the invite page in its "type" extra.
        assertTrue(startedFrom(main, ForWebDemoActivity.class).getIntent().getStringExtra("type")
                .endsWith("page/task/dayInviterFriends"));
        row(daily, "阅读资讯").performClick();
        idle();
        // The read row switches the bottom bar to its centre tab rather than opening a screen.
        assertTrue(main.findViewById(R.id.tv_center).isSelected());
    }

    @Test
    public void pagesLoadUntilAShortPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView apps = taskList(main, 1);
        // A full first page of the app channel is 10 rows.
        assertEquals(10, apps.getAdapter().getItemCount());
        showSecondPage(apps);
        // The short page ended the list with its bottom tip: no third page is asked for.
        apps.scrollToPosition(12);
        idle();
        // The wall-clock pause and the second idle() give a delayed page request time to run; the
        // count staying at 13 proves none did.
        Thread.sleep(300);
        idle();
        assertEquals(13, apps.getAdapter().getItemCount());
        // The web channel shows three tasks.
        assertEquals(3, taskList(main, 2).getAdapter().getItemCount());
    }

    @Test
    public void aNextPageThatFailedLoadsOnTheNextTry() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView apps = taskList(main, 1);
        ViewPager pager = main.findViewById(R.id.vp_main);
        // This reaches the fragment for page 1, so its network switch can be turned off.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        CoinRecordsTest.network(page, false);
        // With the network off, reaching the last row makes the next-page request fail;
        // settleReplies() lets that failure land before the network comes back.
        apps.scrollToPosition(9);
        idle();
        settleReplies();
        CoinRecordsTest.network(page, true);
        // Scrolling back to the top lets showSecondPage() reach the end again, and the retried
        // request must now bring the list to 13 rows.
        apps.scrollToPosition(0);
        idle();
        showSecondPage(apps);
    }

    @Test
    public void appTaskDownloadsThenAwardsItsCoinsWhenInstalled() throws Exception {
        loginNewUser();
        grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView apps = taskList(main, 1);
        // With the second page shown, the award still reloads the first.
        showSecondPage(apps);
        apps.scrollToPosition(0);
        row(apps, "下载天气助手").performClick();
        // The task click opens a popup with the task's steps, fetched as the application's latest
        // popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View steps = popup.getContentView();
        // The popup states the 300-coin reward and lists three steps.
        assertEquals("300钱币", ((TextView) steps.findViewById(R.id.tv_task_pay)).getText().toString());
        assertEquals(3, ((RecyclerView) steps.findViewById(R.id.rv_task_before)).getAdapter().getItemCount());
        steps.findViewById(R.id.tv_code).performClick();
        // The start button closes the popup before the download begins.
        assertFalse(popup.isShowing());
        waitFor("the download", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "开始下载:下载天气助手".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one DownloadManager request was queued.
        assertEquals(1, shadowOf(downloads).getRequestCount());

        // Once the package is installed, the same button launches the app instead of downloading
        // again and earns the 300 coins.
        install("com.example.weather");
        row(apps, "下载天气助手").performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_code).performClick();
        waitForText(main, R.id.tv_money, "300");
        assertEquals("com.example.weather", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        waitForStatus(apps, "下载天气助手", "已完成");
        // The download request count is still 1, so the second tap queued nothing.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The award reloaded only the first page: 13 rows before, 10 after.
        assertEquals(10, apps.getAdapter().getItemCount());
    }

    @Test
    public void aRefusedSignInThenListsReloadOnReadAndQuit() throws Exception {
        loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        swipeToWebAndBack(main);
        RecyclerView daily = taskList(main, 0);
        // Signed in elsewhere: this list is out of date and the server refuses a second sign-in.
        post("api/task/sign", "");
        row(daily, "每日签到").performClick();
        waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "签到失败,今天已经签到过了".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the refusal the row still offers the sign-in, so the list was not reloaded.
        assertEquals("立即签到", status(daily, "每日签到"));

        // Reading a news item for a while reports a read, and the lists reload.
        row(daily, "阅读资讯").performClick();
        // The one-element array lets the anonymous callable hand the list it found back to the
        // test, since captured locals must be final.
        final RecyclerView[] news = new RecyclerView[1];
        waitFor("the news list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                    for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                        // Only the visible news page with a created view counts; other
                        // NewsTabFragment pages may exist without being on screen.
                        if (page instanceof NewsTabFragment && page.getUserVisibleHint() && page.getView() != null) {
                            news[0] = page.getView().findViewById(R.id.rv_news);
                        }
                    }
                }
                // More than one child is needed because the click below uses child 1.
                return news[0] != null && news[0].getChildCount() > 1;
            }
        });
        news[0].getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The detail screen is built from the intent MainActivity tried to start, because
        // Robolectric does not start it by itself.
        ActivityController<NewsDetailActivity> detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup();
        // The screen reports reads of over three seconds, timed by the wall clock.
        Thread.sleep(3100);
        // Pausing the detail screen ends the timed read.
        detail.pause();
        // Back on the home tab, the reloaded list shows the sign-in done elsewhere as completed.
        main.findViewById(R.id.rl_home_fragment).performClick();
        waitForStatus(daily, "每日签到", "已完成");

        main.findViewById(R.id.rl_my_fragment).performClick();
        idle();
        main.findViewById(R.id.quit_or_login).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        main.findViewById(R.id.rl_home_fragment).performClick();
        waitForStatus(daily, "每日签到", "立即签到");
    }

    /** The list of the task channel at the position, once its first page is shown. */
    static RecyclerView taskList(MainActivity main, int position) throws Exception {
        final ViewPager pager = main.findViewById(R.id.vp_main);
        waitFor("the task channels", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The channels come from an asynchronous reply, so the pager has no pages until it
                // lands.
                return pager.getAdapter().getCount() > 0;
            }
        });
        pager.setCurrentItem(position);
        // idle() lets the pager create the selected page and its view before instantiateItem is
        // asked for it below.
        idle();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        // getView() would be null if the page had not been created, which the idle() above
        // prevents.
        final RecyclerView list = page.getView().findViewById(R.id.recycle_apply);
        waitFor("the tasks", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rows being laid out, not merely counted by the adapter, is what row() needs
                // later.
                return list.getChildCount() > 0;
            }
        });
        return list;
    }

    /** Scrolls the app channel's first page to its end, which loads its last 3 tasks. */
    private static void showSecondPage(final RecyclerView apps) throws Exception {
        // Row 9 is the last of the 10-row first page, and reaching it requests the next page: 10 +
        // 3 = 13 rows.
        apps.scrollToPosition(9);
        waitFor("the second page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apps.getAdapter().getItemCount() == 13;
            }
        });
    }

    private static void swipeToWebAndBack(MainActivity main) throws Exception {
        // Visiting 0, 1, 2 and back to 1 leaves the pager away from the daily page, so the
        // caller's later taskList(main, 0) returns to a rebuilt view.
        for (int position : new int[]{0, 1, 2, 1}) {
            taskList(main, position);
        }
    }

    static View row(RecyclerView list, String name) {
        idle();
        // Only laid-out children are searched, so a row scrolled off screen fails with an
        // AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Each row is matched on its tv_name text; tv_coin_do holds its status for status().
            if (name.equals(((TextView) child.findViewById(R.id.tv_name)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String status(RecyclerView list, String name) {
        return ((TextView) row(list, name).findViewById(R.id.tv_coin_do)).getText().toString();
    }

    private static void waitForStatus(final RecyclerView list, final String name, final String status) throws Exception {
        waitFor(name + " " + status, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return status.equals(status(list, name));
            }
        });
    }

    static void waitForText(final MainActivity main, final int id, final String text) throws Exception {
        waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(main, id));
            }
        });
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The banner page on screen. */
    static View shownPage(ViewPager banner) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            // The child whose left edge equals the pager's scroll offset is the page on screen;
            // one page over, with a page width of w, scrollX is w and the second child's left is
            // w.
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                return banner.getChildAt(i);
            }
        }
        throw new AssertionError("no banner page shown");
    }

    static void grantPermissions() {
        // Robolectric grants these three permissions to the application up front, before the
        // download test starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    /** Installs a package with a launcher screen, as the downloaded file would. */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // The launcher activity is named packageName + ".Main", so "com.example.weather" gets
        // "com.example.weather.Main".
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        // With the MAIN action and LAUNCHER category registered, a lookup for the package's launch
        // activity finds it, which the app-task test checks when the app is started.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }
}
