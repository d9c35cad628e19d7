package com.qualeza.tool.geswork.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeza.basicsdk.adapter.CommAdapter;
import com.qualeza.basicsdk.adapter.ViewHolder;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.mode.enmus.TodoStatusEnum;
import com.qualeza.tool.geswork.mode.entity.WorkEntity;

public class WorkListAdapter extends CommAdapter<WorkEntity> {

    public WorkListAdapter(Context context) {
        super(context, R.layout.item_list_work);
    }

    @Override
    public void convert(ViewHolder viewHolder, WorkEntity item) {
        //名字
        viewHolder.setText(R.id.tv_todo_name, item.getName());
        //店铺名称
        viewHolder.setText(R.id.tv_todo_source_name, item.getShopName());
        //状态
        TextView tvTodoStatus = viewHolder.getView(R.id.tv_todo_status);
        ImageView ivStatus = viewHolder.getView(R.id.iv_status);

        // valueOf needs the status string to match a constant name exactly. Any other string, or
        // null, throws an exception instead of falling back to a default.
        TodoStatusEnum statusEnum = TodoStatusEnum.valueOf(item.getProductStatus());
        String statusName = statusEnum.getName();
        tvTodoStatus.setText(statusName);
        // These defaults are the same as the NOT_STARTED case and apply to any constant the switch
        // does not list.
        int color = R.color.not_started_color;
        int statusBg = R.drawable.icon_not_started;
        switch (statusEnum) {
            case NOT_STARTED:
                color = R.color.not_started_color;
                statusBg = R.drawable.icon_not_started;
                break;
            case WAIT_AUDIT:
                color = R.color.wait_audit_color;
                statusBg = R.drawable.icon_wait_audit;
                break;
            case FAILURE_AUDIT:
                color = R.color.failure_audit_color;
                statusBg = R.drawable.icon_failure_audit;
                break;
            case IN_HAND:
                color = R.color.in_hand_color;
                statusBg = R.drawable.icon_in_hand;
                break;
            case COMPLETE:
                color = R.color.complete_color;
                statusBg = R.drawable.icon_complete;
                break;
        }
        // getColor turns the chosen colour resource id into a colour value before it is set on the
        // text.
        tvTodoStatus.setTextColor(context.getResources().getColor(color));
        ivStatus.setBackgroundResource(statusBg);
    }
}
