/*
 * Drives the register, forgotten-password and change-password screens the way a user does: fields
 * are filled, buttons clicked through clickLater or submit, and each outcome is read from the
 * latest toast or from whether the screen finishes. Codes come from LocalServer.lastCode, and a
 * change counts as made only when a direct login POST to the server returns status 0. submit must
 * be used for any click whose answer comes from the server, since it resets the toasts and then
 * runs the looper until the expected one arrives; the code button also needs a real second of wall
 * time between clicks.
 */
package com.renteren.renwudaren.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.renteren.renwudaren.AppTestCase;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.ui.activity.ChangePwdActivity;
import com.renteren.renwudaren.ui.activity.ForWebDemoActivity;
import com.renteren.renwudaren.ui.activity.ForgetPwdActivity;
import com.renteren.renwudaren.ui.activity.LoginActivity;
import com.renteren.renwudaren.ui.activity.MainActivity;
import com.renteren.renwudaren.ui.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, the forgotten password and the changed password. */
public class AccountTest extends AppTestCase {

    @Test
    public void registerFromLoginWithSentCodeAndAgreement() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = startedFrom(login, RegisterActivity.class);
        register.findViewById(R.id.ll_tip).performClick();
        WebView page = startedFrom(register, ForWebDemoActivity.class).findViewById(R.id.web_view);
        String agreement = register.getString(R.string.base_url) + "regAgreement/index.html";
        assertEquals(agreement, shadowOf(page).getLastLoadedUrl());
        // The shadow WebView only records the URL it was asked to load, so the page's text is
        // checked by fetching the same URL directly.
        assertTrue(get(agreement).contains("用户协议"));

        String phone = newPhone();
        sendCode(register, phone);
        fill(register, phone, LocalServer.lastCode(phone), PASSWORD);
        submit(register, R.id.tv_register, "注册成功");
        assertTrue(register.isFinishing());
        // The register screen closing is not enough: logging in with the new phone and password on
        // the server shows the account really exists.
        assertTrue(post("api/user/login", "phone=" + phone + "&password=" + PASSWORD).contains("\"status\":0"));
    }

    @Test
    public void registerChecksFieldsCountdownAndServerRefusal() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView send = register.findViewById(R.id.btn_send_code);
        send.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        fill(register, "1234567", "", "");
        // The code button was clicked at 580, and its guard counts wall time, so a real second
        // must pass before the next click is handled.
        Thread.sleep(1000);
        clickLater(send);
        assertEquals("你输入的手机号码有误", ShadowToast.getTextOfLatestToast());

        String phone = newPhone();
        sendCode(register, phone);
        String code = LocalServer.lastCode(phone);
        // The countdown label appears as soon as the server accepts the code; one second of looper
        // time later it reads one less.
        assertEquals("60秒后重发", send.getText().toString());
        Thread.sleep(1000);
        // This click lands during the countdown, so the toast and the stored code stay as they
        // were, which shows no new code was sent.
        clickLater(send);
        assertEquals("59秒后重发", send.getText().toString());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(code, LocalServer.lastCode(phone));
        // Sixty seconds of looper time run the countdown out and the button offers a code again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("发送验证码", send.getText().toString());

        // Each row is a code, a password and the toast expected; the phone stays valid, so only
        // the named field fails.
        String[][] cases = {{"", PASSWORD, "请输入验证码"}, {code, "", "请输入密码"}, {code, "abc", "你输入的密码格式有误"}};
        for (String[] c : cases) {
            fill(register, phone, c[0], c[1]);
            clickLater(register.findViewById(R.id.tv_register));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Whatever code the server sent, the other of these two values is used, so the code is
        // always wrong: a sent 000000 gives 111111, anything else gives 000000.
        fill(register, phone, code.equals("000000") ? "111111" : "000000", PASSWORD);
        submit(register, R.id.tv_register, "注册失败,验证码错误");
        assertFalse(register.isFinishing());
    }

    @Test
    public void forgottenPasswordResetWithVoiceCode() throws Exception {
        String phone = registerAccount();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPwdActivity forget = startedFrom(login, ForgetPwdActivity.class);
        // The agreement tip used on the register screen is hidden here.
        assertEquals(View.GONE, forget.findViewById(R.id.ll_tip).getVisibility());

        sendCode(forget, phone);
        assertEquals("60秒后重发", ((TextView) forget.findViewById(R.id.btn_send_code)).getText().toString());
        fill(forget, phone, LocalServer.lastCode(phone), "xyz789");
        submit(forget, R.id.tv_register, "密码修改成功");
        assertTrue(forget.isFinishing());
        assertTrue(post("api/user/login", "phone=" + phone + "&password=xyz789").contains("\"status\":0"));
    }

    @Test
    public void forgottenPasswordChecksFieldsAndUnknownPhone() throws Exception {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        fill(forget, "13912345678", "123456", "");
        // The first click on this fresh screen needs no wait; the next one does, so it goes
        // through clickLater.
        forget.findViewById(R.id.tv_register).performClick();
        assertEquals("请输入新的密码", ShadowToast.getTextOfLatestToast());
        fill(forget, "13912345678", "123456", "ab");
        clickLater(forget.findViewById(R.id.tv_register));
        assertEquals("你输入新的密码格式有误", ShadowToast.getTextOfLatestToast());

        String phone = newPhone();
        sendCode(forget, phone);
        fill(forget, phone, LocalServer.lastCode(phone), PASSWORD);
        // The code can be sent for an unregistered phone; only the reset itself is refused.
        submit(forget, R.id.tv_register, "重置失败,该手机号未注册");
        assertFalse(forget.isFinishing());
    }

    @Test
    public void changePasswordFromMyTab() throws Exception {
        String phone = loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_my_fragment).performClick();
        // Switching to the "my" tab has to be run on the looper before its settings row can be
        // clicked.
        idle();
        main.findViewById(R.id.tv_secret_setting).performClick();
        ChangePwdActivity change = startedFrom(main, ChangePwdActivity.class);

        // Each row is the old password, the new one, its repeat, and the toast a local check shows
        // before anything is sent.
        String[][] cases = {{"", "new123", "new123", "请输入原密码"}, {PASSWORD, "new", "new", "你输入的密码格式有误"},
                {PASSWORD, "new123", "new12", "你输入重复密码格式有误"}, {PASSWORD, "new123", "new456", "两次密码输入不一致"}};
        for (String[] c : cases) {
            fillChange(change, c[0], c[1], c[2]);
            clickLater(change.findViewById(R.id.btn_change));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        fillChange(change, "wrong1", "new123", "new123");
        // The server refuses a wrong old password, and the screen stays open for another try.
        submit(change, R.id.btn_change, "修改失败,原密码错误");
        assertFalse(change.isFinishing());
        fillChange(change, PASSWORD, "new123", "new123");
        submit(change, R.id.btn_change, "修改成功");
        assertTrue(change.isFinishing());
        assertTrue(post("api/user/login", "phone=" + phone + "&password=new123").contains("\"status\":0"));
    }

    /** Enters the phone and asks for a code; waits for the server's answer. */
    private static void sendCode(Activity screen, String phone) throws Exception {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        submit(screen, R.id.btn_send_code, "发送成功");
    }

    private static void fill(Activity screen, String phone, String code, String password) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(password);
    }

    private static void fillChange(Activity screen, String old, String password, String again) {
        ((EditText) screen.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText(password);
        ((EditText) screen.findViewById(R.id.et_new_double)).setText(again);
    }

    /** A click a second after the last one, past the screens' double-click guard. */
    private static void clickLater(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /** Clicks and waits for the toast that the reply brings. */
    private static void submit(Activity screen, int button, final String toast) throws Exception {
        if (button == R.id.btn_send_code) {
            // The code button's one-second guard reads the wall clock.
            Thread.sleep(1000);
        }
        // Without the reset, a toast left by an earlier action with the same text, such as a
        // second send of a code, would end the wait at once.
        ShadowToast.reset();
        clickLater(screen.findViewById(button));
        // waitFor gives up after 400 rounds of looper runs with 25 ms sleeps, which is at least
        // ten seconds.
        waitFor(toast, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static String get(String url) throws Exception {
        // The \A delimiter makes next() return the whole body at once; an empty body makes next()
        // throw.
        Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A");
        return scanner.next();
    }
}
