/*
 * Lets the user pick a task type from a list and a work status from a second screen. initView
 * creates a TaskFilterViewMode, registers it with the base activity, starts loading, and hands its
 * list to the adapter. When updateViewData runs, it re-reads that list, toggles the empty-data
 * layout and redraws. selectType carries the status to SelectWorkStatusActivity and back through
 * onActivityResult, and commit packs both choices into the result.
 */
package com.qualeza.tool.geswork.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualeza.basicsdk.activity.BasicActivity;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.adapter.TaskFilterTypeAdapter;
import com.qualeza.tool.geswork.constant.IntentConst;
import com.qualeza.tool.geswork.constant.SpConst;
import com.qualeza.tool.geswork.mode.entity.TaskType;
import com.qualeza.tool.geswork.mode.response.TaskTypeResp;
import com.qualeza.tool.geswork.viewmode.TaskFilterViewMode;

import java.util.List;

/**
 * Screen for picking a task type and a work status. Both return to the caller in one TaskType
 * extra under SpConst.RESULT_TASK_TYPE.
 */
public class TaskFilterActivity extends BasicActivity {
  @Bind(R.id.imageView_back) ImageView imageViewBack;
  @Bind(R.id.textView_title) TextView textViewTitle;
  @Bind(R.id.relativeLayout_title_2) RelativeLayout relativeLayoutTitle2;
  @Bind(R.id.name_ouertype) TextView nameOuertype;
  @Bind(R.id.title_lr) LinearLayout titleLr;
  @Bind(R.id.task_listview) ListView taskListview;
  @Bind(R.id.commit_btn) Button commitBtn;
  @Bind(R.id.data_nomal) LinearLayout dataNomal;
  @Bind(R.id.tv_empty_text) TextView tvEmptyText;
  private TaskFilterViewMode viewMode;
  private TaskFilterTypeAdapter adapter;
  /**
   * Work status sent to the status screen and read back from it; 5 is the starting value and also
   * the one for which onActivityResult shows a fixed label instead of an array entry.
   */
  private int selectType = 5;

  /**
   * Shows the empty-data layout only when the list has no entries, then gives the same list to the
   * adapter again before asking the ListView to redraw.
   */
  protected void updateViewData() {
    super.updateViewData();
    List<TaskTypeResp.TaskTypeResultData> datas = viewMode.getResultDataList();
    if (datas.isEmpty()) {
      dataNomal.setVisibility(View.VISIBLE);
    } else {
      dataNomal.setVisibility(View.GONE);
    }
    adapter.setmDatas(datas);
    adapter.notifyDataSetChanged();
  }

  @Override protected int getLayoutResourceId() {
    return R.layout.activity_task_filter;
  }

  @Override protected void initView(Bundle savedInstanceState) {
    textViewTitle.setText(getString(R.string.type_task));
    // Starts hidden; updateViewData shows it only once a list with no entries comes back.
    dataNomal.setVisibility(View.GONE);
    viewMode = new TaskFilterViewMode();
    // Registered before loaderTaskTypeList is called, so the view mode is attached to this screen
    // when loading begins.
    addViewMode(viewMode);
    viewMode.loaderTaskTypeList();
    adapter = new TaskFilterTypeAdapter(this);
    // The adapter gets the view mode's list at once, even if loading has not filled it yet;
    // updateViewData passes it again later.
    adapter.setmDatas(viewMode.getResultDataList());
    taskListview.setAdapter(adapter);
  }

    @OnClick({R.id.imageView_back, R.id.title_lr, R.id.commit_btn, R.id.tv_loader}) public void onClick(
        View view) {
    // All four clickable views share this handler and are told apart by id; any other id is
    // ignored.
    switch (view.getId()) {
      case R.id.imageView_back:
        finish();
        break;
      case R.id.title_lr:
        Intent intent = new Intent(TaskFilterActivity.this, SelectWorkStatusActivity.class);
        // The status screen opens in filter mode with the current selection. Its reply comes back
        // in onActivityResult.
        intent.putExtra(IntentConst.INTENT_KEY_IS_FILTER_VIEW, true);
        intent.putExtra(SpConst.PUSH_TASK_TYPE, selectType);
        startActivityForResult(intent, SpConst.PUSH_CHANGE_STAUTES);
        break;
      case R.id.commit_btn:
        intent = new Intent();
        TaskType taskType = new TaskType();
        // The adapter's chosen type goes in id and the work status in type.
        taskType.setId(adapter.getFilterType());
        taskType.setType(selectType);
        intent.putExtra(SpConst.RESULT_TASK_TYPE, taskType);
        // RESULT_OK is sent only from commit; back finishes without setting a result, which the
        // caller receives as a cancel.
        setResult(Activity.RESULT_OK, intent);
        finish();
        break;
      case R.id.tv_loader:
        // The empty-state reload tap starts the same load as initView.
        viewMode.loaderTaskTypeList();
        break;
      default:
        break;
    }
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled status screen leaves selectType and the label unchanged.
    if (Activity.RESULT_OK == resultCode) {
      switch (requestCode) {
        case SpConst.PUSH_CHANGE_STAUTES:
          // Falls back to -1 when the reply has no BACK_TASK_TYPE extra.
          selectType = data.getIntExtra(SpConst.BACK_TASK_TYPE, -1);
          if (selectType == 5) {
            nameOuertype.setText("全部");
          } else {
            // Any other value is used as an index into work_status_name, so 2 shows the array's
            // third entry, and the label switches to the _333333 text color.
            nameOuertype.setText(
                getResources().getStringArray(R.array.work_status_name)[selectType]);
            nameOuertype.setTextColor(getResources().getColor(R.color._333333));
          }
          break;
        default:
          break;
      }
    }
  }
}
