/*
 * Per-row cache that CommAdapter creates for each inflated row. The constructor tags the row view
 * with the holder, and getView looks child views up by id once and keeps them in a SparseArray.
 * The setter helpers return the holder so calls can be chained inside convert.
 */
package com.qualeza.basicsdk.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 列表行的 View 缓存，由 CommAdapter 创建并复用。
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;
    /**
     * CommAdapter compares this with the current item's view type to decide whether a recycled row
     * can be reused.
     */
    final int mViewType;
    private int mPosition;

    ViewHolder(View convertView, int viewType) {
        mConvertView = convertView;
        mViewType = viewType;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * @return 当前绑定的行位置（每次 getView 都会更新）
     */
    public int getmPosition() {
        return mPosition;
    }

    void setmPosition(int position) {
        mPosition = position;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // An id that is not found is cached as null, so findViewById runs again on every call for
        // that id.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong View type fails with ClassCastException
        // where the caller assigns the result.
        return (V) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * 替换子 View 的点击监听
     */
    public ViewHolder setOnViewClick(int viewId, final OnViewClickListener listener) {
        // A null listener clears the click listener instead of wrapping it.
        getView(viewId).setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewClick();
            }
        });
        return this;
    }

    public interface OnViewClickListener {
        void onViewClick();
    }
}
