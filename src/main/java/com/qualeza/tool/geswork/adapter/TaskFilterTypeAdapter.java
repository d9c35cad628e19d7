/*
 * Shows task-type groups, each with a grid of child types, and keeps a single selection across all
 * groups. convert builds a fresh grid adapter for each group row and tells it which type id is
 * selected for that row, read from the position-to-id map. A grid tap records the row position and
 * type id, checks that box, and refreshes the whole outer list so other groups clear their checks.
 * getFilterType returns the last chosen id.
 */
package com.qualeza.tool.geswork.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.qualeza.basicsdk.adapter.CommAdapter;
import com.qualeza.basicsdk.adapter.ViewHolder;
import com.qualeza.basicsdk.view.NoScrollGridView;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.mode.entity.TaskType;
import com.qualeza.tool.geswork.mode.response.TaskTypeResp;

import java.util.List;

public class TaskFilterTypeAdapter extends CommAdapter<TaskTypeResp.TaskTypeResultData> {
    /**
     * Maps an outer row position to its selected type id. setSelectItem clears the map first, so
     * it holds at most one entry.
     */
    private SparseIntArray  array = new SparseIntArray();
    private int filterType;

    public TaskFilterTypeAdapter(Context context) {
        super(context, R.layout.item_tasktype_item);

    }

    public int getFilterType() {
        return filterType;
    }


    /**
     * This is public, so a caller can preset a selection: for example, setSelectItem(2, 15) makes
     * row 2 check the type with id 15 on the next redraw.
     */
    public void setSelectItem(int groupPosition, int selectItem) {
        this.filterType = selectItem;
        array.clear();
        array.put(groupPosition, selectItem);
    }


    @Override
    public void convert(final ViewHolder viewHolder, TaskTypeResp.TaskTypeResultData item) {
        viewHolder.setText(R.id.type_name, item.getName());
        NoScrollGridView gridView = viewHolder.getView(R.id.type_task_type);
        List<TaskType> typeList = item.getChildren();
        final TypeItemAdapter gridAdapter = new TypeItemAdapter(context);
        // A row with no entry in the map gets -1, so no box is checked unless some type id is -1.
        gridAdapter.setmDatas(typeList);
        // select grid layout
        gridAdapter.setSelectType(array.get(viewHolder.getmPosition(), -1));
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                List<TaskType> taskTypeList = gridAdapter.getmDatas();
                int filterType = taskTypeList.get(position).getId();
                setSelectItem(viewHolder.getmPosition(), filterType);
                gridAdapter.setSelectType(filterType);
                gridAdapter.notifyDataSetChanged();
                notifyDataSetChanged();
            }
        });
    }

    class TypeItemAdapter extends CommAdapter<TaskType> {
        private int selectType;

        public TypeItemAdapter(Context context) {
            super(context, R.layout.item_item_type);
        }

        public void setSelectType(int selectType) {
            this.selectType = selectType;
        }

        @Override
        public void convert(ViewHolder viewHolder, TaskType item) {
            CheckBox typeName = viewHolder.getView(R.id.name_type);
            typeName.setText(item.getName());
            if (selectType == item.getId()) {
                typeName.setChecked(true);
            } else {
                typeName.setChecked(false);
            }

        }
    }
}
