/*
 * Shows a three-page image guide in a ViewPager and reveals the start button only on the last
 * page. Pressing start records in the "first_pref" preferences that the guide has been shown,
 * opens MainActivity and finishes this screen. The back key asks for confirmation and, if the user
 * confirms, finishes the activity and ends the process.
 */
package com.renteren.renwudaren.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.adapter.GuidePageAdapter;
import com.renteren.renwudaren.base.framwork.BaseActivity;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.base.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/*
 *  引导页面
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	@BindView(R.id.guide_vp)
	ViewPager guideVp;
	@BindView(R.id.guide_ll_point)
	LinearLayout guideLlPoint;
	@BindView(R.id.guide_ib_start)
	Button ib_start;

	/**
	 * These image views become the pages handed to GuidePageAdapter, in the same order as
	 * guideImages.
	 */
	private List<View> guideViews;
	private ViewPager viewPager;
	private int[] guideImages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aty_guide);
		ButterKnife.bind(this);
		ib_start.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The flag is written before MainActivity starts, so the guide is already marked
				// as shown when the next screen opens.
				markGuideShown();
				startActivity(new Intent(GuideActivity.this, MainActivity.class));
				finish();
			}
		});

		initViewPager();
	}


	private void markGuideShown() {  //记录已经引导过一次了
		SharedPreferences pref = getSharedPreferences("first_pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("isFirstIn", false);
		// commit writes synchronously, so the flag is stored before this method returns.
		editor.commit();
	}

	private void initViewPager() {
		// This looks up the same view that ButterKnife bound to guideVp.
		viewPager = findViewById(R.id.guide_vp);
		// The page count is this array's length, so the last index here is 2.
		guideImages = new int[]{R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};
		guideViews = new ArrayList<View>();
		// One LayoutParams object is shared by every page image.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;// 设置控件位置居中
		for (int guideImage : guideImages) {  //加载图片
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(layoutParams);
			imageView.setBackgroundResource(R.color.white);
			// Each image gets 30 dp of horizontal padding, converted to pixels by UIUtils.dip2px.
			imageView.setPadding(UIUtils.dip2px(30), 0, UIUtils.dip2px(30), 0);
			imageView.setImageResource(guideImage);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			guideViews.add(imageView);
		}
		viewPager.setAdapter(new GuidePageAdapter(guideViews));
		viewPager.addOnPageChangeListener(this);
	}


	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// With three images, only position 2 shows the start button; ViewPager does not call this
		// for the first page when the adapter is set.
		if (position == guideImages.length - 1) {
			ib_start.setVisibility(View.VISIBLE);
		} else {
			ib_start.setVisibility(View.GONE);
		}
	}



	@Override
	public boolean onKeyDown(
			int keyCode, KeyEvent event) {
		// A back press shows the exit dialog; nothing happens unless the user confirms.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ToastUtil.showConfirmDialog(GuideActivity.this, "是否退出淘金达人？", new ToastUtil.ChooseListener() {
				@Override
				public void onConfirm() {
					finish();
					// System.exit ends the whole process after finishing this activity.
					System.exit(0);
				}
			});
		}
		// Every key, back included, returns false without calling the superclass.
		return false;
	}

	private void doNothing() {
	}

}
