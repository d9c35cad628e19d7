/*
 * Shows a list of work nodes, offers a reload, and opens details only for nodes that have started.
 * initView sets the texts, creates the view model and registers it with the base activity,
 * attaches the adapter to the list, and starts loading. updateViewData overrides the base
 * activity's hook: it pushes the view model's current list into the adapter and switches the
 * empty-state layout. Node taps arrive through the adapter's listener interface, which this
 * activity implements.
 */
package com.qualeza.tool.geswork.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualeza.basicsdk.activity.BasicActivity;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.adapter.WorkNodeAdapter;
import com.qualeza.tool.geswork.constant.IntentConst;
import com.qualeza.tool.geswork.mode.entity.WorkNode;
import com.qualeza.tool.geswork.viewmode.WorkNodeViewMode;

import java.util.List;

public class WorkNodeActivity extends BasicActivity implements WorkNodeAdapter
        .onItemClickListener {

    @Bind(R.id.imageView_back)
    ImageView imageViewBack;
    @Bind(R.id.textView_title)
    TextView textViewTitle;
    @Bind(R.id.node_list_view)
    ListView nodeListView;
    @Bind(R.id.data_nomal)
    LinearLayout dataNomal;
    @Bind(R.id.tv_empty_text)
    TextView tvEmptyText;
    @Bind(R.id.tv_loader)
    TextView tvLoader;

    private WorkNodeViewMode viewMode;
    private WorkNodeAdapter adapter;

    @Override
    protected void updateViewData() {
        super.updateViewData();
        List<WorkNode> datas = viewMode.getDataList();
        // An empty list shows the empty-state layout and a non-empty one hides it. initView starts
        // the layout hidden, so it appears only once updateViewData sees an empty list.
        if (datas.isEmpty()) {
            dataNomal.setVisibility(View.VISIBLE);
        } else {
            dataNomal.setVisibility(View.GONE);
        }
        adapter.setmDatas(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_work_node;
    }

    @Override
    protected void initView(Bundle bundle) {
        textViewTitle.setText(getResources().getString(R.string.work_node_title));
        tvEmptyText.setText(getResources().getString(R.string.common_list_empty));
        dataNomal.setVisibility(View.GONE);

        viewMode = new WorkNodeViewMode();
        addViewMode(viewMode);

        adapter = new WorkNodeAdapter(this);
        adapter.setOnItemClickListener(this);
        adapter.setmDatas(viewMode.getDataList());
        nodeListView.setAdapter(adapter);

        // Loading starts last, after the adapter exists, because updateViewData dereferences
        // adapter and dataNomal.
        viewMode.loaderWorkNodes();
    }


    @OnClick({R.id.imageView_back, R.id.tv_loader})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.tv_loader:
                viewMode.loaderWorkNodes();
                break;
        }
    }

    @Override
    public void OnItemNodeContentClick(WorkNode workNode) {
        int status = workNode.getNodeStatus();
        // WorkNodeAdapter treats statuses 0 and 4 as not started, so such nodes only show a toast.
        // Every other status opens NodeDetailActivity with the node id under
        // IntentConst.INTENT_KEY_ID.
        if (0 == status || 4 == status) {
            showSingleLongToast("节点未开工，请耐心等待");
            return;
        }
        Intent intent = new Intent(this, NodeDetailActivity.class);
        intent.putExtra(IntentConst.INTENT_KEY_ID, workNode.getNodeId());
        startActivity(intent);
    }
}
