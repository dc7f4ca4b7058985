/*
 * Shows the about screen with the app name and installed version; for example, version 2.1 is
 * rendered as the app name followed by v2.1.
 */
package com.renteren.renwudaren.ui.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.base.framwork.BaseActivity;

/**
 * 功能描述: 关于
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version_name)
    TextView tvVersionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_about_us);
        ButterKnife.bind(this);
        initToolbar("关于我们");
        tvVersionName.setText(getResources().getString(R.string.app_name) + "v" + getVersionName(this));
    }

    /**
     * Reads versionName from the package manager for this package. On NameNotFoundException it
     * prints the trace and returns the empty string, so the label ends in a bare v.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
