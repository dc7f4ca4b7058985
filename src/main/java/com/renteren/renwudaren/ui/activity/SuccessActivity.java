/*
 * Shows the withdrawal success screen. Both the toolbar's navigation icon and the Back key call
 * backToMain, which opens MainActivity as the root of a fresh task in place of every screen in
 * the current one.
 */
package com.renteren.renwudaren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.base.framwork.BaseActivity;

public class SuccessActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_get_sucess);
        ButterKnife.bind(this);
        initToolbar("提现成功");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToMain();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            backToMain();
            // super is skipped, so the default Back handling does not run and backToMain alone
            // decides where the user goes.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK works only together with NEW_TASK; both together empty the current task, this
        // screen included, before MainActivity starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
