/*
 * Shows one withdrawal record that the caller passes in as a serializable "data" extra. onCreate
 * reads the extra once, and showDetail copies its fields into text views. It sends no network
 * requests, so the MainView callbacks are left empty.
 */
package com.renteren.renwudaren.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.model.dao.GetMoneyLogBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;

import java.text.SimpleDateFormat;

/**
 * 提现详情
 */
public class GetDetailActivity extends MvpActivity implements MainView {
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_diamond)
    TextView tvDiamond;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_create_at)
    TextView tvCreateAt;
    @BindView(R.id.tv_other_money)
    TextView tvOtherMoney;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    private GetMoneyLogBean.DataBean detailData;

    @Override
    protected BasePresenter createPresenter() {
        return createMainPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_get_detail);
        ButterKnife.bind(this);
        initToolbar("提现详情");
        // With no extras, detailData stays null and showDetail leaves the views as the layout
        // defines them.
        if (getIntent().getExtras() != null) {
            detailData = (GetMoneyLogBean.DataBean) getIntent().getExtras().getSerializable("data");
        }
        showDetail();
    }

    private void showDetail() {
        // The whole display is skipped when no record was passed, so a missing extra shows an
        // empty screen rather than failing.
        if (detailData != null) {
            tvMoney.setText("￥" + detailData.getCoinAmt());
            // Adding to "" turns the value into a String, so setText shows it as text and never
            // reads it as a resource id.
            tvDiamond.setText("" + detailData.getTotalCost());
            // SimpleDateFormat.format accepts a Date or a Number, so getCreateTime must return one
            // of those or format throws IllegalArgumentException.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            tvCreateAt.setText(dateFormat.format(detailData.getCreateTime()));
            tvOrderNo.setText(detailData.getOrderNo());
            tvOtherMoney.setText(""+detailData.getCoinBalance());
            tvStatus.setText(detailData.getStatusX());
        }
    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    /**
     * This screen makes no presenter requests, so it has no results or errors to handle.
     */
    @Override
    public void showResult(Object object) {

    }

    @Override
    public void showError(String errorMsg) {

    }
}
