/*
 * Generic RecyclerView adapter that holds a list of items and leaves view creation and binding to
 * subclasses. onCreateViewHolder gets a holder from instantiateViewHolder, sizes it to full width
 * and attaches the click listeners; onBindViewHolder passes the item at that position to convert.
 * The context field is taken from the parent when a holder is created, so inflateItemView only
 * works from instantiateViewHolder onward. Listeners must be set before holders are created,
 * because they are attached only at creation.
 */
package com.renteren.renwudaren.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecAdapter<T, K extends BaseRecViewHolder> extends RecyclerView.Adapter {

    /**
     * Reassigned on every createItemViewHolder call and null until the first holder exists.
     */
    public Context context;
    private onItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private List<T> data;

    public interface OnItemLongClickListener{
        boolean onItemLongClick(BaseRecAdapter baseRecAdapter, View view, int position);
    }

    public interface onItemClickListener{
        void onItemClick(BaseRecAdapter baseRecAdapter, View view, int position);
    }
    abstract public void convert(K helper, T data, int position);
    abstract public K instantiateViewHolder();
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from createItemViewHolder, which returns K.
        bindViewHolder((K)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return itemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public onItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void setOnItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public BaseRecAdapter(List<T> data){
        this.data=data;
    }

    public K createItemViewHolder(ViewGroup parent, int viewType){
        context=parent.getContext();
        K baseViewHolder=instantiateViewHolder();
        setupItemView(baseViewHolder);
        return baseViewHolder;
    }

    public void bindViewHolder(K holder, int position){
        convert(holder,data.get(position),position);
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return data==null ? 0:data.size();
    }

    public View inflateItemView(int ResId){
        // Inflates without a parent, so the root's own layout params are lost; setupItemView then
        // sets MATCH_PARENT width and WRAP_CONTENT height anyway.
        return LayoutInflater.from(context).inflate(ResId,null);
    }

    public View inflateItemView(int ResId, ViewGroup parent){
        // With a parent given, LayoutInflater attaches the new view to it and returns the parent
        // rather than the inflated view.
        return LayoutInflater.from(context).inflate(ResId,parent);
    }

    private void setupItemView(final K holder){
        if (holder==null)
            return;
        View view=holder.itemView;
        if (view==null)
            return;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getOnItemClickListener()!=null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the reported position follows
                    // the holder as rows move or are recycled.
                    getOnItemClickListener().onItemClick(BaseRecAdapter.this,v,holder.getLayoutPosition());
                }
            });
        }

        if (getOnItemLongClickListener()!=null){
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns the listener's result, so the listener decides whether the long
                    // click is consumed.
                    return getOnItemLongClickListener().onItemLongClick(BaseRecAdapter.this,v,holder.getLayoutPosition());
                }
            });
        }
    }

    public void setData(List<T> data) {
        if (this.data == null)
            this.data = new ArrayList<>();
        // A null argument becomes an empty list; any other list is stored as given, not copied, so
        // later changes to it appear after the next notify.
        this.data= data==null ? new ArrayList<T>():data;
        notifyDataSetChanged();
    }

    public List<T> getData(){
        return data;
    }
}
