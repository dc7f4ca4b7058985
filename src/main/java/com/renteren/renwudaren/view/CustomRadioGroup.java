/*
 * Lays the buttons out as a flow: onMeasure adds visible children to a row until the next one
 * would pass the available width, then starts a new row. onLayout walks the children again with
 * the same wrap rule, so the placed rows match the measured size. Callers set the item layout with
 * setChildLayout and then call addItem once for each label.
 */
package com.renteren.renwudaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A RadioGroup whose buttons are inflated from one item layout (its root is a RadioButton) and are
 * laid out in rows that wrap, so they stay direct children of the group.
 */
public class CustomRadioGroup extends RadioGroup {

    /**
     * Stays 0 until setChildLayout is called, which has to happen before the first addItem.
     */
    private int childLayout;

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the item layout and clears the buttons of an earlier fill.
     */
    public void setChildLayout(int layoutRes) {
        childLayout = layoutRes;
        removeAllViews();
    }

    public void addItem(String text) {
        // Inflated against the group so the layout's parameters apply, but not attached until
        // addView. The cast fails if the layout's root is not a RadioButton.
        RadioButton button = (RadioButton) LayoutInflater.from(getContext()).inflate(childLayout, this, false);
        button.setText(text);
        addView(button);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the width is unspecified the limit is Integer.MAX_VALUE, so the children never
        // wrap.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // No width is counted as used, so each child is measured as if it had the whole row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check puts a child wider than the limit on its own row instead of
            // leaving an empty row. For example, with a limit of 300 and children 120, 120 and
            // 120, the third one wraps (360 > 300), giving width 240 and two rows.
            if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The widest row and the summed row heights get the padding added only at the end.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size within what the parent's spec allows.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually given; if it is narrower than the one measured, the rows can
        // wrap differently from onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This mirrors the measure rule: a child wraps only when it is not the first one in
            // its row.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // The child is placed inside its margins, and the cursor then moves past the child's
            // full width including margins.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
