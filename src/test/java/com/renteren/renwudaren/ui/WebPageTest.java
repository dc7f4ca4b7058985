/*
 * Robolectric tests for the app's web pages: the invite page, task pages opened from the home
 * lists, and banner pages. A page's script reaches Java through a JavaScript interface named
 * "AndroidWebView". call() plays that script: it fetches the interface from the shadow WebView and
 * invokes a method by name with string arguments. Lists and rows come from HomeTabTest's helpers.
 * waitForReports follows the app's download status reports by counting matching log lines, so the
 * app-task test can check how often the server answered.
 */
package com.renteren.renwudaren.ui;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.renteren.renwudaren.AppTestCase;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.service.BaseService;
import com.renteren.renwudaren.ui.activity.ADDetailActivity;
import com.renteren.renwudaren.ui.activity.ForWebActivity;
import com.renteren.renwudaren.ui.activity.ForWebDemoActivity;
import com.renteren.renwudaren.ui.activity.MainActivity;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static com.renteren.renwudaren.ui.HomeTabTest.grantPermissions;
import static com.renteren.renwudaren.ui.HomeTabTest.install;
import static com.renteren.renwudaren.ui.HomeTabTest.row;
import static com.renteren.renwudaren.ui.HomeTabTest.shownPage;
import static com.renteren.renwudaren.ui.HomeTabTest.taskList;
import static com.renteren.renwudaren.ui.HomeTabTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task and banner web pages with their script bridge, downloads and share. */
public class WebPageTest extends AppTestCase {

    @Test
    public void invitePageSharesItsLinkAndHandsDownloadsOn() throws Exception {
        ForWebDemoActivity page = openInvitePage();
        WebView web = page.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("page/task/dayInviterFriends"));
        // The page's button calls AndroidWebView.shareUrl(link).
        call(web, "shareUrl", "http://127.0.0.1/page/share/invite");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // A download link from the page is not fetched by the screen; it is handed on as a VIEW
        // intent. The empty strings and zero length are enough to start that.
        shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1/files/a.apk", "", "", "", 0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void taskPagesStartTheirTasksThroughTheBridge() throws Exception {
        loginNewUser();
        grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(taskList(main, 2), "填写问卷").performClick();
        ForWebDemoActivity survey = startedFrom(main, ForWebDemoActivity.class);
        // The survey's jump starts its link page asynchronously, so the test polls for a started
        // activity before checking its type.
        call((WebView) survey.findViewById(R.id.web_view), "taskJumpUrl");
        final ForWebDemoActivity from = survey;
        waitFor("the task link", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        ForWebActivity link = startedFrom(survey, ForWebActivity.class);
        assertTrue(shadowOf((WebView) link.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("page/task/webSurvey"));

        // An app task: downloaded first, then found installed and paid once.
        taskList(main, 1).scrollToPosition(5);
        row(taskList(main, 1), "下载地图导航").performClick();
        ForWebDemoActivity app = startedFrom(main, ForWebDemoActivity.class);
        WebView web = app.findViewById(R.id.web_view);
        // The first jump, with the app not installed, starts the download and shows its toast.
        call(web, "taskJumpUrl");
        waitFor("the download", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "开始下载:下载地图导航".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        install("com.example.map");
        // Once the package is installed, the same jump launches that app instead.
        call(web, "taskJumpUrl");
        assertEquals("com.example.map", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // Two status reports have been answered at this point; the third jump must bring the count
        // to three.
        waitForReports(2);
        call(web, "taskJumpUrl");
        waitForReports(3);
        // A newly built main screen must show the paid balance of 200.
        waitForText(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.tv_money, "200");
    }

    @Test
    public void bannerPageSharesAndClosesFromItsScript() throws Exception {
        loginNewUser();
        grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewPager banner = main.findViewById(R.id.banner);
        waitFor("the banner", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banner.getChildCount() > 0;
            }
        });
        shownPage(banner).performClick();
        ADDetailActivity page = startedFrom(main, ADDetailActivity.class);
        WebView web = page.findViewById(R.id.web_view);
        // The banner page loads the address of the first banner.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("page/banner/1"));
        page.findViewById(R.id.toolbar_img).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // luckUrl from the script closes the page.
        call(web, "luckUrl");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aShareCodeThatCannotBeWrittenIsReportedAsNotSaved() throws Exception {
        ForWebDemoActivity page = openInvitePage();
        call((WebView) page.findViewById(R.id.web_view), "shareUrl", "http://127.0.0.1/page/share/invite");
        // The user picks the board's own QR code button, which the board reports with no platform.
        Field board = ForWebDemoActivity.class.getDeclaredField("shareBoardListener");
        board.setAccessible(true);
        SnsPlatform code = new SnsPlatform();
        code.mKeyword = "umeng_sharebutton_custom";
        ((ShareBoardlistener) board.get(page)).onclick(code, null);
        idle();
        // A file where the pictures' folder goes leaves nowhere to write.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "xindong").createNewFile());
        // Saving is reached through the code button in the newest popup window that the share
        // opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_code).performClick();
        NewsTest.waitForToast("保存失败");
    }

    /** Signs in and opens the daily list's invite task, once the customer info is in. */
    private static ForWebDemoActivity openInvitePage() throws Exception {
        loginNewUser();
        grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(taskList(main, 0), "邀请好友").performClick();
        waitFor("the customer info", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BaseService.getInstance().userInfo != null;
            }
        });
        ForWebDemoActivity page = startedFrom(main, ForWebDemoActivity.class);
        return page;
    }

    /** Calls the page script's bridge as the page's own script does. */
    private static void call(WebView web, String name, String... args) throws Exception {
        // Fails with a NullPointerException if the page has registered no interface under that
        // name.
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidWebView");
        // Every bridge argument is a String, so the signature is that many String parameters; with
        // no arguments, the no-argument method is found.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        // getMethod finds only public methods. setAccessible lets invoke call such a method even
        // when it is declared in a non-public class.
        method.setAccessible(true);
        // The cast passes args as the argument list itself rather than as a single array argument.
        method.invoke(bridge, (Object[]) args);
    }

    /** Waits until the server has answered that many app status reports. */
    private static void waitForReports(final int count) throws Exception {
        waitFor(count + " status reports", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts only log lines under the report tag whose message is exactly the success
                // text. The check is for equality, so more reports than expected keep the wait
                // going until waitFor gives up.
                int n = 0;
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("APK下载打点")) {
                    n += item.msg.equals("下载开始打点成功1") ? 1 : 0;
                }
                return n == count;
            }
        });
    }
}
