/*
 * Delays a pager page's setup until the page is visible. onCreateView inflates and returns the
 * layout, and both onCreateView and setUserVisibleHint call initViewIfShown, which runs initView
 * at most once per view. rootView and viewInitialized are the shared state, and onDestroyView
 * clears both so the next onCreateView starts fresh. The class also wraps AndPermission requests
 * with a rationale dialog and a settings dialog, and shows popups that dim the activity window
 * until they are dismissed.
 */
package com.renteren.renwudaren.mvp;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.renteren.renwudaren.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/**
 * A presenter fragment for a pager page. The layout is inflated at once, but initView runs only
 * when the page is first shown to the user, and again for each new view after onDestroyView.
 * Permission results from requestPermissions come back to onSucceed and onFailed. It is not
 * generic, so that subclasses override onSucceed with its List<String> parameter.
 */
public abstract class MvpForLazyFragment extends MvpFragment<BasePresenter>
        implements PermissionListener {

    /**
     * Non-null only between onCreateView and onDestroyView. initViewIfShown uses this to ignore
     * hints that arrive before the view exists.
     */
    private View rootView;
    /**
     * Keeps initView to one call per view. It is reset in onDestroyView.
     */
    private boolean viewInitialized;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViewIfShown();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint can change before onCreateView, while rootView is still null. The check in
        // initViewIfShown then leaves initView for onCreateView.
        super.setUserVisibleHint(isVisibleToUser);
        initViewIfShown();
    }

    private void initViewIfShown() {
        // Example: a pager page created offscreen has a false hint, so onCreateView only inflates.
        // When the user swipes to it, setUserVisibleHint(true) runs initView. Swiping away and
        // back doesn't run it again, because viewInitialized stays true.
        if (rootView != null && !viewInitialized && getUserVisibleHint()) {
            viewInitialized = true;
            initView(rootView);
        }
    }

    public boolean isVisibleToUser() {
        // Stricter than the hint alone: the fragment must also be added and not hidden by a
        // fragment transaction.
        return getUserVisibleHint() && isAdded() && !isHidden();
    }

    @Override
    public void onDestroyView() {
        if (viewInitialized) {
            onDestroyInitializedView();
        }
        // Reset only after the callback, so a subclass can still reach its views in
        // onDestroyInitializedView.
        viewInitialized = false;
        rootView = null;
        super.onDestroyView();
    }

    /**
     * Runs from onDestroyView when initView has run for the view being destroyed.
     */
    public void onDestroyInitializedView() {
    }

    /**
     * Results come back to this fragment's onSucceed or onFailed with the same requestCode. When
     * the system asks for a rationale, AndPermission's rationale dialog is shown on the activity.
     */
    protected void requestPermissions(int requestCode, String... permissions) {
        AndPermission.with(this).requestCode(requestCode).permission(permissions)
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(getActivity(), rationale).show();
                    }
                })
                .start();
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        // Offers the settings dialog only when some denial is permanent. An ordinary denial just
        // ends here.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, 300).show();
        }
    }

    protected PopupWindow showPopupWindow(View view, int gravity) {
        final Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the whole activity window to 0.6 alpha while the popup is up. The dismiss listener
        // below restores 1.0.
        lp.alpha = 0.6f;
        window.setAttributes(lp);
        PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup dismiss it on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        // Anchored to this fragment's view, so it needs a live view. getView() is null before
        // onCreateView and after onDestroyView.
        popupWindow.showAtLocation(getView(), gravity, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reads the attributes again at dismiss time rather than reusing the earlier lp,
                // so changes made to the window in the meantime are kept.
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;
                window.setAttributes(lp);
            }
        });
        return popupWindow;
    }
}
