/*
 * Handles a cash withdrawal request. The limits come from BaseService.getInstance().userInfo: the
 * minimum is getCashMin(), or 100 when it is 0. The available amount is the integer from
 * getDiamonds() divided by 100. As the user types, a TextWatcher warns when the amount exceeds the
 * available balance and shows a fee. Submit checks both limits and then passes the raw text to the
 * presenter. A successful reply opens SuccessActivity.
 */
package com.renteren.renwudaren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.service.BaseService;

/**
 * 申请提现
 */
public class GetMoenyActivity extends MvpActivity implements MainView {
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.et_get_money)
    EditText etGetMoney;
    @BindView(R.id.tv_get_tip)
    TextView tvGetTip;
    @BindView(R.id.tv_sxf)
    TextView tvSxf;

    /**
     * Filled from the "bank" extra when extras are present, and shown only for display.
     */
    private String bankName = "";
    @Override
    protected BasePresenter createPresenter() {
        return createMainPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_get_money);
        ButterKnife.bind(this);
        initToolbar("现金提取");
        if (getIntent().getExtras() != null) {
            bankName = getIntent().getExtras().getString("bank");
        }
        tvBankName.setText(bankName);
        // Integer division rounds down: diamonds "12345" gives 12345/100 = 123 available. A
        // cashMin of 0 is shown as 100.
        tvGetTip.setText("提现金额最低￥"+(BaseService.getInstance().userInfo.getCashMin()==0?100:BaseService.getInstance().userInfo.getCashMin())
                +"，可提现金额￥"+Integer.parseInt(BaseService.getInstance().userInfo.getDiamonds())/100);
        etGetMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // The available amount is recomputed from userInfo on every keystroke. Going
                    // over it only shows a warning; it does not block typing.
                    if (Double.parseDouble(etGetMoney.getText().toString()) > Integer.parseInt(BaseService.getInstance().userInfo.getDiamonds())/100
                            ) {
                        showToastMessage("输入金额大于可提现额度");
                    }
                    // The fee is one per started 100: 250 gives (int)(2.5 + 1) = 3, 200 gives
                    // (int)(2 + 0) = 2, and 0.5 gives (int)(0.005 + 1) = 1.
                    tvSxf.setText("￥"+(int)(Double.parseDouble(etGetMoney.getText().toString())/100+(Double.parseDouble(etGetMoney.getText().toString())%100>0?1:0)));
                } catch (Exception e) {
                    e.printStackTrace();
                    // An empty field cannot be parsed, so deleting the last character also shows
                    // this toast.
                    showToastMessage("请输入有效金额");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object object) {
        NormalBean normalBean = (NormalBean) object;
        if (normalBean.getStatus() == 0) {
            // The new screen is started without finishing this one, so going back returns here.
            startActivity(new Intent(this, SuccessActivity.class));
        } else {
            showToastMessage(normalBean.getMessage()+","+normalBean.getDetails());
        }
    }

    @Override
    public void showError(String errorMsg) {
        showToastMessage(errorMsg);
    }

    @OnClick({R.id.tv_all_get, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_get:
                // Fills in the whole available amount in hundreds, rounded down. Setting the text
                // also triggers onTextChanged, so the fee updates.
                etGetMoney.setText(""+Integer.parseInt(BaseService.getInstance().userInfo.getDiamonds())/100);
                break;
            case R.id.btn_submit:
                double amount;
                try {
                    amount = Double.parseDouble(etGetMoney.getText().toString());
                } catch (NumberFormatException e) {
                    showToastMessage("请输入有效金额");
                    return;
                }
                // This uses the same rounded-down balance as the tip, so 123.5 is refused when 123
                // is available.
                if (amount > Integer.parseInt(BaseService.getInstance().userInfo.getDiamonds())/100
                        ) {
                    showToastMessage("输入金额大于可提现额度");
                    return;
                }
                // The minimum is inclusive: with cashMin 0, an amount of 100 passes and 99.99 is
                // refused.
                if (amount < (BaseService.getInstance().userInfo.getCashMin()==0?100:BaseService.getInstance().userInfo.getCashMin())) {
                    showToastMessage("输入金额不得少于"+(BaseService.getInstance().userInfo.getCashMin()==0?100:BaseService.getInstance().userInfo.getCashMin()));
                    return;
                }
                ((MainPresenter) presenter).withdraw(this,etGetMoney.getText().toString());
                break;
        }
    }
}
