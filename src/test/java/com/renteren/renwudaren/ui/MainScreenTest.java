/*
 * Drives MainActivity through Robolectric and checks how its four tabs switch. Each tab click is
 * followed by idle(), and shown() fails unless at most one fragment in the support fragment
 * manager is not hidden, so the tests rely on tabs being hidden and shown, not replaced. The tests
 * also check that the selected tab survives a recreate, and that the centre tab's icon turns into
 * a refresh button once the news list is scrolled. The last test covers the back key's exit
 * window, which runs on real time and so needs Thread.sleep.
 */
package com.renteren.renwudaren.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.renteren.renwudaren.AppTestCase;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.ui.activity.LoginActivity;
import com.renteren.renwudaren.ui.activity.MainActivity;
import com.renteren.renwudaren.ui.fragment.MainNewFragment;
import com.renteren.renwudaren.ui.fragment.MineFragment;
import com.renteren.renwudaren.ui.fragment.ShopFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's four tabs, the refresh icon and the double back press. */
public class MainScreenTest extends AppTestCase {

    @Test
    public void tabsShowTheirScreensAndVideosAskForLogin() throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // home fragment is already in main_container when it is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment home = fragments.findFragmentById(R.id.main_container);
        assertTrue(home instanceof MainNewFragment);

        // The centre tab shows ShopFragment and hides home without removing it; the same home
        // instance must come back when the home tab is clicked at the end.
        click(main, R.id.rl_center_fragment);
        Fragment news = shown(fragments);
        assertTrue(news instanceof ShopFragment);
        assertTrue(home.isHidden());
        assertTrue(main.findViewById(R.id.tv_center).isSelected());

        // This click starts LoginActivity and does not switch tabs: the shown fragment stays the
        // same instance and tv_hk is not selected.
        click(main, R.id.rl_hk_fragment);
        startedFrom(main, LoginActivity.class);
        assertSame(news, shown(fragments));
        assertFalse(main.findViewById(R.id.tv_hk).isSelected());

        // Opening my hides the shop fragment that was shown before it, just as the shop fragment
        // hid home.
        click(main, R.id.rl_my_fragment);
        assertTrue(shown(fragments) instanceof MineFragment);
        assertTrue(news.isHidden());
        click(main, R.id.rl_home_fragment);
        assertSame(home, shown(fragments));
        assertTrue(main.findViewById(R.id.iv_home).isSelected());
    }

    @Test
    public void recreatedScreenKeepsTheSelectedTab() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        click(screen.get(), R.id.rl_my_fragment);
        click(screen.get(), R.id.rl_home_fragment);
        // recreate() destroys the activity and builds it again from its saved state. Home was
        // picked last, so it must be the tab that is selected and shown, while my, opened first,
        // is not selected. If the restored fragments came back with two of them visible, shown()
        // would fail on its assertNull.
        MainActivity main = screen.recreate().get();
        idle();
        assertTrue(main.findViewById(R.id.iv_home).isSelected());
        assertFalse(main.findViewById(R.id.iv_my).isSelected());
        assertTrue(shown(main.getSupportFragmentManager()) instanceof MainNewFragment);
        // Clicking a tab after recreation must still switch to the restored fragments.
        click(main, R.id.rl_my_fragment);
        assertTrue(shown(main.getSupportFragmentManager()) instanceof MineFragment);
    }

    @Test
    public void scrolledNewsTurnsTabIntoRefreshThatScrollsBackUp() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rl_center_fragment);
        // The news rows arrive asynchronously, so the list must hold at least one item before it
        // can be scrolled.
        waitFor("the news list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = main.findViewById(R.id.rv_news);
                return list != null && list.getAdapter().getItemCount() > 0;
            }
        });
        // Runs the main-looper tasks that fall due within the next 100 ms of looper time, so the
        // list is laid out before it is scrolled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = main.findViewById(R.id.rv_news);
        // Scrolling down 600 pixels moves the first visible item past position 0. The activity
        // shows this by changing the centre icon to ic_refresh.
        list.scrollBy(0, 600);
        idle();
        ImageView icon = main.findViewById(R.id.iv_center);
        assertEquals(R.mipmap.ic_refresh, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);

        // A second click on the centre tab while it is shown and scrolled acts as refresh: the
        // list must return to position 0, and the 100 ms idle gives that scroll time to land.
        click(main, R.id.rl_center_fragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        // Leaving the tab restores shop_selector, so the refresh icon lasts only while the
        // scrolled news tab is shown.
        click(main, R.id.rl_home_fragment);
        assertEquals(R.drawable.shop_selector, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void firstBackPressOnlyWarnsForTwoSeconds() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only ACTION_DOWN is sent. One press shows a toast and must not finish the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(main.isFinishing());
        // The exit window ends after two seconds on a timer thread; a press after it warns again.
        Thread.sleep(2200);
        // Resetting the toasts makes the next assertNotNull prove that a second toast was shown,
        // rather than finding the first one.
        ShadowToast.reset();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(main.isFinishing());
        // A second press now would end the process; the window is left to close.
        Thread.sleep(2200);
    }

    /**
     * Clicks the view, then calls idle() before the caller checks the result, so the tab switch is
     * finished by then.
     */
    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    /**
     * Returns the only fragment that is not hidden, or null if all of them are hidden. assertNull
     * fails as soon as a second visible fragment turns up: with [home hidden, shop visible, mine
     * hidden] it returns shop, and with two visible it fails.
     */
    private static Fragment shown(FragmentManager fragments) {
        Fragment visible = null;
        for (Fragment fragment : fragments.getFragments()) {
            if (!fragment.isHidden()) {
                assertNull(visible);
                visible = fragment;
            }
        }
        return visible;
    }
}
