/*
 * Base list adapter that inflates one layout per row and leaves data binding to the subclass's
 * convert. getView reuses the ViewHolder stored as the row's tag when its view type matches,
 * otherwise inflates a new row. It then updates the holder's position and calls convert with the
 * item. Until setmDatas is called, getCount reports zero rows.
 */
package com.qualeza.basicsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：每行用 layoutId 布局，子类在 convert 中绑定数据。
 */
public abstract class CommAdapter<T> extends BaseAdapter {
    protected Context context;
    private final int layoutId;
    private List<T> mDatas;

    public CommAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * 直接保存引用（不复制），调用方修改列表后 notifyDataSetChanged 即可
     */
    public void setmDatas(List<T> mDatas) {
        this.mDatas = mDatas;
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with items when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        Object tag = convertView == null ? null : convertView.getTag();
        // A convertView whose tag is null or not a ViewHolder is ignored, and a fresh row is
        // inflated.
        ViewHolder holder = tag instanceof ViewHolder ? (ViewHolder) tag : null;
        // 只复用同一视图类型的行
        if (holder == null || holder.mViewType != viewType) {
            // Inflating against the parent with attachToRoot false keeps the layout's own
            // LayoutParams without adding the row. The ViewHolder constructor stores itself as the
            // row's tag, so the next getView can reuse it.
            holder = new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false), viewType);
        }
        holder.setmPosition(position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder viewHolder, T item);
}
