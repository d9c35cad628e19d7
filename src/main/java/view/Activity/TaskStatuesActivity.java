/*
 * Lists task statuses with an all row first and returns the chosen one. The incoming OuerType type
 * maps to a row as 5 to row 0, or else type + 1, and that row is highlighted by
 * WorkStatusTypeAdapter. A tap maps back as row 0 to 5, or else position - 1. Example: status 2
 * shows row 3 highlighted, and tapping row 3 returns 2.
 */
package view.Activity;

import adapter.WorkStatusTypeAdapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseActivity;

import com.qualeza.tool.geswork.R;

import constant.SpConst;

import model.local.OuerType;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 类描述：修改状态类型
 */
@EActivity(R.layout.activity_workstatus)
public class TaskStatuesActivity extends BaseActivity implements View.OnClickListener {

    @ViewById
    ListView workstatus_listview;
    @ViewById
    TextView textView_title;
    private WorkStatusTypeAdapter adapter;

    private String[] names;
    /**
     * Icons are indexed by row, and the first one belongs to the all row, which sits ahead of the
     * five status rows.
     */
    private int[] icon = {R.drawable.ic_all, R.drawable.ic_onstart, R.drawable.ic_loading, R.drawable.ic_onlow, R.drawable.ic_oncancel, R.drawable.ic_onfinish};
    private int type;
    @Extra
    OuerType ouerType;

    @AfterViews
    void initView() {
        //是否全部
        if (SpConst.TYPE_OUER.equals(ouerType.getName())) {
            type = 0;
        }

        //判断是否全部
        if (ouerType.getType() == 5) {
            type = 0;
        } else {
            // This shifts by one because row 0 is all, so status 0 appears at row 1.
            type = ouerType.getType() + 1;
        }


        textView_title.setText(getString(R.string.change_type_task_nomal));
        findViewById(R.id.imageView_back).setOnClickListener(this);

        names = getResources().getStringArray(R.array.work_status_name_type);
        adapter = new WorkStatusTypeAdapter(this, names, icon, type);
        workstatus_listview.setAdapter(adapter);
        workstatus_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();

                if (position == 0) {
                    // 5 is the all value that TaskActivity checks for.
                    intent.putExtra(SpConst.BACK_STAUTES_TYPE, 5);
                } else {
                    // Subtracting one undoes the shift for the all row, giving an index into
                    // work_status_name.
                    intent.putExtra(SpConst.BACK_STAUTES_TYPE, position - 1);
                }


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
