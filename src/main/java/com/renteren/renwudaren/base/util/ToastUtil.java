/*
 * Wraps two prompts. One is a short toast. The other is an alert titled 提示: its 确定 button closes
 * the dialog and then runs the caller's listener, while 取消 just closes it.
 */
package com.renteren.renwudaren.base.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

/**
 * Short toasts and the yes/no question dialog.
 */
public class ToastUtil {

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the question with 确定 and 取消; only 确定 calls the listener.
     */
    public static void showConfirmDialog(Context context, String message, final ChooseListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed before the callback, so the callback may open
                        // another dialog; listener must not be null.
                        listener.onConfirm();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Called only on 确定; cancelling gives no callback.
     */
    public interface ChooseListener {
        void onConfirm();
    }
}
