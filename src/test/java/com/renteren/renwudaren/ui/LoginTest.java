/*
 * Covers the login flow: logging in from the "my" tab, restoring the login in a fresh session,
 * logging out, and the checks made on phone and password before and after the server answers.
 * freshSession() stands for a process restart, so state that survives it can only come from what
 * LoginActivity stored. type() fills both fields, presses the login button and drains pending
 * work, so client-side checks show their toast synchronously. BaseService's isLogin flag and the
 * scheme of its auth header are how the tests read the login state. The helpers click(), text()
 * and findWork() drive and inspect MainActivity.
 */
package com.renteren.renwudaren.ui;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.renteren.renwudaren.AppTestCase;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.service.BaseService;
import com.renteren.renwudaren.ui.activity.LoginActivity;
import com.renteren.renwudaren.ui.activity.MainActivity;
import com.renteren.renwudaren.ui.fragment.WorkFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in from the "my" tab, the login kept over a restart, and logging out. */
public class LoginTest extends AppTestCase {

    @Test
    public void loginFromMyTabIsRestoredOnNextStartUntilLogout() throws Exception {
        // registerAccount() returns the phone number the account was created with, and it is used
        // with PASSWORD.
        String phone = registerAccount();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rl_my_fragment);
        click(main, R.id.quit_or_login);
        final LoginActivity login = startedFrom(main, LoginActivity.class);
        type(login, phone, PASSWORD);
        // LoginActivity finishes itself once the server accepts the login, so isFinishing()
        // signals success.
        waitFor("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals(LoginActivity.RESULT_OK, shadowOf(login).getResultCode());

        // The next start: a new process restores the login from what LoginActivity stored.
        freshSession();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(BaseService.getInstance().isLogin);
        // A restored login uses a "bearer " auth header; after logout the header starts with
        // "Basic " instead.
        assertTrue(BaseService.getInstance().authHeader.startsWith("bearer "));
        click(main, R.id.rl_hk_fragment);
        // With the login restored, this tab opens directly instead of starting LoginActivity.
        assertNull(shadowOf(main).getNextStartedActivity());
        // A visible WorkFragment is what tapping that tab shows.
        assertTrue(findWork(main));
        click(main, R.id.rl_my_fragment);
        final MainActivity restored = main;
        // The nickname masks the middle of the phone number: 13812345678 becomes 138 + **** +
        // 5678, since substring(7) of an 11-digit number is its last four digits.
        final String nick = phone.substring(0, 3) + "****" + phone.substring(7);
        waitFor("the profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return nick.equals(text(restored, R.id.tv_nick));
            }
        });
        assertEquals("退出登录", text(main, R.id.quit_or_login));

        click(main, R.id.quit_or_login);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("未登录", text(main, R.id.tv_nick));
        // A fresh session after logout must not restore the login, so logging out cleared what was
        // stored.
        freshSession();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(BaseService.getInstance().isLogin);
        assertTrue(BaseService.getInstance().authHeader.startsWith("Basic "));
    }

    @Test
    public void loginChecksPhoneAndPasswordBeforeAndAfterTheServer() throws Exception {
        String phone = registerAccount();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The checks are tried in order: an empty phone, an empty password, a malformed phone,
        // then two malformed passwords, each with its own toast.
        type(login, "", PASSWORD);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, phone, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, "12345678901", "abc1234");
        // "12345678901" is 11 digits long and is still rejected as a phone number.
        assertEquals("你输入的手机号码有误", ShadowToast.getTextOfLatestToast());
        type(login, phone, "abc");
        assertEquals("你输入的密码格式有误", ShadowToast.getTextOfLatestToast());
        type(login, phone, "abc_123");
        // Both "abc" and "abc_123" give the same password-format message.
        assertEquals("你输入的密码格式有误", ShadowToast.getTextOfLatestToast());

        // Resetting the toasts makes the wait below end only on the server's reply, not on the
        // last validation toast.
        ShadowToast.reset();
        type(login, phone, "wrong123");
        waitFor("the server's reply", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("登录失败,手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // A rejected login keeps the screen open and leaves the app logged out.
        assertFalse(login.isFinishing());
        assertFalse(BaseService.getInstance().isLogin);
    }

    private static void type(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        idle();
    }

    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static boolean findWork(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // A WorkFragment that was added but is hidden does not count; only the one on screen
            // does.
            if (fragment instanceof WorkFragment && !fragment.isHidden()) {
                return true;
            }
        }
        return false;
    }
}
