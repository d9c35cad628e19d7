/*
 * Shows the five work statuses and returns the tapped one, wiring its views by hand in onCreate
 * rather than through annotations. The current status arrives as SpConst.PUSH_TASK_TYPE,
 * defaulting to -1, and WorkStatusAdapter marks it. A tap returns the row position under
 * SpConst.BACK_TASK_TYPE with RESULT_OK.
 */
package view.Activity;

import adapter.WorkStatusAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseActivity;

import com.qualeza.tool.geswork.R;

import constant.SpConst;

/**
 * 类描述：修改状态类型
 */
public class WorkStatusActivity extends BaseActivity implements View.OnClickListener {
    ListView workstatus_listview;
    private WorkStatusAdapter adapter;
    TextView textView_title;

    private String[] names;
    private int[] icon = {R.drawable.ic_onstart, R.drawable.ic_loading, R.drawable.ic_onlow,R.drawable.ic_oncancel,R.drawable.ic_onfinish};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_workstatus);
        textView_title = (TextView) findViewById(R.id.textView_title);
        workstatus_listview = (ListView) findViewById(R.id.workstatus_listview);
        initView();
    }

    void initView() {
        // -1 is used when the caller sends no current status.
        final int type = getIntent().getIntExtra(SpConst.PUSH_TASK_TYPE, -1);
        textView_title.setText(getString(R.string.change_type_task));
        findViewById(R.id.imageView_back).setOnClickListener(WorkStatusActivity.this);

        names = getResources().getStringArray(R.array.work_status_name);
        adapter = new WorkStatusAdapter(this, names, icon, type);
        workstatus_listview.setAdapter(adapter);
        workstatus_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The row position is returned unshifted, matching the index of the
                // work_status_name and icon arrays.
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
