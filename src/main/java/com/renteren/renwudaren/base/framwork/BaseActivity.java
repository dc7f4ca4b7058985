/*
 * Base for the app's activities. On creation each one registers itself with the shared
 * ActivityManager stack and reports start to the push SDK, and on resume and pause it reports to
 * the analytics SDK. Work started through addCall, subscribe or addDisposable is tracked per
 * activity and cancelled or disposed in onDestroy before the superclass teardown, where the
 * activity also leaves the stack and its progress dialog is dismissed. It also supplies
 * toolbar setup, toasts, progress dialogs, a queue-based form check, a one-second double-click
 * guard, permission requests whose callbacks return to this class, and a popup that dims the
 * window while shown.
 */
package com.renteren.renwudaren.base.framwork;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.net.retrofit.ApiClient;
import com.renteren.renwudaren.net.retrofit.ApiStores;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wuxiaolong.androidutils.library.LogUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import retrofit2.Call;

public abstract class BaseActivity extends AppCompatActivity implements PermissionListener {

    /**
     * Static and reassigned in every onCreate, always to the same singleton, so the static
     * popAllExcept works once any subclass has been created.
     */
    private static ActivityManager activityManager;

    /**
     * Left null here, so addValidationItem and validateInputs do nothing unless a subclass creates
     * the queue.
     */
    protected ArrayBlockingQueue<HashMap<String, String>> validationQueue;

    private List<Call> pendingCalls;
    private CompositeDisposable disposables;
    public ProgressDialog progressDialog;

    private long lastClickTime;

    /**
     * Milliseconds, compared in isClickIntervalPassed.
     */
    private final int clickInterval = 1000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        activityManager = ActivityManager.getInstance();
        // Every subclass instance goes onto the stack here, and the first one also creates the
        // stack.
        activityManager.registerActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes this activity through the manager so it also leaves the stack, then
            // the key still goes to the superclass.
            activityManager.finishActivity(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void popAllExcept(Class<?> cls) {
        activityManager.popAllExcept(cls);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling and disposing happen before super.onDestroy, while the activity still exists,
        // so pending work is stopped first.
        cancelCalls();
        unsubscribe();
        dismissProgressDialog();
        // However the activity was finished, it leaves the stack here.
        activityManager.unregisterActivity(this);
        super.onDestroy();
    }

    public ApiStores getApiService() {
        return ApiClient.getInstance().create(ApiStores.class);
    }

    public void addCall(Call call) {
        if (pendingCalls == null)
            pendingCalls = new ArrayList<>();
        pendingCalls.add(call);
    }

    private void cancelCalls() {
        if (pendingCalls != null && pendingCalls.size() > 0) {
            for (Call call : pendingCalls) {
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
            // The list is cleared after the loop, so each tracked call is handled at most once.
            pendingCalls.clear();
        }
    }

    public <T> void subscribe(Observable<T> observable, DisposableObserver<T> disposableObserver) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // The observer joins the composite before the subscription starts, so onDestroy disposes
        // it even if nothing has been emitted yet.
        disposables.add(disposableObserver);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObserver);
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null)
            disposables = new CompositeDisposable();

        disposables.add(disposable);
    }

    public void unsubscribe() {
        LogUtil.d("onUnSubscribe");
        // Does nothing when nothing was ever tracked, because the composite is only created on
        // first use.
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public Toolbar initToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Without R.id.toolbar in the layout the title is not set, but an existing action bar
        // still gets the up arrow.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
            // Assumes the toolbar contains R.id.toolbar_title.
            tvTitle.setText(title);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden so only the custom toolbar_title text shows.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    public Toolbar initToolbarWithIcon(String title, View.OnClickListener onClickListener, int imgRid) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
            ImageView imgView = toolbar.findViewById(R.id.toolbar_img);
            tvTitle.setText(title);
            imgView.setVisibility(View.VISIBLE);
            // An imgRid of 0 keeps the layout's own image and a null listener adds no click
            // handler; the icon is made visible either way.
            if (imgRid != 0) {
                imgView.setImageResource(imgRid);
            }
            if (onClickListener != null) {
                imgView.setOnClickListener(onClickListener);
            }
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    public Toolbar initToolbarWithoutBack(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
            tvTitle.setText(title);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Same as initToolbar, except that the up arrow is turned off.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar up arrow acts like the back button.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showToast(int resourceId) {
        Toast.makeText(BaseActivity.this, resourceId,
                Toast.LENGTH_SHORT).show();
    }

    public void showToastMessage(String message) {
        Toast.makeText(BaseActivity.this, message,
                Toast.LENGTH_SHORT).show();
    }

    public ProgressDialog showProgressDialog() {
        // An earlier dialog is dismissed before the new one takes its place in progressDialog.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在...");
        progressDialog.show();
        return progressDialog;
    }

    public ProgressDialog showProgressDialog(CharSequence message) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void addValidationItem(String message, String text) {
        if (validationQueue == null) {
            return;
        }
        // Each item is a single-entry map from the toast message to the text being checked.
        // ArrayBlockingQueue.add throws IllegalStateException when the bounded queue is full.
        HashMap<String, String> validationItem = new HashMap<>();
        validationItem.put(message, text);
        validationQueue.add(validationItem);
    }

    protected boolean validateInputs() {
        // Items are consumed as they are checked, and an absent or empty queue returns true. A
        // failure also drops the items after it, so the next check starts from an empty queue.
        // Example: queue [("Enter name","Li"), ("Enter phone","")] polls both, shows "Enter phone"
        // and returns false with the queue now empty.
        while (validationQueue != null && validationQueue.size() > 0) {
            HashMap<String, String> validationHashMap = validationQueue.poll();
            for (Map.Entry<String, String> entry : validationHashMap.entrySet()) {
                if (TextUtils.isEmpty(entry.getValue())) {
                    showToastMessage(entry.getKey());
                    validationQueue.clear();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取快速点击状态
     *
     * @return true 间隔时间不小于1s
     */
    public boolean isClickIntervalPassed() {
        long currentTime = System.currentTimeMillis();
        // lastClickTime is updated on every call, even a rejected one. Example: calls at t, t+1200
        // and t+1800 ms give true, true and false, and steady taps 600 ms apart keep returning
        // false after the first.
        boolean isPassedInterval = currentTime - lastClickTime >= clickInterval;
        lastClickTime = currentTime;
        return isPassedInterval;
    }


    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        // 权限申请成功回调。
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        // 权限申请失败回调。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 用默认的提示语。
            AndPermission.defaultSettingDialog(this, 300).show();
        }
    }

    protected void askPermissions(String... permissions) {
        // Uses request code 1. Results arrive in onSucceed or onFailed above, and a rationale
        // dialog is shown when the system asks for one before the prompt.
        AndPermission.with(this).requestCode(1).permission(permissions)
                .callback(this)
                // 用户拒绝一次权限后再次申请时，先征求用户同意，再打开授权对话框
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AndPermission.rationaleDialog(BaseActivity.this, rationale).show();
                    }
                })
                .start();
    }

    protected void askPermissions(int requestCode, String... permissions) {
        // Same as the form above, but with the caller's request code, which onSucceed and onFailed
        // then receive.
        AndPermission.with(this).requestCode(requestCode).permission(permissions)
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(BaseActivity.this, rationale).show();
                    }
                })
                .start();
    }

    protected PopupWindow showPopupWindow(View view, int gravity) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 60% alpha while the popup is up; the dismiss listener puts it back
        // to 1.0.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        final PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置外部为可触
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(R.style.pop_anim_style);
        // The popup is placed by gravity with zero x and y offsets.
        window.showAtLocation(view, gravity, 0, 0);
        // Restores full alpha however the popup is dismissed, whether by an outside touch or by
        // code.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        return window;
    }

}
