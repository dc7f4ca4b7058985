/*
 * Shows one news item's images in a swipeable pager, with a like counter, a favorite toggle, a
 * download button and a share icon in the toolbar. onCreate reads the item and its index, id and
 * type from the launching intent. Every onResume asks the presenter for the detail, and showResult
 * copies its image list into imageUrls for the pager. The like and favorite toggles change the
 * screen and the NewsData flags at once while submitAction reports them, and onStop posts the
 * final state on EventBus under "change". Granted storage permissions come back through onSucceed:
 * request code 22 opens the share panel, and any other code saves the current page on a background
 * thread that reports back through handler.
 */
package com.renteren.renwudaren.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.transition.Explode;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.PicVPAdapter;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.base.util.UIUtils;
import com.renteren.renwudaren.message.EventMesage;
import com.renteren.renwudaren.model.dao.NewsDetailBean;
import com.renteren.renwudaren.model.dao.news.NewsData;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.service.BaseService;
import com.renteren.renwudaren.view.ViewPagerFix;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the MainView for its presenter, so load results arrive in showResult and errors in
 * showError.
 */
public class MyPicDetailActivity extends MvpActivity implements MainView {

    @BindView(R.id.vp_pic)
    ViewPagerFix vpPic;
    @BindView(R.id.img_close)
    ImageView close;
    /**
     * Holds the image URLs shown by the pager; showResult refills this list in place, so the same
     * object handed to PicVPAdapter in showDetail is the one that changes before
     * notifyDataSetChanged.
     */
    List<String> imageUrls = new ArrayList<>();
    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_ad)
    ImageView imgAd;
    @BindView(R.id.img_download)
    ImageView imgDownload;
    private NewsData newsData;
    private int newsId;
    private int index;
    private int type;
    List<View> pageViews = new ArrayList<>();
    PicVPAdapter adapter;
    Drawable goodIcon;
    Drawable goodLikedIcon;
    Drawable likeIcon;
    Drawable likedIcon;
    /**
     * True after a save succeeds, which makes the download button show a toast instead of saving
     * again; the saving thread sets it back to false on failure.
     */
    private boolean saved;
    /**
     * Index of the selected pager page, set in onPageSelected and read by the saving thread to
     * pick the URL; it stays 0 until the user swipes.
     */
    int currentPage;
    File saveDir;
    /**
     * Passed to ShareAction in onSucceed; it reports success, failure with the error message, or
     * cancellation by toast, and does nothing on start.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToastMessage("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToastMessage("失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToastMessage("取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    @Override
    protected BasePresenter createPresenter() {
        // Presenter creation runs through createMainPresenter(), so a subclass that overrides
        // createMainPresenter() also changes the presenter used by every cast to MainPresenter below.
        return createMainPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_pic_detail);
        // The Explode transitions are set only from API 21, where android.transition and window
        // transitions exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(new Explode().setDuration(200).setInterpolator(new AccelerateInterpolator()));
            getWindow().setReturnTransition(new Explode().setDuration(200));
            getWindow().setExitTransition(new Explode().setDuration(200));
        }
        // Binding must come before showDetail, which writes to the bound views.
        ButterKnife.bind(this);
        goodIcon = getResources().getDrawable(R.mipmap.ic_good_white);
        goodLikedIcon = getResources().getDrawable(R.mipmap.ic_good_red);
        likeIcon = getResources().getDrawable(R.mipmap.ic_like_white);
        likedIcon = getResources().getDrawable(R.mipmap.ic_liked);
        // setCompoundDrawables draws each icon at its own bounds, so all four icons get an 18 dp
        // square here; without bounds they would not show.
        goodIcon.setBounds(0, 0, UIUtils.dip2px(18), UIUtils.dip2px(18));
        goodLikedIcon.setBounds(0, 0, UIUtils.dip2px(18), UIUtils.dip2px(18));
        likeIcon.setBounds(0, 0, UIUtils.dip2px(18), UIUtils.dip2px(18));
        likedIcon.setBounds(0, 0, UIUtils.dip2px(18), UIUtils.dip2px(18));
        showDetail();
    }

    private void showDetail() {
        // Without extras every field keeps its default, so type is 0 and the non-type-3 layout is
        // used.
        if (getIntent().getExtras() != null) {
            newsData = (NewsData) getIntent().getExtras().getSerializable("data");
            index = getIntent().getExtras().getInt("index");
            newsId = getIntent().getExtras().getInt("id");
            type = getIntent().getExtras().getInt("type");
        }
        // Type 3 items show their name and the download button; every other type hides both, so
        // the download path is reachable only for type 3.
        if (type == 3) {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(newsData.getName());
            imgDownload.setVisibility(View.VISIBLE);
        } else {
            tvName.setVisibility(View.GONE);
            imgDownload.setVisibility(View.GONE);
        }
        tvGood.setText(String.valueOf(newsData.getLikeCount()));

        // Filled icons are shown only for a logged-in user whose item flags are set; a logged-out
        // user always sees the empty icons.
        if (BaseService.getInstance().isLogin && newsData.isLikeFlag()) {
            tvGood.setCompoundDrawables(goodLikedIcon, null, null, null);
        } else {
            tvGood.setCompoundDrawables(goodIcon, null, null, null);
        }
        if (BaseService.getInstance().isLogin && newsData.isStoreFlag()) {
            tvLike.setCompoundDrawables(likedIcon, null, null, null);
        } else {
            tvLike.setCompoundDrawables(likeIcon, null, null, null);
        }
        // The title starts as "1/" plus the picture count from NewsData, e.g. "1/8", and the
        // toolbar icon asks for storage permissions with request code 22, which onSucceed treats
        // as a share request.
        initToolbarWithIcon("1/" + newsData.getPicCount(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askPermissions(22, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"});

            }
        }, 0);

        adapter = new PicVPAdapter(imageUrls, this);
        vpPic.setAdapter(adapter);
        vpPic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Stored for the download thread; the title then shows the 1-based page over the
                // loaded URL count, e.g. position 2 of 5 URLs gives "3/5".
                currentPage = position;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initToolbar((position + 1) + "/" + imageUrls.size());
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail loads on every resume, including the return from LoginActivity, so likes and
        // images are fetched again after logging in.
        loadDetail();
    }

    private void loadDetail() {
        ((MainPresenter) presenter).loadNewsDetail(newsId, type, this);
    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object t) {
        // Results of any other type are ignored here.
        if (t instanceof NewsDetailBean) {
            NewsDetailBean bean = (NewsDetailBean) t;
            // Clearing before adding keeps repeated loads, one per onResume, from stacking
            // duplicate URLs.
            imageUrls.clear();
            imageUrls.addAll(bean.getData().getImgList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String errMsg) {
        ToastUtil.showShortToast(this, errMsg);
    }

    @OnClick({R.id.img_close, R.id.img_download, R.id.tv_good, R.id.tv_like, R.id.img_ad})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                // Closing hides both the ad image and its close button; the ad itself has no click
                // action.
                imgAd.setVisibility(View.GONE);
                close.setVisibility(View.GONE);
                break;
            case R.id.img_ad:

                break;
            case R.id.img_download:
                // Once saved, another tap only shows a toast; otherwise storage permissions are
                // requested and a grant is handled by onSucceed.
                if (saved) {
                    ToastUtil.showShortToast(this, "已经保存到本地！");
                } else {
                    askPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE"});
                }
                break;
            case R.id.tv_good:
                // Taps that come too soon after the previous one show a toast and change nothing.
                if (!isClickIntervalPassed()) {
                    showToastMessage("点击太快");
                    return;
                }
                if (BaseService.getInstance().isLogin) {
                    ((MainPresenter) presenter).submitAction(3, newsData.getId(),
                            type, newsData.isLikeFlag() ? 0 : 1, BaseService.getInstance().userInfo.getUserId(), this);
                    if (newsData.isLikeFlag()) {
                        // The count is read back from the label, so "12" becomes "11" on unlike
                        // and "13" on like, and this label text is what onStop posts as goodNum.
                        tvGood.setText(String.valueOf(Integer.parseInt(tvGood.getText().toString()) - 1));
                        tvGood.setCompoundDrawables(goodIcon, null, null, null);
                        newsData.setLikeFlag(false);
                    } else {
                        tvGood.setText(String.valueOf(Integer.parseInt(tvGood.getText().toString()) + 1));
                        tvGood.setCompoundDrawables(goodLikedIcon, null, null, null);
                        newsData.setLikeFlag(true);
                    }
                } else {
                    // A logged-out tap opens LoginActivity; the next onResume reloads the detail.
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_like:
                if (!isClickIntervalPassed()) {
                    showToastMessage("点击太快");
                    return;
                }
                if (BaseService.getInstance().isLogin) {
                    ((MainPresenter) presenter).submitAction(4, newsData.getId(),
                            type, newsData.isStoreFlag() ? 0 : 1, BaseService.getInstance().userInfo.getUserId(), this);
                    if (newsData.isStoreFlag()) {
                        tvLike.setCompoundDrawables(likeIcon, null, null, null);
                        newsData.setStoreFlag(false);
                    } else {
                        tvLike.setCompoundDrawables(likedIcon, null, null, null);
                        newsData.setStoreFlag(true);
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        // The map reports favorite state as "isLike" and like state as "isGood", plus the list
        // index and the label text as a trimmed string rather than a number.
        Map<String, Object> map = new HashMap<>();
        map.put("isLike", newsData.isStoreFlag());
        map.put("isGood", newsData.isLikeFlag());
        map.put("index", index);
        map.put("goodNum", tvGood.getText().toString().trim());
        EventBus.getDefault().post(new EventMesage("change", map));
        super.onStop();
    }

    /**
     * The Handler is created with the activity on the main thread, so handleMessage runs there and
     * can show toasts for the saving thread; what 1 means saved and any other value means failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                saved = true;
                ToastUtil.showShortToast(MyPicDetailActivity.this, "保存成功！");
            } else {
                ToastUtil.showShortToast(MyPicDetailActivity.this, "保存失败");
            }
        }
    };

    @Override
    public void onSucceed(int what, @NonNull List<String> grantPermissions) {
        super.onSucceed(what, grantPermissions);
        // Only code 22 shares; every other granted request starts a download of the current page.
        if (what == 22) {
            // The thumbnail is the item's image URL and the link defaults to its register URL,
            // which stays in use when config or the matching H5 URL is missing or blank.
            UMImage image = new UMImage(this, newsData.getImageUrl());
            UMWeb web = new UMWeb(newsData.getRegisterUrl());
            // Type 3 builds on the car H5 URL and other types on the beauty H5 URL; the parameters
            // are appended straight to it starting with "userId=", and a logged-out user gets the
            // literal value '0' with its quotes.
            if (type == 3) {
                if (BaseService.getInstance().config != null && StringUtils.isNotBlank(BaseService.getInstance().config.getAwardCarH5Url())) {
                    if (BaseService.getInstance().userInfo != null) {
                        web = new UMWeb(BaseService.getInstance().config.getAwardCarH5Url() + "userId=" + BaseService.getInstance().userInfo.getUserId() +
                                "&id=" + newsData.getId() + "&title=" + Uri.encode(newsData.getName()));
                    } else {
                        web = new UMWeb(BaseService.getInstance().config.getAwardCarH5Url() + "userId='0'" +
                                "&id=" + newsData.getId() + "&title=" + Uri.encode(newsData.getName()));
                    }
                }
            } else {
                if (BaseService.getInstance().config != null && StringUtils.isNotBlank(BaseService.getInstance().config.getAwardBeautyH5Url())) {
                    if (BaseService.getInstance().userInfo != null) {
                        // Unlike the type 3 link, this one ends with "&" and the current
                        // milliseconds, e.g. "...&title=abc&1500000000000", so each share gets a
                        // distinct URL.
                        web = new UMWeb(BaseService.getInstance().config.getAwardBeautyH5Url() + "userId=" + BaseService.getInstance().userInfo.getUserId() +
                                "&id=" + newsData.getId() + "&title=" + Uri.encode(newsData.getName()) + "&" + System.currentTimeMillis());
                    } else {
                        web = new UMWeb(BaseService.getInstance().config.getAwardBeautyH5Url() + "userId='0'" +
                                "&id=" + newsData.getId() + "&title=" + Uri.encode(newsData.getName()) + "&" + System.currentTimeMillis());
                    }
                }
            }
            web.setTitle(newsData.getName());
            web.setThumb(image);
            web.setDescription(newsData.getName());
            new ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                    .setCallback(shareListener).open();
        } else {
            // The download runs on a new thread because Android does not allow network access on
            // the main thread; the outcome goes back through handler.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // A null bitmap covers any failed download or undecodable response and is
                        // reported as a failure.
                        Bitmap bitmap = downloadBitmap(imageUrls.get(currentPage));
                        if (bitmap == null) {
                            saved = false;
                            handler.sendEmptyMessage(2);
                            return;
                        }
                        // Files go to a "xindong" folder under the external storage root.
                        saveBitmap(bitmap, Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/xindong");
                        // 发送消息
                        handler.sendEmptyMessage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        saved = false;
                        handler.sendEmptyMessage(2);
                    }
                }

            }).start();
        }
    }

    /**
     * Returns the decoded image, or null when any exception occurs or the data is not an image;
     * only a 6 second connect timeout is set, and the connection is disconnected in every case.
     */
    public Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            URL neturl = new URL(url);
            conn = (HttpURLConnection) neturl
                    .openConnection();
            conn.setConnectTimeout(6000);// 设置超时时间
            conn.setDoInput(true);
            conn.setUseCaches(false);// 不缓存
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG into the folder at path, creating it if needed, then tells the
     * media scanner about the new file.
     */
    public void saveBitmap(Bitmap bitmap, String path) throws IOException {
        saveDir = new File(path);
        if (!saveDir.exists()) {
            // mkdir creates only the last folder, so the parent of path must already exist; a
            // missing folder makes the FileOutputStream constructor throw, which the caller
            // reports as a failed save.
            saveDir.mkdir();
        }
        // The name is the current time in milliseconds, for example 1500000000000.jpg; two saves
        // in the same millisecond would share a file.
        String filename = path + "/" + System.currentTimeMillis() + ".jpg";
        FileOutputStream out = new FileOutputStream(filename);
        try {
            // The bitmap is written as JPEG at quality 100; a failed write is thrown to the caller,
            // which reports the save as failed.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("writing " + filename + " failed");
            }
        } finally {
            // The stream is closed even when the write throws.
            out.close();
        }

        // The scan broadcast makes the new file visible to gallery apps.
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                .fromFile(new File(filename))));
    }
}
