/*
 * Launches SplashActivity under Robolectric and follows where it leads. A first launch goes to
 * GuideActivity, later launches to a countdown that opens MainActivity, and a forced update on the
 * server stops the splash at a dialog. Later launches come from setting isFirstIn to false in the
 * FIRST_PREF preferences, or from the guide having been passed earlier in the same test. Time
 * moves by idling the main looper for fixed spans, so countdown ticks are checked to the second.
 * The update test switches the server's answer through dev/update and puts it back afterwards.
 */
package com.renteren.renwudaren.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.renteren.renwudaren.AppTestCase;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.ui.activity.GuideActivity;
import com.renteren.renwudaren.ui.activity.MainActivity;
import com.renteren.renwudaren.ui.activity.SplashActivity;
import com.renteren.renwudaren.update.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen's update check, the guide on a first launch, the ad countdown after. */
public class StartUpTest extends AppTestCase {

    @Test
    public void firstLaunchShowsGuideThenLaterLaunchesShowAdCountdown() throws Exception {
        // With isFirstIn not set to false, the splash goes to the guide, not the countdown.
        SplashActivity splash = launch();
        waitForNext(splash);
        GuideActivity guide = startedFrom(splash, GuideActivity.class);
        ViewPager pages = guide.findViewById(R.id.guide_vp);
        View start = guide.findViewById(R.id.guide_ib_start);
        // The guide has three pages, and the start button shows only on the last one, index 2, not
        // on index 1.
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        assertEquals(View.GONE, start.getVisibility());
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        // Leaving the guide for the main screen makes the next launch a later one, which shows the
        // countdown.
        startedFrom(guide, MainActivity.class);

        SplashActivity again = launch();
        TextView time = waitForCountdown(again);
        // The label counts down once a second: 3 at first, 2 after 1000 ms, and after 4000 ms in
        // all the count is over and MainActivity has been started.
        assertEquals("3秒跳过", time.getText().toString());
        idleFor(1000);
        assertEquals("2秒跳过", time.getText().toString());
        idleFor(3000);
        assertEquals("跳过", time.getText().toString());
        assertNotNull(startedFrom(again, MainActivity.class));
    }

    @Test
    public void skipOpensMainAtOnce() throws Exception {
        // Marks the app as launched before, so this splash skips the guide and shows the
        // countdown.
        RuntimeEnvironment.getApplication().getSharedPreferences(SplashActivity.FIRST_PREF, 0).edit()
                .putBoolean("isFirstIn", false).commit();
        SplashActivity splash = launch();
        // Clicking the countdown label is the skip.
        waitForCountdown(splash).performClick();
        idle();
        assertTrue(splash.isFinishing());
        startedFrom(splash, MainActivity.class);
        // The skip stops the countdown: no later tick opens the main screen again.
        idleFor(4000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void countdownOpensMainOnceAfterAReturnAndNotAfterBack() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(SplashActivity.FIRST_PREF, 0).edit()
                .putBoolean("isFirstIn", false).commit();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitForCountdown(splash.get());
        // The user leaves and comes back during the countdown: the replies in flight then (an
        // update check, an ad) start no second countdown.
        splash.pause().resume();
        // Two settles, one for each reply in flight named above.
        settleReplies();
        settleReplies();
        idleFor(5000);
        // getNextStartedActivity removes the intent it returns, so a null on the second call shows
        // exactly one start after five seconds.
        assertNotNull(shadowOf(splash.get()).getNextStartedActivity());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        // A second splash is left with back and torn down during its countdown; five seconds later
        // it has started nothing.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        waitForCountdown(left.get());
        left.get().onBackPressed();
        left.pause().stop().destroy();
        idleFor(5000);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    @Config(shadows = RegisteredContextShadow.class)
    public void optionalUpdateGoesOnAndForcedUpdateStopsAtDialog() throws Exception {
        // Each activity gets a context of its own, as on a device, so that the receiver can get the
        // activity it was registered on (RegisteredContextShadow).
        System.setProperty("robolectric.createActivityContexts", "true");
        // The system property and the server's update answer are both global, so the finally block
        // clears the property and sets the server back to version 1 without the forced flag for
        // later tests.
        try {
            // versionCode 2 with mustFlag 0 is optional: the splash goes on to the guide, shows no
            // dialog, and stores the server's answer under "up" in the "update" preferences with
            // needUpdate 1.
            post("dev/update", "versionCode=2&mustFlag=0");
            ActivityController<SplashActivity> optional = Robolectric.buildActivity(SplashActivity.class).setup();
            waitForNext(optional.get());
            startedFrom(optional.get(), GuideActivity.class);
            assertNull(ShadowDialog.getLatestDialog());
            assertTrue(optional.get().getSharedPreferences("update", 0).getString("up", "").contains("\"needUpdate\":1"));
            // Destroyed before the forced launch, so only one splash is alive while the dialog is
            // awaited.
            optional.destroy();

            // With mustFlag 1 the dialog cannot be cancelled, and five idle seconds neither start
            // a screen nor finish the splash.
            post("dev/update", "versionCode=2&mustFlag=1");
            final SplashActivity forced = launch();
            waitFor("the update dialog", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() != null;
                }
            });
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("发现新版本，是否现在更新？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertFalse(shadowOf((Dialog) dialog).isCancelable());
            idleFor(5000);
            assertNull(shadowOf(forced).getNextStartedActivity());
            assertFalse(forced.isFinishing());

            // Accepting records a start of UpdateService, whose intent carries the apk address in
            // the appurl extra.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
            assertTrue(service.getStringExtra("appurl").endsWith("files/renwudaren-update.apk"));
        } finally {
            System.clearProperty("robolectric.createActivityContexts");
            post("dev/update", "versionCode=1&mustFlag=0");
        }
    }

    /**
     * Runs a new SplashActivity through setup, from create to resume, and returns the activity
     * without its controller.
     */
    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Runs the main looper's tasks that fall due within the span and moves its clock forward by
     * it, which is how delayed countdown ticks get run.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitForNext(final SplashActivity splash) throws Exception {
        waitFor("the next screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll also moves the looper 200 ms, so the splash's delayed navigation can
                // happen during the wait.
                idleFor(200);
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
    }

    private static TextView waitForCountdown(SplashActivity splash) throws Exception {
        final TextView time = splash.findViewById(R.id.tv_time);
        waitFor("the countdown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The countdown counts as started once tv_time is visible.
                return time.getVisibility() == View.VISIBLE;
            }
        });
        return time;
    }

    /**
     * Hands a broadcast to a receiver with the context it was registered on, as a device does
     * (the splash screen's receiver gets the activity); Robolectric hands it a ContextImpl.
     */
    @Implements(BroadcastReceiver.class)
    public static class RegisteredContextShadow extends ShadowBroadcastReceiver {
        @RealObject
        BroadcastReceiver realReceiver;

        @Override
        public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
            // Looks up the real receiver among the application's registrations by identity; if
            // none matches, the context passed in is kept.
            for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
                if (wrapper.broadcastReceiver == realReceiver) {
                    // The registration holds a ContextImpl; its hidden getOuterContext, called by
                    // reflection, gives the registering activity when activity contexts are turned
                    // on.
                    context = ReflectionHelpers.callInstanceMethod(wrapper.context, "getOuterContext");
                }
            }
            // Delivery then goes on as in the stock shadow, with the replaced context.
            super.onReceive(context, intent, abort);
        }
    }
}
