/*
 * Draws work nodes as a vertical timeline in which each row has a connector above and below a node
 * dot, next to a content box. convert hides the top connector on the first row and the bottom one
 * on the last. It picks the dot and box backgrounds from the node status and makes the box forward
 * the node to the registered listener, which the activity uses to open details.
 */
package com.qualeza.tool.geswork.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeza.basicsdk.adapter.CommAdapter;
import com.qualeza.basicsdk.adapter.ViewHolder;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.mode.entity.WorkNode;

public class WorkNodeAdapter extends CommAdapter<WorkNode> {
    public interface onItemClickListener {
        void OnItemNodeContentClick(WorkNode node);
    }

    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public WorkNodeAdapter(Context context) {
        super(context, R.layout.item_list_work_node);
    }

    @Override
    public void convert(ViewHolder viewHolder, final WorkNode item) {
        //上边线
        View topView = viewHolder.getView(R.id.view_top);
        //下边线
        View bottomView = viewHolder.getView(R.id.view_bottom);
        //工作点
        ImageView ivNode = viewHolder.getView(R.id.iv_node);
        //工作点信息
        RelativeLayout layoutNode = viewHolder.getView(R.id.layout_node);
        //工作点名称
        TextView tvNodeName = viewHolder.getView(R.id.tv_node_name);
        // The position comes from the ViewHolder and is compared with getCount, so with a single
        // item both connectors are hidden. Each branch sets visibility explicitly because rows are
        // reused for other positions.
        int currentPosition = viewHolder.getmPosition();
        if (currentPosition == 0) {
            //第一个去掉上边线
            topView.setVisibility(View.INVISIBLE);
        }else {
            topView.setVisibility(View.VISIBLE);
        }

        if (currentPosition == getCount() - 1) {
            //最后一个去掉下边线
            bottomView.setVisibility(View.INVISIBLE);
        }else {
            bottomView.setVisibility(View.VISIBLE);
        }

        tvNodeName.setText(item.getName());
        int type = item.getNodeStatus();
        int nodeBg = R.drawable.icon_node_no_start;
        int nodeContentBg = R.drawable.icon_no_start_bg;
        // Statuses 0 and 4 share the not-started look, 1 and 2 share the in-progress look, and 3
        // is finished. Any other value keeps the not-started defaults set above.
        switch (type) {
            case 0:
            case 4:
                //未开工
                nodeBg = R.drawable.icon_node_no_start;
                nodeContentBg = R.drawable.icon_no_start_bg;
                break;
            case 1:
            case 2:
                //进行中
                nodeBg = R.drawable.icon_node_in_hand;
                nodeContentBg = R.drawable.icon_in_hand_bg;
                break;
            case 3:
                //完成
                nodeBg = R.drawable.icon_node_finish;
                nodeContentBg = R.drawable.icon_finish_bg;
                break;
        }
        ivNode.setBackgroundResource(nodeBg);
        layoutNode.setBackgroundResource(nodeContentBg);
        // A new listener is attached each time convert runs, so it captures the item currently
        // bound to this row.
        layoutNode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener has been set, a tap on the box does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemNodeContentClick(item);
                }
            }
        });
    }
}
