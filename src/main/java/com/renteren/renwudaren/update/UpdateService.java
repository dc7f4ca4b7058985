/*
 * Handles each start intent on the IntentService worker thread, one at a time. It picks the "tjdr"
 * folder on external storage when that is mounted, and the app's files directory otherwise. It
 * downloads "appurl" into "appname".apk there and, if that succeeds, opens the package installer
 * on the file. A failed download is logged and the partial file is deleted, so the installer is
 * opened only for a complete file.
 */
package com.renteren.renwudaren.update;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new package named by the extras "appname" and "appurl" to the file that
 * UpdateReceiver.clearUpdateFile deletes, then opens the installer on it.
 */
public class UpdateService extends IntentService {

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService can pass a null intent when the service is restarted, and there is nothing
        // to download then.
        if (intent == null) {
            return;
        }
        String appName = intent.getStringExtra("appname");
        String appUrl = intent.getStringExtra("appurl");
        File filedir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            filedir = new File(Environment.getExternalStorageDirectory(), "tjdr");
        } else {
            filedir = getFilesDir();
        }
        // The result of mkdirs is not checked; if the folder cannot be made, opening the file
        // fails with an IOException, which is handled like any other download failure.
        filedir.mkdirs();
        // Each download under the same app name overwrites the file left by the previous one.
        File file = new File(filedir.getPath(), appName + ".apk");
        try {
            download(appUrl, file);
        } catch (IOException e) {
            Log.e("update", "升级包下载失败", e);
            file.delete();
            return;
        }
        install(file);
    }

    private void download(String appUrl, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(appUrl).openConnection();
        try {
            // Any status other than 200 is treated as a failure, so the caller deletes the file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                // Both streams are closed even when a read or write throws.
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N on, file URIs cannot be handed to another app, so a FileProvider
            // content URI is used instead; its authority must match the provider declared for this
            // package. The read grant lets the installer open the file.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // A service has no task of its own, so the activity must be started in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
