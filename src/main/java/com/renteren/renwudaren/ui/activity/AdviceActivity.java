/*
 * Collects feedback text and submits it through MainPresenter. onCreate shows the stored contact
 * email when BaseService holds a non-blank one. The submit button validates the text and then
 * calls submitSuggestion. The presenter reports back through showResult, which confirms and closes
 * the screen, or through showError, which toasts the message.
 */
package com.renteren.renwudaren.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.service.BaseService;

/**
 * 功能描述: 意见反馈
 */
public class AdviceActivity extends MvpActivity implements MainView {

    @BindView(R.id.tv_advice)
    EditText tvAdvice;
    @BindView(R.id.tv_email)
    TextView tvEmail;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_advice);
        ButterKnife.bind(this);
        initToolbar("意见反馈");
        if (StringUtils.isNotBlank(BaseService.getInstance().email)) {
            tvEmail.setText(BaseService.getInstance().email);
        }
    }

    protected MainPresenter newPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object result) {
        // Any delivered result is treated as success here: toast, then finish.
        showToastMessage("反馈成功");
        finish();
    }

    @Override
    public void showError(String errorMsg) {
        showToastMessage(errorMsg);
    }

    @OnClick(R.id.btn_advice)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_advice:
                // Trimmed text needs at least three characters, as the message says.
                if (StringUtils.isBlank(tvAdvice.getText().toString()) || tvAdvice.getText().toString().trim().length() < 3) {
                    ToastUtil.showShortToast(this, "请输入内容，最少三个字符！");
                } else {
                    ((MainPresenter) presenter).submitSuggestion(tvAdvice.getText().toString(), this);
                }
                break;
        }

    }

}
