/*
 * Shows one shop item passed as a Serializable ShopBean under the "data" extra and lets the user
 * exchange coins for it. bindGoodsInfo fills the header and builds a radio option for each remark
 * entry: the button id comes from the entry's id, and its tag holds the entry's money. The price
 * text changes when an option is chosen and when the quantity field changes. The buy button sends
 * the checked button id to ShopPresenter.exchangeGoods. The presenter answers through
 * onExchangeResult or showError, and both show a centered result popup. On success an "update"
 * EventMesage is also posted on the default EventBus.
 */
package com.renteren.renwudaren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.message.EventMesage;
import com.renteren.renwudaren.model.dao.GoodsBean;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.model.dao.ShopBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.ShopPresenter;
import com.renteren.renwudaren.net.ShopView;
import com.renteren.renwudaren.service.BaseService;
import com.renteren.renwudaren.view.CustomRadioGroup;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailActivity extends MvpActivity implements ShopView {

    @BindView(R.id.img_goods_logo)
    ImageView imgGoodsLogo;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.custom_group)
            CustomRadioGroup customGroup;

    @BindView(R.id.et_goods_num)
    TextView etGoodsNum;

    @BindView(R.id.tv_goods_notice)
    TextView tvGoodsNotice;

    @Override
    protected BasePresenter createPresenter() {
        return createShopPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_goods_detail);
        ButterKnife.bind(this);
        initToolbar("钱币兑换");
        bindGoodsInfo();
    }

    /**
     * Set only in bindGoodsInfo; the quantity watcher reads its coin value on every edit.
     */
    private ShopBean shopBean;

    private void bindGoodsInfo() {
        if (getIntent().getExtras() != null) {
            shopBean = (ShopBean) getIntent().getExtras().getSerializable("data");
        }
        // The null check covers only the header fields; the option list below reads shopBean
        // again.
        if (shopBean != null) {
            Picasso.with(this).load(shopBean.getImgIco()).into(imgGoodsLogo);
            tvGoodsName.setText(shopBean.getName());
            tvGoodsNotice.setText(shopBean.getDes());
            // ScrollingMovementMethod lets a long description scroll inside its own TextView.
            tvGoodsNotice.setMovementMethod(ScrollingMovementMethod.getInstance());
            // The starting price is the item's coin value, for example 20 shows "20钱币".
            tvGoodsPrice.setText(String.valueOf(shopBean.getCoin()) + "钱币");
        }

        customGroup.setChildLayout(R.layout.radio_item_recharge);
        // This relies on each addItem call adding exactly one child at index i, so getChildAt(i)
        // refers to the option just added for entry i.
        for (int i = 0; i < shopBean.getRemarkBeanList().size(); i++) //填充选项
        {
            customGroup.addItem(shopBean.getRemarkBeanList().get(i).getRemark());
            // This id is what getCheckedRadioButtonId returns at purchase time.
            customGroup.getChildAt(i).setId(shopBean.getRemarkBeanList().get(i).getId());
            // The tag keeps the entry's money so the selection listener can show it without
            // looking up the entry again.
            customGroup.getChildAt(i).setTag(shopBean.getRemarkBeanList().get(i).getMoney());
        }

        // The first option is checked before the listener is attached, so that check does not
        // replace the coin price set above.
        if (shopBean.getRemarkBeanList().size() > 0) {
            RadioButton radioButton = (RadioButton) customGroup.getChildAt(0);
            radioButton.setChecked(true);

        }

        customGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  //radiogroup

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The button is found by the checked id taken from its entry. For example, an
                // option with tag 30 shows "30钱币".
                RadioButton radioButton = GoodsDetailActivity.this.findViewById(checkedId);
                tvGoodsPrice.setText(radioButton.getTag() + "钱币");

            }
        });


        // onTextChanged also fires for setText calls from this watcher and from the minus and plus
        // buttons, so every quantity change goes through here.
        etGoodsNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text leaves the price as it was.
                if (s.length() != 0) {
                    try {
                        int number = Integer.parseInt(s.toString());
                        // Zero is replaced by "1". That setText runs this watcher again with "1",
                        // and the price falls back to the single coin value.
                        if (number == 0) {
                            etGoodsNum.setText("1");
                            ToastUtil.showShortToast(GoodsDetailActivity.this, "最少购买一件");
                            tvGoodsPrice.setText(shopBean.getCoin() + "钱币");

                        } else {
                            // The price is the coin value times the quantity, for example 20 × 3
                            // shows "60钱币".
                            tvGoodsPrice.setText(shopBean.getCoin() * number + "钱币");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        etGoodsNum.setText("1");
                        tvGoodsPrice.setText(shopBean.getCoin() + "钱币");

                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    protected ShopPresenter createShopPresenter() {
        return new ShopPresenter(this);
    }

    @Override
    public void onGoodsLoaded(GoodsBean data) {

    }

    /**
     * Status 0 counts as success and also posts the "update" event; any other status shows the
     * failure popup only.
     */
    @Override
    public void onExchangeResult(NormalBean normal) {
        if (normal.getStatus() == 0) {
            showExchangePopup(true);
            EventBus.getDefault().post(new EventMesage("update"));

        } else {
            showExchangePopup(false);
        }
    }

    @Override
    public void onChannelsLoaded(Object result) {

    }

    @Override
    public void showError(String error) {
        // Errors show both the failure popup and the error text as a toast.
        showExchangePopup(false);
        showToastMessage(error);
    }

    @OnClick({R.id.tv_goods_parse, R.id.tv_goods_add, R.id.btn_goods_buy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_goods_buy:
                // isClickIntervalPassed throttles repeated taps; a tap that comes too soon gets
                // only a toast.
                if (isClickIntervalPassed()) {//快速点击不生效
                    //调用兑换商品接口
                    if (etGoodsNum.getText().toString().trim().length() == 0) {
                        ToastUtil.showShortToast(this, "请输入购买数量");
                    } else {
                        // Each option is an item of its own, and its button's id is that item's id.
                        ((ShopPresenter) presenter).exchangeGoods(customGroup.getCheckedRadioButtonId(), this);
                    }
                } else {
                    ToastUtil.showShortToast(this, "操作过快");
                }

                break;
            // Minus lowers the quantity by one but never below 1, and an empty field becomes "1".
            case R.id.tv_goods_parse:  //-
                if (etGoodsNum.getText().toString().length() > 0) {
                    int number = Integer.parseInt(etGoodsNum.getText().toString());
                    if (number > 1)
                        etGoodsNum.setText(String.valueOf(number - 1));
                } else {
                    etGoodsNum.setText("1");
                }


                break;
            // Plus raises the quantity by one up to 9, so 9 stays 9; typed values are not capped
            // by this check.
            case R.id.tv_goods_add:   //+
                if (etGoodsNum.getText().toString().length() > 0) {
                    int number = Integer.parseInt(etGoodsNum.getText().toString());
                    if (number < 9)
                        etGoodsNum.setText(String.valueOf(number + 1));
                } else {
                    etGoodsNum.setText("1");
                }
                break;

        }
    }


    /**
     * Certification status 0 offers a dialog that opens AuthCertActivity on confirm, 1 shows a
     * "pending" toast, and any other value shows an error toast.
     */
    private void checkCertification() { //检测是否已经进行过实名认证
        if (BaseService.getInstance().userInfo.getCertificationStatus() == 0) {
            ToastUtil.showConfirmDialog(this, "您还未进行实名认证，是否先进行实名认证？", new ToastUtil.ChooseListener() {
                @Override
                public void onConfirm() {
                    startActivity(new Intent(GoodsDetailActivity.this, AuthCertActivity.class));
                }
            });

        } else if (BaseService.getInstance().userInfo.getCertificationStatus() == 1) {
            ToastUtil.showShortToast(this, "实名认证中，请稍后重试！");
        } else {
            ToastUtil.showShortToast(this, "获取实名信息有误！");

        }

    }

    /**
     * Inflates a new popup on each call. On success it sets a success title and image and keeps
     * the layout's notice text. On failure it also replaces the notice with a retry message. Both
     * of its buttons only dismiss it.
     */
    private void showExchangePopup(boolean result) {  //兑换结果的popupWindow
        View view = View.inflate(this, R.layout.pop_good_click, null);

        TextView tvGoodName = view.findViewById(R.id.tv_good_name);
        TextView tvGoodNotice = view.findViewById(R.id.tv_good_notice);
        CircleImageView goodPic = view.findViewById(R.id.img_good_pic);
        TextView buyBtn = view.findViewById(R.id.btn_buy);
        ImageView imgClose = view.findViewById(R.id.img_close);

        if (result) {  //兑换成功
            tvGoodName.setText("兑换成功");
            goodPic.setImageResource(R.mipmap.shop_sucess);
        } else {   //兑换失败
            tvGoodName.setText("兑换失败");
            goodPic.setImageResource(R.mipmap.shop_error);
            tvGoodNotice.setText("商品兑换失败，请稍后重试");
        }


        final PopupWindow popupWindow = showPopupWindow(view, Gravity.CENTER);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();

            }
        });
    }


}
