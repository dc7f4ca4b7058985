/* Stand-in for the spring pull view library's container: pulling its content down from the top
   calls onRefresh, pulling it up at the end calls onLoadmore; onFinishFreshAndLoad ends both. */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

public class SpringView extends FrameLayout {

    private View content;
    private View header;
    private View footer;
    private OnFreshListener listener;
    private float downY;
    private final int touchSlop;
    private final int triggerDistance;

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    public void setHeader(DefaultHeader header) {
        this.header = header;
        addIndicator(header, Gravity.TOP);
    }

    public void setFooter(DefaultFooter footer) {
        this.footer = footer;
        addIndicator(footer, Gravity.BOTTOM);
    }

    private void addIndicator(View view, int gravity) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void onFinishFreshAndLoad() {
        if (header != null) {
            header.setVisibility(GONE);
        }
        if (footer != null) {
            footer.setVisibility(GONE);
        }
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && listener != null && content != null) {
            float dy = ev.getY() - downY;
            return (dy > touchSlop && !content.canScrollVertically(-1))
                    || (dy < -touchSlop && !content.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (listener == null || content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY((ev.getY() - downY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                float pulled = content.getTranslationY();
                // The content springs back to rest as soon as the finger lifts, and the header or
                // footer only shows as an overlay on top of it. The library's SpringView instead
                // holds the content pulled out over its header or footer until
                // onFinishFreshAndLoad.
                content.setTranslationY(0);
                if (pulled >= triggerDistance) {
                    if (header != null) {
                        header.setVisibility(VISIBLE);
                    }
                    listener.onRefresh();
                } else if (pulled <= -triggerDistance) {
                    if (footer != null) {
                        footer.setVisibility(VISIBLE);
                    }
                    listener.onLoadmore();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                break;
            default:
                break;
        }
        return true;
    }
}
