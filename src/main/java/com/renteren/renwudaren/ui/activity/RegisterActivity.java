/*
 * Turns the inherited password-reset screen into sign-up: onCreate reveals the agreement tip and
 * makes the login link go back, onClick sends the register button to register, and showResult
 * catches the register reply by the requestType mark. Everything else, the code request included,
 * stays with ForgetPwdActivity.
 */
package com.renteren.renwudaren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.renteren.renwudaren.base.util.PatternMatch;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.net.MainPresenter;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * 注册界面: the password reset screen on the same layout, with its code and countdown, whose tip
 * row opens the agreement and whose button creates the account.
 */
public class RegisterActivity extends ForgetPwdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate must run first, since llTip, tvLogin and the other views used
        // below come from it.
        super.onCreate(savedInstanceState);
        llTip.setVisibility(View.VISIBLE);
        initToolbar("注册");
        llTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RegisterActivity.this, ForWebDemoActivity.class).putExtra("type", "register"));
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing returns to whatever screen opened registration.
                finish();
            }
        });
    }

    @Override
    public void showResult(Object object) {
        NormalBean normalBean = (NormalBean) object;
        // Only a successful register reply ends the screen; a failed one, and replies to other
        // requests, go to the parent's handling.
        if (requestType == 2 && normalBean.getStatus() == 0) {
            ToastUtil.showShortToast(this, "注册成功");
            finish();
        } else {
            super.showResult(object);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == tvRegister.getId()) {
            register();
        } else {
            super.onClick(view);
        }
    }

    private void register() {
        String phoneNum = etPhone.getText().toString().trim();
        String codeNum = etCode.getText().toString().trim();
        String password = etPwd.getText().toString().trim();
        // A new queue on each tap keeps pairs from an earlier attempt out of validation; a false
        // result from validateInputs ends the attempt before any format check.
        validationQueue = new ArrayBlockingQueue<>(4);
        addValidationItem("请输入手机号码", phoneNum);
        addValidationItem("请输入验证码", codeNum);
        addValidationItem("请输入密码", password);
        if (!validateInputs()) {
            return;
        }
        if (!PatternMatch.getInstance().isPhoneNumber(phoneNum)) {
            Toast.makeText(this, "你输入的手机号码有误", Toast.LENGTH_LONG).show();
            return;
        }
        if (!PatternMatch.getInstance().isValidPassword(password)) {
            Toast.makeText(this, "你输入的密码格式有误", Toast.LENGTH_LONG).show();
            return;
        }
        // requestType 2 is set just before the call so that showResult knows the reply belongs to
        // registration.
        requestType = 2;
        ((MainPresenter) presenter).register(phoneNum, codeNum, password);
    }
}
