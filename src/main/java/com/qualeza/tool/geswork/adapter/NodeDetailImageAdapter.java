/*
 * Renders each audit image tile: its name, its image loaded with a small default placeholder, and
 * an audit-status overlay. convert maps the item's status to an icon, a text colour and a label.
 * When a status matched, it shows the overlay over a dark mask; otherwise it hides the overlay and
 * makes the mask transparent.
 */
package com.qualeza.tool.geswork.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeza.basicsdk.adapter.CommAdapter;
import com.qualeza.basicsdk.adapter.ViewHolder;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.mode.entity.AuditImage;
import com.qualeza.tool.geswork.util.ImageLoaderUtils;

public class NodeDetailImageAdapter extends CommAdapter<AuditImage> {

    public NodeDetailImageAdapter(Context context) {
        super(context, R.layout.node_detail_image_item);
    }

    @Override
    public void convert(ViewHolder viewHolder, AuditImage item) {
        //图片
        ImageView ivNodeIcon = viewHolder.getView(R.id.iv_node_image);
        //透明蒙层
        ImageView ivMask = viewHolder.getView(R.id.iv_mask);
        //检查标记布局
        RelativeLayout layoutAuditStatus = viewHolder.getView(R.id.layout_audit_status);
        //审核状态图片
        ImageView ivStatusIcon = viewHolder.getView(R.id.iv_status_image);
        //审核状态名称
        TextView tvStatusName = viewHolder.getView(R.id.tv_status_name);

        //名称
        viewHolder.setText(R.id.tv_name, item.getName());
        ImageLoaderUtils.showAuditIcon(item.getImagePath(), ivNodeIcon, R.drawable.icon_audit_default_image_small);
        // If both the icon and the colour stay 0, no case matched; the check below relies on
        // Android resource ids never being 0.
        int statusIcon = 0;
        int statusTextColor = 0;
        String statusName = "";
        int status = item.getStatus();
        Resources resources = context.getResources();
        // Only status 3 (pass), 2 (rejected) and 4 (upload again) set the overlay values. Any
        // other value, for example 1, leaves the icon and colour at 0, and the overlay is hidden.
        switch (status) {
            case 3:
                //通过
                statusIcon = R.drawable.icon_pass;
                statusTextColor = R.color._7CC6A0;
                statusName = resources.getString(R.string.audit_pass);
                break;
            case 2:
                //拒绝
                statusIcon = R.drawable.icon_no_pass;
                statusTextColor = R.color._ff5200;
                statusName = resources.getString(R.string.audit_no_pass);
                break;
            case 4:
                //重新上传
                statusIcon = R.drawable.icon_again_upload;
                statusTextColor = R.color._ffffff;
                statusName = resources.getString(R.string.audit_again_upload);
                break;
        }

        // Both branches set the visibility and the mask colour because rows are reused. A row that
        // showed a status must be cleared when it is reused for an item without one.
        if (statusIcon == 0 && statusTextColor == 0) {
            layoutAuditStatus.setVisibility(View.GONE);
            ivMask.setBackgroundColor(resources.getColor(R.color.color_transparent));
        } else {
            layoutAuditStatus.setVisibility(View.VISIBLE);
            ivMask.setBackgroundColor(resources.getColor(R.color._64000000));
            ivStatusIcon.setBackgroundResource(statusIcon);
            tvStatusName.setTextColor(resources.getColor(statusTextColor));
            tvStatusName.setText(statusName);
        }
    }
}
