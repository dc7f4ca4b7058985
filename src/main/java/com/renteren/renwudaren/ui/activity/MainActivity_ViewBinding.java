/*
 * Binds MainActivity's bottom tab bar: for each of the four tabs it looks up the icon, the label
 * and the clickable container, and routes every container click to onViewClicked, which tells the
 * tabs apart by view id. Containers are both assigned to the activity's rl fields and remembered
 * here, so unbind can strip their listeners after nulling the fields. All lookups are required, so
 * a layout missing any id fails during construction. unbind may run only once.
 */
package com.renteren.renwudaren.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renteren.renwudaren.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    private View rlHkFragmentView;
    private View rlHomeFragmentView;
    private View rlMyFragmentView;
    private View rlCenterFragmentView;

    @UiThread
    public MainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
        target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
        // The container is fetched once as a plain View, then castView checks that it is a
        // RelativeLayout before assigning it; the same View gets the listener and is kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.rl_home_fragment, "field 'rlHomeFragment' and method 'onViewClicked'");
        target.rlHomeFragment = Utils.castView(view, R.id.rl_home_fragment, "field 'rlHomeFragment'", RelativeLayout.class);
        rlHomeFragmentView = view;
        // All four listeners call the same handler; the clicked view passed in carries the id that
        // onViewClicked compares with currentTabId.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The center, hk and my tabs repeat the home pattern: icon and label first, then the
        // container with its listener.
        target.ivCenter = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'ivCenter'", ImageView.class);
        target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_center_fragment, "field 'rlCenterFragment' and method 'onViewClicked'");
        target.rlCenterFragment = Utils.castView(view, R.id.rl_center_fragment, "field 'rlCenterFragment'", RelativeLayout.class);
        rlCenterFragmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivHk = Utils.findRequiredViewAsType(source, R.id.iv_hk, "field 'ivHk'", ImageView.class);
        target.tvHk = Utils.findRequiredViewAsType(source, R.id.tv_hk, "field 'tvHk'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_hk_fragment, "field 'rlHkFragment' and method 'onViewClicked'");
        target.rlHkFragment = Utils.castView(view, R.id.rl_hk_fragment, "field 'rlHkFragment'", RelativeLayout.class);
        rlHkFragmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivMy = Utils.findRequiredViewAsType(source, R.id.iv_my, "field 'ivMy'", ImageView.class);
        target.tvMy = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tvMy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_my_fragment, "field 'rlMyFragment' and method 'onViewClicked'");
        target.rlMyFragment = Utils.castView(view, R.id.rl_my_fragment, "field 'rlMyFragment'", RelativeLayout.class);
        rlMyFragmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Once these are null, updateTabSelection's null checks turn any later call into a no-op
        // instead of a crash.
        target.ivHome = null;
        target.tvHome = null;
        target.rlHomeFragment = null;
        target.ivCenter = null;
        target.tvCenter = null;
        target.rlCenterFragment = null;
        target.ivHk = null;
        target.tvHk = null;
        target.rlHkFragment = null;
        target.ivMy = null;
        target.tvMy = null;
        target.rlMyFragment = null;

        // Listeners are removed through the views kept here, because the activity's rl fields were
        // nulled just above.
        rlHomeFragmentView.setOnClickListener(null);
        rlHomeFragmentView = null;
        rlCenterFragmentView.setOnClickListener(null);
        rlCenterFragmentView = null;
        rlHkFragmentView.setOnClickListener(null);
        rlHkFragmentView = null;
        rlMyFragmentView.setOnClickListener(null);
        rlMyFragmentView = null;

        this.target = null;
    }
}
