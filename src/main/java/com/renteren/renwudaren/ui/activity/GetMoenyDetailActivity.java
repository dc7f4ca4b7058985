/*
 * Shows an image whose URL comes in the launching intent's extras under "code", with an optional
 * hint text under "tip", and lets the user save that image on a long press. Saving runs in steps:
 * a bottom popup, a request for storage permissions, then onSucceed, which downloads the bitmap on
 * a new thread, writes it as a JPEG into a "xindong" folder under external storage, and posts 1 or
 * 2 to saveHandler. saveHandler turns that code into a success or failure toast on the main
 * thread. Presenter errors come back through showError as a toast.
 */
package com.renteren.renwudaren.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class GetMoenyDetailActivity extends MvpActivity implements MainView {


	@BindView(R.id.img_code)
	ImageView imgCode;

	@BindView(R.id.tv_tip)  //显示操作提示
			TextView tvTip;

	String imageUrl = "";  //图片链接

	String tip = ""; //操作提示

	@Override
	protected BasePresenter createPresenter() {
		return createMainPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_get_money_detail);
		ButterKnife.bind(this);

		initToolbar("现金提取");
		// Without extras neither field is read, so no image is loaded and the tip view keeps its
		// text from the layout.
		if (getIntent().getExtras() != null) {
			imageUrl = getIntent().getExtras().getString("code");
			tip = getIntent().getExtras().getString("tip");
			// The tip replaces the layout text only when it is not blank.
			if (StringUtils.isNotBlank(tip)) {
				tvTip.setText(tip);
			}
			// Picasso loads the image in the background and sets it on imgCode when it arrives, so
			// the view may stay empty for a while.
			Picasso.with(this).load(imageUrl).into(imgCode);

		}

		// A long press is the only way into the save flow.
		imgCode.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showSavePopup();

				return false;
			}
		});
	}

	/**
	 * The Handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs there and can show toasts for messages sent from the download thread. A
	 * what of 1 means saved; any other value, 2 as used below, is reported as a failure.
	 */
	Handler saveHandler = new Handler() { //保存图片的返回结果
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 1)
				ToastUtil.showShortToast(GetMoenyDetailActivity.this, "保存成功！");
			else
				ToastUtil.showShortToast(GetMoenyDetailActivity.this, "保存失败");

		}

	};


	private void showSavePopup() { //保存图片的popupWindow
		View view = View.inflate(this, R.layout.pop_save_pic, null);
		Button saveBtn = view.findViewById(R.id.btn_take_photo);
		Button cancelBtn = view.findViewById(R.id.btn_cancel);

		final PopupWindow popupWindow = showPopupWindow(view, Gravity.BOTTOM);

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});


		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The permission request is skipped when there is no image URL, but the popup is
				// dismissed in both cases.
				if (StringUtils.isNotBlank(imageUrl))   //保存图片
				{
					// Nothing is saved here: the download and write continue in onSucceed once the
					// permissions are granted.
					askPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});

				}
				popupWindow.dismiss();
			}
		});
	}


	/**
	 * Permission-grant callback for the request made from the save button. It does the download
	 * and file write off the main thread and reports only through saveHandler.
	 */
	@Override
	public void onSucceed(int what, @NonNull List<String> grantPermissions) {
		super.onSucceed(what, grantPermissions);
		// A separate thread is needed because Android does not allow network I/O on the main
		// thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Bitmap bitmap = downloadBitmap(imageUrl);
					// A null bitmap, from a failed connection or undecodable data, is reported as
					// failure before any file or folder is created.
					if (bitmap == null) {
						saveHandler.sendEmptyMessage(2);
						return;
					}
					// The target folder is the external storage root plus "/xindong", for example
					// /storage/emulated/0/xindong.
					String sdpath = Environment.getExternalStorageDirectory().getAbsolutePath();
					saveBitmap(bitmap, sdpath + "/xindong");
					saveHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					saveHandler.sendEmptyMessage(2);
				}
			}
		}).start();

	} //将图片保存到指定path下

	/**
	 * Fetches the URL with HttpURLConnection and decodes the body into a Bitmap. Every exception
	 * is caught and printed, so the caller sees only a null result. It blocks, so it must not run
	 * on the main thread.
	 */
	public Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		try {
			URL imgurl = new URL(url);
			conn = (HttpURLConnection) imgurl.openConnection();
			// Only the connect phase is limited, to 6000 ms; no read timeout is set.
			conn.setConnectTimeout(6000);//设置超时
			conn.setDoInput(true);
			conn.setUseCaches(false);//不缓存
			InputStream is = conn.getInputStream();
			// decodeStream returns null when the bytes are not a decodable image, and that null is
			// returned as is.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The connection is released in finally, after success and after any exception.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;
	} //网络请求Bitmap

	/**
	 * Holds the folder of the most recent save; each saveBitmap call assigns it again.
	 */
	File saveDir;

	/**
	 * Writes one new file per call, named by the current time in milliseconds, for example
	 * 1700000000000.jpg. Write errors are thrown to the caller, which reports the save as failed.
	 */
	public void saveBitmap(Bitmap bitmap, String path) throws IOException { //保存图片

		// mkdir creates only the last path element. If the folder cannot be made, opening the
		// output stream below throws and the save is reported as failed.
		saveDir = new File(path);
		if (!saveDir.exists()) {
			saveDir.mkdir();
		}

		String jpegName = path + "/" + System.currentTimeMillis() + ".jpg";
		FileOutputStream fout = new FileOutputStream(jpegName);
		try {
			// compress returns false when it cannot write. Turning that into an IOException makes
			// the caller report failure instead of success.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout)) {
				throw new IOException("writing " + jpegName + " failed");
			}
		} finally {
			// The stream is closed in finally, so it is released even when compress throws.
			fout.close();
		}

		//更新相册
		GetMoenyDetailActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(jpegName))));

	}


	/**
	 * Supplies the MainPresenter returned by createPresenter, with this activity as its view.
	 */
	protected MainPresenter createMainPresenter() {
		return new MainPresenter(this);
	}

	@Override
	public void showResult(Object result) {
		// The result must be a NormalBean, or the cast throws ClassCastException; the value is not
		// used further.
		NormalBean normalBean = (NormalBean) result;


	}


	@Override
	public void showError(String error) {
		// Presenter errors are shown only as a toast; the image and the popup are left untouched.
		showToastMessage(error);

	}
}
