/*
 * Shows the five work statuses and returns the tapped one. The current status arrives as
 * SpConst.PUSH_TASK_TYPE, defaulting to -1, and WorkStatusAdapter uses it to mark a row. A tap
 * sends the row position back under SpConst.BACK_TASK_TYPE as a RESULT_OK intent.
 */
package view.Activity;

import adapter.WorkStatusAdapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseActivity;

import com.qualeza.tool.geswork.R;

import constant.SpConst;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 类描述：修改状态类型
 */
@EActivity(R.layout.activity_workstatus)
public class TaskTypeActivity extends BaseActivity implements View.OnClickListener {

    @ViewById
    ListView workstatus_listview;
    @ViewById
    TextView textView_title;
    private WorkStatusAdapter adapter;

    private String[] names;
    /**
     * The five icons line up by index with the work_status_name rows; unlike TaskStatuesActivity,
     * this list has no all row.
     */
    private int[] icon = {R.drawable.ic_onstart, R.drawable.ic_loading, R.drawable.ic_onlow, R.drawable.ic_oncancel, R.drawable.ic_onfinish};

    @AfterViews
    void initView() {
        // -1 is used when the caller sends no current status.
        final int type = getIntent().getIntExtra(SpConst.PUSH_TASK_TYPE, -1);
        textView_title.setText(getString(R.string.change_type_task));
        findViewById(R.id.imageView_back).setOnClickListener(this);

        names = getResources().getStringArray(R.array.work_status_name);
        adapter = new WorkStatusAdapter(this, names, icon, type);
        workstatus_listview.setAdapter(adapter);
        workstatus_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The row position is returned unshifted, so it doubles as the status index.
                intent.putExtra(SpConst.BACK_TASK_TYPE, position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
        }
    }
}
