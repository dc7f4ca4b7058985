/*
 * Shows a full-width, content-height popup inflated from a layout, with a choose button and a
 * cancel button. Choose calls the supplied listener and then dismisses; cancel only dismisses.
 * When `isBindWX` is false, the constructor swaps in the not-bound image and prompt; otherwise the
 * layout's own image and text stay. On dismiss the activity window's alpha is set back to 1
 * through `setWindowAlpha`, so callers that lower it with that method before showing get it
 * restored here.
 */
package com.renteren.renwudaren.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renteren.renwudaren.R;

public class WXTipPopUpWindow extends PopupWindow implements View.OnClickListener {

    View contentView;
    TextView tipText;
    ImageView tipImage;
    ChooseListerner listener;

    Context context;
    public WXTipPopUpWindow(final Activity activity, boolean isBindWX, ChooseListerner listener) {
        super(activity);
        context = activity;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Inflated with no parent; its width and height come from the `setWidth` and `setHeight`
        // calls below.
        contentView = inflater.inflate(R.layout.pop_wx_get_tip, null);

        Button btnChoose = contentView.findViewById(R.id.btn_choose);
        tipImage = contentView.findViewById(R.id.img_tip);
        tipText = contentView.findViewById(R.id.tv_tip);
        Button btnCancel = contentView.findViewById(R.id.btn_cancel);

        btnChoose.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        if (!isBindWX) {
            tipImage.setImageResource(R.mipmap.ic_un_auth);
            tipText.setText("您还未绑定微信，是否立即绑定？");
        }

        setContentView(contentView);
        //设置弹出窗体的宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置弹出窗体可点击
        setFocusable(true);

        //设置动画
        setAnimationStyle(R.style.ActionSheetAnimation);

        //设置弹窗背景颜色
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.black_50)));

        //响应 PopupWindow 消失事件，修改窗口背景透明度
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every dismissal, both from the buttons and from outside touches, so the
                // window alpha always returns to fully opaque.
                setWindowAlpha(activity, 1.0f);
            }
        });
    }


    public View getTipView() {
        return contentView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_choose:
                // The listener is called before dismissal; a null listener throws here.
                listener.onChoose();
                WXTipPopUpWindow.this.dismiss();
                break;
            case R.id.btn_cancel:
                WXTipPopUpWindow.this.dismiss();
                break;
        }
    }


    /*
     * 设置添加屏幕的背景透明度
     * */
    public void setWindowAlpha(Activity activity, float alpha) {
        // The alpha applies to the whole activity window. `FLAG_DIM_BEHIND` is added on each call
        // and not cleared here.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;  //0.0-1.0
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public interface ChooseListerner{
        void onChoose();
    }
}
