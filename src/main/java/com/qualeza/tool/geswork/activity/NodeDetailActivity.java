/*
 * Shows one node's audit images in a grid with a text field for the audit result, and lets the
 * user submit once every image has been audited. initView creates NodeDetailViewMode, wires the
 * grid adapter and starts loading the node, and updateViewData then switches between the empty and
 * node layouts. Tapping an image opens AuditSingleImageActivity with request code 1.
 * onActivityResult feeds the returned image back into the view mode, rechecks whether all images
 * are audited and asks for a redraw. The commit tap submits the typed result only after that check
 * has passed.
 */
package com.qualeza.tool.geswork.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.qualeza.basicsdk.activity.BasicActivity;
import com.qualeza.basicsdk.view.NoScrollGridView;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.adapter.NodeDetailImageAdapter;
import com.qualeza.tool.geswork.constant.IntentConst;
import com.qualeza.tool.geswork.mode.entity.AuditImage;
import com.qualeza.tool.geswork.viewmode.NodeDetailViewMode;

import java.util.List;

public class NodeDetailActivity
        extends BasicActivity {

    @Bind(R.id.audit_image_gridView)
    NoScrollGridView auditImageGridView;
    @Bind(R.id.et_audit_result)
    EditText etAuditResult;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @Bind(R.id.layout_node)
    LinearLayout layoutNode;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.imageView_back)
    ImageView imageViewBack;
    @Bind(R.id.textView_title)
    TextView textViewTitle;
    private NodeDetailViewMode viewMode;
    private NodeDetailImageAdapter imageAdapter;
    /**
     * Stays true until the first single-image result returns. The read-only setup and the stored
     * result in updateViewData are applied only while it is true.
     */
    private boolean isInit = true;
    /**
     * Set only in onActivityResult, so it stays false until at least one audited image has come
     * back and the view mode reports all images audited. Until then, commit does nothing.
     */
    private boolean isAuditAllImage;

    @Override
    protected void updateViewData() {
        super.updateViewData();
        // An empty image list shows the empty layout and leaves the adapter and the result field
        // untouched.
        List<AuditImage> imageList = viewMode.getAuditImageList();
        if (imageList.isEmpty()) {
            layoutEmpty.setVisibility(View.VISIBLE);
            layoutNode.setVisibility(View.GONE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
            layoutNode.setVisibility(View.VISIBLE);
            imageAdapter.setmDatas(imageList);
            imageAdapter.notifyDataSetChanged();
            // When the node needs no audit, the null input type blocks typing into the result field
            // and commit is hidden.
            if (isInit && !viewMode.isNodeNeedAudit()) {
                etAuditResult.setInputType(InputType.TYPE_NULL);
                tvCommit.setVisibility(View.GONE);
            }
            // The stored result fills the field until the first image result, so later updates keep
            // what the user typed.
            if (isInit) {
                etAuditResult.setText(viewMode.getAuditResult());
            }
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_node_audit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        textViewTitle.setText(getResources().getString(R.string.node_detail_title));
        viewMode = new NodeDetailViewMode();
        addViewMode(viewMode);
        imageAdapter = new NodeDetailImageAdapter(this);
        // The adapter starts on the view mode's own list before loading, so the grid has data to
        // read even before the first updateViewData.
        imageAdapter.setmDatas(viewMode.getAuditImageList());
        auditImageGridView.setAdapter(imageAdapter);
        viewMode.loaderNodeDetail();
    }

    @OnClick({R.id.imageView_back, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.tv_commit:
                if (isAuditAllImage) {
                    String auditResult = etAuditResult.getText().toString();
                    viewMode.submitAudit(auditResult);
                }
                break;
        }
    }

    @OnItemClick(R.id.audit_image_gridView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid has no header row, so position indexes the image list directly.
        AuditImage image = viewMode.getAuditImageList().get(position);
        // The view mode decides per image whether the single-image screen may edit it, and that
        // flag travels as an extra along with the image itself.
        boolean isEditable = viewMode.isEditableImage(image);
        etAuditResult.clearFocus();
        Intent intent = new Intent(this, AuditSingleImageActivity.class);
        intent.putExtra(IntentConst.INTENT_KEY_IS_EDITABLE, isEditable);
        intent.putExtra(IntentConst.INTENT_KEY_ENTITY, image);
        // Request code 1 is the only code that onActivityResult handles.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    // The image comes back under the same INTENT_KEY_ENTITY key that was used to
                    // send it.
                    AuditImage auditImage = (AuditImage) data.getSerializableExtra(IntentConst.INTENT_KEY_ENTITY);
                    if (auditImage != null) {
                        viewMode.modifyNeedAuditImageDatas(auditImage);
                        isAuditAllImage = viewMode.isAllImageAudit();
                        if (isAuditAllImage) {
                            // The orange background marks commit as ready; nothing in this class
                            // resets it once it is set.
                            tvCommit.setBackgroundResource(R.drawable.btn_orange_no_corners);
                        }
                        // Clearing isInit before the redraw means the update that follows neither
                        // reapplies the read-only setup nor overwrites the typed result.
                        isInit = false;
                        viewMode.notifyChanged();
                    }
                    break;
            }
        }
    }

}
