/*
 * Shows a paged task list, requested with isDeal 1, in a pull-to-refresh list where each row can
 * be swiped to send that task back with isDeal 0. Rows are drawn by an inline CommAdapter over the
 * shared tasks list. List and update requests both return to onOkResponse with this fragment as
 * the callback, and the URL decides whether rows are replaced, appended or removed. Paging rests
 * on the number offset, while isQuery and taskType decide whether refresh, load-more and resume
 * use the plain query or the one filtered by the type that querByType supplied.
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

import onexception.FinishQuery;
import onexception.MainException;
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

/**
 * 已办
 */
@EFragment(R.layout.fragment_finish)
public class FinishFragment extends BaseFragment implements FinishQuery {


    /**
     * Backing list handed to the adapter; it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<TaskListResp.ResultData.Task> tasks=new ArrayList<>();

    private CommAdapter<TaskListResp.ResultData.Task> adapter;

    @ViewById
    PullToRefreshSwipeMenuListView swipeMenuListView;

    @ViewById
    LinearLayout main_view_null;

    private TitleNumber titleNumber;

    /**
     * Set by the swipe menu before an update request and read when that request's response removes
     * the row.
     */
    private int deletePosition;

    @AfterViews
    void initView(){
        // The host activity must implement TitleNumber, or this cast throws ClassCastException.
        titleNumber= (TitleNumber) getActivity();
        queryworkStatus();
        main_view_null.setVisibility(View.GONE);
        // Each row binds an image, a title made of the id and content, the last chat line with its
        // user name, and a formatted time.
        adapter=new CommAdapter<TaskListResp.ResultData.Task>(tasks, getContext(),R.layout.work_item) {
            @Override
            public void convert(ViewHolder holder, TaskListResp.ResultData.Task task) {
                // The image address is a fixed prefix joined with the task's picPath.
                holder.setImageTask(R.id.work_user_img, "http://image.example/store/"+task.getPicPath());
                holder.setText(R.id.work_title,task.getId()+"  "+StringUtil.htmlEscapeCharsToString(task.getContent()));
                holder.setText(R.id.work_conent,task.getUserName()+":"+StringUtil.htmlEscapeCharsToString(task.getChatContent()));
                holder.setText(R.id.work_time, DUtils.dateFormat(task.getLatestTime()));
                ImageView imageViewfire= holder.getView(R.id.work_task_statues_fire);
                ImageView imageViewNomal= holder.getView(R.id.work_task_statues_nomal);
                // Rows are reused, so both status icons are reset and then one is chosen on every
                // bind.
                imageViewfire.setVisibility(View.GONE);
                imageViewNomal.setVisibility(View.GONE);
                // The literal comes first, so a null urgency value counts as not urgent rather
                // than throwing.
                if ("true".equals(task.getIsUrgency())){
                    imageViewfire.setVisibility(View.VISIBLE);
                    imageViewNomal.setVisibility(View.GONE);
                }else{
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
                // The click position is taken one lower before indexing tasks, so position 1 opens
                // tasks.get(0).
                WorkInfoActivity_.intent(getContext()).task(tasks.get(position-1)).start();
            }
        });
        swipeMenuListView.setXListViewListener(new PullToRefreshSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at offset 0, which makes the response replace the rows
                // instead of appending.
                number=0;
                showLoading();
                if (isQuery){
                    queryByTaskType(taskType);
                }else {
                    queryworkStatus();
                }

            }

            @Override
            public void onLoadMore() {
                // Load-more advances by the page size of 10: offsets 0, 10, 20 and so on.
                number=number+10;
                if (isQuery){
                    queryByTaskType(taskType);
                }else{
                    queryworkStatus();
                }


            }
        });

    }

    /**
     * Row offset of the next list request; e.g. after two load-mores it is 20, and a failed third
     * returns it from 30 to 20.
     */
    private int number=0;

    /**
     * Unfiltered list request for isDeal 1 at the current offset; the rows are read in
     * onOkResponse.
     */
    private void queryworkStatus(){
        WorkStatusReq statusReq=new WorkStatusReq();
        statusReq.setDifference(1);
        statusReq.setIsDeal(1);
        statusReq.setNumber(number);
        statusReq.setPageSize(10);
        statusReq.setMobileLogin(1);
        OkHttpUtils.getInstance().post("/projectTask/taskList",statusReq,TaskListResp.class,this);
    }


    /**
     * Shows the loading state, which onOkResponse dismisses whatever the outcome.
     */
    private void changeTask(int id,int isDeal){
        showLoading();
        ChangeDealReq changeDealReq=new ChangeDealReq();
        changeDealReq.setMobileLogin(1);
        changeDealReq.setTaskId(id);
        changeDealReq.setIsDeal(isDeal);
        OkHttpUtils.getInstance().post("/projectTask/updateTaskDeal",changeDealReq,ResultResp.class,this);
    }
    /**
     * Filter reused by refresh and load-more once querByType has set it.
     */
    LocalTaskType taskType ;

    /**
     * Same paging fields as queryworkStatus plus status and type from localTaskType, which must
     * not be null.
     */
    private void queryByTaskType(LocalTaskType localTaskType){
        TaskWorkTypeReq statusReq=new TaskWorkTypeReq();
        statusReq.setDifference(1);
        statusReq.setIsDeal(1);
        statusReq.setNumber(number);
        statusReq.setPageSize(10);
        statusReq.setMobileLogin(1);
        statusReq.setTaskStatus(localTaskType.getTaskStatus());
        statusReq.setTypeId(localTaskType.getTypeId());
        OkHttpUtils.getInstance().post("/projectTask/taskList",statusReq,TaskListResp.class,this);

    }
    //判断是否是跳转不是网路请求
    private boolean isQuery;
    @Override
    public void onOkResponse(BaseResponse responseObject) {
        super.onOkResponse(responseObject);
        dismissLoading();
        // Both pull states end on every response, so neither gesture stays busy after an error.
        swipeMenuListView.reflashComplete();
        swipeMenuListView.loadComplete();
        // MainException calls exception, complete or msgSession on the response; the overrides
        // below handle each case.
        new MainException(responseObject){
            @Override
            public void exception() {
                super.exception();
                // A failed load-more takes its offset back, so the next one asks for the same page.
                if ("/projectTask/taskList".equals(responseObject.getUrl()) && number>0) number=number-10;
                ToastUtil.ToastStr(getContext(),responseObject.getMsg());
            }

            @Override
            public void complete() {
                super.complete();
                switch (responseObject.getUrl()){
                    case "/projectTask/taskList"://查询已办
                        TaskListResp taskListResp= (TaskListResp) responseObject;
                        // Offset 0 means a first page, so the old rows are cleared before the new
                        // ones go in.
                        if (number==0){
                            tasks.clear();
                            if (ListUtil.isNotEmpty(taskListResp.getResult().getRows()) ){
                                tasks.addAll(taskListResp.getResult().getRows());
                                adapter.notifyDataSetChanged();
                                swipeMenuListView.setVisibility(View.VISIBLE);
                                main_view_null.setVisibility(View.GONE);
                            }else{
                                // An empty first page hides the list and shows the empty view.
                                swipeMenuListView.setVisibility(View.GONE);
                                main_view_null.setVisibility(View.VISIBLE);
                            }

                        }else{
                            // Later pages are appended only when rows are already shown; an empty
                            // page gives a toast and keeps the advanced offset.
                            if (ListUtil.isNotEmpty(tasks)){
                                if (ListUtil.isNotEmpty(taskListResp.getResult().getRows()) ){
                                    tasks.addAll(taskListResp.getResult().getRows());
                                    adapter.notifyDataSetChanged();
                                }else{
                                    ToastUtil.ToastStr(getContext(), getString(R.string.no_more_data));
                                }

                            }
                        }
                        break;
                    case "/projectTask/updateTaskDeal":
                        // A successful update adjusts the host's count and drops the swiped row
                        // from this list.
                        titleNumber.addTitleCount(1);
                        // The row removed is whichever one sits at deletePosition when the
                        // response arrives.
                        tasks.remove(tasks.get(deletePosition));
                        adapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void msgSession() {
                super.msgSession();
                // A session response opens the login screen.
                LoginActivity_.intent(getContext()).start();
            }
        };
    }

    /**左滑出现***/
    private void createSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Every row gets the same single menu item, whatever its view type.
                menu.addMenuItem( createMenu("标记为待办"));
            }
        };

        // set creator
        swipeMenuListView.setMenuCreator(creator);

        // listener item click event
        swipeMenuListView.setOnMenuItemClickListener(new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {

                // Only index 0 exists, since the creator adds one item per menu.
                switch (index) {
                    case 0:
                        deletePosition=position;
                        // The swiped task is sent with isDeal 0; its row is removed once the
                        // update succeeds.
                        changeTask(tasks.get(position).getId(),0);
                        break;
                }
            }
        });
    }

    @Override
    public void querByType(LocalTaskType localTaskType) {
        // Enters filtered mode: rows are cleared at once and the offset reset, so the typed result
        // loads as a first page.
        tasks.clear();
        number=0;
        isQuery=true;
        adapter.notifyDataSetChanged();
        taskType=localTaskType;
        queryByTaskType( taskType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page only when no type filter is active; a filtered list keeps its
        // rows and its offset.
        if (!isQuery){
            number=0;
            queryworkStatus();
        }
    }
}
