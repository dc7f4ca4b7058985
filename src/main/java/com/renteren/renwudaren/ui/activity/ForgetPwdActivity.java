/*
 * Drives a password reset by phone number: the user asks for a voice verification code, then
 * submits phone, code and new password. Both actions go through the MainPresenter, and every reply
 * arrives in showResult. requestType records which request was sent last, so showResult knows how
 * to read the reply. A main-thread Handler runs a once-a-second countdown on the send button after
 * a code is sent, and onClick reads countdownSeconds to refuse new code requests while that
 * countdown is running.
 */
package com.renteren.renwudaren.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.base.util.PatternMatch;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.model.dto.ForgetParam;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * 忘记密码界面
 */
public class ForgetPwdActivity extends MvpActivity implements MainView {
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_send_code)
    TextView btnSendCode;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    /**
     * requestType holds 0 before any request, sendCodeType (1) after a code request and 2 after a
     * reset request; showResult does nothing while it is still 0.
     */
    private final int sendCodeType = 1;
    int requestType = 0;
    private Handler countdownHandler;
    /**
     * Stays at 60 when idle; the handler counts it down toward 0 and then sets it back to 60.
     */
    int countdownSeconds = 60;

    @Override
    protected BasePresenter createPresenter() {
        return createMainPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_register);
        ButterKnife.bind(this);
        // The shared registration layout is reused here, so its tip row is hidden and the view
        // with id tv_register works as the reset button.
        llTip.setVisibility(View.GONE);
        initToolbar("重置密码");
        //倒计时handler
        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Each tick shows the current value, decrements it and posts itself again
                        // after 1000 ms. Starting from 60, the label reads 60, 59 … 1, and the
                        // tick after that takes the reset branch.
                        if (countdownSeconds > 0) {
                            btnSendCode.setText(countdownSeconds + "秒后重发");
                            countdownSeconds--;
                            countdownHandler.sendEmptyMessageDelayed(1, 1000);
                        } else {
                            // Putting the counter back to 60 stops the chain and makes the button
                            // accept clicks again, because onClick only blocks values between 0
                            // and 60.
                            countdownSeconds = 60;
                            btnSendCode.setText("发送验证码");

                        }
                        break;
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running countdown must not keep ticking on the views of a closed screen.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object object) {
        NormalBean normalBean = (NormalBean) object;
        // The reply is always cast to NormalBean, and its meaning depends on the last request
        // type; status 0 counts as success for both requests.
        if (requestType == sendCodeType) {
            if (normalBean.getStatus() == 0) {
                ToastUtil.showShortToast(this, "发送成功");
                // The countdown starts only after the server confirms the code was sent, so a
                // failed send leaves the button available.
                countdownHandler.sendEmptyMessage(1);
            } else {
                ToastUtil.showShortToast(this, normalBean.getMessage() + "," + normalBean.getDetails());
            }
        } else if (requestType == 2) {
            if (normalBean.getStatus() == 0) {
                ToastUtil.showShortToast(this, "密码修改成功");
                finish();
            } else {
                ToastUtil.showShortToast(this, normalBean.getMessage() + "," + normalBean.getDetails());
            }
        }
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.showShortToast(this, errorMsg);
    }

    @OnClick({R.id.tv_register, R.id.btn_send_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_code:
                if (!isClickIntervalPassed()) return;
                // Values from 1 to 59 mean a countdown is running, so repeated taps cannot request
                // a new code until it ends.
                if (countdownSeconds > 0 && countdownSeconds < 60) {
                    return;
                }
                String phoneNum = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtil.showShortToast(this, "请输入手机号码");
                    return;
                }
                boolean isPhone = PatternMatch.getInstance().isPhoneNumber(phoneNum);
                if (!isPhone) {
                    Toast.makeText(this, "你输入的手机号码有误", Toast.LENGTH_LONG).show();
                    return;
                }
                // Set before the presenter call so that showResult sees the right type when the
                // reply arrives.
                requestType = sendCodeType;
                ((MainPresenter) presenter).sendVoiceCode(phoneNum);
                break;
            case R.id.tv_register:
                resetPassword();
                break;
        }
    }


    private void resetPassword() {
        String phoneNum = etPhone.getText().toString().trim();
        String codeNum = etCode.getText().toString().trim();
        String psdNum = etPwd.getText().toString().trim();
        // A fresh queue is made on every attempt, so prompts from an earlier attempt do not carry
        // over. Three entries go in, within its capacity of four.
        validationQueue = new ArrayBlockingQueue<>(4);
        addValidationItem("请输入手机号码", phoneNum);
        addValidationItem("请输入验证码", codeNum);
        addValidationItem("请输入新的密码", psdNum);
        // If validateInputs returns false the request is dropped.
        if (!validateInputs()) {
            return;
        }
        // Both format checks run first, but the phone message is shown before the password
        // message, so only one error toast appears.
        boolean isPhone = PatternMatch.getInstance().isPhoneNumber(phoneNum);
        boolean isRightPwd = PatternMatch.getInstance().isValidPassword(psdNum);
        if (!isPhone) {
            Toast.makeText(this, "你输入的手机号码有误", Toast.LENGTH_LONG).show();
            return;
        }
        if (!isRightPwd) {
            Toast.makeText(this, "你输入新的密码格式有误", Toast.LENGTH_LONG).show();
            return;
        }
        ForgetParam forgetParam = new ForgetParam();
        forgetParam.setPassword(psdNum);
        forgetParam.setSmsCode(codeNum);
        // The phone number is sent as the username.
        forgetParam.setUsername(phoneNum);
        // Set to 2 so that a successful reply shows the success toast and closes the screen.
        requestType = 2;
        ((MainPresenter) presenter).resetPassword(forgetParam);
    }
}
