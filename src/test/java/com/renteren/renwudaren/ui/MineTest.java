/*
 * Tests the my tab and the screens it leads to. Most tests first call myTab(), which builds
 * MainActivity, opens the my tab and stores the MineFragment's view in the field mine, so myTab
 * must run before any lookup through mine. Server state is changed between visits through the
 * Retrofit ApiStores interface (certify, shareNews) or the post helper. The screen is then
 * reopened, or paused and resumed, and it must show the new data. Screens started by a click come
 * from startedFrom or screenStartedFrom, and text that arrives asynchronously is awaited with
 * waitFor or waitForText.
 */
package com.renteren.renwudaren.ui;

import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renteren.renwudaren.AppTestCase;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.model.dao.news.NewsData;
import com.renteren.renwudaren.model.dto.BankParam;
import com.renteren.renwudaren.net.retrofit.ApiClient;
import com.renteren.renwudaren.net.retrofit.ApiStores;
import com.renteren.renwudaren.ui.activity.AboutActivity;
import com.renteren.renwudaren.ui.activity.AdviceActivity;
import com.renteren.renwudaren.ui.activity.ApplyLogActivity;
import com.renteren.renwudaren.ui.activity.BaoGaoActivity;
import com.renteren.renwudaren.ui.activity.BaoGaoDetailActivity;
import com.renteren.renwudaren.ui.activity.BusLog2Activity;
import com.renteren.renwudaren.ui.activity.ChangePwdActivity;
import com.renteren.renwudaren.ui.activity.LoginActivity;
import com.renteren.renwudaren.ui.activity.MainActivity;
import com.renteren.renwudaren.ui.activity.MoneyBagActivity;
import com.renteren.renwudaren.ui.activity.MyLikesActivity;
import com.renteren.renwudaren.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

import static com.renteren.renwudaren.ui.CoinRecordsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my tab, reports, the share log, feedback and About. */
public class MineTest extends AppTestCase {

    @Test
    public void myTabShowsProfileCoinsAndClearsCache() throws Exception {
        // loginNewUser returns the phone number of the new account; the nickname check below is
        // built from it.
        String phone = loginNewUser();
        // A 2048-byte file in the app cache dir gives the cache a nonzero size. This lets the test
        // check both the KB label before clearing and 0B after it, and the file must be gone once
        // the cache is cleared.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[2048]);
        out.close();
        final MainActivity main = myTab();
        final TextView money = mine.findViewById(R.id.tv_money);
        // The coins line is filled from a server reply, so the test waits for its 钱币： prefix
        // before it checks the value.
        waitFor("the coins", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return money.getText().toString().startsWith("钱币：");
            }
        });
        assertEquals("钱币：0", money.getText().toString());
        // For an 11-digit number such as 12345678901 the expected nickname is 123****8901:
        // characters 0 to 2, four stars, then everything from index 7.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), ((TextView) mine.findViewById(R.id.tv_nick)).getText().toString());
        // Coins earned meanwhile (a sign-in) show when the tab is opened again.
        post("api/task/sign", "");
        main.findViewById(R.id.rl_home_fragment).performClick();
        idle();
        main.findViewById(R.id.rl_my_fragment).performClick();
        waitForText(mine, "钱币：10");
        assertEquals("退出登录", ((TextView) mine.findViewById(R.id.quit_or_login)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.itv_login_tip).getVisibility());
        // Logged in, the button reads 退出登录 and the login tip is GONE, while the cache label still
        // shows the size of the file written above.
        TextView cache = mine.findViewById(R.id.tv_cache_size);
        assertTrue(cache.getText().toString(), cache.getText().toString().endsWith("KB"));
        // The toast, the 0B label and the deleted file are all checked right after the click, with
        // no idle(), so the clearing is expected to finish within the click.
        mine.findViewById(R.id.ll_clean_cache).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0B", cache.getText().toString());
        assertFalse(cached.exists());
        idle();
        // Each pair holds a clickable view id and the activity that its click must start.
        // getNextStartedActivity takes the intent off Robolectric's queue, so each pass of the
        // loop sees only the activity started by its own click.
        Object[][] entries = {{R.id.ll_like, MyLikesActivity.class}, {R.id.ll_shopping, BusLog2Activity.class},
                {R.id.rl_person_setting, MoneyBagActivity.class}, {R.id.tv_secret_setting, ChangePwdActivity.class}};
        for (Object[] entry : entries) {
            mine.findViewById((Integer) entry[0]).performClick();
            idle();
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        mine.findViewById(R.id.tv_about).performClick();
        // The version label must read as the app name followed by v1.0.
        TextView version = startedFrom(main, AboutActivity.class).findViewById(R.id.tv_version_name);
        assertEquals(main.getString(R.string.app_name) + "v1.0", version.getText().toString());
    }

    @Test
    public void loggedOutMyTabSendsEntriesToLogin() throws Exception {
        // Without loginNewUser the tab is expected in its logged-out form: 未登录 as the nickname, 登录
        // on the button, and the reports entry leads to LoginActivity.
        MainActivity main = myTab();
        assertEquals("未登录", ((TextView) mine.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals("登录", ((TextView) mine.findViewById(R.id.quit_or_login)).getText().toString());
        mine.findViewById(R.id.tv_baogao).performClick();
        startedFrom(main, LoginActivity.class);
    }

    @Test
    public void reportListOpensDetailAndEmptyListShowsNoData() throws Exception {
        loginNewUser();
        MainActivity main = myTab();
        mine.findViewById(R.id.tv_baogao).performClick();
        // Before any certification, the reports screen must end up showing its no-data view.
        final BaoGaoActivity empty = startedFrom(main, BaoGaoActivity.class);
        waitFor("no reports", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE;
            }
        });

        // certify must return status 0. After that the reports list is opened again and must hold
        // exactly one row, titled 实名认证报告.
        BankParam identity = new BankParam();
        identity.userName = "张三";
        identity.cardNumber = "110101199003078888";
        assertEquals(0, ApiClient.getInstance().create(ApiStores.class).certify(identity).execute().body().getStatus());
        mine.findViewById(R.id.tv_baogao).performClick();
        // A second BaoGaoActivity is started for the new data, while the first one stays on its
        // empty result.
        BaoGaoActivity reports = startedFrom(main, BaoGaoActivity.class);
        final RecyclerView list = reports.findViewById(R.id.rv_baogao);
        waitFor("a report", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 1;
            }
        });
        assertEquals("实名认证报告", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(0).performClick();
        // Clicking the report opens BaoGaoDetailActivity, which must show four rows, the first
        // holding the name sent to certify.
        RecyclerView rows = startedFrom(reports, BaoGaoDetailActivity.class).findViewById(R.id.rv_detail);
        assertEquals(4, rows.getChildCount());
        assertEquals("张三", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_detail)).getText().toString());
    }

    @Test
    public void shareLogFromHomeTabListsSharesOrShowsNoData() throws Exception {
        loginNewUser();
        // The share log is opened from tv_get_tip on the home tab, so no tab click is needed
        // before it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tv_get_tip).performClick();
        final ApplyLogActivity empty = startedFrom(main, ApplyLogActivity.class);
        waitFor("an empty log", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE;
            }
        });
        // An empty log shows ll_no_data and hides ll_has_data.
        assertEquals(View.GONE, empty.findViewById(R.id.ll_has_data).getVisibility());

        // Gson builds a NewsData that holds only id 101, and shareNews accepts it with status 0.
        // The log, opened again, then holds one row showing +5钱币.
        NewsData news = new Gson().fromJson("{\"id\":101}", NewsData.class);
        assertEquals(0, ApiClient.getInstance().create(ApiStores.class).shareNews(news).execute().body().getStatus());
        main.findViewById(R.id.tv_get_tip).performClick();
        ApplyLogActivity log = startedFrom(main, ApplyLogActivity.class);
        final RecyclerView list = log.findViewById(R.id.recycle_apply);
        waitFor("the share", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 1;
            }
        });
        assertEquals("+5钱币", ((TextView) list.getChildAt(0).findViewById(R.id.tv_coin)).getText().toString());
    }

    @Test
    public void feedbackNeedsMoreThanThreeCharacters() throws Exception {
        MainActivity main = myTab();
        mine.findViewById(R.id.ll_advice).performClick();
        final AdviceActivity advice = startedFrom(main, AdviceActivity.class);
        EditText text = advice.findViewById(R.id.tv_advice);
        // Both the empty string and a text of two characters padded with spaces get the same
        // refusal. The second case shows that the spaces do not count toward the minimum of three
        // characters.
        for (String refused : new String[]{"", "  好用  "}) {
            text.setText(refused);
            advice.findViewById(R.id.btn_advice).performClick();
            assertEquals("请输入内容，最少三个字符！", ShadowToast.getTextOfLatestToast());
            idle();
        }
        text.setText("希望多一些任务");
        advice.findViewById(R.id.btn_advice).performClick();
        // A valid text is sent and the activity then finishes itself, so the test waits for
        // isFinishing and only then checks the success toast 反馈成功.
        waitFor("the feedback", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return advice.isFinishing();
            }
        });
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareLogShowsRecordsAfterAnEmptyLoadAndReloadsFromPageOne() throws Exception {
        loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tv_get_tip).performClick();
        // screenStartedFrom returns the controller rather than the activity, so the log screen can
        // later be paused and resumed as if the user left and came back.
        ActivityController<ApplyLogActivity> screen = screenStartedFrom(main, ApplyLogActivity.class);
        final ApplyLogActivity log = screen.get();
        waitFor("an empty log", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return log.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE;
            }
        });
        NewsData news = new Gson().fromJson("{\"id\":101}", NewsData.class);
        // 25 shares give more rows than the first load shows. The list must reach 20 rows, and
        // loading more must bring the last 5 (20 + 5 = 25).
        for (int i = 0; i < 25; i++) {
            ApiClient.getInstance().create(ApiStores.class).shareNews(news).execute();
        }
        // Back on the screen, the records replace the no-data view.
        screen.pause().resume();
        RecyclerView list = log.findViewById(R.id.recycle_apply);
        waitForRows(list, 20);
        assertEquals(View.VISIBLE, log.findViewById(R.id.ll_has_data).getVisibility());
        assertEquals(View.GONE, log.findViewById(R.id.ll_no_data).getVisibility());
        // The second page, then back on the screen: page one again, not page two added twice.
        list.scrollToPosition(19);
        idle();
        // With row 19, the last row of the first 20, scrolled into view, the finger moves from y
        // 300 to y 100 in ten 20-pixel steps, 100 ms apart, and lifts at 3 s. This slow pull at
        // the end of the list asks for the next load.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 300, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 100, MotionEvent.ACTION_MOVE, 50, 300 - i * 20, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 3000, MotionEvent.ACTION_UP, 50, 100, 0));
        waitForRows(list, 25);
        // After leaving and coming back, the list must be back at 20 rows instead of keeping the
        // 25 it had.
        screen.pause().resume();
        waitForRows(list, 20);
    }

    @Test
    public void reportDetailOpensFromParceledExtras() {
        LinkedHashMap<String, String> detail = new LinkedHashMap<>();
        detail.put("姓名", "张三");
        // The map goes in as a Serializable extra. Writing the intent into a Parcel and reading it
        // back makes the activity get the extra as it would after a trip through a parcel, not as
        // the very LinkedHashMap object put in.
        Intent sent = new Intent(RuntimeEnvironment.getApplication(), BaoGaoDetailActivity.class).putExtra("data", detail);
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // The read position must go back to 0 before createFromParcel, or it would start reading
        // after the data just written.
        parcel.setDataPosition(0);
        BaoGaoDetailActivity shown = Robolectric.buildActivity(BaoGaoDetailActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        RecyclerView rows = shown.findViewById(R.id.rv_detail);
        // The first row shows the value of the only entry, 张三.
        assertEquals("张三", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_detail)).getText().toString());
    }

    /** The "my" tab's view, set by myTab. */
    private View mine;

    /** MainActivity with its "my" tab shown. */
    private MainActivity myTab() {
        // setup() and idle() run before the tab click, so MainActivity's own start-up work is done
        // first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.rl_my_fragment).performClick();
        idle();
        // mine gets the view of the MineFragment found among the manager's fragments. Tests read
        // mine only after this call.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                mine = fragment.getView();
            }
        }
        return main;
    }
}
