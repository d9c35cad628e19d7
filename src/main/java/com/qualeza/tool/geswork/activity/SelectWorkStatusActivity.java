/*
 * Builds a single-choice status list from SelectTaskStatusViewMode, marks the current choice and
 * closes as soon as a row is tapped. initView reads the title, icons, rows and current selection
 * from the view mode into the title bar and WorkStatusAdapter. onItemClick records the tapped row,
 * redraws the list, converts the row to the code it returns and finishes.
 */
package com.qualeza.tool.geswork.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.qualeza.basicsdk.activity.BasicActivity;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.adapter.WorkStatusAdapter;
import com.qualeza.tool.geswork.constant.SpConst;
import com.qualeza.tool.geswork.viewmode.SelectTaskStatusViewMode;

/**
 * Lets the user pick one task status and returns it to the caller under the extra
 * SpConst.BACK_TASK_TYPE.
 */
public class SelectWorkStatusActivity
        extends BasicActivity {

    @Bind(R.id.workstatus_listview)
    ListView workstatusListview;
    @Bind(R.id.imageView_back)
    ImageView imageViewBack;
    @Bind(R.id.textView_title)
    TextView textViewTitle;
    @Bind(R.id.relativeLayout_title_2)
    RelativeLayout relativeLayoutTitle2;
    private SelectTaskStatusViewMode viewMode;
    private WorkStatusAdapter adapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_workstatus;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewMode = new SelectTaskStatusViewMode();
        // The view mode receives the activity before any of its title, icons, rows or selection
        // are read below.
        viewMode.init(this);
        textViewTitle.setText(viewMode.getTitle());
        adapter = new WorkStatusAdapter(this);
        adapter.setIcon(viewMode.getIcons());
        adapter.setmDatas(viewMode.getDataList());
        adapter.setSelectType(viewMode.getSelectType());
        workstatusListview.setAdapter(adapter);
    }

    @OnClick(R.id.imageView_back)
    public void onClick() {
        finish();
    }

    @OnItemClick(R.id.workstatus_listview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The view mode and the adapter keep the raw row position, not the mapped code returned
        // below.
        viewMode.setSelectType(position);
        adapter.setSelectType(position);
        adapter.notifyDataSetChanged();
        int selectType;
        // In the filter view, row 0 returns 5 and row n returns n - 1, so row 3 returns 2.
        // Otherwise the row position is returned as it is.
        if (viewMode.isFilterView()) {
            if (position == 0) {
                selectType = 5;
            } else {
                selectType = position - 1;
            }
        } else {
            selectType = position;
        }
        Intent intent = new Intent();
        intent.putExtra(SpConst.BACK_TASK_TYPE, selectType);
        setResult(RESULT_OK, intent);
        finish();
    }
}
