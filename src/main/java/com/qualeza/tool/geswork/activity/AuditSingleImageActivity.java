/*
 * Shows one audit image at full size. When the caller allows editing, it also lets the user mark
 * the image as passed or not passed. initData reads the flag and the entity from the launching
 * intent, and initView uses them to show or hide the bottom bar and to load the image. A decision
 * sets the entity's status and returns it to the caller as an OK result before the screen closes.
 */
package com.qualeza.tool.geswork.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualeza.basicsdk.activity.BasicActivity;
import com.qualeza.basicsdk.view.photoview.PhotoView;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.constant.IntentConst;
import com.qualeza.tool.geswork.mode.entity.AuditImage;
import com.qualeza.tool.geswork.util.ImageLoaderUtils;

public class AuditSingleImageActivity extends BasicActivity {
    @Bind(R.id.imageView_back)
    ImageView imageViewBack;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.iv_audit_image)
    PhotoView ivAuditImage;
    @Bind(R.id.tv_no_pass)
    TextView tvNoPass;
    @Bind(R.id.tv_pass)
    TextView tvPass;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;

    /**
     * Read from the intent extra, with a default of false, so a caller that omits it gets a
     * view-only screen.
     */
    private boolean isEditable;
    /**
     * Null when the launching intent carries no entity; in that case no name or image is shown.
     */
    private AuditImage auditImage;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_audit_single_image;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initData must come first, because the visibility choice and the display below both read
        // the fields it sets.
        initData();
        if (isEditable) {
            layoutBottom.setVisibility(View.VISIBLE);
        } else {
            layoutBottom.setVisibility(View.GONE);
        }
        if (auditImage != null) {
            tvIndex.setText(auditImage.getName());
            // The large default drawable is passed to the loader for when the image path cannot be
            // shown.
            ImageLoaderUtils.showAuditIcon(auditImage.getImagePath(),ivAuditImage,R.drawable.icon_audit_default_image_large);
        }
    }

    private void initData() {
        isEditable = getIntent().getBooleanExtra(IntentConst.INTENT_KEY_IS_EDITABLE, false);
        auditImage = (AuditImage) getIntent().getSerializableExtra(IntentConst.INTENT_KEY_ENTITY);
    }

    @OnClick({R.id.imageView_back, R.id.tv_no_pass, R.id.tv_pass})
    public void onClick(View view) {
        // Only the three bound ids are handled; any other id falls through the switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.tv_no_pass:
                audit(false);
                break;
            case R.id.tv_pass:
                audit(true);
                break;
        }

    }

    /**
     * The caller reads the updated entity back from the result under the same INTENT_KEY_ENTITY
     * key that it used to send it. Finishing right after setResult delivers that result.
     */
    private void audit(boolean isPass) {
        // status 3: passed, 2: not passed
        auditImage.setStatus(isPass ? 3 : 2);
        Intent intent  =new Intent();
        intent.putExtra(IntentConst.INTENT_KEY_ENTITY,auditImage);
        setResult(RESULT_OK,intent);
        finish();
    }
}
