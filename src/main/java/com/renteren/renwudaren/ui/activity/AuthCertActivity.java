/*
 * Runs real-name certification in two requests. A valid submit first calls loadTaskLink with
 * "authentication". When that reply has status 0, showResult sends the entered name and card
 * number to certify, and a certify reply with status 0 ends the screen. Both replies arrive in the
 * same showResult and are told apart by their type field.
 */
package com.renteren.renwudaren.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.model.dto.BankParam;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;

/**
 * 功能描述: 实名认证
 */
public class AuthCertActivity extends MvpActivity implements MainView {

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_authentication);
        ButterKnife.bind(this);
        initToolbar("实名认证");
    }

    protected MainPresenter newPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object result) {
        // Reads type by converting the result to JSON with Gson and parsing it back, so it works
        // for any result that serializes a type field; the next line casts the result to
        // NormalBean.
        int type = new JsonParser().parse(new Gson().toJson(result)).getAsJsonObject().get("type").getAsInt();
        NormalBean normalBean = (NormalBean) result;
        // Type 177 is the reply to the identity check; on success it chains into the certification
        // with the entered name and number.
        if (type == MainPresenter.TYPE_TASK_LINK) {
            if (normalBean.getStatus() == 0) {
                // Name and number are read from the fields when the reply arrives, so any edits
                // made while the first request runs are what gets certified.
                BankParam bankParam = new BankParam();
                bankParam.userName = name.getText().toString();
                bankParam.cardNumber = etCardNumber.getText().toString();
                ((MainPresenter) presenter).certify(bankParam, this);
            } else {
                showToastMessage(normalBean.getMessage() + "," + normalBean.getDetails());
            }
        } else {
            // Any other type is taken as the certification reply, which finishes the flow.
            if (normalBean.getStatus() == 0) {
                ToastUtil.showShortToast(this, "认证完成");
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

    @OnClick(R.id.rl_commit)
    public void onClick() {
        // Ignores the click when isClickIntervalPassed reports false, before any validation runs.
        if (!isClickIntervalPassed()) return;
        if (StringUtils.isBlank(name.getText().toString())) {
            ToastUtil.showShortToast(this, "请输入有效的姓名！");
        } else if (etCardNumber.getText().toString().replaceAll(" ", "").length() != 15
                && etCardNumber.getText().toString().replaceAll(" ", "").length() != 18) {
            ToastUtil.showShortToast(this, "请输入正确身份证号码！");
        } else {
            //认证身份
            ((MainPresenter) presenter).loadTaskLink("authentication", this);
        }
    }
}
