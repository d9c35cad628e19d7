/*
 * Shows the user's work items in a pull-to-refresh swipe-menu list, with a fallback panel when the
 * list is empty. initView binds the adapter to the view mode's data list and starts the first load
 * through refresh. updateViewData then ends both loading indicators and switches between the list
 * and the empty panel. It also re-hands the current data to the adapter. Pull-down and the loader
 * view reset the page offset to 0, while load-more advances it by the page size. A tapped row
 * opens the work-node screen with its WorkEntity as a Serializable extra.
 */
package com.qualeza.tool.geswork.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.qualeza.basicsdk.fragment.BasicFragment;
import com.qualeza.basicsdk.view.swipeMenuListView.PullToRefreshSwipeMenuListView;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.activity.MessageListActivity;
import com.qualeza.tool.geswork.activity.WorkNodeActivity;
import com.qualeza.tool.geswork.adapter.WorkListAdapter;
import com.qualeza.tool.geswork.constant.IntentConst;
import com.qualeza.tool.geswork.constant.SpConst;
import com.qualeza.tool.geswork.mode.entity.WorkEntity;
import com.qualeza.tool.geswork.viewmode.WorkListViewMode;

import java.util.List;

/**
 * 工作：用户的项目列表，下拉刷新从 0 开始，加载更多每次偏移 10
 */
public class WorkFragment extends BasicFragment implements PullToRefreshSwipeMenuListView.IXListViewListener {

    @Bind(R.id.textView_title)
    TextView textViewTitle;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.work_list_view)
    PullToRefreshSwipeMenuListView workListView;
    @Bind(R.id.data_nomal)
    LinearLayout dataNomal;
    @Bind(R.id.tv_empty_text)
    TextView tvEmptyText;
    @Bind(R.id.tv_loader)
    TextView tvLoader;
    private WorkListViewMode workListViewMode;
    private WorkListAdapter adapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_work;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The empty panel starts hidden so it does not flash before the first load finishes.
        dataNomal.setVisibility(View.GONE);
        workListViewMode = new WorkListViewMode();
        addViewMode(workListViewMode);
        adapter = new WorkListAdapter(getActivity());
        // The adapter starts with the view mode's list before any load, so the list has data to
        // show as soon as it is attached.
        adapter.setmDatas(workListViewMode.getDataLis());
        workListView.setAdapter(adapter);
        workListView.setXListViewListener(this);
        refresh();
    }

    @Override
    protected void updateViewData() {
        // Both indicators are stopped on every update, because this one callback serves both
        // pull-down refresh and load-more.
        workListView.reflashComplete();
        workListView.loadComplete();
        List<WorkEntity> datas = workListViewMode.getDataLis();
        // The empty panel and the list are always opposite, so exactly one of them is visible
        // after each update.
        dataNomal.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
        workListView.setVisibility(datas.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.setmDatas(datas);
        adapter.notifyDataSetChanged();
    }

    /**
     * 从第一页重新加载（审核提交后的刷新广播也走这里）
     */
    public void refresh() {
        // Resetting the offset to 0 is what makes this load start from the first page; load-more
        // builds on this value.
        workListViewMode.setNumber(0);
        workListViewMode.loaderWorkList();
    }

    @OnClick({R.id.tv_message, R.id.tv_loader})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_message:
                startActivity(new Intent(getActivity(), MessageListActivity.class));
                break;
            // The loader view restarts from the first page, so it can be used to retry from the
            // empty panel.
            case R.id.tv_loader:
                refresh();
                break;
        }
    }

    @OnItemClick(R.id.work_list_view)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any position past the data, such as a footer row, is ignored as well. Example: with 3
        // items, positions 1 to 3 open indexes 0 to 2.
        List<WorkEntity> datas = workListViewMode.getDataLis();
        // 位置 0 是下拉刷新头，第 k 行在 k+1
        if (position >= 1 && position <= datas.size()) {
            Intent intent = new Intent(getActivity(), WorkNodeActivity.class);
            intent.putExtra(IntentConst.INTENT_KEY_WORK, datas.get(position - 1));
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        // The offset is read back from the view mode, so after a refresh the sequence restarts at
        // one page size.
        workListViewMode.setNumber(workListViewMode.getNumber() + SpConst.PAGE_SIZE);
        workListViewMode.loaderWorkList();
    }
}
