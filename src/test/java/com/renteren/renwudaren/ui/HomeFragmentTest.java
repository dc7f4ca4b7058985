/*
 * Drives HomeFragment inside a real MainActivity and checks two things: the ranking list, and the
 * diamond-collecting label acting as a daily sign-in. open() builds the activity, adds the
 * fragment synchronously and drains pending work, so callers can look up its views at once.
 * waitForLabel finds tv_get_diamond once and then waits until its text matches, which is how every
 * step detects a server reply. Tests that need a signed-in screen call loginNewUser() before
 * open(); the guest case opens first, so the order of those two calls decides which branch runs.
 */
package com.renteren.renwudaren.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renteren.renwudaren.AppTestCase;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.ui.activity.LoginActivity;
import com.renteren.renwudaren.ui.activity.MainActivity;
import com.renteren.renwudaren.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ranking and the daily sign-in of a screen from another version, opened directly. */
public class HomeFragmentTest extends AppTestCase {

    @Test
    public void rankingAndDailySignIn() throws Exception {
        // Logging in before the screen is built means its first requests go out for the new user.
        loginNewUser();
        final MainActivity main = open();
        final RecyclerView ranking = main.findViewById(R.id.lv_phb);
        // The ranking arrives asynchronously, so the assertions wait for a non-empty adapter
        // instead of reading it at once.
        waitFor("the ranking", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ranking.getAdapter().getItemCount() > 0;
            }
        });
        // The ranking may hold fewer rows, but never more than five.
        assertTrue(ranking.getAdapter().getItemCount() <= 5);
        TextView collect = waitForLabel(main, "收取钻石");
        // The layout shows that label too: let the sign-in state asked for on resume land first.
        settleReplies();
        // The click only counts after the label has settled, otherwise it could act on the
        // pre-reply state.
        collect.performClick();
        waitForLabel(main, "已收取");
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // Once collected the label stops taking clicks, so a second tap cannot send another
        // sign-in.
        assertFalse(collect.isClickable());
    }

    @Test
    public void aSecondSignInIsRefusedAndALoggedOutUserSentToLogin() throws Exception {
        MainActivity guest = open();
        // A guest tapping the label is sent to LoginActivity for a result rather than to the
        // server.
        guest.findViewById(R.id.tv_get_diamond).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivityForResult().intent
                .getComponent().getClassName());

        loginNewUser();
        MainActivity main = open();
        TextView collect = waitForLabel(main, "收取钻石");
        // Signed in elsewhere since the state was shown.
        post("api/task/sign", "");
        // The screen still shows the collectable label, so the click reaches the server, which
        // refuses because of the post above.
        collect.performClick();
        waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "签到失败,今天已经签到过了".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The main screen hosting the fragment over its tabs. */
    private static MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow attaches the fragment before returning, so findViewById in the callers already
        // sees its views; idle() then runs what its creation posted.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_container, new HomeFragment()).commitNow();
        idle();
        return main;
    }

    private static TextView waitForLabel(MainActivity main, final String label) throws Exception {
        // The view is looked up once; the callable rereads its text on each check.
        final TextView view = main.findViewById(R.id.tv_get_diamond);
        waitFor(label, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return label.equals(view.getText().toString());
            }
        });
        return view;
    }
}
