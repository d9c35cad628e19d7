/*
 * Shows the user's messages in a pull-to-refresh list backed by MessageListViewMode, with an
 * empty-state layout when there are none. initView builds the view mode and adapter and starts the
 * first load. onRefresh, onLoadMore and the tv_loader tap each set the view mode's offset and load
 * again. updateViewData then ends the list's refresh and load indicators and pushes the view
 * mode's list into the adapter. Tapping a row opens that message's node, and a long press asks for
 * confirmation before deleting the message through the view mode.
 */
package com.qualeza.tool.geswork.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import cn.jpush.android.api.JPushInterface;

import com.qualeza.basicsdk.activity.BasicActivity;
import com.qualeza.basicsdk.view.SimpleAlertDialog;
import com.qualeza.basicsdk.view.swipeMenuListView.PullToRefreshSwipeMenuListView;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.adapter.MessageListAdapter;
import com.qualeza.tool.geswork.constant.IntentConst;
import com.qualeza.tool.geswork.constant.SpConst;
import com.qualeza.tool.geswork.mode.entity.Messageinfo;
import com.qualeza.tool.geswork.viewmode.MessageListViewMode;

import java.util.List;

public class MessageListActivity
        extends BasicActivity
        implements PullToRefreshSwipeMenuListView.IXListViewListener {

    @Bind(R.id.message_list_view)
    PullToRefreshSwipeMenuListView messageListView;
    @Bind(R.id.tv_empty_text)
    TextView tvEmptyText;
    @Bind(R.id.tv_loader)
    TextView tvLoader;
    @Bind(R.id.data_nomal)
    LinearLayout dataNomal;
    @Bind(R.id.imageView_back)
    ImageView imageViewBack;
    @Bind(R.id.textView_title)
    TextView textViewTitle;
    /**
     * Holds the message list and paging offset that every handler here reads or changes.
     */
    private MessageListViewMode viewMode;
    private MessageListAdapter adapter;

    @Override
    protected void updateViewData() {
        super.updateViewData();
        // Both indicators are ended on every update because the same path serves a pull refresh, a
        // load-more and a plain reload.
        messageListView.reflashComplete();
        messageListView.loadComplete();
        final List<Messageinfo> datas = viewMode.getDataList();
        // The list and the empty layout are shown one at a time: an empty data list hides the list
        // and shows dataNomal.
        if (datas.isEmpty()) {
            messageListView.setVisibility(View.GONE);
            dataNomal.setVisibility(View.VISIBLE);
        } else {
            dataNomal.setVisibility(View.GONE);
            messageListView.setVisibility(View.VISIBLE);
        }
        adapter.setmDatas(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Opening this screen clears every notification that JPush is showing for the app.
        JPushInterface.clearAllNotifications(getApplicationContext());
        textViewTitle.setText(getResources().getString(R.string.message_view_title));
        tvEmptyText.setText(getResources().getString(R.string.message_list_empty));
        // The empty layout starts hidden so it does not show before the first load has finished.
        dataNomal.setVisibility(View.GONE);
        viewMode = new MessageListViewMode();
        addViewMode(viewMode);
        adapter = new MessageListAdapter(this);
        adapter.setmDatas(viewMode.getDataList());
        messageListView.setAdapter(adapter);
        messageListView.setXListViewListener(this);
        viewMode.loaderMessageList();
    }

    @OnClick({R.id.imageView_back, R.id.tv_loader})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.tv_loader:
                // Tapping tv_loader reloads from offset 0, the same way as a pull refresh.
                viewMode.setNumber(0);
                viewMode.loaderMessageList();
                break;
        }

    }

    @OnItemClick(R.id.message_list_view)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is not a message row, so message i sits at position i + 1. With three
        // messages, positions 1 to 3 map to indexes 0 to 2, and every other position is ignored.
        List<Messageinfo> datas = viewMode.getDataList();
        if (position >= 1 && position <= datas.size()) {
            final Messageinfo message = datas.get(position - 1);
            Intent intent = new Intent(this, NodeDetailActivity.class);
            intent.putExtra(IntentConst.INTENT_KEY_ID, message.getNodeId());
            startActivity(intent);
        }
    }

    @OnItemLongClick(R.id.message_list_view)
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final List<Messageinfo> datas = viewMode.getDataList();
        if (position >= 1 && position <= datas.size()) {
            SimpleAlertDialog alertDialog = new SimpleAlertDialog(this);
            alertDialog.show();
            alertDialog.setTitle("提示");
            alertDialog.setMessage("确定删除吗?");
            alertDialog.showSegment();
            // The message is looked up only when the confirm button is pressed, using the list and
            // position captured at the long press.
            alertDialog.setRightButton("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Messageinfo message = datas.get(position - 1);
                    viewMode.deleteMessage(message);
                }
            });
            alertDialog.setLeftButton("取消");
        }
        // Returning true, even for ignored positions, consumes every long press, so it never also
        // triggers onItemClick.
        return true;
    }

    @Override
    public void onRefresh() {
        viewMode.setNumber(0);
        viewMode.loaderMessageList();
    }

    @Override
    public void onLoadMore() {
        // The offset advances by one page each time. For example, with a PAGE_SIZE of 10 it goes
        // 0, 10, 20 over two load-more pulls.
        viewMode.setNumber(viewMode.getNumber() + SpConst.PAGE_SIZE);
        viewMode.loaderMessageList();
    }

}
