/*
 * Fills each to-do row from a Task: its picture, and a title made of the id and the unescaped
 * content. It also shows the latest chat line as user name and content, the latest time, and
 * either an urgent or a normal marker.
 */
package com.qualeza.tool.geswork.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.qualeza.basicsdk.adapter.CommAdapter;
import com.qualeza.basicsdk.adapter.ViewHolder;
import com.qualeza.basicsdk.util.DUtils;
import com.qualeza.basicsdk.util.StringUtil;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.mode.entity.Task;
import com.qualeza.tool.geswork.util.ImageLoaderUtils;

import java.util.List;

public class ToDoListAdapter extends CommAdapter<Task> {

    public ToDoListAdapter(Context context) {
        super(context, R.layout.todo_item);
    }

    @Override
    public void setmDatas(List<Task> mDatas) {
        super.setmDatas(mDatas);
    }

    /**
     * Two view types keep rows for dealt and undealt tasks in separate ListView recycle pools,
     * even though both use the same layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;//已处理与未处理两种视图类型
    }

    @Override
    public int getItemViewType(int position) {
        // An isDeal of 0 gives type 0 and any other value gives type 1, which matches the count of
        // 2 above; adding a third type would require raising that count.
        return getmDatas().get(position).getIsDeal() == 0 ? 0 : 1;
    }

    @Override
    public void convert(ViewHolder viewHolder, Task item) {
        ImageView headimag = viewHolder.getView(R.id.work_user_img);
        ImageLoaderUtils.showTodoIcon(item.getPicPath(), headimag);

        viewHolder.setText(R.id.work_title, item.getId() + "  " + StringUtil.htmlEscapeCharsToString(item.getContent()));
        String chatName = item.getUserName();
        String chatContent = StringUtil.htmlEscapeCharsToString(item.getChatContent());
        String chatText = chatName + ":" + chatContent;
        viewHolder.setText(R.id.work_conent, chatText);
        viewHolder.setText(R.id.work_time, DUtils.dateFormat(item.getLatestTime()));
        ImageView imageViewfire = viewHolder.getView(R.id.work_task_statues_fire);
        ImageView imageViewNomal = viewHolder.getView(R.id.work_task_statues_nomal);
        // Urgency is a string here, and only the exact text "true" shows the fire icon. Null or
        // "TRUE" show the normal icon instead.
        if ("true".equals(item.getIsUrgency())) {
            imageViewfire.setVisibility(View.VISIBLE);
            imageViewNomal.setVisibility(View.GONE);
        } else {
            imageViewfire.setVisibility(View.GONE);
            imageViewNomal.setVisibility(View.VISIBLE);
        }
    }
}
