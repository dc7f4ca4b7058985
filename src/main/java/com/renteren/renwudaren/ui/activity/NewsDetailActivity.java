/*
 * Shows a news article or video in a web view and tracks the user's like, share and reading time
 * for it. onCreate reads the item and index from the intent; index -2 marks a video, which loads
 * the video source URL, has no share icon and hides the like button. For articles the presenter
 * loads the like state, and the share icon leads to a presenter result, then a permission request,
 * then the share panel in onSucceed. The like button toggles through submitLike, and onStop posts
 * "changeNews" only when an item liked at open is unliked on leaving.
 */
package com.renteren.renwudaren.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.ImageView;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.message.EventMesage;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.model.dao.news.NewsData;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.service.BaseService;
import com.renteren.renwudaren.view.ProgressWebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewsDetailActivity extends MvpActivity implements MainView {
    @BindView(R.id.web_view)
    ProgressWebView webView;
    /**
     * Starts empty and is set from the intent, so without extras the web view loads an empty URL.
     */
    private String url = "";
    private NewsData newsData;
    private int index;
    @BindView(R.id.img_like)
    ImageView imgLike;
    /**
     * Current like state shown on the button, while initiallyLiked records whether the server
     * reported a like when the screen opened; onStop compares the two.
     */
    private boolean liked;
    /**
     * Timestamps of the latest resume and pause, used to measure each visible stretch.
     */
    private long resumeTime;
    private long pauseTime;
    private boolean initiallyLiked;
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(NewsDetailActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(NewsDetailActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(NewsDetailActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return createMainPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_news_detail);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            newsData = (NewsData) getIntent().getExtras().getSerializable("data");
            index = getIntent().getExtras().getInt("index");
            if (index == -2) {
                url = newsData.getVsourceUrl();
            } else {
                url = newsData.getUrl();
            }
        }
        if (index == -2) {
            initToolbar("视频");
        } else {
            // The share icon asks the presenter to share; its TYPE_SHARE_NEWS result comes back
            // through showResult.
            initToolbarWithIcon("资讯", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainPresenter) presenter).shareNews(newsData, NewsDetailActivity.this);
                }
            }, 0);
        }
        initWebView();
        if (index != -2) {
            ((MainPresenter) presenter).loadLikeState(newsData.getUcId(), this);
        } else {
            imgLike.setVisibility(View.GONE);
        }
        markRead(newsData);
    }

    private void markRead(NewsData newsData) {
        SharedPreferences preferences = getSharedPreferences("isRead", Context.MODE_PRIVATE);
        // Marks the item read under its ucId as a string key, e.g. ucId 57 gives key "57" set to
        // true in the "isRead" preferences; commit writes synchronously.
        preferences.edit().putBoolean(newsData.getUcId() + "", true).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        // Only the time since the last resume counts, e.g. 12,500 ms is sent as 12 seconds through
        // integer division; stretches of 3 seconds or less, or with no login, post nothing.
        long time = pauseTime - resumeTime;
        if (BaseService.getInstance().isLogin && time > 3000) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", newsData.getUcId());
            map.put("time", time / 1000);
            EventBus.getDefault().post(new EventMesage("read", map));
        }
    }

    private void initWebView() {
        webView.initSettings();
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // Downloads started in the page are handed to another app through ACTION_VIEW,
                // only for http and https URLs; other schemes are ignored.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://")))
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        webView.loadUrl(url);
    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }


    @Override
    public void showResult(Object t) {
        // Every result is cast to NormalBean and dispatched on its type; other types do nothing.
        NormalBean bean = (NormalBean) t;
        if (bean.getType() == MainPresenter.TYPE_LIKED) {
            // Only a true result changes state; otherwise the button keeps its default image and
            // both flags stay false.
            if ((boolean) bean.getData()) {
                imgLike.setImageResource(R.mipmap.icon_liked_page);
                liked = true;
                initiallyLiked = true;
            }
        } else if (bean.getType() == MainPresenter.TYPE_SHARE_NEWS) {
            // The permission grant is what opens the share panel in onSucceed.
            askPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"});
        }
    }

    @Override
    public void showError(String errMsg) {

    }

    @Override
    public void onSucceed(int what, @NonNull List<String> grantPermissions) {
        super.onSucceed(what, grantPermissions);
        // The thumbnail is the app icon; the link is the configured info H5 URL with user, item
        // id, encoded title and current milliseconds appended, or the loaded page URL when config
        // or that URL is missing, and a logged-out user gets the literal userId '0'.
        UMImage image = new UMImage(this, R.mipmap.ic_launcher);
        UMWeb web;
        if (BaseService.getInstance().config != null && StringUtils.isNotBlank(BaseService.getInstance().config.getAwardInfoH5Url())) {
            if (BaseService.getInstance().userInfo != null) {
                web = new UMWeb(BaseService.getInstance().config.getAwardInfoH5Url() + "userId=" + BaseService.getInstance().userInfo.getUserId() +
                        "&id=" + newsData.getUcId() + "&title=" + Uri.encode(newsData.getTitle()) + "&" + System.currentTimeMillis());
            } else {
                web = new UMWeb(BaseService.getInstance().config.getAwardInfoH5Url() + "userId='0'" +
                        "&id=" + newsData.getUcId() + "&title=" + Uri.encode(newsData.getTitle()) + "&" + System.currentTimeMillis());
            }
        } else {
            web = new UMWeb(url);
        }
        web.setTitle("来自示例应用的资讯");
        web.setThumb(image);
        web.setDescription(newsData.getTitle());
        new ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setCallback(shareListener).open();
    }

    @OnClick(R.id.img_like)
    public void onClick() {
        // The button updates at once and does not wait for submitLike, so a failed request leaves
        // the icon out of step with the server.
        if (liked) {
            // Status is set before submitLike so the request carries the new state, 0 for unlike
            // and 1 for like.
            newsData.setStatus(0);
            ((MainPresenter) presenter).submitLike(newsData, this);
            imgLike.setImageResource(R.mipmap.icon_like_page);
            liked = false;
        } else {
            newsData.setStatus(1);
            ((MainPresenter) presenter).submitLike(newsData, this);
            imgLike.setImageResource(R.mipmap.icon_liked_page);
            liked = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Liking an item that was not liked at open posts nothing; only the liked-to-unliked
        // change is reported.
        if (initiallyLiked && !liked) {
            EventBus.getDefault().post(new EventMesage("changeNews"));
        }
    }
}
