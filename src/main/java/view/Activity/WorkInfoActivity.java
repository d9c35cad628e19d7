package view.Activity;

import base.BaseActivity;

import com.qualeza.tool.geswork.R;

import model.response.TaskListResp;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import view.fragment.WrokInfoFragment_;

/**
 * 类描述：工作详情
 */
@EActivity(R.layout.activity_workinfo)
public class WorkInfoActivity extends BaseActivity {

    @Extra
    TaskListResp.ResultData.Task task;
    @AfterViews
    void initView() {

        // The task extra is handed to the detail fragment, unless a recreated activity already has
        // it restored. commitAllowingStateLoss lets the commit go through even after the activity
        // state has been saved.
        if (getSupportFragmentManager().findFragmentById(R.id.activity_info) == null)
            getSupportFragmentManager().beginTransaction().
                    add(R.id.activity_info, WrokInfoFragment_.builder().task(task).build()).
                    commitAllowingStateLoss();


    }
}
