/*
 * Shows three images from a layout that pulse their alpha between 1 and 0.5 in a staggered,
 * endless loop. One `AnimatorSet` is built lazily on the first successful `startLoading` and
 * reused afterwards. Loading starts after inflation and when the view is attached to a window. It
 * stops when the view is detached or set to any visibility other than `VISIBLE`. Setting the view
 * back to `VISIBLE` does not restart it; `startLoading` must be called again.
 */
package com.renteren.renwudaren.view.uikit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renteren.renwudaren.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoadingFlashView extends FrameLayout {

    private View rootView;


    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;

    private AnimatorSet animatorSet;

    public LoadingFlashView(Context context) {
        this(context, null);
    }

    public LoadingFlashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingFlashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }


    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {

        // Inflating with this view as root adds the layout's children directly to this
        // `FrameLayout`.
        rootView = LayoutInflater.from(context).inflate(R.layout.loading_flash_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The three images are looked up before `startLoading`, because `createAnimators` targets
        // these fields.
        firstImage = findViewById(R.id.load1);
        secondImage = findViewById(R.id.load2);
        thirdImage = findViewById(R.id.load3);
        startLoading();
    }


    /**
     * 确保view visiable的时候调用
     */
    public void startLoading() {
        // An invisible or gone view returns without building or starting anything, so the caller
        // must call again once it is visible.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (animatorSet == null) {
            createAnimators();
        }
        // Guards against restarting a set that is already running or is waiting out a start delay.
        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            return;
        }
        animatorSet.start();
    }

    /**
     * 取消loading
     */
    public void stopLoading() {
        if (null == animatorSet) {
            return;
        }
        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            // Listeners are removed first so none of them is told about the cancel.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet.end();
        }
    }

    private void createAnimators() {
        animatorSet = new AnimatorSet();
        List<ImageView> targets = Arrays.asList(new ImageView[]{firstImage, secondImage, thirdImage});
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator animator;
        for (int i = 0; i < targets.size(); i++) {
            // Each leg lasts 500 ms, and delays of 0, 100 and 200 ms offset the three images in
            // list order. The third image starts fading at 200 ms and reaches 0.5 at 700 ms.
            animator = ObjectAnimator.ofFloat(targets.get(i), "alpha", 1f, 0.5f).setDuration(500);
            animator.setStartDelay(i * 100);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            // `REVERSE` with infinite repeats makes each image go 1 → 0.5 → 1 forever, so the set
            // never ends on its own.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animators.add(animator);
        }
        // All three start together, and each one's own start delay produces the stagger.
        animatorSet.playTogether(animators);
    }


    /**
     * 设置主题
     */
    public void setLoadingTheme(boolean isNightMode) {
        if (isNightMode) {
            // `SRC_ATOP` tints only the images' drawn pixels with the night colour and keeps their
            // transparency. The images must already be looked up, so this needs to be called after
            // inflation.
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(getResources().getColor(R.color.subscribe_category_bar_bg_night),
                    PorterDuff.Mode.SRC_ATOP);

            firstImage.setColorFilter(colorFilter);
            secondImage.setColorFilter(colorFilter);
            thirdImage.setColorFilter(colorFilter);
        } else {
            // A null filter removes the tint and shows the images' own colours.
            firstImage.setColorFilter(null);
            secondImage.setColorFilter(null);
            thirdImage.setColorFilter(null);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only the stopping side is handled here.
        if (visibility != View.VISIBLE) {
            stopLoading();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts again when the view comes back to a window after a detach stopped it.
        startLoading();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animators repeat forever, so they are stopped when the view leaves its window.
        stopLoading();
        // The animation is stopped before the superclass detaches the view.
        super.onDetachedFromWindow();
    }
}
