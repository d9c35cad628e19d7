/*
 * Lets the user pick a task type and a status filter, then returns both to the calling screen.
 * Setup sets the status to 5 (all) and posts a request for the type groups. The reply fills
 * resultDataList, and each group row builds a grid of its child types. Tapping a child selects its
 * id in parentId, and tapping the same child again clears it to 0. The title row opens
 * TaskStatuesActivity for a result that updates taskStatues, and the commit button packs status,
 * isDeal and parentId into a LocalTaskType result.
 */
package view.Activity;

import adapter.CommAdapter;
import adapter.TaskItemAdapter;
import adapter.ViewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseActivity;

import com.qualeza.tool.geswork.R;

import constant.SpConst;

import java.util.ArrayList;
import java.util.List;

import model.local.LocalTaskType;
import model.local.OuerType;
import model.request.TaskTypeReq;
import model.response.TaskTypeResp;

import network.BaseResponse;
import network.OkHttpUtils;

import onexception.MainException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import util.ListUtil;

import wight.NoScrollGridView;

/**
 * 类描述：创建工作选择类型
 */
@EActivity(R.layout.activity_tasktype)
public class TaskActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Backing list of the row adapter; its contents are replaced in place when the type reply
     * arrives, so the adapter keeps the same list reference.
     */
    private List<TaskTypeResp.ResultData> resultDataList = new ArrayList<>();
    private List<TaskTypeResp.ResultData.TaskType> typeList = new ArrayList<>();
    private OuerType ouerType = new OuerType();
    /**
     * Id selected by the previous grid tap; comparing against it lets a second tap on the same
     * child clear the selection.
     */
    private int seconedCount;
    /**
     * Currently selected child type id, 0 when none; it is sent back as the type id on commit.
     */
    private int parentId;
    @ViewById
    ListView task_listview;
    private TaskItemAdapter gridAdapter;
    private CommAdapter<TaskTypeResp.ResultData> adapter;
    @ViewById
    TextView textView_title, name_ouertype;

    @Extra
    int isDeal;
    /**
     * Status filter: 5 means all, and 0 to 4 index the work_status_name array.
     */
    private int taskStatues;
    TextView name_type;

    @AfterViews
    void init() {
        // Starts on all, the value that onResult and TaskStatuesActivity both treat as the all
        // row.
        taskStatues = 5;
        findViewById(R.id.imageView_back).setOnClickListener(this);
        textView_title.setText(getString(R.string.type_task));
        // The request is sent before the adapter exists, but the reply handler calls
        // adapter.notifyDataSetChanged, so the adapter must be set before the reply is handled.
        queryTaskType();
        adapter = new CommAdapter<TaskTypeResp.ResultData>(resultDataList, TaskActivity.this, R.layout.item_tasktype_item) {
            @Override
            public void convert(ViewHolder holder, final TaskTypeResp.ResultData resultData) {
                holder.setText(R.id.type_name, resultData.getName());
                NoScrollGridView gridView = holder.getView(R.id.type_task_type);
                // These fields are reassigned each time a row is bound, so they hold the last
                // bound row's children and grid adapter.
                typeList = resultData.getChildren();
                // The current parentId is passed so the grid can mark the selected child when it
                // is rebuilt.
                gridAdapter = new TaskItemAdapter(typeList, TaskActivity.this, parentId);
                gridView.setAdapter(gridAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The id comes from this row's own resultData. Example: the first tap on
                        // id 7 leaves parentId 7 and seconedCount 7; a second tap on 7 matches
                        // seconedCount, so both drop to 0.
                        parentId = resultData.getChildren().get(position).getId();
                        gridAdapter.setNameBg(parentId);
                        if (parentId == seconedCount) {
                            parentId = 0;
                        }
                        seconedCount = parentId;


                        // Rebinding every row rebuilds each grid with the new parentId, so a
                        // selection in one group clears the highlight in the others.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        task_listview.setAdapter(adapter);


    }

    @Click({R.id.title_lr, R.id.commit_btn})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.title_lr://进入点击
                // The current status goes with the request so the status screen can preselect its
                // row.
                ouerType.setName(SpConst.TYPE_OUER);
                ouerType.setType(taskStatues);
                // Request code SpConst.PUSH_CHANGE_STAUTES must match the
                // @OnActivityResult(SpConst.PUSH_CHANGE_STAUTES) handler below.
                TaskStatuesActivity_.intent(TaskActivity.this).ouerType(ouerType).startForResult(SpConst.PUSH_CHANGE_STAUTES);
                break;
            case R.id.commit_btn://确定
                Intent intent = new Intent();


                // The result holds the status filter, the isDeal extra and the selected type id,
                // which is 0 when nothing is selected.
                LocalTaskType taskType = new LocalTaskType();
                taskType.setTaskStatus(taskStatues);
                taskType.setType(isDeal);
                taskType.setTypeId(parentId);
                Bundle bundle = new Bundle();

                // The caller reads the object back under SpConst.RESULT_TASK_TYPE from the
                // RESULT_OK intent.
                bundle.putSerializable(SpConst.RESULT_TASK_TYPE, taskType);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();

                break;
        }

    }

    /**
     * 任务类型
     */
    private void queryTaskType() {
        TaskTypeReq req = new TaskTypeReq();
        showLoading();
        req.setMobileLogin(1);
        req.setType(1);
        // The reply comes back to onOkResponse on this activity, and the request URL is used there
        // to route it.
        OkHttpUtils.getInstance().post("/tasktye/listType", req, TaskTypeResp.class, this);
    }


    @Override
    public void onOkResponse(final BaseResponse responseObject) {
        super.onOkResponse(responseObject);
        dismissLoading();
        new MainException(responseObject) {
            @Override
            public void msgSession() {
                super.msgSession();
            }


            @Override
            public void complete() {
                super.complete();

                // The request URL picks the handler, so the string must match the one posted in
                // queryTaskType exactly.
                switch (responseObject.getUrl()) {
                    case "/tasktye/listType":
                        TaskTypeResp resp = (TaskTypeResp) responseObject;
                        if (ListUtil.isNotEmpty(resultDataList)) {
                            resultDataList.clear();
                        }
                        resultDataList.addAll(resp.getResult());
                        adapter.notifyDataSetChanged();
                        break;

                }
            }

            @Override
            public void exception() {
                super.exception();
            }
        };

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;

        }
    }

    @OnActivityResult(SpConst.PUSH_CHANGE_STAUTES)
    void onResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The status screen returns 5 for all or 0 to 4; -1 is only the fallback when the
            // extra is absent.
            taskStatues = data.getIntExtra(SpConst.BACK_STAUTES_TYPE, -1);

            if (taskStatues == 5) {
                name_ouertype.setText("全部");
            } else {
                // A value from 0 to 4 is used directly as the index into work_status_name.
                name_ouertype.setText(getResources().getStringArray(R.array.work_status_name)[taskStatues]);
                name_ouertype.setTextColor(getResources().getColor(R.color._333333));
            }


        }
    }
}
