/*
 * Fills each task member row with the head portrait, the user name, a role label, a handled status
 * and a comment button. The role label is built by joining strings. The comment button passes the
 * row's member to the OnItemClick the caller has set, and does nothing until one is set.
 */
package com.qualeza.tool.geswork.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeza.basicsdk.adapter.CommAdapter;
import com.qualeza.basicsdk.adapter.ViewHolder;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.mode.entity.TaskMember;
import com.qualeza.tool.geswork.util.ImageLoaderUtils;

public class TaskMemberAdapter extends CommAdapter<TaskMember> {

    private OnItemClick onItemClick;
    /**
     * Holds the same Context that is passed to the base constructor.
     */
    private Context context;
    public TaskMemberAdapter(Context context) {
        super(context, R.layout.item_user_list);
        this.context = context;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void convert(ViewHolder viewHolder, final TaskMember taskMember) {
        ImageView photo = viewHolder.getView(R.id.my_uset_img);
        ImageLoaderUtils.showUserIcon(taskMember.getHeadPortrait(), photo);
        viewHolder.setText(R.id.user_admin, taskMember.getUserName());
        TextView userstatusView = viewHolder.getView(R.id.user_user_type);
        // The label parts are appended: a creator of type 1 gets the admin text followed by the
        // type 1 text. A type other than 0 or 1 adds nothing, which leaves an empty label for a
        // non-creator.
        String userStatus = "";
        if (taskMember.isCreator()) {
            userStatus += context.getString(R.string.user_type_admin);
        }
        if (taskMember.getType() == 1) {
            userStatus += context.getString(R.string.user__user);
        } else if (taskMember.getType() == 0) {
            userStatus += context.getString(R.string.user_type_user);
        }
        userstatusView.setText(userStatus);

        TextView task_statues = viewHolder.getView(R.id.task_statues);
        // Handled members get the finished text on one background colour, and others the started
        // text on another. Both branches set the text and the colour, so a reused row keeps no
        // earlier state.
        if (taskMember.isHandle()) {
            task_statues.setText(context.getString(R.string.task_finish));
            task_statues.setBackgroundColor(context.getResources().getColor(R.color._4dd965));
        } else {
            task_statues.setText(context.getString(R.string.task_stater));
            task_statues.setBackgroundColor(context.getResources().getColor(R.color._999999));
        }
        viewHolder.setOnViewClick(R.id.commit_req, new ViewHolder.OnViewClickListener() {
            @Override
            public void onViewClick() {
                if (onItemClick != null) {
                    onItemClick.commitComment(taskMember);
                }
            }
        });
    }

    public   interface OnItemClick {
        void commitComment(TaskMember taskMember);
    }
}
