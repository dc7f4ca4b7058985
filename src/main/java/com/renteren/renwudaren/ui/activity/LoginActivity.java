/*
 * Collects a phone number and password, checks them locally, and hands them to
 * MainPresenter.login, which reports back through showResult or showError. On status 0 the tokens
 * and user id are written both to the "login_info" preferences and to the BaseService singleton. A
 * push alias is then registered with the user id, and the activity finishes with RESULT_OK. The
 * preference keys written here are the ones MainActivity.restoreLoginState reads on the next
 * launch.
 */
package com.renteren.renwudaren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.base.util.PatternMatch;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.model.dao.LoginBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.service.BaseService;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.concurrent.ArrayBlockingQueue;

public class LoginActivity extends MvpActivity implements MainView {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    /**
     * Set in onCreate; bindAlias uses it, so a login result is only handled safely after onCreate
     * has run.
     */
    PushAgent pushAgent = null;

    @Override
    protected BasePresenter createPresenter() {
        // The base class stores this in presenter, and attemptLogin casts that field to
        // MainPresenter, so this must keep returning one.
        return createMainPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_login);
        ButterKnife.bind(this);
        pushAgent = PushAgent.getInstance(this);
        setTitle("登录");
        // The phone box is filled from the cached customer login name and then overwritten by
        // BaseService.phone when that is non-blank; it holds the phone saved at the last successful
        // login, so it takes priority.
        if (BaseService.getInstance().userInfo != null) {
            etPhone.setText(BaseService.getInstance().userInfo.getLoginname());
        }
        if (StringUtils.isNotBlank(BaseService.getInstance().phone)) {
            etPhone.setText(BaseService.getInstance().phone);
        }
    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object result) {
        LoginBean bean = (LoginBean) result;
        // Status 0 is the only success case; the alias is the numeric id as text, so id 42 becomes
        // alias "42" of type "id". Any other status shows the message and details joined by a
        // comma, such as "failed,bad password".
        if (bean.getStatus() == 0) {
            saveLoginInfo(bean);
            bindAlias(bean.getData().getId() + "");
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtil.showShortToast(this, bean.getMessage() + "," + bean.getDetails());
        }
    }

    private void bindAlias(String id) {
        // The callback only logs the success flag and message, so a failed alias never undoes or
        // blocks the login.
        pushAgent.addAlias(id, "id", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.e("别名设置", isSuccess + "," + message);
            }
        });
    }

    private void saveLoginInfo(LoginBean bean) {
        // commit writes synchronously, so the values are stored before
        // finish runs; the phone comes from the input box, not from the response.
        getSharedPreferences("login_info", MODE_PRIVATE).edit()
                .putString("token", bean.getData().getAccess_token())
                .putInt("id", bean.getData().getId())
                .putString("t_token", bean.getData().getRefresh_token())
                .putString("phone", etPhone.getText().toString())
                .putString("jti", bean.getData().getJti())
                .commit();
        // Mirrors what MainActivity.restoreLoginState sets from the saved keys; isLogin is
        // what MainActivity checks before it lets the rl_hk tab open.
        BaseService.getInstance().isLogin = true;
        BaseService.getInstance().authHeader = "bearer " + bean.getData().getAccess_token();
        BaseService.getInstance().token = bean.getData().getRefresh_token();
        BaseService.getInstance().phone = etPhone.getText().toString();
        BaseService.getInstance().userId = bean.getData().getId();
        BaseService.getInstance().tokenId = bean.getData().getJti();
    }

    @Override
    public void showError(String error) {
        ToastUtil.showShortToast(this, error);
    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_forget_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // 登录
                attemptLogin();
                break;
            case R.id.tv_register:
                // 注册
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.tv_forget_pwd:
                // 忘记密码
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
        }
    }

    private void attemptLogin() {
        String pwd = etPwd.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // Replaced with a new capacity-2 queue on every attempt, before the two addValidationItem
        // calls.
        validationQueue = new ArrayBlockingQueue<>(2);
        addValidationItem("请输入手机号码", phone);
        addValidationItem("请输入密码", pwd);
        // Stops here when validateInputs returns false, so the format checks only see non-empty
        // input.
        if (!validateInputs()) {
            return;
        }
        // The phone is checked before the password, so a bad phone hides a bad password; the first
        // failure shows a long toast, and only input that passes both reaches the presenter.
        boolean isCell = PatternMatch.getInstance().isPhoneNumber(phone);
        boolean isPwd = PatternMatch.getInstance().isValidPassword(pwd);
        if (!isCell) {
            Toast.makeText(this, "你输入的手机号码有误", Toast.LENGTH_LONG).show();
            return;
        }
        if (!isPwd) {
            Toast.makeText(this, "你输入的密码格式有误", Toast.LENGTH_LONG).show();
            return;
        }
        ((MainPresenter) presenter).login(phone, pwd);
    }
}
