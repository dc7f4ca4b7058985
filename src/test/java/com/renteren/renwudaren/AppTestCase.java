package com.renteren.renwudaren;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.renteren.renwudaren.net.retrofit.ApiClient;
import com.renteren.renwudaren.service.BaseService;
import com.renteren.renwudaren.ui.activity.LoginActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import localserver.LocalServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the local server from stubs/server, a fresh session per test (the
 * app's singletons outlive a test in Robolectric), the waits that replies from other threads
 * need, and an account made and logged in as a user does it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final String PASSWORD = "abc123";
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    @Before
    public void freshSession() throws Exception {
        LocalServer.ensureStarted();
        clearStatic(BaseService.class, "instance");
        clearStatic(EventBus.class, "defaultInstance");
        // A click at the end of the last test left ButterKnife's clicks off until a looper run
        // that this test's fresh looper no longer holds.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    /** Lets the replies still on their way land in this test, not in the next one's session. */
    @After
    public void settleReplies() throws Exception {
        final Dispatcher dispatcher = ((OkHttpClient) ApiClient.getInstance().callFactory()).dispatcher();
        waitFor("the replies in flight", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dispatcher.runningCallsCount() == 0;
            }
        });
        idle();
    }

    private static void clearStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds; replies arrive from OkHttp's threads. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until the list's adapter holds that many rows. */
    protected static void waitForRows(final RecyclerView list, final int rows) throws Exception {
        waitFor(rows + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == rows;
            }
        });
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen that {@code from} last asked for, as the system would. */
    protected static <T extends Activity> T startedFrom(Activity from, Class<T> expected) {
        return screenStartedFrom(from, expected).get();
    }

    /** As startedFrom, keeping the controller, for a screen the user leaves and comes back to. */
    protected static <T extends Activity> ActivityController<T> screenStartedFrom(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    protected static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet() % 100000000);
    }

    /** An account on the server, made as the register screen makes it: a code, then the account. */
    protected static String registerAccount() throws Exception {
        String phone = newPhone();
        post("api/user/sms-code", "phone=" + phone);
        post("api/user/register", "phone=" + phone + "&smsCode=" + LocalServer.lastCode(phone)
                + "&password=" + PASSWORD);
        return phone;
    }

    /** Registers an account and logs in with it through LoginActivity; returns the phone. */
    protected static String loginNewUser() throws Exception {
        String phone = registerAccount();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return phone;
    }

    /** A plain form POST to the server, for setting up what a test starts from. */
    protected static String post(String path, String form) throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String auth = BaseService.getInstance().authHeader;
        if (auth != null) {
            connection.setRequestProperty("Authorization", auth);
        }
        OutputStream out = connection.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        InputStream in = connection.getInputStream();
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String body = scanner.hasNext() ? scanner.next() : "";
        in.close();
        return body;
    }

    protected static String encode(String text) throws Exception {
        return URLEncoder.encode(text, "UTF-8");
    }
}
