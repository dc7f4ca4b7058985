/*
 * Binds each NoticeBean to a row through CommonAdapter's convert, copying the title, the notice
 * text and the time into tv_title, tv_notice and tv_time. The time is shown exactly as getTime
 * returns it, with no formatting here.
 */
package com.renteren.renwudaren.adapter;

import android.content.Context;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.db.NoticeBean;

import java.util.ArrayList;
import java.util.List;

public class SystemInfoAdapter extends CommonAdapter<NoticeBean> {
    private List<NoticeBean> notices = new ArrayList<>();


    public SystemInfoAdapter(Context context, int layoutId, List<NoticeBean> items) {
        super(context, layoutId, items);
      }

    @Override
    public void convert(ViewHolder holder, NoticeBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_notice, item.getNotice());
        holder.setText(R.id.tv_time, item.getTime());
    }
}
