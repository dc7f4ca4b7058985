/*
 * Robolectric tests that drive the wallet through the real screens: opening it from the main
 * screen's "my" tab, certifying a real name, binding a bank card, withdrawing, reading the
 * withdrawal log and unbinding. Each test signs in a fresh user and earns coins by posting task
 * results before it opens any screen. The helpers build on one another: openWallet stores the
 * wallet's controller in walletScreen, and certificationFrom and certifiedWallet start from that
 * wallet. certifiedWallet must therefore follow openWallet. After changes made on other screens,
 * the tests pause and resume walletScreen and then wait for the new values to appear.
 */
package com.renteren.renwudaren.ui;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renteren.renwudaren.AppTestCase;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.model.dto.SubmitCashParam;
import com.renteren.renwudaren.net.retrofit.ApiClient;
import com.renteren.renwudaren.net.retrofit.ApiStores;
import com.renteren.renwudaren.service.BaseService;
import com.renteren.renwudaren.ui.activity.AuthCertActivity;
import com.renteren.renwudaren.ui.activity.BankCertActivity;
import com.renteren.renwudaren.ui.activity.GetDetailActivity;
import com.renteren.renwudaren.ui.activity.GetLogActivity;
import com.renteren.renwudaren.ui.activity.GetMoenyActivity;
import com.renteren.renwudaren.ui.activity.MainActivity;
import com.renteren.renwudaren.ui.activity.MoneyBagActivity;
import com.renteren.renwudaren.ui.activity.SuccessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.renteren.renwudaren.ui.NewsTest.waitForToast;
import static com.renteren.renwudaren.ui.CoinRecordsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The wallet, its card, withdrawals and their log. */
public class WalletTest extends AppTestCase {

    /**
     * Controller of the wallet that openWallet last opened; it is kept so the tests can pause and
     * resume that exact screen, and a later openWallet replaces it.
     */
    private ActivityController<MoneyBagActivity> walletScreen;

    /** The wallet opened from the "my" tab of a freshly started app. */
    private MoneyBagActivity openWallet() throws Exception {
        // The wallet is reached only after BaseService holds the user info, so the screens below
        // never start without a customer.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the customer info", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BaseService.getInstance().userInfo != null;
            }
        });
        // The idle() between the two clicks lets the tab switch run before the row inside that tab
        // is clicked.
        main.findViewById(R.id.rl_my_fragment).performClick();
        idle();
        main.findViewById(R.id.rl_person_setting).performClick();
        // screenStartedFrom hands back the controller rather than the activity, which the later
        // pause().resume() calls need.
        walletScreen = screenStartedFrom(main, MoneyBagActivity.class);
        return walletScreen.get();
    }

    /**
     * Takes the newest dialog to be a support AlertDialog; any other kind of dialog fails the
     * cast. The idle() afterwards lets the positive button's work run before the caller looks at
     * the next screen.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A click once the last one has been handled (the click binder lets one through per frame). */
    private static void click(View view) {
        idle();
        view.performClick();
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Asks for a card from the wallet; without a real name that starts the certification. */
    private static AuthCertActivity certificationFrom(MoneyBagActivity wallet) {
        // Only valid while the user has no certified name; with one, the same click opens
        // BankCertActivity directly, as the first test shows, and there is no dialog for confirm()
        // to press.
        click(wallet.findViewById(R.id.tv_add_or_del));
        confirm();
        return startedFrom(wallet, AuthCertActivity.class);
    }

    /** Certifies the user and comes back to the wallet, which has the certified name then. */
    private MoneyBagActivity certifiedWallet() throws Exception {
        // openWallet sets walletScreen here, which the pause and resume below rely on.
        AuthCertActivity cert = certificationFrom(openWallet());
        type(cert, R.id.name, "张三");
        type(cert, R.id.et_card_number, "110101199001011234");
        cert.findViewById(R.id.rl_commit).performClick();
        waitForToast("认证完成");
        // Pausing and resuming the wallet, then polling BaseService, waits for the certified name
        // to reach the shared user info before the wallet is returned.
        walletScreen.pause().resume();
        waitFor("the certified name", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "张三".equals(BaseService.getInstance().userInfo.getUserName());
            }
        });
        return walletScreen.get();
    }

    @Test
    public void bindCardWithdrawSeeTheLogAndUnbind() throws Exception {
        // Signing in and finishing an app task give 310 coins, which the assertion below checks.
        loginNewUser();
        post("api/task/sign", "");
        post("api/task/apk", "apkId=com.example.weather&status=3");
        final MoneyBagActivity wallet = certifiedWallet();
        assertEquals("当前钱币数：310", ((TextView) wallet.findViewById(R.id.tv_daminds)).getText().toString());
        click(wallet.findViewById(R.id.tv_add_or_del));
        BankCertActivity bank = startedFrom(wallet, BankCertActivity.class);
        assertEquals("张三", ((TextView) bank.findViewById(R.id.name)).getText().toString());
        // The card number is typed with spaces; the last four digits, 1234, come back in the
        // masked number and in the bank label.
        type(bank, R.id.et_card_number, "6227 0012 3456 7891 234");
        bank.findViewById(R.id.rl_commit).performClick();
        waitForToast("绑定成功");
        walletScreen.pause().resume();
        waitForText(wallet.findViewById(R.id.ll_card_data), "中国建设银行");
        assertEquals("****  ****  ****  1234", ((TextView) wallet.findViewById(R.id.tv_card_no)).getText().toString());

        click(wallet.findViewById(R.id.tv_get_money_out));
        final GetMoenyActivity cash = startedFrom(wallet, GetMoenyActivity.class);
        assertEquals("中国建设银行(1234)", ((TextView) cash.findViewById(R.id.tv_bank_name)).getText().toString());
        // 310 coins allow ￥3, so 100 coins make a yuan and the remaining 10 coins cannot be
        // withdrawn.
        assertEquals("提现金额最低￥1，可提现金额￥3", ((TextView) cash.findViewById(R.id.tv_get_tip)).getText().toString());
        // 5 is above the ￥3 limit and 0.5 is below the ￥1 minimum. Both toasts are read right
        // after the click with no wait, so these checks run synchronously on submit.
        type(cash, R.id.et_get_money, "5");
        click(cash.findViewById(R.id.btn_submit));
        assertEquals("输入金额大于可提现额度", ShadowToast.getTextOfLatestToast());
        type(cash, R.id.et_get_money, "0.5");
        click(cash.findViewById(R.id.btn_submit));
        assertEquals("输入金额不得少于1", ShadowToast.getTextOfLatestToast());
        type(cash, R.id.et_get_money, "1");
        click(cash.findViewById(R.id.btn_submit));
        // The accepted amount goes to the server, so the test polls until the next screen is
        // started before checking that it is SuccessActivity.
        waitFor("the withdrawal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(cash).peekNextStartedActivity() != null;
            }
        });
        startedFrom(cash, SuccessActivity.class);
        walletScreen.pause().resume();
        // Withdrawing ￥1 removes 100 coins: 310 − 100 = 210.
        waitForText(wallet.findViewById(R.id.tv_daminds), "当前钱币数：210");

        click(wallet.findViewById(R.id.tv_get_log));
        GetLogActivity log = startedFrom(wallet, GetLogActivity.class);
        RecyclerView rows = log.findViewById(R.id.recycle_get_log);
        // A new withdrawal is listed with the pending state 审核中.
        waitForText(rows, "审核中");
        rows.getChildAt(0).performClick();
        GetDetailActivity detail = startedFrom(log, GetDetailActivity.class);
        assertEquals("￥1", ((TextView) detail.findViewById(R.id.tv_money)).getText().toString());
        // The detail shows both sides of the trade: ￥1 and the 100 coins it cost.
        assertEquals("100", ((TextView) detail.findViewById(R.id.tv_diamond)).getText().toString());

        // With a card bound, the same add-or-delete view asks for confirmation and then unbinds.
        // That hides the card block and turns the label back into the bind prompt.
        click(wallet.findViewById(R.id.tv_add_or_del));
        confirm();
        waitForToast("解绑成功");
        assertEquals(View.GONE, wallet.findViewById(R.id.ll_card_data).getVisibility());
        assertEquals("绑定银行卡 >", ((TextView) wallet.findViewById(R.id.tv_add_or_del)).getText().toString());
    }

    @Test
    public void withdrawalNeedsTheMinimumAndCertificationItsFields() throws Exception {
        loginNewUser();
        post("api/task/sign", "");
        MoneyBagActivity wallet = openWallet();
        // Signing in alone leaves less than one yuan to withdraw, so the wallet refuses with a
        // toast at once instead of opening the withdrawal screen.
        wallet.findViewById(R.id.tv_get_money_out).performClick();
        assertEquals("可提现金额少于1元无法提取", ShadowToast.getTextOfLatestToast());
        click(wallet.findViewById(R.id.tv_get_log));
        final GetLogActivity log = startedFrom(wallet, GetLogActivity.class);
        // With no withdrawals yet, the log shows its no-data view.
        waitFor("the empty log", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return log.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE;
            }
        });

        AuthCertActivity cert = certificationFrom(wallet);
        // The name is left empty, and that is checked before the ID number.
        type(cert, R.id.et_card_number, "110101199001011234");
        cert.findViewById(R.id.rl_commit).performClick();
        assertEquals("请输入有效的姓名！", ShadowToast.getTextOfLatestToast());
        type(cert, R.id.name, "张三");
        // 17 digits instead of 18, so the ID number is refused.
        type(cert, R.id.et_card_number, "11010119900101123");
        Thread.sleep(1000); // past the screen's one-second guard against double taps
        click(cert.findViewById(R.id.rl_commit));
        assertEquals("请输入正确身份证号码！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawalLogShowsRecordsAfterAnEmptyLoad() throws Exception {
        loginNewUser();
        post("api/task/apk", "apkId=com.example.weather&status=3");
        post("api/user/openid", "openid=wx-test");
        MoneyBagActivity wallet = openWallet();
        click(wallet.findViewById(R.id.tv_get_log));
        ActivityController<GetLogActivity> screen = screenStartedFrom(wallet, GetLogActivity.class);
        final GetLogActivity log = screen.get();
        waitFor("the empty log", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return log.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE;
            }
        });
        // The withdrawal is submitted straight to the API through the wx channel while the log is
        // open, without going through the wallet screens; status 0 is taken as accepted.
        SubmitCashParam cash = new SubmitCashParam();
        cash.setMoney("1");
        cash.setChannelCode("wx");
        assertEquals(0, ApiClient.getInstance().create(ApiStores.class).submitCash(cash).execute().body().getStatus());
        // Resuming the log makes it load again. The row must then appear and the no-data view must
        // be hidden, so the view left from the empty first load does not stay on screen.
        screen.pause().resume();
        waitForText(log.findViewById(R.id.card_list), "审核中");
        assertEquals(View.GONE, log.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void withdrawalNeedsACardOfFifteenDigits() throws Exception {
        loginNewUser();
        post("api/task/apk", "apkId=com.example.weather&status=3");
        MoneyBagActivity wallet = certifiedWallet();
        // The user is certified but has no card yet, so withdrawing is refused.
        wallet.findViewById(R.id.tv_get_money_out).performClick();
        assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
        click(wallet.findViewById(R.id.tv_add_or_del));
        BankCertActivity bank = startedFrom(wallet, BankCertActivity.class);
        // The typed number has 14 digits. It is refused, and the bank screen stays open.
        type(bank, R.id.et_card_number, "6227 0012 3456 78");
        bank.findViewById(R.id.rl_commit).performClick();
        assertEquals("请输入正确信用卡卡号！", ShadowToast.getTextOfLatestToast());
        assertFalse(bank.isFinishing());
    }
}
