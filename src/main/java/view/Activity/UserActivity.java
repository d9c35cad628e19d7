/*
 * Shows the members of one task and lets the current user switch their handled state. The
 * logged-in user is read from stored preferences, and the task with its members comes from the
 * SpConst.PUSH_TASK_USER extra. The current user's entry fills the header label and switch, then
 * is taken out of the list that the adapter shows. Toggling the switch posts updateTaskDeal, and
 * the reply sets the switch again from isOpen. Tapping a member's commit_req finishes with that
 * member's name as the result.
 */
package view.Activity;

import adapter.CommAdapter;
import adapter.ViewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import base.BaseActivity;
import base.GesApplication;

import com.qualeza.tool.geswork.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import constant.SpConst;

import java.util.ArrayList;
import java.util.List;

import model.local.UserInfoOwner;
import model.request.ChangeDealReq;
import model.response.ResultResp;
import model.response.UserListResp;

import network.BaseResponse;
import network.OkHttpUtils;

import onexception.MainException;

import util.ImageLoaderUtils;
import util.ShPrdfence;
import util.ToastUtil;

/**
 * 类描述：成员
 */
public class UserActivity extends BaseActivity implements View.OnClickListener {
    ListView user_listView;
    ImageView my_uset_img;
    TextView textView_title, user_admin, task_statues;
    TextView user_total;
    Switch switch_img;
    UserInfoOwner user;
    /**
     * Records the state the last toggle asked for, so the reply handler can set the switch to
     * match; it is reset to false after each reply.
     */
    private boolean isOpen;
    private List<UserListResp.ResultData.TaskUser> userList = new ArrayList<>();
    private CommAdapter<UserListResp.ResultData.TaskUser> adapter;
    int taskId;
    UserListResp.ResultData resultData;
    DisplayImageOptions options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        user_listView = (ListView) findViewById(R.id.user_listView);
        my_uset_img = (ImageView) findViewById(R.id.my_uset_img);
        user_admin = (TextView) findViewById(R.id.user_admin);
        task_statues = (TextView) findViewById(R.id.task_statues);
        user_total = (TextView) findViewById(R.id.user_total);
        switch_img = (Switch) findViewById(R.id.switch_img);
        textView_title = (TextView) findViewById(R.id.textView_title);
        init();
    }

    void init() {

        textView_title.setText(getString(R.string.user));
        // These display options apply only to the header avatar; list rows load their images
        // through the ViewHolder.
        options = ImageLoaderUtils.getDisplayImageOption11111NoUser();

        GesApplication.getmInstance().getmPreference();
        // The stored LOGIN_USER object supplies the avatar and the id used to find this user among
        // the members.
        if (ShPrdfence.getObject(UserActivity.this, "LOGIN_USER", UserInfoOwner.class) != null) {
            GesApplication.getmInstance().getmPreference();
            user = (UserInfoOwner) ShPrdfence.getObject(UserActivity.this, "LOGIN_USER", UserInfoOwner.class);
        }


        ImageLoader.getInstance().displayImage(user.getHeadPortrait(), my_uset_img, options);
        user_admin.setText("我");
        findViewById(R.id.imageView_back).setOnClickListener(this);

        // The task extra supplies both the task id for updateTaskDeal and the member rows.
        resultData = (UserListResp.ResultData) getIntent().getSerializableExtra(SpConst.PUSH_TASK_USER);
        taskId = resultData.getId();
        // This replaces the initial empty list, so the adapter built below shows the extra's rows,
        // minus the current user.
        userList = resultData.getRows();
        // 判断当前用户的权限
        for (int i = 0; i < userList.size(); i++) {
            // Members are matched to the logged-in user by numeric id.
            if (user.getUserId() == userList.get(i).getId()) {
                setStatuesType(userList.get(i), task_statues);
                // The switch is set here, before its listener is attached below, so restoring the
                // stored state sends no request.
                if (userList.get(i).isIsHandle()) {
                    switch_img.setChecked(true);
                } else {
                    switch_img.setChecked(false);
                }
                // 移除当前用户
                userList.remove(userList.get(i));
            }
        }


        // Checking sends isDeal 1 and marks isOpen; unchecking sends 0 and clears it. The reply
        // handler uses isOpen to set the switch again.
        switch_img.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isOpen = true;
                    changeTask(taskId, 1);
                } else {
                    isOpen = false;
                    changeTask(taskId, 0);
                }
            }
        });
        adapter = new CommAdapter<UserListResp.ResultData.TaskUser>(userList, UserActivity.this, R.layout.item_user_list) {
            @Override
            public void convert(ViewHolder holder, final UserListResp.ResultData.TaskUser task) {
                // The row avatar is loaded from the image host path joined with the member's
                // stored file name.
                holder.setImageUser(R.id.my_uset_img, "http://image.store-host.example/store/" + task.getHeadPortrait());
                holder.setText(R.id.user_admin, task.getUserName());
                TextView user_user_type = holder.getView(R.id.user_user_type);
                // Labels are concatenated: creators get the admin string, then type 1 or 0 adds
                // its own string, and any other type adds nothing.
                String stringUser = "";
                if (task.isCreator()) {
                    stringUser += getString(R.string.user_type_admin);
                }
                if (task.getType() == 1) {

                    stringUser += getString(R.string.user__user);
                } else if (task.getType() == 0) {
                    stringUser += getString(R.string.user_type_user);
                }
                user_user_type.setText(stringUser);

                TextView task_statues = holder.getView(R.id.task_statues);
                // Handled members show the finish label on green; everyone else shows the start
                // label on grey.
                if (task.isIsHandle()) {
                    task_statues.setText(getString(R.string.task_finish));
                    task_statues.setBackgroundColor(getResources().getColor(R.color._4dd965));
                } else {
                    task_statues.setText(getString(R.string.task_stater));
                    task_statues.setBackgroundColor(getResources().getColor(R.color._999999));
                }

                holder.setOnViewClick(R.id.commit_req, new ViewHolder.OnViewClickListener() {
                    @Override
                    public void onViewClick() {
                        Intent intent = new Intent();
                        // The caller receives the tapped member's name under
                        // SpConst.BACK_USER_TYPE.
                        intent.putExtra(SpConst.BACK_USER_TYPE, task.getUserName());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };
        user_listView.setAdapter(adapter);
        // The +1 counts the current user, who was taken out of userList above.
        user_total.setText("共" + (userList.size() + 1) + "名成员");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
        }
    }

    /**
     * Creators get only the admin label. Otherwise the type 0 or type 1 label is added after the
     * view's current text with a space, and other types leave the text unchanged.
     */
    private void setStatuesType(UserListResp.ResultData.TaskUser taskuser, TextView textView) {
        String type = textView.getText().toString().trim();
        if (taskuser.isCreator()) {
            textView.setText(getString(R.string.user_type_admin));
        } else {
            if (taskuser.getType() == 0) {
                type = textView.getText().toString();
                textView.setText(type + " " + getString(R.string.user_type_user));
            } else if (taskuser.getType() == 1) {
                type = textView.getText().toString();
                textView.setText(type + " " + getString(R.string.user__user));
            }

        }

    }

    /**
     * 完成或者开启
     */
    private void changeTask(int id, int isDeal) {

        showLoading();
        ChangeDealReq req = new ChangeDealReq();
        req.setMobileLogin(1);
        req.setTaskId(id);
        req.setIsDeal(isDeal);
        // The reply comes back to onOkResponse on this activity, which matches it by this URL.
        OkHttpUtils.getInstance().post("/projectTask/updateTaskDeal", req, ResultResp.class, this);
    }

    @Override
    public void onOkResponse(final BaseResponse responseObject) {
        super.onOkResponse(responseObject);
        dismissLoading();

        new MainException(responseObject) {
            @Override
            public void exception() {
                super.exception();
            }

            @Override
            public void complete() {
                super.complete();
                switch (responseObject.getUrl()) {
                    case "/projectTask/updateTaskDeal":
                        // This sets the switch to the requested state. Because that state equals
                        // the current one, CompoundButton does not call the listener again, so no
                        // second request is sent.
                        if (isOpen) {
                            switch_img.setChecked(true);
                        } else {
                            switch_img.setChecked(false);
                        }
                        // Resetting isOpen here means the next reply reflects only the next
                        // toggle.
                        isOpen = false;
                        ToastUtil.ToastStr(UserActivity.this, getString(R.string.statues_type));
                        break;


                }

            }

            @Override
            public void msgSession() {
                super.msgSession();
                // On a session message, the server's own message text is shown.
                ToastUtil.ToastStr(UserActivity.this, responseObject.getMsg());
            }
        };

    }


}
