/*
 * Shows the home screen's top-five ranking list and the daily diamond sign-in control, acting as
 * the view side of a presenter pair. Each onResume asks the presenter for ranking data and, when a
 * stored login token exists, for sign-in status. The results come back through showTopData, which
 * refills the shared topFiveList behind the adapter, and through showSignStatus, which switches
 * the sign-in label and its clickability. Tapping the sign-in label or image signs in when logged
 * in and otherwise opens LoginActivity; the other two buttons only hand EventMesage objects to
 * EventBus.getDefault().post. Views are bound in onCreateView and released in onDestroyView.
 */
package com.renteren.renwudaren.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.TopFiveAdapter;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.message.EventMesage;
import com.renteren.renwudaren.model.dao.MainTopBean;
import com.renteren.renwudaren.model.dao.SignStatusBean;
import com.renteren.renwudaren.model.dao.TopFiveBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpFragment;
import com.renteren.renwudaren.net.HomePresenter;
import com.renteren.renwudaren.net.HomeView;
import com.renteren.renwudaren.service.BaseService;
import com.renteren.renwudaren.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends MvpFragment implements HomeView {

    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.lv_phb)
    RecyclerView lvPhb;
    /**
     * Assigned by ButterKnife.bind in onCreateView and used once in onDestroyView; after that call
     * the bound view fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_get_diamond)
    TextView tvGetDiamond;
    @BindView(R.id.img_get_diamond)
    ImageView imgGetDiamond;
    private View rootView;
    //排行榜数据
    private List<TopFiveBean> topFiveList = new ArrayList<>();
    /**
     * Built over topFiveList, which showTopData clears and refills in place before notifying this
     * adapter.
     */
    private TopFiveAdapter adapter;
    /**
     * Set by markNeedRefresh and consumed once in onHiddenChanged when the fragment is shown
     * again; onResume neither reads nor clears it.
     */
    private boolean needRefresh;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to the protected factory, so a subclass can supply another HomePresenter by
        // overriding createHomePresenter.
        return createHomePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_home, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Must come after bind, because initRecyclerView uses lvPhb, which bind assigns.
        initRecyclerView();
        return rootView;
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        lvPhb.setLayoutManager(manager);
        adapter = new TopFiveAdapter(mActivity, topFiveList);
        lvPhb.setAdapter(adapter);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from LoginActivity or any other screen reloads both
        // the ranking and the sign-in state.
        loadData();
    }

    private void loadData() {
        ((HomePresenter) presenter).loadTopData(getActivity());
        // Sign-in status is requested only when the login_info preferences hold a non-blank token;
        // otherwise the label keeps whatever state it last had.
        if (!StringUtils.isBlank(getActivity().getSharedPreferences("login_info",
                Context.MODE_PRIVATE).getString("token", ""))) {
            ((HomePresenter) presenter).loadSignStatus(getActivity());
        }

    }

    // 下次显示时重新获取签到状态
    public void markNeedRefresh() {
        needRefresh = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show transactions do not call onResume, so a pending refresh is done here; only
        // the sign status is reloaded, not the ranking.
        if (!hidden) {
            if (needRefresh) {
                ((HomePresenter) presenter).loadSignStatus(getActivity());
                // Cleared after the request, so one markNeedRefresh triggers exactly one reload.
                needRefresh = false;
            }
        }
    }

    protected HomePresenter createHomePresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void showTopData(MainTopBean topBean) {
        int status = topBean.getStatus();
        // Status 0 is the only path that touches the list; any other status leaves the current
        // ranking on screen and shows message and details joined by a comma.
        if (status == 0) {
            // Cleared even when data is null or empty, so a successful empty response blanks the
            // ranking.
            topFiveList.clear();
            if (topBean.getData() != null && topBean.getData().size() > 0) {
                topFiveList.addAll(topBean.getData());
            }
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(getActivity(), topBean.getMessage() + "," + topBean.getDetails());
        }

    }

    @Override
    public void onSignSuccess(Object result) {
        Toast.makeText(mActivity, "签到成功", Toast.LENGTH_SHORT).show();
        // Locking both the label and the image stops a second sign-in tap; only showSignStatus
        // with an unsigned task makes them clickable again.
        tvGetDiamond.setText("已收取");
        tvGetDiamond.setClickable(false);
        imgGetDiamond.setClickable(false);
        EventBus.getDefault().post(new EventMesage("update"));
    }

    @Override
    public void showSignStatus(SignStatusBean signStatusBean) {
        int status = signStatusBean.getStatus();
        if (status == 0) {

            // Only the first entry of the status list decides the state: getTaskStaus 0 unlocks
            // sign-in, and any other value shows it as already collected.
            if (signStatusBean.getData().getList().get(0).getTaskStaus() == 0) {
                //没签到
                tvGetDiamond.setText("收取钻石");
                tvGetDiamond.setClickable(true);
                imgGetDiamond.setClickable(true);
            } else {
                //已签到
                tvGetDiamond.setText("已收取");
                tvGetDiamond.setClickable(false);
                imgGetDiamond.setClickable(false);
            }
        } else {
            ToastUtil.showShortToast(getActivity(), signStatusBean.getMessage() + "," + signStatusBean.getDetails());
        }

    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; the binding throws if unbind runs twice.
        unbinder.unbind();
    }

    @OnClick({R.id.to_get_diamond, R.id.to_sale_diamond, R.id.img_get_diamond, R.id.tv_get_diamond})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.to_get_diamond:
                EventBus.getDefault().post(new EventMesage("1"));

                break;
            case R.id.to_sale_diamond:
                EventBus.getDefault().post(new EventMesage("2"));
                break;
            // The image and the label share one branch, so tapping either one signs in.
            case R.id.img_get_diamond:
            case R.id.tv_get_diamond:
                // Not logged in opens LoginActivity with request code 1; when the fragment returns
                // to the foreground, onResume reloads the data.
                if ((BaseService.getInstance().isLogin)) {
                    ((HomePresenter) presenter).sign(getActivity());
                } else {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
                }
                break;
        }
    }
}
