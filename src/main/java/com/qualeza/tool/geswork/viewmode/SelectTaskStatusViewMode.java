/*
 * Builds the content of the task status picker from the launching Intent: a title, the status
 * names from a string array, their row icons and the preselected row. init chooses between the
 * filter layout, which has an extra leading row for all statuses, and the plain layout. The
 * getters then expose the result to the view.
 */
package com.qualeza.tool.geswork.viewmode;

import android.app.Activity;

import com.qualeza.basicsdk.viewmodel.UIModelBase;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.constant.IntentConst;
import com.qualeza.tool.geswork.constant.SpConst;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 选择修改的任务状态弹出框
 */
public class SelectTaskStatusViewMode extends UIModelBase implements Serializable {

    private boolean isFilterView; // 按条件筛选任务状态
    private String title; //标题
    private List<String> dataList; // 文字数据
    private int[] icons; // 文字前的图标
    private int selectType; // 选中的任务状态

    @Override
    public void init(Activity activity) {
        super.init(activity);

        isFilterView = activity.getIntent().getBooleanExtra(IntentConst.INTENT_KEY_IS_FILTER_VIEW, false);
        selectType = activity.getIntent().getIntExtra(SpConst.PUSH_TASK_TYPE, -1);

        String[] dataArray;

        // Worked cases for the filter layout: 2 becomes 3, 5 becomes 0, and a missing extra (-1)
        // becomes 0, which selects the leading row.
        if (isFilterView) {
            // 筛选视图的列表首项为"全部"，状态值需对应后移一位
            if (selectType == 5) {
                selectType = 0;
            } else {
                selectType += 1;
            }

            // The filter layout uses six icons and the plain layout five; icons and dataList are
            // paired by position, so each array's length must match the string array chosen with
            // it.
            icons = new int[]{R.drawable.ic_all, R.drawable.ic_onstart, R.drawable.ic_loading, R.drawable.ic_onlow, R.drawable.ic_oncancel, R.drawable.ic_onfinish};

            title = activity.getString(R.string.change_type_task_nomal);
            dataArray = activity.getResources().getStringArray(R.array.work_status_name_type);
        } else {
            icons = new int[]{R.drawable.ic_onstart, R.drawable.ic_loading, R.drawable.ic_onlow, R.drawable.ic_oncancel, R.drawable.ic_onfinish};

            title = activity.getString(R.string.change_type_task);
            dataArray = activity.getResources().getStringArray(R.array.work_status_name);

        }
        // Arrays.asList returns a fixed-size list backed by the array, so add or remove on
        // dataList throws UnsupportedOperationException.
        dataList = Arrays.asList(dataArray);
    }

    public boolean isFilterView() {
        return isFilterView;
    }

    public void setSelectType (int selectType) {
        this.selectType = selectType;
    }

    public int getSelectType() {
        return selectType;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public int[] getIcons() {
        return icons;
    }
}
