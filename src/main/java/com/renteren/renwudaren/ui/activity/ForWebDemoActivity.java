/*
 * Hosts a WebView that loads either the registration agreement page under base_url or the URL
 * passed in the "type" extra, and lets the page reach native features through the "AndroidWebView"
 * JavaScript object. A page call to shareUrl stores the link and asks for storage permission; when
 * it is granted, onSucceed builds shareWeb and opens the share board. A call to taskJumpUrl either
 * launches the task's installed package or asks for phone state permission under request code 120;
 * when that is granted, the presenter loads the task link, and showResult passes the reply to
 * handleTaskLink. handleTaskLink then downloads an .apk or opens ForWebActivity, and sets
 * reloadOnResume so this page reloads when the user returns. File chooser callbacks are kept in
 * fields until onActivityResult delivers the chosen file. The share-code popup saves an image on a
 * worker thread, and saveHandler reports the result back through imageSaved.
 */
package com.renteren.renwudaren.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.base.util.DeviceUtil;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.base.util.UIUtils;
import com.renteren.renwudaren.model.dao.MoreWorkBean;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.service.BaseService;
import com.renteren.renwudaren.view.ProgressWebView;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ForWebDemoActivity extends MvpActivity implements MainView {
    /**
     * Set by saveBitmap to the folder the image is written into.
     */
    File saveDir;
    DownloadManager downloadManager;
    /**
     * Request code for the chooser opened by onShowFileChooser; onActivityResult checks for it
     * only on Lollipop and later.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 100;
    /**
     * Request code for the openFileChooser overloads; onActivityResult checks for it only below
     * Lollipop.
     */
    private static final int GALLERY_REQUEST_CODE = 2;
    @BindView(R.id.web_view)
    ProgressWebView webView;
    /**
     * Holds the WebView's Uri[] callback from onShowFileChooser until onActivityResult answers it;
     * it is cleared after each answer so it is answered only once.
     */
    public ValueCallback fileCallback;
    /**
     * Single-Uri callback stored by the openFileChooser overloads and answered on the pre-Lollipop
     * path of onActivityResult.
     */
    private ValueCallback uploadCallback;
    /**
     * The empty defaults keep the switch statements off null when the intent carries no extras;
     * unless it is "register", pageType is loaded as the page URL.
     */
    private String pageType = "", pageName = "";
    /**
     * Set when a non-apk task link opens ForWebActivity; onResume uses it once and then resets it.
     */
    private boolean reloadOnResume;
    /**
     * Task from the "data" extra; it may be null, and every use checks that before reading its
     * package id or name.
     */
    private MoreWorkBean.DataBean.ListBean task;
    /**
     * Stored by the JavaScript bridge before the permission request, because the share content is
     * only built once permission is granted.
     */
    private String shareUrl;
    /**
     * Built in onSucceed and read later by shareBoardListener when the user picks a platform.
     */
    UMWeb shareWeb;

    @Override
    protected BasePresenter createPresenter() {
        return createMainPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_for_web);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            pageType = getIntent().getExtras().getString("type");
            pageName = getIntent().getExtras().getString("name");
            task = (MoreWorkBean.DataBean.ListBean) getIntent().getExtras().getSerializable("data");
        }
        switch (pageType) {
            case "register":
                initToolbar("注册协议");
                break;
        }
        initToolbar("");
        // Runs after the extras are read, because initWebView chooses the URL from pageType.
        initWebView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only once after coming back from the page opened by handleTaskLink, so later
        // resumes do not reload again.
        if (reloadOnResume) {
            webView.reload();
            reloadOnResume = false;
        }
    }


    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    private void initWebView() {
        webView.initSettings();
        // The openFileChooser overloads have no @Override because older WebViews match them by
        // signature; onShowFileChooser serves Lollipop and later.
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                ForWebDemoActivity.this.uploadCallback = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), GALLERY_REQUEST_CODE);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Any request still pending is answered with null first, so the page's earlier
                // chooser call finishes before the new callback replaces it.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                }
                fileCallback = filePathCallback;

                // Builds the picker intent from the accept types and mode that the page's file
                // input asked for.
                Intent intent = fileChooserParams.createIntent();

                try {
                    startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);

                } catch (ActivityNotFoundException e) {

                    // Clearing the callback and returning false tells the WebView that no chooser
                    // was shown.
                    fileCallback = null;
                    Toast.makeText(getBaseContext(), "打开图库失败", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                ForWebDemoActivity.this.uploadCallback = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), GALLERY_REQUEST_CODE);
            }

            protected void openFileChooser(ValueCallback<Uri> uploadFile) {
                ForWebDemoActivity.this.uploadCallback = uploadFile;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), GALLERY_REQUEST_CODE);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only http and https downloads go to an external viewer; other schemes are
                // ignored.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
        // Only the @JavascriptInterface methods of JavaIm can be called from the page, through
        // window.AndroidWebView.
        webView.addJavascriptInterface(new JavaIm(this), "AndroidWebView");
        switch (pageType) {
            case "register":
                webView.loadUrl(getString(R.string.base_url) + "regAgreement/index.html");
                break;
            default:
                webView.loadUrl(pageType);
                break;
        }

    }

    /**
     * Bridge methods are called on the WebView's JavaScript thread, not on the UI thread.
     */
    class JavaIm {
        private Context context;

        public JavaIm(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void shareUrl(String url) {
            shareUrl = url;
            askPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        }

        @JavascriptInterface
        public void taskJumpUrl() {
            // The installed package is launched and its status reported to the presenter; with no
            // task, a blank package id, or a package that is not installed, the phone state
            // request (code 120) leads to loadTaskLink instead.
            if (task != null && StringUtils.isNotBlank(task.getApkId())) {
                if (DeviceUtil.isAppInstalled(ForWebDemoActivity.this, task.getApkId())) {
                    Intent intent = getPackageManager().getLaunchIntentForPackage(task.getApkId());
                    // getLaunchIntentForPackage returns null for a package with no launcher entry,
                    // so only the status update runs then.
                    if (intent != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    ((MainPresenter) presenter).updatePacStatus(task.getApkId(), 3, ForWebDemoActivity.this);

                } else {
                    askPermissions(120, Manifest.permission.READ_PHONE_STATE);
                }
            } else {
                askPermissions(120, Manifest.permission.READ_PHONE_STATE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On Lollipop and later only FILE_CHOOSER_REQUEST_CODE is handled; on older versions any
        // code other than GALLERY_REQUEST_CODE shows the upload-failed toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
                if (fileCallback == null) return;
                // parseResult gives null when the user cancels, and the page reads that as no file
                // chosen.
                fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                fileCallback = null;
            }
        } else {
            if (requestCode == GALLERY_REQUEST_CODE) {

                if (uploadCallback == null) return;

                // A cancelled pick (not RESULT_OK) or a missing intent gives null; otherwise the
                // picked item's data Uri is passed on.
                Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            } else {
                Toast.makeText(getBaseContext(), "上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showResult(Object result) {
        // Status 0 is treated as success; any other status shows the message and details together
        // in one toast.
        NormalBean bean = (NormalBean) result;
        if (bean.getStatus() == 0) {
            // Only task-link replies go on to handleTaskLink; other successful replies are just
            // logged.
            if (bean.getType() == MainPresenter.TYPE_TASK_LINK) {
                handleTaskLink(bean);
            } else {
                Log.e("APK下载打点", "下载开始打点成功1");
            }
        } else {
            showToastMessage(bean.getMessage() + "," + bean.getDetails());
        }
    }

    @Override
    public void showError(String msg) {
        showToastMessage(msg);
    }

    /**
     * The reply data is used as a string: a value ending in ".apk", such as ".../game.apk", starts
     * the download path, while any other value, such as ".../page.html", opens ForWebActivity with
     * that value as its "type".
     */
    private void handleTaskLink(NormalBean bean) {

        if (StringUtils.isNotBlank(bean.getData().toString()) && bean.getData().toString().endsWith(".apk")) {
            if (task != null && StringUtils.isNotBlank(task.getApkId())) {
                // If the package is already installed, it is launched instead of downloaded again.
                if (DeviceUtil.isAppInstalled(ForWebDemoActivity.this, task.getApkId())) {
                    Intent intent = getPackageManager().getLaunchIntentForPackage(task.getApkId());
                    if (intent != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    ((MainPresenter) presenter).updatePacStatus(task.getApkId(), 3, ForWebDemoActivity.this);
                } else {
                    // The status update after enqueueing only runs when a package id is known.
                    showToastMessage("开始下载:" + (task != null ? task.getName() : "未知"));
                    downloadApk(bean.getData().toString());
                    if (task != null && StringUtils.isNotBlank(task.getApkId())) {
                        ((MainPresenter) presenter).updatePacStatus(task.getApkId(), 1, ForWebDemoActivity.this);
                        Log.e("APK下载打点", "开始下载了");
                    }
                }
            } else {
                showToastMessage("开始下载:" + (task != null ? task.getName() : "未知"));
                downloadApk(bean.getData().toString());
                if (task != null && StringUtils.isNotBlank(task.getApkId())) {
                    ((MainPresenter) presenter).updatePacStatus(task.getApkId(), 1, ForWebDemoActivity.this);
                    Log.e("APK下载打点", "开始下载了");
                }
            }


            // Reloads the page so it shows the state after the launch or download.
            webView.reload();
        } else {
            startActivity(new Intent(this, ForWebActivity.class)
                    .putExtra("type", bean.getData().toString())
                    .putExtra("data", task));
            reloadOnResume = true;
        }
    }

    /**
     * Queues the file with the system DownloadManager into the app's external Downloads folder,
     * named after the task; a task "Foo" gives Foo.apk, and no task gives the fallback name. The
     * notification stays visible after the download completes.
     */
    private void downloadApk(String apkUrl) {
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(apkUrl));
        request.setMimeType("application/vnd.android.package-archive");
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalFilesDir(ForWebDemoActivity.this, Environment.DIRECTORY_DOWNLOADS,
                (task != null ? task.getName() : "未知") + ".apk");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //将下载请求放入队列
        downloadManager.enqueue(request);
    }

    /**
     * Once true, the popup's save button shows "already saved" instead of downloading again;
     * saveHandler sets it on the main thread.
     */
    private boolean imageSaved;

    @Override
    public void onSucceed(int requestCode, @NonNull List grantedPermissions) {
        if (requestCode == 110) {
            // The network fetch and file write run off the main thread; the outcome goes back as
            // message 1 (saved) or 2 (failed).
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = downloadBitmap(BaseService.getInstance().userInfo.getUserShareImage());
                        if (bitmap == null) {
                            imageSaved = false;
                            saveHandler.sendEmptyMessage(2);
                            return;
                        }
                        // Writes into the "xindong" folder at the root of external storage.
                        saveBitmap(bitmap, Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/xindong");

                        saveHandler.sendEmptyMessage(1);

                    } catch (Exception e) {
                        e.printStackTrace();
                        imageSaved = false;
                        saveHandler.sendEmptyMessage(2);
                    }
                }
            }).start();
        } else if (requestCode == 120) {
            ((MainPresenter) presenter).loadTaskLink(pageName, this);
        } else {
            super.onSucceed(requestCode, grantedPermissions);
            UMImage image = new UMImage(this, R.mipmap.ic_launcher);
            shareWeb = new UMWeb(shareUrl);
            shareWeb.setTitle(UIUtils.getString(R.string.apply_title));
            shareWeb.setThumb(image);
            // Uses the user's register note as the share description when it is not blank;
            // otherwise it uses the default apply_notice string.
            if (StringUtils.isNotBlank(BaseService.getInstance().userInfo.getRegisterNoteInfo())) {
                shareWeb.setDescription(BaseService.getInstance().userInfo.getRegisterNoteInfo());
            } else {
                shareWeb.setDescription(UIUtils.getString(R.string.apply_notice));
            }
            //自定义按钮的显示
            new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                    .addButton("二维码", "umeng_sharebutton_custom", "ic_code_share", "ic_code_share")
                    .setShareboardclickCallback(shareBoardListener).open();
        }
    }

    @Override
    protected void askPermissions(int requestCode, String... permissions) {
        AndPermission.with(this)
                .requestCode(requestCode)
                .permission(permissions)
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AndPermission.rationaleDialog(ForWebDemoActivity.this, rationale)
                                .setMessage("该操作需要赋予访问手机的权限，不开启将无法正常工作！")
                                .show();
                    }
                })
                .start();
    }

    /**
     * Shows the user's share image, loaded with Picasso, in a centred popup; the save button asks
     * for storage permission under code 110 unless the image was already saved.
     */
    private void showShareCodePopup() {
        View v = View.inflate(this, R.layout.pop_apply_code, null);
        ImageView imgCode = v.findViewById(R.id.img_code);
        ImageView imgClose = v.findViewById(R.id.img_close);
        Button tvCode = v.findViewById(R.id.tv_code);
        Picasso.with(this).load(BaseService.getInstance().userInfo.getUserShareImage()).into(imgCode);

        final PopupWindow popupWindow = showPopupWindow(v, Gravity.CENTER);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageSaved) {
                    ToastUtil.showShortToast(ForWebDemoActivity.this, "已经保存到本地！");
                    return;
                }
                askPermissions(110,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        });
    }


    /**
     * Reports how a platform share ended with a toast; nothing is done when sharing starts.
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

    private ShareBoardlistener shareBoardListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A null SHARE_MEDIA means a custom button was tapped; only the code button's keyword
            // is handled.
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("umeng_sharebutton_custom")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Opens the popup only when the user has a share image; otherwise a
                            // placeholder toast is shown.
                            if (StringUtils.isNotBlank(BaseService.getInstance().userInfo.getUserShareImage())) {
                                showShareCodePopup();
                            } else {
                                showToastMessage("敬请期待");
                            }
                        }
                    });
                }
            } else {
                // A platform tap shares the shareWeb built in onSucceed, and shareListener reports
                // the outcome.
                new ShareAction(ForWebDemoActivity.this).setPlatform(share_media).setCallback(shareListener)
                        .withMedia(shareWeb)
                        .share();
            }
        }
    };


    /**
     * Returns null if any step throws (bad URL, no connection within 6 s, HTTP error) or if the
     * stream cannot be decoded; onSucceed treats null as a failed save.
     */
    public Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            URL imageUrl = new URL(url);
            conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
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
     * Creates only the last folder level if it is missing, names the file after the current time
     * in milliseconds, and writes JPEG at quality 100. A false from compress becomes an
     * IOException, and the stream is closed either way.
     */
    public void saveBitmap(Bitmap bitmap, String path) throws IOException {
        saveDir = new File(path);
        if (!saveDir.exists()) {
            saveDir.mkdir();
        }
        String photoPath = path + "/" + System.currentTimeMillis() + ".jpg";
        FileOutputStream fos = new FileOutputStream(photoPath);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new IOException("writing " + photoPath + " failed");
            }
        } finally {
            fos.close();
        }

        // Asks the media scanner to index the new file so it shows up in the gallery.
        sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(photoPath))));
    }


    /**
     * Created while the activity is built, so it runs on the main thread's looper; message 1 marks
     * the image saved, and any other message shows the failure toast.
     */
    Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                imageSaved = true;
                ToastUtil.showShortToast(ForWebDemoActivity.this, "保存成功！");
            } else {
                ToastUtil.showShortToast(ForWebDemoActivity.this, "保存失败");
            }
        }
    };
}
