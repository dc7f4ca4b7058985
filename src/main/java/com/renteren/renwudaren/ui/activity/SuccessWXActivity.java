/*
 * Shows the withdrawal progress screen along with the amount passed in the money extra. The
 * toolbar's navigation icon, the Back key and the btn_get_over button all call backToMain, which
 * replaces the whole task with a fresh MainActivity.
 */
package com.renteren.renwudaren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.base.framwork.BaseActivity;

public class SuccessWXActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_get_num)
    TextView tvGetNum;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_get_sucess_wx);
        ButterKnife.bind(this);
        initToolbar("提现进度");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToMain();
            }
        });

        // Without extras the amount label keeps its layout text; with extras but no money key,
        // getString returns null.
        if (getIntent().getExtras() != null) {
            tvGetNum.setText(getIntent().getExtras().getString("money"));
        }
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
        // CLEAR_TASK paired with NEW_TASK empties the current task, so Back from MainActivity
        // cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.btn_get_over)
    public void onClick() {
        backToMain();
    }
}
