package com.renteren.renwudaren.ui.activity;

import android.content.Intent;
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
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * 注册界面: phone, the code sent to it with a 60 s countdown, password and the agreement.
 */
public class RegisterActivity extends MvpActivity implements MainView {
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
     * 1 after a code request, 2 after the register request; tells showResult which reply came.
     */
    private final int sendCodeType = 1;
    private int requestType = 0;
    private Handler countdownHandler;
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
        initToolbar("注册");
        //倒计时handler
        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (countdownSeconds > 0) {
                            btnSendCode.setText(countdownSeconds + "秒后重发");
                            countdownSeconds--;
                            countdownHandler.sendEmptyMessageDelayed(1, 1000);
                        } else {
                            countdownSeconds = 60;
                            btnSendCode.setText("发送验证码");
                        }
                        break;
                }
            }
        };
    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object object) {
        NormalBean normalBean = (NormalBean) object;
        if (requestType == sendCodeType) {
            if (normalBean.getStatus() == 0) {
                ToastUtil.showShortToast(this, "发送成功");
                countdownHandler.sendEmptyMessage(1);
            } else {
                ToastUtil.showShortToast(this, normalBean.getMessage() + "," + normalBean.getDetails());
            }
        } else if (requestType == 2) {
            if (normalBean.getStatus() == 0) {
                ToastUtil.showShortToast(this, "注册成功");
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

    @OnClick({R.id.tv_register, R.id.btn_send_code, R.id.ll_tip, R.id.tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_code:
                if (!isClickIntervalPassed()) return;
                if (countdownSeconds > 0 && countdownSeconds < 60) {
                    return;
                }
                String phoneNum = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtil.showShortToast(this, "请输入手机号码");
                    return;
                }
                if (!PatternMatch.getInstance().isPhoneNumber(phoneNum)) {
                    Toast.makeText(this, "你输入的手机号码有误", Toast.LENGTH_LONG).show();
                    return;
                }
                requestType = sendCodeType;
                ((MainPresenter) presenter).sendVoiceCode(phoneNum);
                break;
            case R.id.tv_register:
                register();
                break;
            case R.id.ll_tip:
                startActivity(new Intent(this, ForWebDemoActivity.class).putExtra("type", "register"));
                break;
            case R.id.tv_login:
                finish();
                break;
        }
    }

    private void register() {
        String phoneNum = etPhone.getText().toString().trim();
        String codeNum = etCode.getText().toString().trim();
        String psdNum = etPwd.getText().toString().trim();
        validationQueue = new ArrayBlockingQueue<>(4);
        addValidationItem("请输入手机号码", phoneNum);
        addValidationItem("请输入验证码", codeNum);
        addValidationItem("请输入密码", psdNum);
        if (!validateInputs()) {
            return;
        }
        if (!PatternMatch.getInstance().isPhoneNumber(phoneNum)) {
            Toast.makeText(this, "你输入的手机号码有误", Toast.LENGTH_LONG).show();
            return;
        }
        if (!PatternMatch.getInstance().isValidPassword(psdNum)) {
            Toast.makeText(this, "你输入的密码格式有误", Toast.LENGTH_LONG).show();
            return;
        }
        requestType = 2;
        ((MainPresenter) presenter).register(phoneNum, codeNum, psdNum);
    }
}
