/*
 * Checks for an app update whenever it receives a broadcast. It reads update JSON stored under
 * "up" in the "update" preferences and parses it into UpdateBean with Gson, and checkVersion then
 * decides what to do. When needUpdate is 1, it stores version 1 and shows a forced or normal
 * update dialog, chosen by mustFlag; for any other value it stores version 0, may show a dialog
 * saying the app is up to date, and deletes a leftover apk. Confirming either update dialog starts
 * UpdateService with the app name and update URL, and the dismiss listeners post EventMesage "out"
 * or "init" to EventBus.
 */
package com.renteren.renwudaren.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.google.gson.Gson;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.message.EventMesage;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class UpdateReceiver extends BroadcastReceiver {

    /**
     * Public action name; this class does not read it itself.
     */
    public static final String UPDATE_ACTION = "MHJT_auto_update";

    private AlertDialog.Builder mDialog;    // 更新提示dialog
    /**
     * Only controls the dialog for the no-new-version case; update dialogs are always shown.
     */
    private boolean isShowDialog = false;       // 是否显示提示是否更新对话框
    String versionName;
    int localVersion;
    /**
     * Not reset on each broadcast, so if parsing throws, a model parsed earlier by this same
     * instance is checked again.
     */
    UpdateBean model;
    /**
     * Set by the forced dialog's confirm button and read by its dismiss listener; it is never
     * reset to false.
     */
    boolean downloadStarted;

    /**
     * 不显示更新提示Dialog
     */
    public UpdateReceiver() {

    }

    /**
     * @param isShowDialog 是否显示更新提示Dialog
     */
    public UpdateReceiver(boolean isShowDialog) {
        this.isShowDialog = isShowDialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("update", Context.MODE_PRIVATE);
        // When nothing is stored yet, the empty default string is what gets parsed.
        String updateJson = sharedPreferences.getString("up", "");
        Log.e("ceshi", updateJson);
        try {
            model = new Gson().fromJson(updateJson, UpdateBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The version check runs only when a model exists, because checkVersion reads model.data.
        if (model != null) {
            checkVersion(context);
        }
    }


    /**
     * @param context 调用者上下文
     *                检查更新
     */
    public void checkVersion(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("update",
                Context.MODE_PRIVATE);

        // Only the value 1 counts as an update; any other value takes the no-update path.
        if (model.data.getNeedUpdate() == 1) {
            // commit writes the flag synchronously, so it is stored before any dialog is shown.
            sharedPreferences.edit().putInt("version", 1).commit();
            update(context);
        } else {

            sharedPreferences.edit().putInt("version", 0).commit();
            if (isShowDialog) {
                noNewVersion(context);
            }

            // The stored package is deleted only when no update is needed, so a pending update
            // keeps its file.
            clearUpdateFile(context);
        }
    }

    private void update(Context context) {
        // mustFlag 1 selects the dialog that cannot be cancelled; any other value selects the
        // normal dialog.
        if (model.data.getMustFlag() == 1) {
            //强制更新
            forceUpdate(context);
        } else {
            //正常更新
            normalUpdate(context);
        }
    }

    /**
     * @param context 调用者上下文
     *                没有更新
     */
    private void noNewVersion(Context context) {

        // The context passed in must be able to show a dialog window, such as an Activity.
        mDialog = new AlertDialog.Builder(context);
        mDialog.setTitle("版本更新");
        mDialog.setMessage("当前为最新版本");
        mDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create().show();
    }

    /**
     * @param context 调用者上下文
     *                强制版本更新
     */
    private void forceUpdate(final Context context) {
        mDialog = new AlertDialog.Builder(context);
        mDialog.setTitle("版本更新");
        // The forced dialog shows the notice text, while the normal dialog shows the update note.
        mDialog.setMessage(model.data.getNotice());

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // Dismissal after the confirm button posts nothing. Dismissal after the exit
                // button posts "out" here as well, after its click handler has already posted it
                // once.
                if (!downloadStarted) {
                    EventBus.getDefault().post(new EventMesage("out"));
                }

            }
        });

        mDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Set before the service starts, so the dismissal that follows the click does not
                // post "out".
                downloadStarted = true;

                Intent updateIntent = new Intent(context, UpdateService.class);
                updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // UpdateService receives the app name and download URL under the extras "appname"
                // and "appurl".
                updateIntent.putExtra("appname", context.getResources()
                        .getString(R.string.app_name));
                updateIntent.putExtra("appurl", model.data.getUpdateUrl());
                context.startService(updateIntent);

            }
        }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                EventBus.getDefault().post(new EventMesage("out"));
            }
        }).setCancelable(false).create().show();
    }

    /**
     * @param context 调用者上下文
     *                非强制版本更新
     */
    private void normalUpdate(final Context context) {
        mDialog = new AlertDialog.Builder(context);
        mDialog.setTitle("版本更新");
        mDialog.setMessage(model.data.getUpdateNote());
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // "init" is posted on every dismissal, whether the user chose to update or cancel.
                EventBus.getDefault().post(new EventMesage("init"));


            }
        });

        mDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent updateIntent = new Intent(context, UpdateService.class);
                updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                updateIntent.putExtra("appname", context.getResources()
                        .getString(R.string.app_name));
                updateIntent.putExtra("appurl", model.data.getUpdateUrl());
                context.startService(updateIntent);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create().show();
    }

    /**
     * @param context 调用者上下文
     *                删除安装包
     */
    private void clearUpdateFile(Context context) {
        File filedir;
        // The package is looked for in a directory named "tjdr" on external storage when it is
        // mounted, and otherwise in the app's internal files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            filedir = new File(Environment.getExternalStorageDirectory(), "tjdr");
        } else {
            filedir = context.getFilesDir();
        }
        // The file name is the app_name string plus ".apk", for example "MyApp.apk" when app_name
        // is "MyApp".
        File file = new File(filedir.getPath(), context.getResources()
                .getString(R.string.app_name) + ".apk");
        if (file.exists()) {
            Log.d("update", "升级包存在，删除升级包");
            // The return value of delete is ignored, so a failed deletion is not logged.
            file.delete();
        } else {
            Log.d("update", "升级包不存在，不用删除升级包");
        }

    }
}
