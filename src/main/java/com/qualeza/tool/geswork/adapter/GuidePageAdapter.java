/*
 * Pages through a caller-supplied list of ready-made views: newView returns the view already
 * stored at that position instead of inflating a new one.
 */
package com.qualeza.tool.geswork.adapter;

import android.content.Context;
import android.view.View;

import com.qualeza.basicsdk.adapter.AbstractViewPageAdapter;

import java.util.List;

public class GuidePageAdapter extends AbstractViewPageAdapter<View> {

    public GuidePageAdapter(Context context, List<View> mData) {
        super(context, mData);
    }

    @Override
    public View newView(int position) {
        return getItem(position);
    }
}
