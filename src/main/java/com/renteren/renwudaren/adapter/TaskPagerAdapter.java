/*
 * Binds task rows in a BaseQuickAdapter list, choosing one of three row forms from the item's type
 * value: a no-data image, a bottom tip, or a full task row. For a full row, the status code and
 * short name decide whether the right-hand slot shows a fixed action button, the server's status
 * text or a coin award. The tag, description and icon are then filled in. Taps on full rows go to
 * the TaskClickListener passed to the constructor. The views each branch toggles are set
 * explicitly, because recycled rows would otherwise keep the previous item's state.
 */
package com.renteren.renwudaren.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.model.dao.MoreWorkBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TaskPagerAdapter extends BaseQuickAdapter<MoreWorkBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Only used from the full-row click handler.
     */
    private TaskClickListener clickListener;

    public interface TaskClickListener {
        void onTaskClick(MoreWorkBean.DataBean.ListBean listBean);
    }

    /**
     * The layout passed in must contain every view id that convert looks up, including rl_info,
     * view_line, tv_bottom_tip, img_no_data, tv_coin and tv_coin_do.
     */
    public TaskPagerAdapter(int layoutResId, List<MoreWorkBean.DataBean.ListBean> data, TaskClickListener listener) {
        super(layoutResId, data);
        this.clickListener = listener;

    }

    @Override
    public void convert(BaseViewHolder helper, MoreWorkBean.DataBean.ListBean item) {
        // Type "10086" leaves only the no-data image visible and "10000" leaves only the bottom
        // tip. Any other type is a full task row. The type is compared by calling equals on it, so
        // it must be non-null.
        if (item.getTypeX().equals("10086")) {
            helper.getView(R.id.rl_info).setVisibility(View.GONE);
            helper.getView(R.id.view_line).setVisibility(View.GONE);
            helper.getView(R.id.tv_bottom_tip).setVisibility(View.GONE);
            helper.getView(R.id.img_no_data).setVisibility(View.VISIBLE);
            helper.itemView.setOnClickListener(null);
        } else if (item.getTypeX().equals("10000")) {
            helper.getView(R.id.rl_info).setVisibility(View.GONE);
            helper.getView(R.id.view_line).setVisibility(View.GONE);
            helper.getView(R.id.img_no_data).setVisibility(View.GONE);
            helper.getView(R.id.tv_bottom_tip).setVisibility(View.VISIBLE);
            helper.itemView.setOnClickListener(null);
        } else {
            helper.getView(R.id.rl_info).setVisibility(View.VISIBLE);
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_bottom_tip).setVisibility(View.GONE);
            helper.getView(R.id.img_no_data).setVisibility(View.GONE);

            helper.setText(R.id.tv_name, item.getName());
            TextView tv_coin_do = helper.getView(R.id.tv_coin_do);
            // Status 100 shows a fixed label on the gray button. Status 0 depends on the short
            // name. Any other status shows the text from getTaskStausDes on the same gray button
            // with white text.
            if (item.getTaskStaus() == 100) {
                helper.getView(R.id.tv_coin).setVisibility(View.GONE);
                tv_coin_do.setVisibility(View.VISIBLE);
                tv_coin_do.setBackgroundResource(R.drawable.btn_gray_round);
                tv_coin_do.setText("已完成");
                tv_coin_do.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (item.getTaskStaus() == 0) {
                // These three short names share a blue outlined button with primary-colored text,
                // and each has its own fixed label. Only other status-0 tasks fall through to the
                // coin award display. getShortName must be non-null here.
                if (item.getShortName().equals("daySign")) {
                    helper.getView(R.id.tv_coin).setVisibility(View.GONE);
                    tv_coin_do.setVisibility(View.VISIBLE);
                    tv_coin_do.setBackgroundResource(R.drawable.btn_round_trans_blue);
                    tv_coin_do.setText("立即签到");
                    tv_coin_do.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                } else if (item.getShortName().equals("dayInviterFriends")) {
                    helper.getView(R.id.tv_coin).setVisibility(View.GONE);
                    tv_coin_do.setVisibility(View.VISIBLE);
                    tv_coin_do.setBackgroundResource(R.drawable.btn_round_trans_blue);
                    tv_coin_do.setText("立即邀请");
                    tv_coin_do.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                } else if (item.getShortName().equals("dayReadInfo")) {
                    helper.getView(R.id.tv_coin).setVisibility(View.GONE);
                    tv_coin_do.setVisibility(View.VISIBLE);
                    tv_coin_do.setBackgroundResource(R.drawable.btn_round_trans_blue);
                    tv_coin_do.setText("立即阅读");
                    tv_coin_do.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                } else {
                    // The award is compared as text, so only blank, "0" and "0.0" hide both slots;
                    // "0.00" would still show. For example, an award of "5" shows tv_coin with
                    // "+5" followed by the currency suffix.
                    if (StringUtils.isBlank(item.getCoinAward()) || item.getCoinAward().equals("0") || item.getCoinAward().equals("0.0")) {
                        helper.getView(R.id.tv_coin).setVisibility(View.GONE);
                        helper.getView(R.id.tv_coin_do).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.tv_coin).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_coin_do).setVisibility(View.GONE);
                        helper.setText(R.id.tv_coin, "+" + item.getCoinAward() + "钱币");
                    }
                }
            } else {
                helper.getView(R.id.tv_coin).setVisibility(View.GONE);
                tv_coin_do.setVisibility(View.VISIBLE);
                tv_coin_do.setBackgroundResource(R.drawable.btn_gray_round);
                tv_coin_do.setText(item.getTaskStausDes());
                tv_coin_do.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            // The tag is hidden when blank, so a recycled row never shows the previous task's
            // label.
            if (StringUtils.isNotBlank(item.getTaskLable())) {
                helper.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_tag, item.getTaskLable());
            } else
                helper.getView(R.id.tv_tag).setVisibility(View.GONE);
            // The description is cleared rather than skipped, so a recycled row does not keep old
            // text.
            if (StringUtils.isNotBlank(item.getTaskDes())) {
                helper.setText(R.id.tv_time, item.getTaskDes());
            } else
                helper.setText(R.id.tv_time, "");

            // A blank icon URL loads the launcher icon, which replaces any icon still showing from
            // a recycled row.
            ImageView logo = helper.getView(R.id.img_logo);
            if (!StringUtils.isBlank(item.getImgIco())) {
                Picasso.with(mContext).load(item.getImgIco()).into(logo);
            } else {
                Picasso.with(mContext).load(R.mipmap.ic_launcher).into(logo);
            }

            // The listener is set only on full task rows; no-data and tip rows clear the one their
            // recycled view may have had, and clickListener must be non-null when a row is
            // tapped.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onTaskClick(item);
                }
            });
        }
    }
}
