/*
 * Draws a horizontal percentage progress bar: a background track, a filled segment up to
 * `progressWidth`, and a rounded indicator box with a small triangle under it that shows the
 * whole-number percentage. `setProgress` and `setProgressFrom` build a `ValueAnimator` from
 * `startProgress` to the target. Its update listener rewrites `progressText`, `progressWidth` and
 * `indicatorOffset`, notifies the listener, then invalidates so `onDraw` paints those fields.
 * `updateProgress` writes the same fields at once, without animating. Every x position is scaled
 * from `measuredWidth`, which stays 0 until `onMeasure` has run, so progress is treated as a value
 * from 0 to 100 of the measured width.
 */
package com.renteren.renwudaren.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.text.DecimalFormat;

public class UpdateLoading extends View {

    //动画时长
    private int animationDuration = 1000;
    //动画延迟
    private int animationDelay = 500;
    //进度动画
    private ValueAnimator animator;

    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint indicatorPaint;
    private Paint textPaint;

    private Path arrowPath = new Path();
    private Rect textBounds = new Rect();

    /**
     * Holds only the integer digits; `drawProgressText` appends the percent sign when drawing.
     */
    private String progressText = "0";

    private int backgroundColor = 0xffe1e5e8;
    private int progressColor = 0xfff66b12;
    //控件宽高
    private int measuredWidth;
    private int measuredHeight;
    //默认高度
    private int defaultHeight;

    //线条粗细
    private int strokeWidth;
    //指示器宽度
    private int indicatorWidth;
    //指示器高度
    private int barHeight;
    //进度指示线粗细
    private int lineWidth;
    //三角形大小
    private int arrowSize;
    //圆角大小
    private int cornerRadius;
    //部分偏移量
    private int topMargin;
    //进度条已经长度
    private float progressWidth;
    //进度条指示器移动
    private float indicatorOffset;
    //进度文字大小
    private int textSize;

    //当前进度
    private float progress;

    //进度指示器
    private RectF indicatorRect = new RectF();

    /**
     * Set through `setProgressListener`; only the animation path calls it, `updateProgress` does
     * not.
     */
    private ProgressListener progressListener;

    //开始进度
    private int startProgress = 0;

    public UpdateLoading(Context context) {
        this(context, null);
    }


    public UpdateLoading(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSizes();
        initPaints();
    }

    //初始化尺寸大小
    private void initSizes() {
        strokeWidth = dpToPx(4);
        barHeight = dpToPx(15);
        indicatorWidth = dpToPx(30);
        lineWidth = dpToPx(1);
        arrowSize = dpToPx(3);
        cornerRadius = dpToPx(2);
        textSize = spToPx(10);
        topMargin = dpToPx(8);

        // Stacks the indicator box, the indicator line, the triangle, the track stroke and the top
        // gap. At density 1 this is 15 + 1 + 3 + 4 + 8 = 31 px. `measureHeight` uses it for
        // `wrap_content` and unspecified heights.
        defaultHeight = barHeight + lineWidth + arrowSize + strokeWidth + topMargin;
    }


    private void initPaints() {
        // Both track paints use round caps, so each line end extends by half the stroke width past
        // its endpoint.
        backgroundPaint = createPaint(strokeWidth, backgroundColor, Paint.Style.STROKE);
        progressPaint = createPaint(strokeWidth, progressColor, Paint.Style.STROKE);
        indicatorPaint = createPaint(lineWidth, progressColor, Paint.Style.FILL);
        initTextPaint();
    }


    private void initTextPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        // Centre alignment makes the x passed to `drawText` the middle of the text, which
        // `drawProgressText` sets to the indicator's centre.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
    }

    private Paint createPaint(int strokeWidth, int color, Paint.Style style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(style);
        return paint;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The helpers also write `measuredWidth` and `measuredHeight` as fields, and the animation
        // and `updateProgress` read those fields later.
        measuredWidth = measureWidth(measureModeWidth, widthSize);
        measuredHeight = measureHeight(measureModeHeight, heightSize);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Under `UNSPECIFIED` no branch assigns, so the method returns whatever `measuredWidth`
     * already holds, which is 0 on the first pass.
     */
    private int measureWidth(int mode, int measureSize) {
        switch (mode) {
            case MeasureSpec.EXACTLY:
                //如果是精确模式则使用提供的大小
                measuredWidth = measureSize;
                break;
            case MeasureSpec.AT_MOST:
                // wrap_content takes the width on offer
                measuredWidth = measureSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        return measuredWidth;
    }

    /**
     * Any non-exact height falls back to `defaultHeight`, so the view never grows to fill the
     * height it is offered.
     */
    private int measureHeight(int mode, int measureSize) {
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                measuredHeight = defaultHeight;
                //如果是不设置精确的大小则使用默认定义的
                break;
            case MeasureSpec.EXACTLY:
                measuredHeight = measureSize;
                break;
        }
        return measuredHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画进度背景部分
        canvas.drawLine(getPaddingLeft(), barHeight + topMargin, getWidth(), barHeight + topMargin, backgroundPaint);
        //画进度条部分
        canvas.drawLine(getPaddingLeft(), barHeight + topMargin, progressWidth, barHeight + topMargin, progressPaint);
        //画移动指示器
        drawIndicator(canvas);
        //画文字
        drawProgressText(canvas, progressText);
    }

    //绘制移动指示器这里使用rect 和 三角形叠加显示的
    private void drawIndicator(Canvas canvas) {
        //画圆角矩形
        drawIndicatorRect(canvas);
        //画三角形
        drawArrow(canvas);
    }

    private void drawIndicatorRect(Canvas canvas) {
        // The box spans y 0 to `barHeight` and is `indicatorWidth` wide, starting at
        // `indicatorOffset`.
        indicatorRect.set(indicatorOffset, 0, indicatorWidth + indicatorOffset, barHeight);
        canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, indicatorPaint);
    }

    private void drawArrow(Canvas canvas) {
        // The triangle's base is 2 × `arrowSize` wide and centred under the box, with its tip
        // `arrowSize` below the box. At density 1 with offset 0, the base runs from x 12 to 18 and
        // the tip is at (15, 18). `indicatorWidth` / 2 is integer division.
        arrowPath.moveTo(indicatorWidth / 2 - arrowSize + indicatorOffset, barHeight);
        arrowPath.lineTo(indicatorWidth / 2 + indicatorOffset, barHeight + arrowSize);
        arrowPath.lineTo(indicatorWidth / 2 + arrowSize + indicatorOffset, barHeight);
        canvas.drawPath(arrowPath, indicatorPaint);
        // The path is reused across frames, so it is cleared after drawing; otherwise each frame
        // would add another triangle to it.
        arrowPath.reset();
    }

    //绘制进度文字
    private void drawProgressText(Canvas canvas, String progressText) {
        // The text box matches the indicator rectangle, so the text centres inside the drawn box.
        textBounds.left = (int) indicatorOffset;
        textBounds.top = 0;
        textBounds.right = (int) (indicatorWidth + indicatorOffset);
        textBounds.bottom = barHeight;
        //计算文字基线，使文字在指示器中垂直居中
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // The baseline centres the glyph extent vertically in the box. With box 0..15, top = -11
        // and bottom = 3, the baseline is (15 + 0 - 3 + 11) / 2 = 11.
        int baseline = (textBounds.bottom + textBounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
        canvas.drawText(progressText + "%", textBounds.centerX(), baseline, textPaint);
    }

    /**
     * 开始动画
     */
    private void startAnimation() {
        // A running animation is cancelled first, so it no longer writes the progress
        if (animator != null) {
            animator.cancel();
        }
        //属性动画更新
        animator = ValueAnimator.ofFloat(startProgress, progress);
        animator.setDuration(animationDuration);
        // During the 500 ms delay the view keeps showing the previous fields.
        animator.setStartDelay(animationDelay);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Truncation toward zero means 42.9 shows as "42".
                progressText = formatInteger(truncateToInt(value));
                // With a width of 400 and a value of 42.9, the filled line ends at 171.6.
                progressWidth = measuredWidth * value / 100;

                if (progressListener != null) {
                    progressListener.onProgress(value);
                }
                //移动指示器起始位置
                if (progressWidth >= indicatorWidth / 2 && progressWidth <= measuredWidth - indicatorWidth / 2) {
                    indicatorOffset = progressWidth - indicatorWidth / 2;
                }
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Returns this so calls can be chained; the new animation cancels any running one before
     * starting.
     */
    public UpdateLoading setProgress(float progress) {
        this.progress = progress;
        startAnimation();
        return this;
    }

    /**
     * `from` is kept for later `setProgress` calls too, since they reuse `startProgress`.
     */
    public UpdateLoading setProgressFrom(int from, float progress) {
        this.startProgress = from;
        this.progress = progress;
        startAnimation();
        return this;
    }


    /**
     * A running animation is not cancelled here, so its next frame overwrites these fields.
     */
    public UpdateLoading updateProgress(float progress) {
        this.progress = progress;
        this.progressWidth = measuredWidth * progress / 100;
        this.progressText = formatInteger(truncateToInt(progress));
        // The indicator follows the progress, kept within the view
        this.indicatorOffset = Math.min(Math.max(progressWidth - indicatorWidth / 2, 0), measuredWidth - indicatorWidth);
        invalidate();
        return this;
    }

    /**
     * 动画已创建且未运行时重新开始
     */
    public void startIfIdle() {
        // Nothing happens until `setProgress` or `setProgressFrom` has created an animator.
        if (animator == null) return;
        // Restarting replays the last range from `startProgress` to `progress`, including the
        // start delay.
        if (!animator.isRunning() && !animator.isStarted()) {
            animator.start();
        }
    }

    /**
     * 暂停动画
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void pause() {
        if (animator != null) {
            // Pausing leaves the fields at the last animated value, so the bar freezes where it
            // is.
            animator.pause();
        }
    }

    /**
     * 恢复动画
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void resume() {
        if (animator != null) {
            animator.resume();
        }
    }

    /**
     * 停止动画,不变回初始位置
     */
    public void stop() {
        if (animator != null) {
            // `end()` jumps to the final value and runs the update listener once more, so the bar
            // shows the target rather than staying where it was.
            animator.end();
        }
    }


    public UpdateLoading setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    /**
     * 格式化为两位小数
     */
    public static String formatPercent(double value) {
        // The pattern uses `DecimalFormat`'s default half-even rounding, so 3.14159 gives "3.14".
        return new DecimalFormat("0.00").format(value);
    }

    public static String formatInteger(int value) {
        return new DecimalFormat("0").format(value);
    }

    protected int dpToPx(int value) {
        // The cast truncates, so at density 1.5 a value of 15 dp (22.5) becomes 22 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, this.getResources().getDisplayMetrics());
    }

    protected int spToPx(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, this.getResources().getDisplayMetrics());
    }

    public static int truncateToInt(double value) {
        // Drops the fraction toward zero: 7.9 gives 7 and -0.5 gives 0.
        return (int) value;
    }

    /**
     * Receives the raw float value on every animation frame.
     */
    public interface ProgressListener {
        void onProgress(float progress);
    }

}
