package com.renteren.renwudaren.ui.activity;

import android.os.Bundle;

import com.renteren.renwudaren.model.dao.MoreWorkBean;

/**
 * The web page of a task's link or of a banner: ForWebDemoActivity's page with its JavaScript
 * bridge, downloads and share. Opened with the task only, the page takes the task's short name, so
 * that the bridge asks for that task's link.
 */
public class ForWebActivity extends ForWebDemoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MoreWorkBean.DataBean.ListBean task = (MoreWorkBean.DataBean.ListBean) getIntent().getSerializableExtra("data");
        if (task != null && getIntent().getStringExtra("name") == null) {
            getIntent().putExtra("name", task.getShortName());
        }
        super.onCreate(savedInstanceState);
    }
}
