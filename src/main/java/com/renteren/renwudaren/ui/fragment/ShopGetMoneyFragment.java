/*
 * Runs the withdrawal screen. initView asks the presenter for withdrawal channels, and showResult
 * branches on the reply type. A channel list fills the channel grid, the amount radio options and
 * the tip text. A GetMoneyTwoBean is the cash submission reply and opens the success screen on
 * status 0. Any other reply is handled as a NormalBean and continues to submitCash on status 0.
 * Pressing the button opens a popup. On confirm, the cash request is sent at once if the user has
 * an openid; otherwise WeChat authorization runs first and its openid is submitted before
 * submitCash. channelCode, cashNum and checkedButton hold the current choices that submitCash
 * sends.
 */
package com.renteren.renwudaren.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.GetMoneyChannelAdapter;
import com.renteren.renwudaren.model.dao.GetMoneyChannelBean;
import com.renteren.renwudaren.model.dao.GetMoneyTwoBean;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.model.dto.SubmitCashParam;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpForLazyFragment;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.service.BaseService;
import com.renteren.renwudaren.ui.activity.SuccessWXActivity;
import com.renteren.renwudaren.view.CustomRadioGroup;
import com.renteren.renwudaren.view.WXTipPopUpWindow;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopGetMoneyFragment extends MvpForLazyFragment implements MainView {
    @BindView(R.id.rv_get_money_type)
    RecyclerView rvGetMoneyType;
    @BindView(R.id.sc_show)
    ScrollView sc_show;
    @BindView(R.id.rv_get_money_num)
    CustomRadioGroup rgGetMoneyNum;
    @BindView(R.id.btn_get_money)
    Button btnGetMoney;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    private View rootView;
    Unbinder unbinder;
    private GetMoneyChannelAdapter channelAdapter;
    /**
     * The list handed to channelAdapter. After a selection, exactly one item has isChoose true.
     */
    private List<GetMoneyChannelBean.DataBean.ChannelListDtoBean> channelItems = new ArrayList<GetMoneyChannelBean.DataBean.ChannelListDtoBean>();
    private GetMoneyChannelBean channelBean;
    private String channelCode = "";
    /**
     * Set only when an affordable amount is checked. It is sent as both the amount and the money
     * value, and passed to the success screen.
     */
    private String cashNum = "";
    /**
     * The last amount button that passed the balance check. While it is null, onClick refuses to
     * open the withdrawal popup.
     */
    private RadioButton checkedButton;

    @Override
    protected BasePresenter createPresenter() {
        return createMainPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shop_get_money;
    }

    @Override
    public void initView(View view) {
        rootView = view;
        ButterKnife.bind(this, view);
        ((MainPresenter) presenter).loadMoneyChannel(getActivity());
    }

    private void setupChannelAdapter(int spanCount) {
        channelAdapter = new GetMoneyChannelAdapter(getActivity(), channelItems);
        rvGetMoneyType.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        rvGetMoneyType.setAdapter(channelAdapter);
        channelAdapter.setOnItemClickListener(new GetMoneyChannelAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the channel that is already chosen does nothing.
                if (!channelItems.get(position).isChoose()) {
                    List<GetMoneyChannelBean.DataBean.ChannelListDtoBean> itemBeanList = new ArrayList<GetMoneyChannelBean.DataBean.ChannelListDtoBean>();
                    for (GetMoneyChannelBean.DataBean.ChannelListDtoBean bean : channelItems) {
                        bean.setChoose(false);
                        itemBeanList.add(bean);
                    }
                    // Clearing and re-adding the same beans keeps their order, so position still
                    // indexes the tapped channel when it is marked chosen.
                    channelItems.clear();
                    channelItems.addAll(itemBeanList);
                    channelItems.get(position).setChoose(true);
                    channelCode = channelItems.get(position).getChannelCode();
                    channelAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object result) {
        if (result instanceof GetMoneyChannelBean) {
            GetMoneyChannelBean moneyChannelBean = (GetMoneyChannelBean) result;
            channelBean = moneyChannelBean;
            // The returned early on an empty list leaves the grid and amount options unset.
            if (moneyChannelBean.getData().getChannelListDto().isEmpty()) {
                showToast("暂无可用的提现渠道");
                return;
            }
            // The first channel is selected by default.
            moneyChannelBean.getData().getChannelListDto().get(0).setChoose(true);
            channelCode = moneyChannelBean.getData().getChannelListDto().get(0).getChannelCode();
            channelItems.addAll(moneyChannelBean.getData().getChannelListDto());
            // The span count equals the number of channels, so all channels sit in one row. For
            // example, 3 channels give a 3-column grid.
            setupChannelAdapter(moneyChannelBean.getData().getChannelListDto().size());
            channelAdapter.notifyDataSetChanged();
            setupCashOptions(moneyChannelBean.getData().getCashChoose());
            // Each message line is followed by a newline. For example, ["a","b"] becomes "a\nb\n".
            if (moneyChannelBean.getData().getCashMsg() != null && moneyChannelBean.getData().getCashMsg().size() > 0) {
                String tip = "";
                for (String cash : moneyChannelBean.getData().getCashMsg()) {
                    tip += cash + "\n";
                }
                tvTip.setText(tip);
            }
        } else if (result instanceof GetMoneyTwoBean) {
            GetMoneyTwoBean bean = (GetMoneyTwoBean) result;
            if (bean.getStatus() == 0) {
                // Passes the chosen amount string as the money extra, then closes the host
                // activity.
                startActivity(new Intent(getActivity(),SuccessWXActivity.class).putExtra("money",cashNum));
                getActivity().finish();
            } else {
                showToast(bean.getDetails());
                btnGetMoney.setClickable(true);
            }
        } else {
            // Status 0 continues to submitCash with the current channelCode and cashNum.
            NormalBean bean = (NormalBean) result;
            if (bean.getStatus() == 0) {
                submitCash();
            } else {
                showToast(bean.getDetails());
                btnGetMoney.setClickable(true);
            }
        }
    }

    private void setupCashOptions(List<String> list) {
        rgGetMoneyNum.setChildLayout(R.layout.item_get_money_num);
        for (int i = 0; i < list.size(); i++) {
            rgGetMoneyNum.addItem(list.get(i) +"元");
            // Each child gets an id of i+1 and keeps the raw amount string as its tag, while the
            // label appends the currency suffix. This indexing expects addItem to append exactly
            // one child per call.
            rgGetMoneyNum.getChildAt(i).setId(i+1);
            rgGetMoneyNum.getChildAt(i).setTag(list.get(i));
        }
        if (list.size() >0) {
            RadioButton radioButton = (RadioButton) rgGetMoneyNum.getChildAt(0);
            // Diamonds are divided by 100 before being compared with the integer amount. For
            // example, diamonds "1500" gives 15.0, so a first option "10" is checked and a first
            // option "20" is not. This needs userInfo to be set, diamonds to parse as a number and
            // each tag to be an integer string.
            if ((Double.parseDouble(BaseService.getInstance().userInfo.getDiamonds()) / 100) >= Integer.parseInt(radioButton.getTag().toString())) {
                radioButton.setChecked(true);
                cashNum = (String) radioButton.getTag();
                checkedButton = radioButton;
            }else {
                // Only the background turns gray and the button stays clickable. onClick then
                // refuses, because checkedButton is still null.
                btnGetMoney.setBackgroundResource(R.drawable.btn_gray_round2);
            }
        }
        rgGetMoneyNum.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton radioButton = radioGroup.findViewById(checkedId);
                // An amount above the balance is unchecked and the previously accepted button is
                // re-checked, so cashNum and checkedButton keep their last affordable values.
                if ((Double.parseDouble(BaseService.getInstance().userInfo.getDiamonds()) / 100) < Integer.parseInt(radioButton.getTag().toString())) {
                    radioButton.setChecked(false);
                    if (checkedButton != null) {
                        checkedButton.setChecked(true);
                    }
                    showToast("余额不足");
                } else {
                    cashNum = (String) radioButton.getTag();
                    checkedButton = radioButton;
                }
            }
        });
    }

    @Override
    public void showError(String message) {
        showToast(message);
        // Turns the button back on, since onChoose disabled it before the request.
        btnGetMoney.setClickable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding kept from onCreateView.
        unbinder.unbind();
    }

    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            // After authorization, the WeChat openid goes to submitOpenid. Its NormalBean reply
            // triggers submitCash.
            Toast.makeText(getActivity(), "授权成功", Toast.LENGTH_SHORT).show();
            ((MainPresenter) presenter).submitOpenid(map.get("openid"), getActivity());
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            // A failed authorization re-enables the button so the user can try again.
            Toast.makeText(getActivity(), "授权失败", Toast.LENGTH_SHORT).show();
            btnGetMoney.setClickable(true);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            Toast.makeText(getActivity(), "取消授权", Toast.LENGTH_SHORT).show();
            btnGetMoney.setClickable(true);
        }
    };

    @OnClick(R.id.btn_get_money)
    public void onClick() {
        if (checkedButton != null) {
            // The popup is told whether an openid is already on file, and its confirm path picks
            // direct submission or WeChat authorization on that basis.
            showWithdrawDialog();
        } else {
            showToast("余额不足，无法提现");
        }
    }

    private void showWithdrawDialog() {
        WXTipPopUpWindow window = new WXTipPopUpWindow(getActivity(), StringUtils.isNotBlank(BaseService.getInstance().userInfo.getOpenid()), new WXTipPopUpWindow.ChooseListerner() {
            @Override
            public void onChoose() {
                // Disabled until a failure response, a failed or cancelled authorization turns it
                // back on, which prevents a duplicate submission. On success the activity is
                // finished instead.
                btnGetMoney.setClickable(false);
                if (StringUtils.isNotBlank(BaseService.getInstance().userInfo.getOpenid())) {
                    submitCash();
                } else {
                    authWeixin();
                }
            }
        });
        window.setWindowAlpha(getActivity(), 0.5f);
        // The popup is anchored at the bottom center of the scroll view.
        window.showAtLocation(sc_show, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
    }

    private void submitCash() {
        SubmitCashParam cashParam = new SubmitCashParam();
        // The account is a fixed value. Only the amount and the channel vary between requests.
        cashParam.setAccount("111");
        cashParam.setCashNum(cashNum);
        cashParam.setChannelCode(channelCode);
        cashParam.setMoney(cashNum);
        ((MainPresenter) presenter).submitCash(cashParam, getActivity());
    }

    private void authWeixin() {
        // Asks the share SDK for the user's WeChat platform info. The result comes back to
        // authListener, which handles success, failure and cancellation.
        UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
    }
}
