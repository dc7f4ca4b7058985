/*
 * Binds each task log entry to a row: task name, modify time as a yyyy.MM.dd date, the coin award
 * with a suffix, and an icon loaded with Picasso.
 */
package com.renteren.renwudaren.adapter;

import android.content.Context;
import android.widget.ImageView;

import anet.channel.util.StringUtils;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.model.dao.TaskLogBean;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Describe: 工作日志adapter
 */


public class WorkLogAdapter extends CommonAdapter<TaskLogBean.DataBean.ListBean>{

	private Context context;
	public WorkLogAdapter(Context context, int layoutId, List<TaskLogBean.DataBean.ListBean> datas) {
		super(context, layoutId, datas);
		this.context=context;
	}

	@Override
	public void convert(ViewHolder holder, TaskLogBean.DataBean.ListBean item) {
		// A new formatter on each bind uses the device's default time zone and locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		holder.setText(R.id.tv_name,item.getTaskName());
		// modifyTime must be a numeric millisecond string; Long.valueOf throws
		// NumberFormatException on anything else, including null.
		holder.setText(R.id.tv_time,sdf.format(Long.valueOf(item.getModifyTime())));
		holder.setText(R.id.tv_coin,item.getCoinAward()+"钱币");
		ImageView ima= holder.findView(R.id.img_logo);
		// With a blank icon URL the layout's default icon replaces (and cancels) what a recycled
		// row last loaded.
		if (!StringUtils.isBlank(item.getImgIco())) {
			Picasso.with(context).load(item.getImgIco()).into(ima);
		} else {
			Picasso.with(context).load(R.mipmap.ic_normal).into(ima);
		}
	}
}
