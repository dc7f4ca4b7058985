/*
 * Shows an activity page in a web view and lets the user share it. onCreate reads the page url and
 * an optional serializable data bean from the intent extras, hides the like icon and wires the
 * toolbar icon to a storage permission request. initWebView then loads the page with a download
 * handler and a JavaScript bridge. onSucceed builds a share card from the bean, falling back to
 * the loaded url and fixed text, and opens the share panel; shareListener reports the outcome as
 * toasts.
 */
package com.renteren.renwudaren.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.model.dao.MainIndexAllDataBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.view.ProgressWebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

/**
 * 功能描述: 活动详情
 */
public class ADDetailActivity extends MvpActivity implements MainView {

    @BindView(R.id.web_view)
    ProgressWebView webView;
    @BindView(R.id.img_like)
    ImageView imgLike;

    /**
     * Starts empty so loadUrl gets a non-null value when the intent has no extras; when extras
     * exist but lack the "url" key, getString replaces it with null.
     */
    private String url = "";
    /**
     * Stays null when extras are missing or carry no "data" entry; every use in onSucceed checks
     * for null first.
     */
    private MainIndexAllDataBean.DataBean.SpringWindowDtoBean springWindowDto;

    protected MainPresenter newPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_news_detail);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url");
            springWindowDto = (MainIndexAllDataBean.DataBean.SpringWindowDtoBean) getIntent().getExtras().getSerializable("data");
        }
        imgLike.setVisibility(View.GONE);
        initToolbarWithIcon("活动详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar icon only requests storage read and write permission here.
                askPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE});
            }
        }, 0);
        initWebView();
    }

    private void initWebView() {
        webView.initSettings();
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // Only http and https downloads are handed to another app through an ACTION_VIEW
                // intent; a null url or any other scheme is dropped without feedback.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)));
                }
            }
        });
        // Registered before loadUrl because the object is exposed to pages loaded after it is
        // added; page script reaches it as AndroidWebView.
        webView.addJavascriptInterface(new JavaImp(this), "AndroidWebView");
        webView.loadUrl(url);
    }

    class JavaImp {

        private Context context;

        public JavaImp(Context context) {
            this.context = context;
        }

        /**
         * Lets the page close this screen by calling luckUrl().
         */
        @JavascriptInterface
        public void luckUrl() {
            finish();
        }

    }

    @Override
    public void onSucceed(int what, @NonNull List rspList) {
        super.onSucceed(what, rspList);
        UMImage thumb = new UMImage(this, R.mipmap.ic_launcher);
        // Share url, title and description each use the bean's value only when the bean exists and
        // that value is not blank. For example, a bean with a share url but a blank theme shares
        // that url under the fixed default title.
        UMWeb web = new UMWeb(springWindowDto != null && StringUtils.isNotBlank(springWindowDto.getShareUrl()) ?
                springWindowDto.getShareUrl() : url);
        web.setTitle(springWindowDto != null && StringUtils.isNotBlank(springWindowDto.getTheme()) ?
                springWindowDto.getTheme() : "火薪活动分享");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(springWindowDto != null && StringUtils.isNotBlank(springWindowDto.getDescribe()) ?
                springWindowDto.getDescribe() : "劲爆活动来袭！");//描述
        //弹出分享页
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ
                        , SHARE_MEDIA.SINA)
                .setCallback(shareListener).open();
    }

    @Override
    public void showResult(Object result) {

    }

    @Override
    public void showError(String errorMsg) {

    }

    //UMShare 回调
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ADDetailActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ADDetailActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ADDetailActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };
}
