package com.renteren.renwudaren.ui;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.renteren.renwudaren.AppTestCase;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.ui.activity.GuideActivity;
import com.renteren.renwudaren.ui.activity.MainActivity;
import com.renteren.renwudaren.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the splash screen's way to the guide on a first launch, and to the main screen after. */
public class StartUpTest extends AppTestCase {

    @Test
    public void firstLaunchShowsGuideThenLaterLaunchesShowAdCountdown() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the guide", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        GuideActivity guide = startedFrom(splash, GuideActivity.class);
        ViewPager pages = guide.findViewById(R.id.guide_vp);
        assertEquals(3, pages.getAdapter().getCount());
        guide.findViewById(R.id.guide_ib_start).performClick();
        startedFrom(guide, MainActivity.class);

        final SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final TextView time = again.findViewById(R.id.tv_time);
        waitFor("the countdown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return time.getText().toString().endsWith("秒跳过");
            }
        });
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNotNull(startedFrom(again, MainActivity.class));
    }
}
