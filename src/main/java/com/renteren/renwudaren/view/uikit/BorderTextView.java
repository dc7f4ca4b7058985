/*
 * Draws a rounded-rectangle stroke around a text view, painted after the text in `onDraw`. The
 * stroke width and radius default to 1 dp and 2 dp and can be overridden by the `frameWidth` and
 * `cornerSize` attributes. The colour comes from `frameColor` unless `followTextColor` (true by
 * default) is set, in which case the current text colour is read at each draw. The constructor
 * also replaces any zero padding side with a 3 dp horizontal or 1 dp vertical default, keeping the
 * text off the border.
 */
package com.renteren.renwudaren.view.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.renteren.renwudaren.R;

public class BorderTextView extends AppCompatTextView {

    private int borderWidth;
    private int cornerRadius;
    private int borderColor;
    private boolean useTextColor;

    private Paint borderPaint = new Paint();

    private RectF borderRect;

    public static final float DEFAULT_STROKE_WIDTH = 1;  // 1dp

    public static final float DEFAULT_RADIUS = 2;  // 2dp

    public static final float DEFAULT_HORIZONTAL_PADDING = 3;  // 3dp
    public static final float DEFAULT_VERTICAL_PADDING = 1;  // 1dp

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The defaults are converted to pixels first so the attribute reads below can fall back to
        // them.
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_STROKE_WIDTH,
                metrics);
        cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_RADIUS,
                metrics);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BorderTextView);
        borderWidth = typedArray.getDimensionPixelSize(R.styleable.BorderTextView_frameWidth, borderWidth);
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.BorderTextView_cornerSize, cornerRadius);
        // The fallback colour is 0, which is fully transparent.
        borderColor = typedArray.getColor(R.styleable.BorderTextView_frameColor, 0);
        // Because this defaults to true, `frameColor` only takes effect when `followTextColor` is
        // set to false.
        useTextColor = typedArray.getBoolean(R.styleable.BorderTextView_followTextColor, true);
        typedArray.recycle();

        borderRect = new RectF();

        int horizontalPadding = getPaddingLeft();
        int verticalPadding = getPaddingTop();
        int horizontalPaddingRight = getPaddingRight();
        int verticalPaddingBottom = getPaddingBottom();

        // A side of 0 counts as unset, so an explicit zero padding cannot be kept; at density 2 it
        // becomes 6 px horizontally or 2 px vertically.
        if (horizontalPadding == 0) {
            horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_HORIZONTAL_PADDING,
                    metrics);
        }
        if (horizontalPaddingRight == 0) {
            horizontalPaddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_HORIZONTAL_PADDING,
                    metrics);
        }
        if (verticalPadding == 0) {
            verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_VERTICAL_PADDING,
                    metrics);
        }
        if (verticalPaddingBottom == 0) {
            verticalPaddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_VERTICAL_PADDING,
                    metrics);
        }

        setPadding(horizontalPadding, verticalPadding, horizontalPaddingRight,
                verticalPaddingBottom);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // The paint is reconfigured on every draw, so the fields read here can change between
        // frames.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderWidth);

        // Reading the colour on every draw picks up text colour changes, such as state-list
        // colours, without extra calls.
        if (useTextColor && borderColor != getCurrentTextColor()) {
            borderColor = getCurrentTextColor();
        }

        borderPaint.setColor(borderColor);

        // A stroke is centred on its path, so insetting by half the width puts the outer edge of
        // the left and top sides on the view edge. The right and bottom sides are inset by the
        // full width: with a width of 100 and a border of 2, left is 1 and right is 98.
        borderRect.left = borderRect.top = borderWidth * 0.5f;
        borderRect.right = getMeasuredWidth() - borderWidth;
        borderRect.bottom = getMeasuredHeight() - borderWidth;

        canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
    }
}
