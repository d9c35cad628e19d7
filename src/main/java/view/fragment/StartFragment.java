/*
 * Shows a paged list of pending tasks with pull-to-refresh, load-more, a swipe action that marks a
 * task as handled, and an optional filter by task type. Both query methods post to the same
 * task-list endpoint with this fragment as the callback, and onOkResponse picks what to do from
 * the reply's URL. The offset in number, the isQuery/taskType pair and deletePosition are shared
 * between the request methods and the reply handler. The host activity must implement TitleNumber,
 * which receives the counts after each first-page load.
 */
package view.fragment;

import adapter.CommAdapter;
import adapter.ViewHolder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.BaseFragment;

import com.qualeza.tool.geswork.R;

import java.util.ArrayList;
import java.util.List;

import model.local.LocalTaskType;
import model.request.ChangeDealReq;
import model.request.TaskWorkTypeReq;
import model.request.WorkStatusReq;
import model.response.ResultResp;
import model.response.TaskListResp;

import network.BaseResponse;
import network.OkHttpUtils;

import onexception.MainException;
import onexception.StartQuery;
import onexception.TitleNumber;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import util.DUtils;
import util.ListUtil;
import util.StringUtil;
import util.ToastUtil;

import view.Activity.LoginActivity_;
import view.Activity.WorkInfoActivity_;

import wight.aaa.PullToRefreshSwipeMenuListView;
import wight.aaa.SwipeMenu;
import wight.aaa.SwipeMenuCreator;

@EFragment(R.layout.fragment_start)
public class StartFragment extends BaseFragment implements StartQuery {

    /**
     * Backs the adapter. It is replaced when the first page arrives and appended to on later
     * pages.
     */
    private List<TaskListResp.ResultData.Task> tasks = new ArrayList<>();
    private CommAdapter<TaskListResp.ResultData.Task> adapter;
    /**
     * Offset sent with each list request. It moves in steps of 10 to match pageSize. For example,
     * two load-mores bring it to 20, and if a third load-more fails, the error handler takes it
     * from 30 back to 20.
     */
    private int number = 0;
    /**
     * Index in tasks of the row whose mark-handled request is in flight; the updateTaskDeal reply
     * removes that row.
     */
    private int deletePosition;
    private TitleNumber titleNumber;
    @ViewById
    PullToRefreshSwipeMenuListView swipeMenuListView;
    @ViewById
    LinearLayout main_view_null;
    /**
     * Set only by querByType and never cleared here. Once set, refresh, load-more and onResume
     * repeat the type-filtered query instead of the plain one.
     */
    private boolean isQuery;
    LocalTaskType taskType;

    @AfterViews
    void initView() {
        queryworkStatus();
        // Throws ClassCastException if the host activity does not implement TitleNumber.
        titleNumber = (TitleNumber) getActivity();
        main_view_null.setVisibility(View.GONE);
        adapter = new CommAdapter<TaskListResp.ResultData.Task>(tasks, getContext(), R.layout.work_item) {
            @Override
            public void convert(ViewHolder holder, TaskListResp.ResultData.Task task) {
                holder.setImageTask(R.id.work_user_img, "http://images.example/store/" + task.getPicPath());
                holder.setText(R.id.work_title, task.getId() + "  " + StringUtil.htmlEscapeCharsToString(task.getContent()));
                holder.setText(R.id.work_conent, task.getUserName() + ":" + StringUtil.htmlEscapeCharsToString(task.getChatContent()));
                holder.setText(R.id.work_time, DUtils.dateFormat(task.getLatestTime()));
                ImageView imageViewfire = holder.getView(R.id.work_task_statues_fire);
                ImageView imageViewNomal = holder.getView(R.id.work_task_statues_nomal);
                // Comparing against the literal means a null urgency flag counts as not urgent.
                if ("true".equals(task.getIsUrgency())) {
                    imageViewfire.setVisibility(View.VISIBLE);
                    imageViewNomal.setVisibility(View.GONE);
                } else {
                    imageViewfire.setVisibility(View.GONE);
                    imageViewNomal.setVisibility(View.VISIBLE);
                }
            }
        };

        createSwipeMenu();
        swipeMenuListView.setAdapter(adapter);
        swipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list positions are offset by one header row
                WorkInfoActivity_.intent(getContext()).task(tasks.get(position - 1)).start();
            }
        });
        swipeMenuListView.setXListViewListener(new PullToRefreshSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting the offset makes the reply take the number == 0 branch, which replaces
                // the list rather than appending.
                number = 0;
                showLoading();
                if (isQuery) {
                    queryByTaskType(taskType);
                } else {
                    queryworkStatus();
                }
            }

            @Override
            public void onLoadMore() {
                swipeMenuListView.computeScroll();
                // The offset moves forward before the request, so the reply sees number > 0 and
                // appends.
                number += 10;
                if (isQuery) {
                    queryByTaskType(taskType);
                } else {
                    queryworkStatus();
                }
            }
        });
    }

    private void queryworkStatus() {
        WorkStatusReq req = new WorkStatusReq();
        // Paging fields match queryByTaskType. Only the status and type filter differ.
        req.setDifference(1);
        req.setIsDeal(0);
        req.setNumber(number);
        req.setPageSize(10);
        req.setMobileLogin(1);
        OkHttpUtils.getInstance().post("/projectTask/taskList", req, TaskListResp.class, this);

    }

    private void queryByTaskType(LocalTaskType taskType) {
        TaskWorkTypeReq req = new TaskWorkTypeReq();
        req.setDifference(1);
        req.setIsDeal(0);
        req.setNumber(number);
        req.setPageSize(10);
        req.setMobileLogin(1);
        // taskType must not be null here. querByType stores it so later refreshes and load-mores
        // can reuse it.
        req.setTaskStatus(taskType.getTaskStatus());
        req.setTypeId(taskType.getTypeId());
        OkHttpUtils.getInstance().post("/projectTask/taskList", req, TaskListResp.class, this);
    }

    private void changeTask(int id, int isDeal) {
        // The loading indicator shown here is dismissed in onOkResponse for either outcome.
        showLoading();
        ChangeDealReq req = new ChangeDealReq();
        req.setMobileLogin(1);
        req.setTaskId(id);
        req.setIsDeal(isDeal);
        OkHttpUtils.getInstance().post("/projectTask/updateTaskDeal", req, ResultResp.class, this);
    }


    @Override
    public void onOkResponse(BaseResponse responseObject) {
        super.onOkResponse(responseObject);
        // Loading and both pull indicators are cleared first, so success and error both end the
        // spinners.
        dismissLoading();
        swipeMenuListView.reflashComplete();
        swipeMenuListView.loadComplete();
        // The handlers below react to the reply. exception shows the server message, complete
        // applies the data, and msgSession opens the login screen.
        new MainException(responseObject) {
            @Override
            public void exception() {
                super.exception();
                // A failed load-more takes its offset back, so the next one asks for the same page.
                if ("/projectTask/taskList".equals(responseObject.getUrl()) && number > 0) number -= 10;
                ToastUtil.ToastStr(getContext(), responseObject.getMsg());
            }

            @Override
            public void complete() {
                super.complete();
                switch (responseObject.getUrl()) {
                    case "/projectTask/taskList":
                        TaskListResp resp = (TaskListResp) responseObject;
                        // First page. The list is cleared either way, and the title counts are set
                        // from the reply whether rows came back or not. An empty page hides the
                        // list and shows the empty view.
                        if (number == 0) {
                            tasks.clear();
                            if (ListUtil.isNotEmpty(resp.getResult().getRows())) {
                                tasks.addAll(resp.getResult().getRows());
                                titleNumber.setTitleCount(resp.getResult().getTotalAll(), resp.getResult().getTotal());
                                adapter.notifyDataSetChanged();
                                swipeMenuListView.setVisibility(View.VISIBLE);
                                main_view_null.setVisibility(View.GONE);
                            } else {
                                titleNumber.setTitleCount(resp.getResult().getTotalAll(), resp.getResult().getTotal());
                                swipeMenuListView.setVisibility(View.GONE);
                                main_view_null.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Later page. Rows are appended only when the list already has
                            // content. An empty page just shows the no-more-data toast and leaves
                            // the offset where it is.
                            if (ListUtil.isNotEmpty(tasks)) {
                                if (ListUtil.isNotEmpty(resp.getResult().getRows())) {
                                    tasks.addAll(resp.getResult().getRows());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.ToastStr(getContext(), getString(R.string.no_more_data));
                                }
                            }
                        }
                        break;
                    case "/projectTask/updateTaskDeal":
                        titleNumber.addTitleCount(0);
                        // Removes the row recorded when the swipe item was tapped, then redraws.
                        tasks.remove(tasks.get(deletePosition));
                        adapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void msgSession() {
                super.msgSession();
                // A session reply sends the user to the login screen.
                LoginActivity_.intent(getContext()).start();
            }
        };

    }

    private void createSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only one menu item is added, so index 0 is the only case the click listener
                // handles.
                menu.addMenuItem(createMenu("标记为已办"));
            }
        };
        // set creator
        swipeMenuListView.setMenuCreator(creator);
        // listener item click event
        swipeMenuListView.setOnMenuItemClickListener(new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // 标记为已办
                        deletePosition = position;
                        // isDeal 1 marks the task as handled.
                        changeTask(tasks.get(position).getId(), 1);
                        break;
                }
            }
        });
    }

    @Override
    public void querByType(LocalTaskType taskType) {
        showLoading();
        // Clearing before the request keeps rows from the previous query off screen while the
        // filtered one loads.
        tasks.clear();
        adapter.notifyDataSetChanged();
        // Offset goes back to 0 so the filtered reply replaces the list.
        number = 0;
        isQuery = true;
        this.taskType = taskType;
        queryByTaskType(taskType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without an active filter, each resume reloads the first page of the plain list. With a
        // filter, the current list is kept as it is.
        if (!isQuery) {
            number = 0;
            queryworkStatus();
        }
    }
}
