/*
 * Keeps three paged task lists (pending, handled and all) with their totals. They are filled from
 * the task list request and updated locally when a task's status changes. loaderTaskList fetches
 * one page for one list, getCurrentWorkData picks the target list and records the totals, and a
 * successful changeTask is mirrored by handleModifyWorkListData. Lists are mutated in place and
 * every reply ends in notifyChanged, so a view holding the references only redraws. init must run
 * before any request, and filterType applies to loads started after it is set.
 */
package com.qualeza.tool.geswork.viewmode;

import android.app.Activity;
import android.content.Context;

import com.qualeza.basicsdk.viewmodel.UIModelBase;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.WorkApplication;
import com.qualeza.tool.geswork.callback.CommonCallBack;
import com.qualeza.tool.geswork.constant.CodeConst;
import com.qualeza.tool.geswork.constant.SpConst;
import com.qualeza.tool.geswork.mode.entity.Task;
import com.qualeza.tool.geswork.mode.entity.TaskType;
import com.qualeza.tool.geswork.mode.response.BaseResponse;
import com.qualeza.tool.geswork.mode.response.TaskListResp;
import com.qualeza.tool.geswork.util.HttpParamsBuildUtils;
import com.litesuits.android.log.Log;
import com.litesuits.common.assist.Toastor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 业务层
 */
public class TodoViewMode extends UIModelBase {

    private Context context;

    /**
     * These values double as the isDeal codes passed to the request builder and as the list
     * selectors in getCurrentWorkData and getWorkList.
     */
    public static final int START_WORK = 0; // 待处理
    public static final int FINISH_WORK = 1; // 已处理
    public static final int ALL_WORK = 2; // 全部

    private int startWorkCount; // 待处理list总数
    private int finishWorkCount; // 已处理list总数
    private int allWorkCount; // 全部list总数
    private List<Task> startWorkList; // 待处理数据源
    private List<Task> finishWorkList; // 已处理数据源
    private List<Task> allWorkList; // 全部数据源
    /**
     * Stays null until setFilterType is called; it is passed as-is to every list request.
     */
    private TaskType filterType; // 筛选类型

    @Override
    public void init(Activity activity) {
        super.init(activity);
        context = activity;
    }

    /**
     * 初始化+更新任务列表
     */
    public void syncTaskList() {
        //初始化
        loaderTaskList(START_WORK,0, true);
        // Only the pending load passes isSingleLoader as true, so only it uses the context-taking
        // onBefore overload; the three requests are sent back to back, each with its own callback.
        loaderTaskList(FINISH_WORK,0, false);
        loaderTaskList(ALL_WORK,0, false);
    }

    /**
     * 加载任务列表数据
     *
     * @param isDeal 是否处理 0-未处理、1-已处理 2-所有 默认所有
     * @param number 加载页数 每页数据是10条
     * @param isSingleLoader 是否是单个列表更新
     */
    public void loaderTaskList(final int isDeal, final int number, final boolean isSingleLoader) {

        HttpParamsBuildUtils.buildTaskListParams(getActivity(), 1, isDeal, SpConst.PAGE_SIZE, number, filterType, new CommonCallBack(TaskListResp.class) {
            @Override
            public void onBefore(Request request) {
                // The context-taking overload is used only for a first page loaded alone; further
                // pages and the sync of the other lists use the plain overload.
                if (number == 0 && isSingleLoader) {
                    super.onBefore(request, context, "", true);
                } else {
                    super.onBefore(request);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.d("onError", e.getMessage());
                new Toastor(context).showLongToast("获取失败");
                // notifyChanged runs here too, so observers hear of a failed load, unlike in
                // changeTask's onError.
                notifyChanged();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(BaseResponse response) {

                Activity context = getActivity();

                if (CodeConst.CODE.equals(response.getRet())) {
                    if ("session失效".equals(response.getMsg())) {
                        // A success code with the session-invalid message logs out through
                        // WorkApplication and leaves the lists as they were.
                        WorkApplication.logOut(context);
                    } else {
                        final TaskListResp taskListResp = (TaskListResp) response;
                        final TaskListResp.ResultData resultData = taskListResp.getResult();
                        final List<Task> tasks = resultData.getRows();
                        // Totals are recorded before the rows are merged, so the counts follow the
                        // reply even when the page is empty.
                        final List<Task> taskList = getCurrentWorkData(isDeal, resultData.getTotal(), resultData.getTotalAll());

                        // If each page holds 10 rows, page 0 clears the list and keeps up to 10
                        // rows, then page 1 appends the next 10; an empty later page only shows
                        // the no-more-data toast and keeps what was there.
                        if (number == 0) {
                            taskList.clear();
                            if (!tasks.isEmpty()) {
                                taskList.addAll(tasks);
                            }
                        } else {
                            if (!tasks.isEmpty()) {
                                taskList.addAll(tasks);
                            } else {
                                new Toastor(context).showLongToast(context.getString(R.string.no_more_data));
                            }
                        }
                    }
                } else {
                    new Toastor(context).showLongToast(response.getMsg());
                }
                notifyChanged();
            }
        });
    }

    /**
     * 修改任务状态
     *
     * @param task 任务实体
     * @param type 任务状态
     * 0 待处理
     * 1 已处理
     * 2 全部
     * @param currentShowType 当前列表显示的任务
     */
    public void changeTask(final Task task, int type, int currentShowType) {

        // The local lists change only after a success reply, so a failed request leaves them and
        // the counts as they were.
        HttpParamsBuildUtils.buildChangeTaskParams(getActivity(), task.getId(), type, new CommonCallBack() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request, context, "", true);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.d("onError", e.getMessage());
                new Toastor(context).showLongToast("修改失败，请重试");
            }

            @Override
            public void onResponse(BaseResponse response) {

                Activity context = getActivity();

                if (CodeConst.CODE.equals(response.getRet())) {
                    if ("session失效".equals(response.getMsg())) {
                        WorkApplication.logOut(context);
                    } else {
                        // task must still carry its old isDeal here, since
                        // handleModifyWorkListData uses that old value to choose the two lists and
                        // then flips it.
                        handleModifyWorkListData(task);
                    }
                } else {
                    new Toastor(context).showLongToast(response.getMsg());
                }
                notifyChanged();
            }
        });
    }

    /**
     * 获取指定类型工作列表
     *
     * @param isDeal 是否已处理
     *               0 未处理
     *               1 已处理
     *               2 全部
     * @param startCount 待处理 任务总数
     * @param totalCount 所有任务总数
     * @return 根据任务状态 返回对应任务列表
     */
    private List<Task> getCurrentWorkData(int isDeal, int startCount, int totalCount) {
        // startCount receives the reply's total and totalCount its totalAll, whichever list was
        // requested.
        List<Task> tempList;
        switch (isDeal) {
            case START_WORK:
                tempList = getStartWorkList();
                startWorkCount = startCount;
                break;
            case FINISH_WORK:
                tempList = getFinishWorkList();
                // Example: total 12 and totalAll 30 give a handled count of 18.
                finishWorkCount = totalCount - startCount;
                break;
            case ALL_WORK:
                tempList = getAllWorkList();
                allWorkCount = totalCount;
                break;
            default:
                // An unknown isDeal gets a throwaway list, so its rows reach no held list and no
                // count changes.
                tempList = new ArrayList<>();
        }
        return tempList;
    }

    /**
     * 修改完任务状态之后 更新显示列表
     *
     * @param modifyTask 需要被修改-删除/添加 的任务
     */
    private void handleModifyWorkListData(Task modifyTask) {
        // A given task is moved between the pending and handled lists: its isDeal is flipped, it
        // goes to the head of its new list, the first entry with the same ID leaves its old list,
        // and the matching entry in the all list gets the new status.
        if (modifyTask != null) {
            List<Task> needModifylist = getAllWorkList();
            List<Task> needRemoveList;
            List<Task> needAddList;
            boolean isModifyStartWork;
            if (modifyTask.getIsDeal() == START_WORK) {
                needRemoveList = getStartWorkList();
                needAddList = getFinishWorkList();
                isModifyStartWork = true;
            } else {
                needRemoveList = getFinishWorkList();
                needAddList = getStartWorkList();
                isModifyStartWork = false;
            }
            // The flip happens before the add, so modifyTask enters its new list already carrying
            // its new status.
            modifyTask.setIsDeal(modifyTask.getIsDeal() == START_WORK ? FINISH_WORK : START_WORK);
            needAddList.add(0, modifyTask);
            for (Task t : needRemoveList) {
                if (modifyTask.getId() == t.getId()) {
                    // The removal inside the for-each loop is followed at once by break, so the
                    // iterator is not advanced after the change.
                    needRemoveList.remove(t);
                    break;
                }
            }

            // Tasks are matched by ID, and the all list keeps its entry in place with only the
            // status updated, so allWorkCount is left unchanged.
            for (Task task : needModifylist) {
                if (modifyTask.getId() == task.getId()) {
                    task.setIsDeal(modifyTask.getIsDeal());
                    break;
                }
            }

            // Example: with 5 pending and 7 handled, handling a pending task gives 4 pending and 8
            // handled.
            if (isModifyStartWork) {
                startWorkCount--;
                finishWorkCount++;
            } else {
                startWorkCount++;
                finishWorkCount--;
            }
        }
    }

    /**
     * 根据状态值来筛选任务列表
     *
     * @param isDeal 是否已处理
     *               0 未处理
     *               1 已处理
     *               2 全部
     *
     * @return TaskList 指定类型的任务列表
     */
    private List<Task> getWorkList(int isDeal) {
        // Same switch as getCurrentWorkData but without touching the counts; an unknown isDeal
        // yields a new empty list.
        List<Task> tempList;
        switch (isDeal) {
            case START_WORK :
                tempList = getStartWorkList();
                break;
            case FINISH_WORK :
                tempList = getFinishWorkList();
                break;
            case ALL_WORK :
                tempList = getAllWorkList();
                break;
            default:
                tempList = new ArrayList<>();

        }
        return tempList;
    }

    public List<Task> getStartWorkList() {
        // Each list getter creates and stores an empty list on first use, so callers never get
        // null and later calls return the same instance that loads mutate.
        if (startWorkList == null) {
            startWorkList = new ArrayList<>();
        }
        return startWorkList;
    }

    public void setStartWorkList(List<Task> startWorkList) {
        this.startWorkList = startWorkList;
    }

    public List<Task> getFinishWorkList() {
        if (finishWorkList == null) {
            finishWorkList = new ArrayList<>();
        }
        return finishWorkList;
    }

    public void setFinishWorkList(List<Task> finishWorkList) {
        this.finishWorkList = finishWorkList;
    }

    public List<Task> getAllWorkList() {
        if (allWorkList == null) {
            allWorkList = new ArrayList<>();
        }
        return allWorkList;
    }

    public void setAllWorkList(List<Task> allWorkList) {
        this.allWorkList = allWorkList;
    }

    public void setFilterType(TaskType filterType) {
        this.filterType = filterType;
    }

    public int getStartWorkCount() {
        return startWorkCount;
    }

    public void setStartWorkCount(int startWorkCount) {
        this.startWorkCount = startWorkCount;
    }

    public int getFinishWorkCount() {
        return finishWorkCount;
    }

    public void setFinishWorkCount(int finishWorkCount) {
        this.finishWorkCount = finishWorkCount;
    }

    public int getAllWorkCount() {
        return allWorkCount;
    }

    public void setAllWorkCount(int allWorkCount) {
        this.allWorkCount = allWorkCount;
    }
}
