/*
 * Builds the 我的 tab from BaseService's shared session: requestRefresh paints the login state,
 * profile, version dot and cache size from what is already known, while reloadCustInfo asks
 * MainActivity over EventBus for fresh customer info, whose arrival calls requestRefresh again.
 * Both run whenever the tab becomes visible. Logging out clears the stored login and resets the
 * session to the app's pre-login header, and the menu taps open the user's screens after
 * checkLogin, run the version check through MainPresenter, or empty the cache folders.
 */
package com.renteren.renwudaren.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.message.EventMesage;
import com.renteren.renwudaren.model.dao.CustInfoBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpFragment;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.service.BaseService;
import com.renteren.renwudaren.ui.activity.AboutActivity;
import com.renteren.renwudaren.ui.activity.AdviceActivity;
import com.renteren.renwudaren.ui.activity.BaoGaoActivity;
import com.renteren.renwudaren.ui.activity.BusLog2Activity;
import com.renteren.renwudaren.ui.activity.ChangePwdActivity;
import com.renteren.renwudaren.ui.activity.LoginActivity;
import com.renteren.renwudaren.ui.activity.MoneyBagActivity;
import com.renteren.renwudaren.ui.activity.MyLikesActivity;
import com.renteren.renwudaren.update.UpdateBean;
import com.renteren.renwudaren.update.UpdateReceiver;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的: the user's profile and coins, or the logged-out state, and the entries to the user's
 * screens, the version check and the cache.
 */
public class MineFragment extends MvpFragment implements MainView {
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.itv_login_tip)
    TextView itv_login_tip;
    @BindView(R.id.quit_or_login)
    TextView quitOrLogin;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.img_need_update)
    ImageView imgNeedUpdate;
    /**
     * Bound in initView and released in onDestroyView; requestRefresh relies on the view fields
     * being null outside that span.
     */
    Unbinder unbinder;

    @Override
    protected BasePresenter createPresenter() {
        return createMainPresenter();
    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_mine;
    }

    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The known state is painted first so the screen shows at once, then fresh info is
        // requested.
        requestRefresh();
        reloadCustInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing the tab does not resume it, so showing runs the same two steps as
        // onResume.
        if (!hidden) {
            requestRefresh();
            reloadCustInfo();
        }
    }

    /**
     * Coins, likes and certification change on the server; while this tab shows, "update" has
     * MainActivity load them again, and its reply comes back through requestRefresh.
     */
    private void reloadCustInfo() {
        // Nothing is asked for when logged out, or while another tab is in front.
        if (BaseService.getInstance().isLogin && !isHidden()) {
            EventBus.getDefault().post(new EventMesage("update"));
        }
    }

    /**
     * Shows the login state and BaseService's customer info; MainActivity calls it whenever the
     * customer info has been loaded.
     */
    public void requestRefresh() {
        // Called from outside at any time, including before initView binds the views or after
        // onDestroyView clears them; a null field means there is no view to paint.
        if (tvNick == null) {
            return;
        }
        CustInfoBean.DataBean userInfo = BaseService.getInstance().userInfo;
        if (BaseService.getInstance().isLogin) {
            itv_login_tip.setVisibility(View.GONE);
            quitOrLogin.setText("退出登录");
            if (userInfo != null) {
                tvNick.setText(userInfo.getNickName());
                tvMoney.setText("钱币：" + userInfo.getDiamonds());
                tvLikeNum.setText(String.valueOf(userInfo.getLikeCount()));
                // The avatar is loaded only when it has text; a failed load shows the launcher
                // icon.
                if (StringUtils.isNotBlank(userInfo.getAvatar())) {
                    Picasso.with(getActivity()).load(userInfo.getAvatar()).error(R.mipmap.ic_launcher).into(imgHead);
                }
            } else {
                // Logged in but still without customer info, the phone number stands in for the
                // nickname.
                tvNick.setText(BaseService.getInstance().phone);
            }
        } else {
            itv_login_tip.setVisibility(View.VISIBLE);
            quitOrLogin.setText("登录");
            tvNick.setText("未登录");
            tvMoney.setText("");
            tvLikeNum.setText("0");
            // The logged-out branch also resets the head image, which the logged-in branch may
            // have replaced.
            imgHead.setImageResource(R.mipmap.ic_launcher);
        }
        tvVersion.setText("v" + AboutActivity.getVersionName(getActivity()));
        // UpdateReceiver keeps 1 under "version" while a newer version is on offer.
        int newVersion = getActivity().getSharedPreferences("update", Context.MODE_PRIVATE).getInt("version", 0);
        imgNeedUpdate.setVisibility(newVersion == 1 ? View.VISIBLE : View.GONE);
        // Either cache folder may be absent; getFolderSize counts a null one as 0 bytes.
        tvCacheSize.setText(formatSize(getFolderSize(getActivity().getCacheDir()) + getFolderSize(getActivity().getExternalCacheDir())));
    }

    /**
     * Clears what LoginActivity stored and MainActivity restores, and tells the task lists.
     */
    private void logout() {
        // commit writes synchronously, so the stored login is gone before the in-memory session is
        // reset.
        getActivity().getSharedPreferences("login_info", Context.MODE_PRIVATE).edit().clear().commit();
        BaseService service = BaseService.getInstance();
        service.isLogin = false;
        // After logout, requests go out under the app's own Basic credentials, as before login.
        service.authHeader = "Basic " + service.encodeBase64(service.apiUser + ":" + service.apiKey);
        service.token = null;
        service.phone = null;
        service.userId = 0;
        service.tokenId = null;
        service.userInfo = null;
        // "quit" lets listeners such as the home tab zero their coins; this screen's own state is
        // then repainted.
        EventBus.getDefault().post(new EventMesage("quit"));
        requestRefresh();
    }

    /**
     * Returns false and opens the login screen when logged out, so callers start their screen only
     * on true.
     */
    private boolean checkLogin() {
        if (!BaseService.getInstance().isLogin) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return false;
        }
        return true;
    }

    @OnClick({R.id.img_head, R.id.quit_or_login, R.id.ll_advice, R.id.tv_baogao, R.id.rl_person_setting,
            R.id.ll_shopping, R.id.ll_like, R.id.tv_secret_setting, R.id.ll_check_version, R.id.ll_clean_cache,
            R.id.tv_about})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quit_or_login:
                if (BaseService.getInstance().isLogin) {
                    // Logging out asks for confirmation first; logging in does not.
                    ToastUtil.showConfirmDialog(getActivity(), "确定退出登录吗？", new ToastUtil.ChooseListener() {
                        @Override
                        public void onConfirm() {
                            logout();
                        }
                    });
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.img_head:
            case R.id.rl_person_setting:
                // The wallet reads the customer info, which follows the login shortly.
                if (checkLogin() && BaseService.getInstance().userInfo != null) {
                    startActivity(new Intent(getActivity(), MoneyBagActivity.class));
                }
                break;
            // Feedback, the version check, clearing the cache and the about page work without a
            // login.
            case R.id.ll_advice:
                startActivity(new Intent(getActivity(), AdviceActivity.class));
                break;
            case R.id.tv_baogao:
                if (checkLogin()) {
                    startActivity(new Intent(getActivity(), BaoGaoActivity.class));
                }
                break;
            case R.id.ll_shopping:
                if (checkLogin()) {
                    startActivity(new Intent(getActivity(), BusLog2Activity.class));
                }
                break;
            case R.id.ll_like:
                if (checkLogin()) {
                    startActivity(new Intent(getActivity(), MyLikesActivity.class));
                }
                break;
            case R.id.tv_secret_setting:
                if (checkLogin()) {
                    startActivity(new Intent(getActivity(), ChangePwdActivity.class));
                }
                break;
            case R.id.ll_check_version:
                ((MainPresenter) presenter).checkUpdate(getActivity());
                break;
            case R.id.ll_clean_cache:
                // Only the contents of both cache folders are deleted; the size shown afterwards
                // comes from the same requestRefresh that paints the rest.
                deleteFolder(getActivity().getCacheDir());
                deleteFolder(getActivity().getExternalCacheDir());
                showToast("清除成功");
                requestRefresh();
                break;
            case R.id.tv_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
        }
    }

    /**
     * The version check's reply is stored where UpdateReceiver reads it, as the splash screen
     * does. The receiver is handed this screen itself, which its dialogs need, and shows a dialog
     * also when there is no new version.
     */
    @Override
    public void showResult(Object result) {
        // Only version-check replies are handled here; other result types are ignored.
        if (result instanceof UpdateBean) {
            UpdateBean bean = (UpdateBean) result;
            // A failed check only shows the server's message and details joined by a comma, and
            // stores nothing.
            if (bean.getStatus() == 0) {
                getActivity().getSharedPreferences("update", Context.MODE_PRIVATE).edit()
                        .putString("up", new Gson().toJson(bean)).commit();
                // The receiver is run directly with the update action's intent rather than through
                // a broadcast, so it acts on the JSON just written.
                new UpdateReceiver(true).onReceive(getActivity(), new Intent(UpdateReceiver.UPDATE_ACTION));
            } else {
                showToast(bean.getMessage() + "," + bean.getDetails());
            }
        }
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    /**
     * Adds up file lengths recursively: a folder holding files of 100 and 200 bytes and a
     * subfolder with one 50-byte file gives 350.
     */
    private long getFolderSize(File file) {
        long size = 0;
        if (file != null && file.isDirectory() && file.listFiles() != null) {
            for (File child : file.listFiles()) {
                size += getFolderSize(child);
            }
        } else if (file != null) {
            size = file.length();
        }
        return size;
    }

    /**
     * Deletes what the folder holds and keeps the folder.
     */
    private void deleteFolder(File dir) {
        // Children are emptied first, since File.delete removes a folder only when it is empty;
        // for a plain file listFiles is null, so the recursion does nothing and the caller's
        // delete removes it.
        if (dir != null && dir.listFiles() != null) {
            for (File child : dir.listFiles()) {
                deleteFolder(child);
                child.delete();
            }
        }
    }

    private String formatSize(long size) {
        // Below 1024 the plain byte count is shown: 1023 gives "1023B", 1536 gives "1.50KB", and
        // 3145728 gives "3.00MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format("%.2fKB", size / 1024.0);
        }
        return String.format("%.2fMB", size / 1024.0 / 1024.0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields become null here, which is what requestRefresh checks before painting.
        unbinder.unbind();
    }
}
