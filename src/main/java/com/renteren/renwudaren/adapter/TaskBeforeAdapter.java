/*
 * Binds each string of the given list to the tv_tip text of one row through CommonAdapter's
 * convert, using the layout id passed to the constructor.
 */
package com.renteren.renwudaren.adapter;

import android.content.Context;

import com.renteren.renwudaren.R;

import java.util.List;

public class TaskBeforeAdapter extends CommonAdapter<String> {
    private Context context;
   public TaskBeforeAdapter(Context context, int layoutId, List<String> items) {
        super(context, layoutId, items);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final String item) {

        holder.setText(R.id.tv_tip, item);

    }
}
