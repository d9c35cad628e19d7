/*
 * Shows a paged task list, requested with isDeal 2, in a pull-to-refresh list whose rows can be
 * swiped to change a task's deal state. Every request is posted through OkHttpUtils with this
 * fragment as the callback, so onOkResponse handles both the list endpoint and the update endpoint
 * and tells them apart by URL. The fields number, isQuery and taskType are the shared paging
 * state: number is the row offset sent with each list request, and isQuery picks between the plain
 * query and the type-filtered one after the host activity has called querByType.
 */
package view.fragment;

import adapter.AllFragmentAdapter;

import android.view.View;
import android.widget.AdapterView;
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

import onexception.AllQuery;
import onexception.MainException;
import onexception.TitleNumber;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import util.ListUtil;
import util.ToastUtil;

import view.Activity.LoginActivity_;
import view.Activity.WorkInfoActivity_;

import wight.aaa.PullToRefreshSwipeMenuListView;
import wight.aaa.SwipeMenu;
import wight.aaa.SwipeMenuCreator;

/**
 * 全部
 */
@EFragment(R.layout.fragment_all)
public class AllFragment extends BaseFragment implements AllQuery {


    /**
     * Backing list for the adapter; it is changed in place with clear, addAll and remove, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<TaskListResp.ResultData.Task> tasks = new ArrayList<>();

    private AllFragmentAdapter adapter;

    @ViewById
    PullToRefreshSwipeMenuListView swipeMenuListView;

    @ViewById
    LinearLayout main_view_null;

    private TitleNumber titleNumber;

    @FragmentArg
    String token;

    @AfterViews
    void  initView(){
        // The host activity must implement TitleNumber, or this cast throws ClassCastException; it
        // is told of each successful update.
        titleNumber= (TitleNumber) getActivity();
        // The first page is requested before the adapter exists; its rows arrive later through
        // onOkResponse.
        queryworkStatus();
        main_view_null.setVisibility(View.GONE);
        adapter=new AllFragmentAdapter(getContext(),tasks);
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
                // A refresh restarts at offset 0, which makes the response replace the list
                // instead of appending to it.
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
                // Load-more steps the offset by the page size of 10, giving offsets 0, 10, 20 and
                // so on.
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
     * Row offset of the next list request, shared by both query methods; after two load-mores it
     * is 20, and a failed third one brings it back to 20 from 30.
     */
    private int number=0;

    /**
     * Builds the unfiltered list request from the current offset; the response is read in
     * onOkResponse, not here.
     */
    private void queryworkStatus(){
        WorkStatusReq statusReq=new WorkStatusReq();
        statusReq.setDifference(1);
        statusReq.setIsDeal(2);
        statusReq.setNumber(number);
        statusReq.setPageSize(10);
        statusReq.setMobileLogin(1);
        OkHttpUtils.getInstance().post("/projectTask/taskList",statusReq,TaskListResp.class,this);
    }

    /**
     * Row index set by the swipe menu before changeTask, and read when the update response arrives
     * to remove that row.
     */
    private  int deletePosition;

    private void changeTask(int id,int isDeal){
        showLoading();
        ChangeDealReq changeDealReq=new ChangeDealReq();
        changeDealReq.setMobileLogin(1);
        changeDealReq.setTaskId(id);
        changeDealReq.setIsDeal(isDeal);
        OkHttpUtils.getInstance().post("/projectTask/updateTaskDeal",changeDealReq,ResultResp.class,this);
    }

    /**
     * Sends the same paging fields as queryworkStatus plus status and type taken from
     * localTaskType, which must not be null.
     */
    private void queryByTaskType(LocalTaskType localTaskType){
        TaskWorkTypeReq statusReq=new TaskWorkTypeReq();
        statusReq.setDifference(1);
        statusReq.setIsDeal(2);
        statusReq.setNumber(number);
        statusReq.setPageSize(10);
        statusReq.setMobileLogin(1);
        statusReq.setTaskStatus(localTaskType.getTaskStatus());
        statusReq.setTypeId(localTaskType.getTypeId());
        OkHttpUtils.getInstance().post("/projectTask/taskList",statusReq,TaskListResp.class,this);

    }

    //判断是否是跳转不是网路请求
    private boolean isQuery;
    /**
     * Filter kept so refresh and load-more can repeat the typed query after querByType set it.
     */
    LocalTaskType taskType ;

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        super.onOkResponse(responseObject);
        dismissLoading();
        // Both pull states end on every response, whatever its URL or outcome, so the list never
        // stays stuck loading.
        swipeMenuListView.reflashComplete();
        swipeMenuListView.loadComplete();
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
                    case "/projectTask/taskList"://查询任务列表
                        TaskListResp taskListResp= (TaskListResp) responseObject;
                        // Offset 0 means a first page, so the old rows are dropped before the new
                        // ones go in.
                        if (number==0){
                            tasks.clear();
                            if (ListUtil.isNotEmpty(taskListResp.getResult().getRows()) ){
                                tasks.addAll(taskListResp.getResult().getRows());
                                adapter.notifyDataSetChanged();
                                swipeMenuListView.setVisibility(View.VISIBLE);
                                main_view_null.setVisibility(View.GONE);
                            }else{
                                // An empty first page hides the list and shows the empty view
                                // instead.
                                swipeMenuListView.setVisibility(View.GONE);
                                main_view_null.setVisibility(View.VISIBLE);
                            }

                        }else{
                            // Later pages are appended only when the list already holds rows; an
                            // empty page just shows a toast and leaves the offset where it is.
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
                        // A successful update adjusts the host's count and drops the swiped row,
                        // since it no longer belongs in this list.
                        titleNumber.addTitleCount(2);
                        tasks.remove(tasks.get(deletePosition));
                        adapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void msgSession() {
                super.msgSession();
                // A session response sends the user to the login screen.
                LoginActivity_.intent(getContext()).start();
            }
        };

    }

    /**左滑出现***/
    private void createSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Each row's view type chooses its menu: types 0 and 1 each get one item with
                // different text, and any other type gets no item.
                switch (menu.getViewType()) {
                    case 0:
                        menu.addMenuItem( createMenu("标记为已办"));
                        break;
                    case 1:
                        menu.addMenuItem( createMenu("标记为待办"));
                        break;
                }
            }
        };

        // set creator
        swipeMenuListView.setMenuCreator(creator);

        // listener item click event
        swipeMenuListView.setOnMenuItemClickListener(new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The index is stored before the request so the response handler knows which row
                // to remove.
                deletePosition=position;
                switch (menu.getViewType()) {
                    case 0:
                        // A type 0 row is sent with isDeal 0 and a type 1 row with isDeal 1.
                        changeTask(tasks.get(position).getId(),0);
                        break;
                    case 1:
                        changeTask(tasks.get(position).getId(),1);
                        break;
                }

            }
        });
    }

    @Override
    public void querByType(LocalTaskType localTaskType) {
        // Switches to filtered mode: the list is emptied at once and the offset reset, so the
        // typed response loads as a first page.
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
        // A resume reloads the first page only in unfiltered mode; once querByType has run,
        // isQuery stays true and resume leaves the filtered rows alone.
        if (!isQuery){
            number=0;
            queryworkStatus();
        }

    }
}
