/*
 * Shows the details of one purchase order passed in the intent: image, product text, order number,
 * creation time, coin cost, status, card number and card password. Every field is filled once in
 * onCreate from the serializable "data" extra, after the views are bound. The presenter is
 * created, but its replies are ignored.
 */
package com.renteren.renwudaren.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.model.dao.ShoppingLogBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;

public class ShoppingDetailActivity extends MvpActivity implements MainView {


    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_create_at)
    TextView tvCreateAt;
    @BindView(R.id.tv_diamonds_pay)
    TextView tvDiamondsPay;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_card_pwd)
    TextView tvCardPwd;
    /**
     * Stays null when the intent has no extras or no "data" entry, and then the views keep their
     * layout defaults.
     */
    private ShoppingLogBean.DataBean shoppingData;

    @Override
    protected BasePresenter createPresenter() {
        return createMainPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_shopping_detail);
        // Views must be bound before initData writes into them.
        ButterKnife.bind(this);
        initToolbar("订单详情");
        initData();

    }

    private void initData() {
        if (this.getIntent().getExtras() != null) {
            shoppingData = (ShoppingLogBean.DataBean) this.getIntent().getExtras().getSerializable("data");
        }
        if (shoppingData != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            // The create time goes through Long.valueOf and is formatted as epoch milliseconds
            // with the pattern above, in the device's default time zone.
            tvCreateAt.setText(simpleDateFormat.format(Long.valueOf(shoppingData.getCreateTime())));
            tvNotice.setText(shoppingData.getProductInfo());
            tvDiamondsPay.setText(shoppingData.getCoin() + "");
            // Each status check runs on its own. A status that matches none of the six keeps the
            // label's layout text, and a null status throws NullPointerException.
            if (shoppingData.getStatusX().equals("SUBMITTED")) {
                tvStatus.setText("已提交");
            }
            if (shoppingData.getStatusX().equals("PAID")) {
                tvStatus.setText("已付款");
            }
            if (shoppingData.getStatusX().equals("SHIPPED")) {
                tvStatus.setText("已发货");
            }
            if (shoppingData.getStatusX().equals("SUCCESS")) {
                tvStatus.setText("交易成功");
            }
            if (shoppingData.getStatusX().equals("FAILED")) {
                tvStatus.setText("交易失败");
            }
            if (shoppingData.getStatusX().equals("CLOSED")) {
                tvStatus.setText("交易关闭");
            }
            // A null card number is shown as "无"; the other values are set as returned.
            tvCardNo.setText(shoppingData.getCardInfo() != null ? shoppingData.getCardInfo() : "无");
            tvCardPwd.setText(shoppingData.getCardPwd());
            tvOrderId.setText(shoppingData.getOrderNo());
            // A blank icon url shows the bundled no_apply image instead; otherwise Picasso loads
            // the url into imgPic asynchronously.
            if (!StringUtils.isBlank(shoppingData.getImgIco())) {
                Picasso.with(this).load(shoppingData.getImgIco())
                        .into(imgPic);
            } else {
                imgPic.setImageDrawable(getResources().getDrawable(R.mipmap.no_apply));
            }

        }

    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }


    @Override
    public void showResult(Object bean) {


    }

    @Override
    public void showError(String msg) {

    }

}
