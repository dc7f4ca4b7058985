/*
 * Decides where the app goes at start-up. onResume asks the presenter for an update check until
 * goNext has run, and showResult either broadcasts a forced update and stops, or calls goNext.
 * goNext sends a first launch to the guide. Any other launch loads the start-up ad, which either
 * shows an image with a skip countdown or opens MainActivity at once. Every jump runs as a handler
 * message on the main thread, and the countdown and the skip button share secondsLeft.
 */
package com.renteren.renwudaren.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.message.EventMesage;
import com.renteren.renwudaren.model.dao.ADbean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.service.BaseService;
import com.renteren.renwudaren.update.UpdateBean;
import com.renteren.renwudaren.update.UpdateReceiver;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends MvpActivity implements MainView {

    public static final String FIRST_PREF = "first_pref";

    private static final int MSG_GO_MAIN = 1000;

    private static final int MSG_GO_GUIDE = 1001;

    private static final int MSG_COUNTDOWN = 1002;

    private static final long DELAY_MILLIS = 1000;

    @BindView(R.id.img_splash)
    ImageView imgSplash;

    private UpdateReceiver updateReceiver;

    private IntentFilter updateFilter;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Seconds still to show in the countdown; each tick decrements it, and onClick sets it to 0 to
     * skip.
     */
    int secondsLeft = 3;

    /**
     * Set once goNext has moved the start-up on; a resume after that checks for an update no more,
     * so it starts no second countdown or jump.
     */
    private boolean wentOn;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_GO_MAIN:
                    openMain();
                    break;
                case MSG_GO_GUIDE:
                    openGuide();
                    break;
                // With secondsLeft at 3 the label reads 3, 2 and 1, one second apart; the fourth
                // tick finds 0, shows the plain skip text and posts the jump to MainActivity.
                case MSG_COUNTDOWN:
                    if (secondsLeft > 0) {
                        tvTime.setText(secondsLeft + "秒跳过");
                        --secondsLeft;
                        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                    } else {
                        tvTime.setText("跳过");
                        handler.sendEmptyMessage(MSG_GO_MAIN);
                    }
                    break;
            }
            super.handleMessage(msg);
        }

        private void openMain() {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        private void openGuide() {
            Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the task is only brought to the front, this instance finishes before any layout,
        // receiver or update check is set up.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //activity 恢复时自动destroy 的错误解决方案
            finish();
            return;
        }

        setContentView(R.layout.aty_splash);
        ButterKnife.bind(this);
        initComponents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!wentOn) {
            checkUpdate();
        }
    }

    protected MainPresenter buildPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object resultInfo) {
        if (resultInfo instanceof UpdateBean) {
            UpdateBean bean = (UpdateBean) resultInfo;
            // Only a status of 0 is stored, as JSON under key up, and then examined; any other
            // status, null data or a needUpdate other than 1 goes straight to goNext.
            if (bean.getStatus() == 0) {
                SharedPreferences sharedPreferences = getSharedPreferences("update", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("up", new Gson().toJson(resultInfo));
                editor.commit();
                if (bean.data != null) {
                    if (bean.data.getNeedUpdate() == 1) {
                        // A mustFlag of 1 only broadcasts the update action and never calls
                        // goNext, so nothing here moves the splash on.
                        if (bean.data.getMustFlag() == 1) {
                            //强制更新
                            Intent intent = new Intent("MHJT_auto_update");
                            sendBroadcast(intent);
                        } else {
                            //酌情更新
                            goNext();
                        }
                    } else {
                        goNext();
                    }
                } else {
                    goNext();
                }
            } else {
                goNext();
            }
        } else if (resultInfo instanceof ADbean) {
            final ADbean adBean = (ADbean) resultInfo;
            if (adBean.getData() != null) {
                BaseService.getInstance().email = adBean.getData().getFeedbackEmai();
                BaseService.getInstance().config = adBean.getData();
            }
            if (adBean.getData() != null) {
                // Only the first start picture is used; null data, an empty list or a blank URL
                // opens MainActivity at once, with no countdown.
                if (adBean.getData().getAppStartPicsList() != null && adBean.getData().getAppStartPicsList().size() > 0) {
                    final String path = adBean.getData().getAppStartPicsList().get(0).getImageUrl();
                    if (StringUtils.isNotBlank(path)) {
                        // The view changes go to the UI thread, while the first countdown tick is
                        // posted right away, so 3 shows first.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Picasso.with(SplashActivity.this).load(adBean.getData().getAppStartPicsList().get(0).getImageUrl()).placeholder(R.mipmap.splash).into(imgSplash);
                                tvTime.setVisibility(View.VISIBLE);
                            }
                        });
                        handler.sendEmptyMessage(MSG_COUNTDOWN);
                    } else {
                        handler.sendEmptyMessage(MSG_GO_MAIN);
                    }
                } else {
                    handler.sendEmptyMessage(MSG_GO_MAIN);
                }
            } else {
                handler.sendEmptyMessage(MSG_GO_MAIN);
            }
        }
    }



    @Override
    public void showError(String error) {
        showToastMessage(error);
        goNext();
    }

    private void checkUpdate() {
        ((MainPresenter) presenter).checkUpdate(this);
    }

    private void initComponents() {
        unregisterUpdateReceiver();
        registerUpdateReceiver();
        EventBus.getDefault().register(this);
    }

    private void registerUpdateReceiver() {
        updateReceiver = new UpdateReceiver();
        updateFilter = new IntentFilter("MHJT_auto_update");
        registerReceiver(updateReceiver, updateFilter);
    }

    private void unregisterUpdateReceiver() {
        // On the first call nothing is registered yet, and the exception this raises is caught and
        // only printed.
        try {
            unregisterReceiver(updateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown tick or a jump still queued must not open a screen after the splash is gone.
        handler.removeCallbacksAndMessages(null);
        unregisterUpdateReceiver();
        EventBus.getDefault().unregister(this);
    }


    private void goNext() {
        wentOn = true;
        // isFirstIn defaults to true, so until it is stored as false every start opens
        // GuideActivity after DELAY_MILLIS instead of loading the ad.
        if (!getSharedPreferences(FIRST_PREF, MODE_PRIVATE).getBoolean("isFirstIn", true)) {
           ((MainPresenter) presenter).loadAd();
        } else {
            handler.sendEmptyMessageDelayed(MSG_GO_GUIDE, DELAY_MILLIS);
        }
    }



    /**
     * Runs on the main thread: the event init resumes start-up through goNext, and out finishes
     * the splash and ends the process.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventMesage event) {

        if (event.getName().equals("init")) {
            goNext();
        } else if (event.getName().equals("out")) {
            finish();
            System.exit(0);
        }
    }

    @OnClick(R.id.tv_time)
    public void onClick() {
        // Zeroing secondsLeft and dropping the pending tick stop the countdown.
        secondsLeft = 0;
        handler.removeMessages(MSG_COUNTDOWN);
        handler.sendEmptyMessage(MSG_GO_MAIN);
    }
}
