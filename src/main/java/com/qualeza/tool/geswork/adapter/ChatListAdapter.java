/*
 * Fills each chat row from a Chat: the committing user as the title, and the content with HTML
 * escape sequences turned back into characters. It also shows the creation time formatted by
 * DUtils and loads the user's head portrait into the icon through ImageLoaderUtils.
 */
package com.qualeza.tool.geswork.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.qualeza.basicsdk.adapter.CommAdapter;
import com.qualeza.basicsdk.adapter.ViewHolder;
import com.qualeza.basicsdk.util.DUtils;
import com.qualeza.basicsdk.util.StringUtil;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.mode.entity.Chat;
import com.qualeza.tool.geswork.util.ImageLoaderUtils;

public class ChatListAdapter extends CommAdapter<Chat> {

    public ChatListAdapter(Context context) {
        super(context, R.layout.workinfo_list_item);
    }

    @Override
    public void convert(ViewHolder viewHolder, Chat item) {
        viewHolder.setText(R.id.title_tv, item.getCommitUser());
        viewHolder.setText(R.id.title_name, StringUtil.htmlEscapeCharsToString(item.getContent()));
        viewHolder.setText(R.id.title_time, DUtils.dateFormat(item.getGmtCreate()));
        ImageView headimag = viewHolder.getView(R.id.icon_image);
        ImageLoaderUtils.showUserIcon(item.getHeadPortrait(), headimag);

    }
}
