/*
 * Shows the members of a task, with the current user in a header that has a role label and a
 * switch, and the other members in a list. initData loads the user from preferences and takes the
 * view mode from the launching intent, falling back to new instances so neither is null.
 * updateView then fills the header from the matching member and removes that member from the list
 * the view mode returns. Toggling the switch passes 1 or 0 to changeTaskState, and picking a list
 * item returns that member's name to the caller.
 */
package com.qualeza.tool.geswork.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.qualeza.basicsdk.activity.BasicActivity;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.adapter.TaskMemberAdapter;
import com.qualeza.tool.geswork.constant.IntentConst;
import com.qualeza.tool.geswork.constant.SpConst;
import com.qualeza.tool.geswork.mode.PreferenceModel;
import com.qualeza.tool.geswork.mode.entity.TaskMember;
import com.qualeza.tool.geswork.mode.entity.UserInfoOwner;
import com.qualeza.tool.geswork.util.ImageLoaderUtils;
import com.qualeza.tool.geswork.viewmode.TaskMemberViewMode;

import java.util.List;

public class TaskMemberActivity extends BasicActivity implements TaskMemberAdapter.OnItemClick{
    @Bind(R.id.imageView_back) ImageView imageViewBack;
    @Bind(R.id.textView_title) TextView textViewTitle;
    @Bind(R.id.relativeLayout_title_2) RelativeLayout relativeLayoutTitle2;
    @Bind(R.id.my_uset_img) ImageView myUsetImg;
    @Bind(R.id.user_admin) TextView userAdmin;
    @Bind(R.id.task_statues) TextView taskStatues;
    @Bind(R.id.switch_img) Switch switchImg;
    @Bind(R.id.user_listView) ListView userListView;
    @Bind(R.id.user_total) TextView userTotal;
  private TaskMemberViewMode viewMode;
    private TaskMemberAdapter adapter;
    /**
     * Never null after initData, which creates a new UserInfoOwner when preferences hold no user.
     */
    private UserInfoOwner user;

    @Override protected int getLayoutResourceId() {
    return R.layout.activity_task_member;
  }

  /**
   * Order matters. initData must set user and viewMode first. The count is read before, and the
   * adapter after, updateView takes the current user out of the member list.
   */
  @Override protected void initView(Bundle savedInstanceState) {
      initData();
       addViewMode(viewMode);
      // Counted before updateView takes the current user out of the list.
      int count = viewMode.getMemberList().size();
      updateView();
      List<TaskMember> dataList = viewMode.getMemberList();
      adapter =new TaskMemberAdapter(this);
      adapter.setmDatas(dataList);
      adapter.setOnItemClick(this);
      userListView.setAdapter(adapter);
      // The current user is shown above the list, not in it, but is counted when a member. With 4
      // members, the current user among them, the text is "共4名成员".
      userTotal.setText("共" + count + "名成员");
  }

    /**
     * Edits the list returned by getMemberList in place, so its removals decide what initView
     * later hands to the adapter.
     */
    private void updateView() {
        textViewTitle.setText(getString(R.string.user));
        ImageLoaderUtils.showUserIcon(user.getHeadPortrait(), myUsetImg);
        userAdmin.setText("我");
        List<TaskMember> memberList = viewMode.getMemberList();
        for (int i = 0; i<memberList.size();i++){
            // For the member whose id equals the current user's id, the header label and switch
            // take that member's role and handle flag before the entry is removed.
            if (user.getUserId() == memberList.get(i).getId()){
                setStatuesType(memberList.get(i), taskStatues);
                if (memberList.get(i).isHandle()){
                    // When this changes the checked state, the switch listener runs and calls
                    // changeTaskState with the member's flag.
                    switchImg.setChecked(true);
                }else {
                    switchImg.setChecked(false);
                }
                memberList.remove(memberList.get(i));
            }
        }
    }

    private void initData() {
        // PreferenceModel may give null, and the new UserInfoOwner keeps getHeadPortrait and
        // getUserId callable in updateView.
        user = PreferenceModel.getUserInfo(this);
        if (user == null){
            user = new UserInfoOwner();
        }
        // The caller passes the whole view mode as a Serializable extra; without it a fresh
        // TaskMemberViewMode is used.
        viewMode = (TaskMemberViewMode) getIntent().getSerializableExtra(IntentConst.INTENT_KEY_VIEW_MODE);
        if (viewMode == null){
            viewMode = new TaskMemberViewMode();
        }
    }

    @OnClick(R.id.imageView_back)
    public void onClick(){
        finish();
    }


    @OnCheckedChanged(R.id.switch_img)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
        // Checked sends 1, unchecked sends 0.
        viewMode.changeTaskState(isChecked?1:0);
    }

    /**
     * A creator replaces the label with the admin string. Type 0 or 1 appends its string after the
     * existing text and a space, so text "A" with type 1 becomes "A " plus user__user. Any other
     * type leaves the label as it was.
     */
    private void setStatuesType(TaskMember taskuser, TextView textView) {
        if (taskuser.isCreator()) {
            textView.setText(getString(R.string.user_type_admin));
        } else if (taskuser.getType() == 0) {
            String stringUser = textView.getText().toString();
            textView.setText(stringUser + " " + getString(R.string.user_type_user));
        } else if (taskuser.getType() == 1) {
            String stringUser = textView.getText().toString();
            textView.setText(stringUser + " " + getString(R.string.user__user));
        }
    }
    /**
     * Adapter item callback: returns the picked member's user name under BACK_USER_TYPE with
     * RESULT_OK and closes the screen, so one tap ends it.
     */
    @Override
    public void commitComment(TaskMember taskMember) {
        Intent intent = new Intent();
        intent.putExtra(SpConst.BACK_USER_TYPE, taskMember.getUserName());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
