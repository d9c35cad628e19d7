/*
 * Fills each message row with the project name, the message time formatted as year-month-day
 * hour:minute, and the node name.
 */
package com.qualeza.tool.geswork.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.qualeza.basicsdk.adapter.CommAdapter;
import com.qualeza.basicsdk.adapter.ViewHolder;
import com.qualeza.basicsdk.util.DUtils;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.mode.entity.Messageinfo;

public class MessageListAdapter extends CommAdapter<Messageinfo> {

    public MessageListAdapter(Context context) {
        super(context, R.layout.item_list_message);
    }

    @Override
    public void convert(ViewHolder viewHolder, Messageinfo item) {
        //圆点
        ImageView ivDot = viewHolder.getView(R.id.iv_dot);
        //消息
        viewHolder.setText(R.id.tv_message_name, item.getProjectName());
        //时间
        viewHolder.setText(R.id.tv_time, DUtils.dateFormat(item.getMessageTime(), "yyyy-MM-dd HH:mm"));
        //详情
        viewHolder.setText(R.id.tv_message, item.getNodeName());
        // The dot view is looked up only to be hidden, on every row and whatever the message, so
        // no item is ever marked by it.
        ivDot.setVisibility(View.GONE);
    }
}
