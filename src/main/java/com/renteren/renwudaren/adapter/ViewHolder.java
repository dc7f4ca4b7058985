/*
 * Row holder that caches child views by id in a SparseArray, so findViewById is done once per id
 * per row.
 */
package com.renteren.renwudaren.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;
    private View rootView;

    public ViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
        rootView = itemView;
    }

    public void setText(int id, String str) {
        TextView tv= findView(id);
        tv.setText(str);
    }

    /**
     * 通过viewId获取控件
     *
     * @param viewId
     * @return
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        // A null lookup result is stored too, and since get then returns null again, a missing id
        // is looked up every time.
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: a wrong target type fails with ClassCastException at the caller's
        // assignment.
        return (T) view;
    }
}
