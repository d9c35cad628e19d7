package com.qualeza.tool.geswork.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualeza.basicsdk.fragment.BasicFragment;
import com.qualeza.basicsdk.view.swipeMenuListView.PullToRefreshSwipeMenuListView;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.mode.entity.Task;

import java.util.ArrayList;
import java.util.List;

public abstract class TodoListBaseFragment<T> extends BasicFragment {
    @Bind(R.id.swipeMenuListView)
    PullToRefreshSwipeMenuListView swipeMenuListView;
    @Bind(R.id.data_nomal)
    LinearLayout dataNomal;
    @Bind(R.id.tv_empty_text)
    TextView tvEmptyText;
    @Bind(R.id.tv_loader)
    TextView tvLoader;
    List<T> dataList;
    protected swipeOnItemListViewClick itemListViewClick;
    protected onChangeTodoClick onChangeTodoClick;
    protected PullToRefreshSwipeMenuListView.IXListViewListener onRefreshListener;
    protected ReloadClick reloadClick;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_todo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The empty-state block starts hidden and is shown only when setDataList receives an empty
        // list while the page is visible.
        dataNomal.setVisibility(View.GONE);
        initView();
    }

    @OnClick(R.id.tv_loader)
    public void onClick(View v) {
        if (reloadClick != null) {
            reloadClick.reload();
        }
    }

    public List<T> getDataList() {
        // Created lazily, so a caller gets a list even before setDataList has run.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        // The list is stored even while the page is hidden, but the empty view, the ending of the
        // refresh and load-more indicators and updateAdapter run only while it is visible; in that
        // case the list must be non-null, because isEmpty is called on it.
        if (isVisible()) {
            if (dataList.isEmpty()) {
                dataNomal.setVisibility(View.VISIBLE);
            } else {
                dataNomal.setVisibility(View.GONE);
            }
            swipeMenuListView.reflashComplete();
            swipeMenuListView.loadComplete();
            updateAdapter();
        }
    }

    public void setItemListViewClick(swipeOnItemListViewClick itemListViewClick) {
        this.itemListViewClick = itemListViewClick;
    }

    public void setOnChangeTodoClick(TodoListBaseFragment.onChangeTodoClick onChangeTodoClick) {
        this.onChangeTodoClick = onChangeTodoClick;
    }

    public void setOnRefreshListener(PullToRefreshSwipeMenuListView.IXListViewListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setReloadClick(ReloadClick reloadClick) {
        this.reloadClick = reloadClick;
    }

    public abstract void initView();

    /**
     * 更新列表Adapter
     */
    public abstract void updateAdapter();

    /**
     * Callbacks a page uses to report that a task should be finished or started; the host maps the
     * two methods to different view-mode requests.
     */
    public interface onChangeTodoClick {
        public void onFinishTodo(Task task);

        public void onStartTodo(Task task);
    }

    public interface swipeOnItemListViewClick {
        public void onItemClickListener(Task mTask);
    }

    public interface ReloadClick {
        public void reload();
    }
}
