/*
 * Renders one list row per status name, pairing each row with an icon from a parallel drawable
 * array by row position and showing a right-hand image only on the selected row. Callers supply
 * the data through the base adapter and may swap the icon array or change the selected position
 * before the list redraws.
 */
package com.qualeza.tool.geswork.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.qualeza.basicsdk.adapter.CommAdapter;
import com.qualeza.basicsdk.adapter.ViewHolder;
import com.qualeza.tool.geswork.R;

/**
 * 工作状态Adapter
 */
public class WorkStatusAdapter extends CommAdapter<String> {
    /**
     * Indexed by row position, so it needs at least as many entries as the data list has rows.
     */
    private int[] icon = new int[]{R.drawable.ic_onstart, R.drawable.ic_loading, R.drawable.ic_onlow, R.drawable.ic_oncancel, R.drawable.ic_onfinish};

    private int selectType;

    public WorkStatusAdapter(Context context) {
        super(context, R.layout.item_workstatus);
    }

    public void setIcon(int[] icon) {
        this.icon = icon;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    @Override
    public void convert(ViewHolder holder, String s) {
        ImageView leftImage = holder.getView(R.id.leftImage);
        ImageView rightImage = holder.getView(R.id.rightImage);
        holder.setText(R.id.name, s);
        int position = holder.getmPosition();
        // With more rows than icons this throws ArrayIndexOutOfBoundsException; for example, a
        // sixth row against the default five-entry array.
        leftImage.setBackgroundResource(icon[position]);
        // selectType starts at 0, so the first row is marked until setSelectType is called.
        // setSelectType does not refresh the list by itself.
        rightImage.setVisibility(selectType == position ? View.VISIBLE : View.GONE);
    }
}
