/*
 * Checks the update path from the main screen's "my" tab. Pressing the version row asks the
 * server, whose answer is set through dev/update, and shows an AlertDialog that either lists what
 * is new or reports the current version. Accepting records a start of UpdateService, which the
 * tests build and run themselves from the recorded intent. A good download leaves a non-empty apk
 * in the files directory and starts an installer, and a failed one leaves no apk and starts
 * nothing. The first test sets the server back to version 1 in its finally block, because every
 * test shares that answer.
 */
package com.renteren.renwudaren.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.renteren.renwudaren.AppTestCase;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.ui.activity.MainActivity;
import com.renteren.renwudaren.update.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version check from the "my" tab, UpdateReceiver's dialogs and UpdateService. */
public class UpdateTest extends AppTestCase {

    @Test
    public void myTabOffersNewVersionThatTheServiceDownloadsAndInstalls() throws Exception {
        try {
            post("dev/update", "versionCode=2");
            MainActivity main = mainOnMyTab();
            main.findViewById(R.id.ll_check_version).performClick();
            AlertDialog dialog = waitForDialog(null);
            // versionCode 2 brings a dialog whose message is the release notes.
            assertEquals("1. 任务列表加载更快\n2. 修正提现记录的显示", message(dialog));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // Switching to the home tab and back shows the my tab again, with its update marker
            // now visible.
            main.findViewById(R.id.rl_home_fragment).performClick();
            idle();
            main.findViewById(R.id.rl_my_fragment).performClick();
            idle();
            assertEquals(View.VISIBLE, main.findViewById(R.id.img_need_update).getVisibility());

            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(UpdateService.class.getName(), intent.getComponent().getClassName());
            // Robolectric only records started services, so the recorded intent is built into the
            // service and onStartCommand is called with start id 1.
            final UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1).get();
            waitFor("the installer", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return shadowOf(service).peekNextStartedActivity() != null;
                }
            });
            Intent installer = shadowOf(service).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, installer.getAction());
            assertEquals("application/vnd.android.package-archive", installer.getType());
            assertTrue(new File(service.getFilesDir(), "任务达人.apk").length() > 0);
        } finally {
            post("dev/update", "versionCode=1");
        }
    }

    @Test
    public void noNewVersionSaysSoAndFailedDownloadInstallsNothing() throws Exception {
        // A leftover apk from an earlier download; a check that finds no new version deletes it.
        File old = new File(RuntimeEnvironment.getApplication().getFilesDir(), "任务达人.apk");
        assertTrue(old.createNewFile());
        MainActivity main = mainOnMyTab();
        main.findViewById(R.id.ll_check_version).performClick();
        assertEquals("当前为最新版本", message(waitForDialog(null)));
        assertFalse(old.exists());
        assertEquals(View.GONE, main.findViewById(R.id.img_need_update).getVisibility());

        assertTrue(old.createNewFile());
        // An address under base_url that the server does not have makes the download fail; the
        // leftover apk disappearing marks the end of that attempt, and no installer is started.
        Intent intent = new Intent(main, UpdateService.class).putExtra("appname", "任务达人")
                .putExtra("appurl", main.getString(R.string.base_url) + "missing.apk");
        final UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1).get();
        waitFor("the failed download", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !old.exists();
            }
        });
        assertNull(shadowOf(service).getNextStartedActivity());
    }

    private MainActivity mainOnMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_my_fragment).performClick();
        idle();
        return main;
    }

    /**
     * previous lets a caller skip a dialog it has already seen; both calls here pass null, so any
     * showing dialog is returned.
     */
    private static AlertDialog waitForDialog(final Dialog previous) throws Exception {
        waitFor("a dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != null && latest != previous && latest.isShowing();
            }
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
