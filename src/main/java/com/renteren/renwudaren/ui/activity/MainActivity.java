/*
 * Hosts the app's four-tab home screen: clicks on the bottom tab containers swap fragments in
 * main_container, each fragment created on its first visit and afterwards only shown or hidden,
 * while updateTabSelection highlights the matching icon and label. currentTabId, the four fragment
 * references and the two refresh flags form the shared state that onViewClicked, onDataSynEvent
 * and onAttachFragment update together. On creation it rebuilds BaseService's login fields from
 * the "login_info" preferences. Through EventBus it reacts to events that reload customer info,
 * report reads, jump to the center tab or turn a tab icon into a refresh button, and MainPresenter
 * results arrive in showResult as CustInfoBean.
 */
package com.renteren.renwudaren.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.message.EventMesage;
import com.renteren.renwudaren.model.dao.CustInfoBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.service.BaseService;
import com.renteren.renwudaren.ui.fragment.MainNewFragment;
import com.renteren.renwudaren.ui.fragment.MineFragment;
import com.renteren.renwudaren.ui.fragment.ShopFragment;
import com.renteren.renwudaren.ui.fragment.WorkFragment;
import com.umeng.socialize.UMShareAPI;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MvpActivity implements MainView {

    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.rl_home_fragment)
    RelativeLayout rlHomeFragment;
    @BindView(R.id.iv_center)
    ImageView ivCenter;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.rl_center_fragment)
    RelativeLayout rlCenterFragment;
    @BindView(R.id.iv_hk)
    ImageView ivHk;
    @BindView(R.id.tv_hk)
    TextView tvHk;
    @BindView(R.id.rl_hk_fragment)
    RelativeLayout rlHkFragment;
    @BindView(R.id.iv_my)
    ImageView ivMy;
    @BindView(R.id.tv_my)
    TextView tvMy;
    @BindView(R.id.rl_my_fragment)
    RelativeLayout rlMyFragment;

    private static final String CURRENT_ID_KEY = "currentId";
    private MainNewFragment homeFragment;

    private WorkFragment workFragment;
    private ShopFragment shopFragment;
    private MineFragment mineFragment;
    /**
     * Set when the center icon has been swapped for the refresh icon; while set, tapping the
     * already-selected center tab posts "refresh_click". Cleared on every tab switch, as is
     * hkRefreshShown for the hk tab.
     */
    private boolean centerRefreshShown;
    private boolean hkRefreshShown;
    /**
     * Holds the layout id of the selected tab container, not an index; starts on home and is
     * written to the saved state.
     */
    private int currentTabId = R.id.rl_home_fragment;

    @Override
    protected BasePresenter createPresenter() {
        // Creates the presenter whose results land in showResult and showError; onDataSynEvent
        // casts presenter to MainPresenter.
        return createMainPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_main);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy, so events arrive only between the two.
        EventBus.getDefault().register(this);
        // 恢复 Fragment 状态
        if (savedInstanceState != null) {
            // 恢复当前显示的 Fragment ID
            int savedId = savedInstanceState.getInt(CURRENT_ID_KEY, 0);
            // 检查 savedId 是否有效
            if (savedId != 0) {
                // The saved value is a tab's layout id. The re-attached fragments have already
                // set their fields in onAttachFragment, so the saved tab is shown over whichever
                // of them attached last.
                currentTabId = savedId;
                // 恢复 Fragment 显示
                showFragment(currentTabId);
                // 更新 Tab 选中状态
                updateTabSelection(currentTabId);
            }
        } else {
            // First launch: homeFragment is assigned before the add, so onAttachFragment's null
            // check skips it; only the container is marked selected here, not the home icon and
            // label.
            rlHomeFragment.setSelected(true);
            homeFragment = new MainNewFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.main_container, homeFragment)
                    .commit();
        }
        // Runs on every creation, including after a restore, so BaseService's auth fields are set
        // before any tab or presenter call uses them.
        restoreLoginState();
    }

    // 保存当前选中的 Tab ID
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CURRENT_ID_KEY, currentTabId);
    }

    private void restoreLoginState() {
        SharedPreferences sp = getSharedPreferences("login_info", MODE_PRIVATE);
        // Reads the same keys LoginActivity.saveLoginInfo writes; missing keys default to "" or 0.
        String token = sp.getString("token", "");
        String t_token = sp.getString("t_token", "");
        String phone = sp.getString("phone", "");
        String jti = sp.getString("jti", "");
        int id = sp.getInt("id", 0);
        // A token longer than one character counts as logged in. With nothing saved the token is
        // "", length 0, so the Basic branch builds the header from apiUser and apiKey joined by a
        // colon and passed through encodeBase64.
        if (token.length() > 1) {
            BaseService.getInstance().isLogin = true;
            BaseService.getInstance().authHeader = "bearer " + token;
            BaseService.getInstance().token = t_token;
            BaseService.getInstance().phone = phone;
            BaseService.getInstance().userId = id;
            BaseService.getInstance().tokenId = jti;
        } else {
            BaseService.getInstance().isLogin = false;
            BaseService.getInstance().authHeader = "Basic " + BaseService.getInstance().encodeBase64(BaseService.getInstance().apiUser + ":" + BaseService.getInstance().apiKey);
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        if (keycode == KeyEvent.KEYCODE_BACK) {
            // The video player gets the back key first; when it handles it nothing else happens,
            // otherwise the double-press exit logic runs. Every key returns false.
            if (JCVideoPlayer.backPress()) {
                return false;
            } else {
                handleBackPress();
            }
        }
        return false;
    }

    /**
     * Static, so it is shared by all instances and outlives the activity; the Timer thread sets it
     * back to false.
     */
    private static Boolean exitPending = false;

    private void handleBackPress() {
        // The first press shows a toast and arms the flag for 2000 ms; a second press inside that
        // window finishes and ends the process. Presses at 0 s and 1.5 s exit, while presses at 0
        // s and 2.5 s show the toast twice.
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, "再按一次退出火薪", Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops any video playback when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @OnClick({R.id.rl_home_fragment, R.id.rl_my_fragment, R.id.rl_hk_fragment, R.id.rl_center_fragment})
    public void onViewClicked(View v) {
        if (v.getId() != currentTabId) {
            // The rl_hk tab needs a login: while isLogin is false it opens LoginActivity
            // instead, and currentTabId and the highlight stay on the old tab.
            if (!BaseService.getInstance().isLogin && v.getId() == R.id.rl_hk_fragment) {
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            } else {
                showFragment(v.getId());
                updateTabSelection(v.getId());
                currentTabId = v.getId();
                // Any real switch leaves refresh mode and restores the normal selector icons on
                // both tabs that can show the refresh icon.
                centerRefreshShown = false;
                hkRefreshShown = false;
                ivCenter.setImageResource(R.drawable.shop_selector);
                ivHk.setImageResource(R.drawable.work_selector);
            }
        } else {
            // Tapping the selected tab again only matters for center or hk while its refresh icon
            // is shown; it then posts "refresh_click" for whoever listens.
            if (centerRefreshShown && v.getId() == R.id.rl_center_fragment) {
                EventBus.getDefault().post(new EventMesage("refresh_click"));
            } else if (hkRefreshShown && v.getId() == R.id.rl_hk_fragment) {
                EventBus.getDefault().post(new EventMesage("refresh_click"));
            }
        }

    }

    private void showFragment(int currentClickId) {
        // Releases any playing video first, so it does not keep playing inside a fragment about to
        // be hidden.
        JCVideoPlayer.releaseAllVideos();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (currentClickId == R.id.rl_home_fragment) {
            // Lazy creation: the first visit adds a new fragment, later visits only show it. The
            // field is set before commit, so onAttachFragment's null check leaves it alone.
            if (homeFragment == null) {
                homeFragment = new MainNewFragment();
                fragmentTransaction.add(R.id.main_container, homeFragment);
            } else {
                fragmentTransaction.show(homeFragment);
            }
            hideOtherFragments(fragmentTransaction, homeFragment);
        } else if (currentClickId == R.id.rl_center_fragment) {
            if (shopFragment == null) {
                shopFragment = new ShopFragment();
                fragmentTransaction.add(R.id.main_container, shopFragment);
            } else {
                fragmentTransaction.show(shopFragment);
            }
            hideOtherFragments(fragmentTransaction, shopFragment);
        } else if (currentClickId == R.id.rl_hk_fragment) {
            if (workFragment == null) {
                workFragment = new WorkFragment();
                fragmentTransaction.add(R.id.main_container, workFragment);
            } else {
                fragmentTransaction.show(workFragment);
            }
            hideOtherFragments(fragmentTransaction, workFragment);
        } else if (currentClickId == R.id.rl_my_fragment) {
            if (mineFragment == null) {
                mineFragment = new MineFragment();
                fragmentTransaction.add(R.id.main_container, mineFragment);
            } else {
                fragmentTransaction.show(mineFragment);
            }
            hideOtherFragments(fragmentTransaction, mineFragment);
        }

        // All adds, shows and hides for this switch go in one transaction and are applied
        // together.
        fragmentTransaction.commit();
    }

    /**
     * 给当前显示的 Fragment 以外的添加 hide()。
     */
    private void hideOtherFragments(FragmentTransaction fragmentTransaction, Fragment fragment) {
        // Matches by reference; a fragment equal to none of the four fields hides nothing, and
        // tabs not yet created are null and skipped.
        if (fragment == homeFragment) {
            if (shopFragment != null) {
                fragmentTransaction.hide(shopFragment);
            }
            if (mineFragment != null) {
                fragmentTransaction.hide(mineFragment);
            }
            if (workFragment != null) {
                fragmentTransaction.hide(workFragment);
            }
        } else if (fragment == shopFragment) {
            if (homeFragment != null) {
                fragmentTransaction.hide(homeFragment);
            }
            if (mineFragment != null) {
                fragmentTransaction.hide(mineFragment);
            }
            if (workFragment != null) {
                fragmentTransaction.hide(workFragment);
            }
        } else if (fragment == workFragment) {
            if (homeFragment != null) {
                fragmentTransaction.hide(homeFragment);
            }
            if (mineFragment != null) {
                fragmentTransaction.hide(mineFragment);
            }
            if (shopFragment != null) {
                fragmentTransaction.hide(shopFragment);
            }
        } else if (fragment == mineFragment) {
            if (homeFragment != null) {
                fragmentTransaction.hide(homeFragment);
            }
            if (shopFragment != null) {
                fragmentTransaction.hide(shopFragment);
            }
            if (workFragment != null) {
                fragmentTransaction.hide(workFragment);
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Runs whenever the framework attaches a fragment, including ones re-created after the
        // activity was rebuilt, and recovers the lost reference and that tab's highlight. Each
        // branch fires only while its field is null, so fragments added by showFragment or the
        // first-launch path change nothing here. When several fragments are restored, the last one
        // attached sets currentTabId until onCreate restores the saved tab.
        if (homeFragment == null && fragment instanceof MainNewFragment) {
            homeFragment = (MainNewFragment) fragment;
            updateTabSelection(R.id.rl_home_fragment);
            currentTabId = R.id.rl_home_fragment;
        } else if (shopFragment == null && fragment instanceof ShopFragment) {
            shopFragment = (ShopFragment) fragment;
            updateTabSelection(R.id.rl_center_fragment);
            currentTabId = R.id.rl_center_fragment;
        } else if (mineFragment == null && fragment instanceof MineFragment) {
            mineFragment = (MineFragment) fragment;
            updateTabSelection(R.id.rl_my_fragment);
            currentTabId = R.id.rl_my_fragment;
        } else if (workFragment == null && fragment instanceof WorkFragment) {
            workFragment = (WorkFragment) fragment;
            updateTabSelection(R.id.rl_hk_fragment);
            currentTabId = R.id.rl_hk_fragment;
        }
    }

    /**
     * Can run before ButterKnife.bind has set the views, for example from onAttachFragment during
     * super.onCreate, which is why every view is null-checked. All eight views are cleared first
     * and then only the pair for itemId is selected; an id outside the four tabs leaves everything
     * unselected. The rl containers are not touched.
     */
    private void updateTabSelection(int itemId) {
        // 取消所有选中状态
        if (ivHome != null) ivHome.setSelected(false);
        if (tvHome != null) tvHome.setSelected(false);
        if (ivMy != null) ivMy.setSelected(false);
        if (tvMy != null) tvMy.setSelected(false);
        if (ivHk != null) ivHk.setSelected(false);
        if (tvHk != null) tvHk.setSelected(false);
        if (ivCenter != null) ivCenter.setSelected(false);
        if (tvCenter != null) tvCenter.setSelected(false);
        // 根据传入的按钮 ID 设置选中状态
        switch (itemId) {
            case R.id.rl_home_fragment:
                if (ivHome != null) ivHome.setSelected(true);
                if (tvHome != null) tvHome.setSelected(true);
                break;
            case R.id.rl_center_fragment:
                if (ivCenter != null) ivCenter.setSelected(true);
                if (tvCenter != null) tvCenter.setSelected(true);
                break;
            case R.id.rl_hk_fragment:
                if (ivHk != null) ivHk.setSelected(true);
                if (tvHk != null) tvHk.setSelected(true);
                break;
            case R.id.rl_my_fragment:
                if (ivMy != null) ivMy.setSelected(true);
                if (tvMy != null) tvMy.setSelected(true);
                break;
            default:
                break;
        }
    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object o) {
        CustInfoBean bean = (CustInfoBean) o;
        // Any status other than 0, or missing data, is ignored. On success the customer info is
        // cached in BaseService, the mine tab is refreshed if it exists, and "mine" is posted for
        // other listeners.
        if (bean.getStatus() == 0 && bean.getData() != null) {
            BaseService.getInstance().userInfo = bean.getData();
            if (mineFragment != null) {
                mineFragment.requestRefresh();
            }
            EventBus.getDefault().post(new EventMesage("mine"));
        }
    }

    @Override
    public void showError(String error) {
        showToastMessage(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventMesage event) {
        // Events named "quit" fall through untouched, and "sign" is accepted but does nothing.
        if (!event.getName().equals("quit")) {
            if (event.getName().equals("update")) {
                ((MainPresenter) presenter).loadCustInfo(this);
            } else if (event.getName().equals("sign")) {
            } else if (event.getName().equals("read")) {
                // A read event must carry "id" as a String and "time" as a Long, or the casts on
                // the next line throw.
                Map params = event.getParams();
                ((MainPresenter) presenter).submitReadTime((String) params.get("id"), (Long) params.get("time"), this);
            } else if (event.getName().equals("toRead")) {
                // Unlike a tab click, this switch keeps the refresh flags and icons as they were.
                showFragment(R.id.rl_center_fragment);
                updateTabSelection(R.id.rl_center_fragment);
                currentTabId = R.id.rl_center_fragment;
            } else if (event.getName().equals("refresh")) {
                // Only the center or hk tab can become a refresh button, whichever is selected;
                // with home or my selected the event changes nothing.
                if (ivCenter.isSelected()) {
                    ivCenter.setImageResource(R.mipmap.ic_refresh);
                    centerRefreshShown = true;
                } else if (ivHk.isSelected()) {
                    ivHk.setImageResource(R.mipmap.ic_refresh);
                    hkRefreshShown = true;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so its share or auth callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
