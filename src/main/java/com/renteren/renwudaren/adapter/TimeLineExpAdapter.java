/*
 * Supplies a two-level timeline to an ExpandableListView. Each group is a day with its total coin
 * amount, and its children are that day's individual award records with name, time, amount, icon
 * and optional tag. The data arrives through the constructor or updateGroups, which replaces the
 * list and triggers a redraw. View holders stored in each view's tag let recycled group and child
 * views skip the findViewById lookups. Children cannot be selected.
 */
package com.renteren.renwudaren.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.model.dao.TimeLineGroupData;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TimeLineExpAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater = null;
    /**
     * The empty list is replaced by the constructor argument, so groups is only as non-null as the
     * list the caller passes.
     */
    private List<TimeLineGroupData.DataBean.ListBean> groups = new ArrayList<TimeLineGroupData.DataBean.ListBean>();
    Context context;

    public TimeLineExpAdapter(Context context, List<TimeLineGroupData.DataBean.ListBean> groups) {
        this.groups = groups;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    /**
     * Swaps in the caller's list without copying it and redraws. Passing null would make
     * getGroupCount throw on size().
     */
    public void updateGroups(List<TimeLineGroupData.DataBean.ListBean> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null detail list reports zero children, so it expands to nothing instead
        // of failing.
        if (groups.get(groupPosition).getDetailList() == null) return 0;
        return groups.get(groupPosition).getDetailList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getDetailList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions. Because hasStableIds returns false, the list view does not rely
        // on them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_bus_log_step, parent, false);
            groupViewHolder.timeView = convertView.findViewById(R.id.tv_time);
            groupViewHolder.moneyView = convertView.findViewById(R.id.tv_all_money);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // For example, a coin amount of 30 shows "+30" followed by the currency suffix, and
        // getCoinDay supplies the group's date text.
        groupViewHolder.moneyView.setText("+" + groups.get(groupPosition).getCoinAmount() + "钱币");
        groupViewHolder.timeView.setText(groups.get(groupPosition).getCoinDay());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TimeLineGroupData.DataBean.ListBean.DetailListBean child = (TimeLineGroupData.DataBean.ListBean.DetailListBean)getChild(groupPosition, childPosition);
        ChildViewHolder childViewHolder;
        if (convertView != null) {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        } else {
            childViewHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_bus_log, parent, false);
            childViewHolder.nameView = convertView.findViewById(R.id.tv_name);
            childViewHolder.timeView = convertView.findViewById(R.id.tv_time);
            childViewHolder.coinView = convertView.findViewById(R.id.tv_coin);
            childViewHolder.logoView = convertView.findViewById(R.id.img_logo);
            childViewHolder.tagView = convertView.findViewById(R.id.tv_tag);
            convertView.setTag(childViewHolder);

        }
        childViewHolder.nameView.setText(child.getTaskName());
        //对时间戳进行处理
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        childViewHolder.timeView.setText(format.format(child.getCreateTime()));
        childViewHolder.coinView.setText("+" + child.getCoinAmount() + "钱币");
        // With no icon URL the layout's default logo replaces the previous child's one.
        if (!StringUtils.isBlank(child.getImgIco())) {
            Picasso.with(context).load(child.getImgIco()).into(childViewHolder.logoView);
        } else {
            Picasso.with(context).load(R.mipmap.ic_normal).into(childViewHolder.logoView);
        }

        // The tag is hidden when blank, so a recycled child never shows the previous record's
        // label.
        if (StringUtils.isNotBlank(child.getTaskLable())) {
            childViewHolder.tagView.setVisibility(View.VISIBLE);
            childViewHolder.tagView.setText(child.getTaskLable());
        } else
            childViewHolder.tagView.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false stops child rows from being selected or clicked as list items.
        return false;
    }

    private class GroupViewHolder {
        TextView timeView;
        TextView moneyView;
    }

    private class ChildViewHolder {
        TextView nameView;
        TextView timeView;
        TextView coinView;
        ImageView logoView;
        TextView tagView;
    }
}
