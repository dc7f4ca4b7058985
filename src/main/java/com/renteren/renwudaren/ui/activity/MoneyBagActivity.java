/*
 * Shows the user's coin balance and bound bank card, and leads to the withdrawal, withdrawal-log,
 * card-binding and real-name certification screens. The balance comes from the shared user info in
 * BaseService. It is redrawn on creation and on each "mine" event. Card state comes from the
 * card-info request sent on every resume, and its response lands in showResult. showResult sets
 * hasBoundCard and bankLabel, which onClick later reads to choose between binding, unbinding and
 * withdrawing.
 */
package com.renteren.renwudaren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.message.EventMesage;
import com.renteren.renwudaren.model.dao.BindCardInfoBean;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.service.BaseService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoneyBagActivity extends MvpActivity<MainPresenter> implements MainView {
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_daminds)
    TextView tvDaminds;
    @BindView(R.id.img_bank_logo)
    ImageView imgBankLogo;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_type)
    TextView tvBankType;
    @BindView(R.id.ll_card_data)
    LinearLayout llCardData;
    @BindView(R.id.tv_show_tip)
    TextView tvShowTip;
    @BindView(R.id.card_2)
    CardView card2;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_add_or_del)
    TextView tvAddOrDel;

    /**
     * True only after a card-info response with status 0 and non-null data. It stays false until
     * that first response arrives, so a withdrawal tap made earlier gets the bind-card toast. It
     * is set false again after a successful unbind.
     */
    private boolean hasBoundCard;
    /**
     * Bank name plus the last four card digits, e.g. "SomeBank(7890)", passed to the withdrawal
     * screen as the "bank" extra. It is read only while hasBoundCard is true.
     */
    private String bankLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_moneybag);
        ButterKnife.bind(this);
        initToolbar("我的钱包");
        // The cached balance shows at once, and again when MainActivity has reloaded it ("mine").
        refreshBalance();
        // Registered only after the views are bound, because onDataSynEvent writes to them;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);

    }

    /**
     * Shows the raw coin count and, beside it, that count divided by 100 with integer division, so
     * 12345 coins displays as 123. parseInt needs the stored diamonds string to be a plain integer
     * and throws NumberFormatException otherwise.
     */
    private void refreshBalance() {
        tvDaminds.setText("当前钱币数：" + BaseService.getInstance().userInfo.getDiamonds());
        tvMoney.setText("" + Integer.parseInt(BaseService.getInstance().userInfo.getDiamonds()) / 100);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads card info on every resume so the card state is current after returning from the
        // bind or withdrawal screens; "update" does the same for the coins and certification.
        presenter.loadBindCardInfo(this);
        EventBus.getDefault().post(new EventMesage("update"));
    }

    /**
     * Runs on the main thread because it updates TextViews. Events with any other name are
     * ignored, including the "update" this activity posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventMesage event) {
        if (event.getName().equals("mine")) {
            refreshBalance();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object o) {
        // Both response kinds arrive as Object, so the result is round-tripped through Gson to
        // read its "type" field. Anything that is not card info is treated as the unbind result
        // and cast to NormalBean.
        int resultType = new JsonParser().parse(new Gson().toJson(o)).getAsJsonObject().get("type").getAsInt();
        if (resultType == MainPresenter.TYPE_CARD_INFO) {
            BindCardInfoBean bean = (BindCardInfoBean) o;
            //绑定成功或者无，返回
            if (bean.getStatus() == 0) {
                if (bean.getData() != null) {
                    //已绑定，显示银行卡信息
                    llCardData.setVisibility(View.VISIBLE);
                    tvBankName.setText(bean.getData().getBankName());
                    tvBankType.setText(bean.getData().getCardType());
                    // Picks the card background and logo by a substring of the bank name. A name
                    // that matches none of these keeps whatever background and logo the card view
                    // already had.
                    if (bean.getData().getBankName().contains("建设")) {
                        card2.setBackground(getResources().getDrawable(R.mipmap.bg_js));
                        imgBankLogo.setImageDrawable(getResources().getDrawable(R.mipmap.ic_bank_js));
                    } else if (bean.getData().getBankName().contains("工商")) {
                        card2.setBackground(getResources().getDrawable(R.mipmap.bg_gs));
                        imgBankLogo.setImageDrawable(getResources().getDrawable(R.mipmap.ic_bank_gs));
                    } else if (bean.getData().getBankName().contains("农业")) {
                        card2.setBackground(getResources().getDrawable(R.mipmap.bg_ny));
                        imgBankLogo.setImageDrawable(getResources().getDrawable(R.mipmap.ic_bank_ny));
                    } else if (bean.getData().getBankName().contains("交通")) {
                        card2.setBackground(getResources().getDrawable(R.mipmap.bg_jt));
                        imgBankLogo.setImageDrawable(getResources().getDrawable(R.mipmap.ic_bank_jt));
                    } else if (bean.getData().getBankName().contains("招商")) {
                        card2.setBackground(getResources().getDrawable(R.mipmap.bg_zs));
                        imgBankLogo.setImageDrawable(getResources().getDrawable(R.mipmap.ic_bank_zs));
                    } else if (bean.getData().getBankName().contains("中国银行")) {
                        card2.setBackground(getResources().getDrawable(R.mipmap.bg_zg));
                        imgBankLogo.setImageDrawable(getResources().getDrawable(R.mipmap.ic_bank_zg));
                    }
                    // Masks all but the last four characters, e.g. "6222001234567890" shows as
                    // "****  ****  ****  7890". The number needs at least four characters or
                    // substring throws.
                    tvCardNo.setText("****  ****  ****  " + bean.getData().getCardNumber().substring(bean.getData().getCardNumber().length() - 4));
                    tvAddOrDel.setText("取消绑定 >");
                    hasBoundCard = true;
                    bankLabel = bean.getData().getBankName() + "(" + bean.getData().getCardNumber().substring(bean.getData().getCardNumber().length() - 4) + ")";
                } else {
                    llCardData.setVisibility(View.GONE);
                    hasBoundCard = false;
                }

            } else {
                showToastMessage(bean.getMessage() + "," + bean.getDetails());
            }
        } else {
            NormalBean bean = (NormalBean) o;
            // This is the unbind response. On success the UI is switched back to the unbound state
            // locally rather than by reloading card info; a non-zero status shows nothing.
            if (bean.getStatus() == 0) {
                showToastMessage("解绑成功");
                tvAddOrDel.setText("绑定银行卡 >");
                hasBoundCard = false;
                llCardData.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showError(String message) {
        showToastMessage(message);
    }

    @OnClick({R.id.img_tip, R.id.tv_get_log, R.id.tv_get_money_out, R.id.tv_add_or_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_tip:
                if (tvShowTip.getVisibility() == View.VISIBLE) {
                    tvShowTip.setVisibility(View.GONE);
                } else {
                    tvShowTip.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_get_log:
                startActivity(new Intent(MoneyBagActivity.this, GetLogActivity.class));
                break;
            case R.id.tv_get_money_out:
                //提现
                int diamonds = Integer.parseInt(BaseService.getInstance().userInfo.getDiamonds());
                // A cashMin of 0 is treated as 100. The minimum is in the displayed unit, so it is
                // multiplied by 100 to compare with coins: with cashMin 0 the user needs 10000
                // coins, and 9999 is refused.
                int min = BaseService.getInstance().userInfo.getCashMin() == 0 ? 100 : BaseService.getInstance().userInfo.getCashMin();
                if (diamonds < min * 100) {
                    showToastMessage("可提现金额少于" + (BaseService.getInstance().userInfo.getCashMin() == 0 ? 100 : BaseService.getInstance().userInfo.getCashMin()) + "元无法提取");
                } else {
                    // The balance check runs first, so a user with too few coins gets that message
                    // even without a bound card.
                    if (hasBoundCard) {
                        //有绑定可取
                        startActivity(new Intent(MoneyBagActivity.this, GetMoenyActivity.class).putExtra("bank", bankLabel));
                    } else {
                        //无绑定不让取
                        showToastMessage("请先绑定银行卡");
                    }

                }
                break;
            case R.id.tv_add_or_del:
                // Unbinding waits for the dialog's confirm, and its result comes back through
                // showResult's non-card-info branch.
                if (hasBoundCard) {
                    ToastUtil.showConfirmDialog(this, "是否删除已经绑定的银行卡", new ToastUtil.ChooseListener() {
                        @Override
                        public void onConfirm() {
                            presenter.unbindBankCard(MoneyBagActivity.this);
                        }
                    });
                } else {
                    //增加，先判断是否需要实名认证
                    if (StringUtils.isBlank(BaseService.getInstance().userInfo.getUserName())) {
                        if (BaseService.getInstance().userInfo.getCertificationStatus() == 0) {
                            ToastUtil.showConfirmDialog(this, "您还未进行实名认证，是否先进行实名认证？", new ToastUtil.ChooseListener() {
                                @Override
                                public void onConfirm() {
                                    startActivity(new Intent(MoneyBagActivity.this, AuthCertActivity.class));
                                }
                            });

                        } else if (BaseService.getInstance().userInfo.getCertificationStatus() == 1) {
                            ToastUtil.showShortToast(this, "实名认证中，请稍后重试！");
                        } else {
                            ToastUtil.showShortToast(this, "获取实名信息有误！");
                        }
                    } else {
                        startActivity(new Intent(MoneyBagActivity.this, BankCertActivity.class)
                                .putExtra("isBind", true));
                    }

                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity, meaning one not consumed by a child view, hides the
        // tip that img_tip toggles.
        tvShowTip.setVisibility(View.GONE);
        return super.onTouchEvent(event);
    }
}
