/*
 * Wraps the caller's list adapter so that every row it returns is a SwipeMenuLayout holding the
 * caller's own row view as content. Only getView does real work: it recycles the wrapper, lets the
 * wrapped adapter fill or reuse the content view, then binds it with the position and the wrapped
 * view type. Every other ListAdapter call passes straight through to the wrapped adapter. Counts,
 * ids, enabled state and data observers therefore come from the caller's adapter.
 * getWrappedAdapter exposes that adapter unchanged.
 */
package com.qualeza.basicsdk.view.swipeMenuListView;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * 包装调用方的适配器，每个数据行套一层 SwipeMenuLayout；其余全部转给被包装的适配器
 */
class SwipeMenuAdapter implements WrapperListAdapter {

    private final PullToRefreshSwipeMenuListView listView;
    private final ListAdapter adapter;

    SwipeMenuAdapter(PullToRefreshSwipeMenuListView listView, ListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled wrapper passes its current content view to the wrapped adapter as its
        // convertView. A fresh wrapper has no content yet, so the wrapped adapter gets null and
        // must build a new view.
        SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout
                ? (SwipeMenuLayout) convertView : new SwipeMenuLayout(listView);
        View content = adapter.getView(position, layout.getContentView(), parent);
        // bind also drops any menu left from the position the wrapper showed before, so a reused
        // row never appears open with another row's buttons.
        layout.bind(content, position, adapter.getItemViewType(position));
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Because the wrapped type count is forwarded, the list recycles wrappers per inner view
        // type, so the content view handed back above is always of the right type for this
        // position.
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
