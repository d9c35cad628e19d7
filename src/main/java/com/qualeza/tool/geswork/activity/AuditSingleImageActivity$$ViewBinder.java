/*
 * Binds the audit image screen's views: the back image, the index text, the zoomable PhotoView,
 * the pass and not-pass texts and the bottom layout. The back, pass and not-pass views all report
 * taps to target.onClick(p0). unbind clears every bound field again.
 */
package com.qualeza.tool.geswork.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualeza.basicsdk.view.photoview.PhotoView;
import com.qualeza.tool.geswork.R;

public class AuditSingleImageActivity$$ViewBinder<T extends AuditSingleImageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The clicked view is passed on, so the activity's single onClick can tell the back, pass
        // and not-pass views apart by id.
        view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
        target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");

        // The view must really be a PhotoView, because the activity field has that type and
        // castView fails on a mismatch.
        view = finder.findRequiredView(source, R.id.iv_audit_image, "field 'ivAuditImage'");
        target.ivAuditImage = finder.castView(view, R.id.iv_audit_image, "field 'ivAuditImage'");

        // The pass and not-pass texts get the same handler as the back image; only the view id
        // passed through decides which action runs.
        view = finder.findRequiredView(source, R.id.tv_no_pass, "field 'tvNoPass' and method 'onClick'");
        target.tvNoPass = finder.castView(view, R.id.tv_no_pass, "field 'tvNoPass'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_pass, "field 'tvPass' and method 'onClick'");
        target.tvPass = finder.castView(view, R.id.tv_pass, "field 'tvPass'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // layoutBottom gets no listener. The activity only shows or hides it, depending on whether
        // auditing is allowed.
        view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
        target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    }

    @Override
    public void unbind(T target) {
        // All six fields set in bind are nulled, which leaves the activity with no view references
        // after unbind.
        target.imageViewBack = null;
        target.tvIndex = null;
        target.ivAuditImage = null;
        target.tvNoPass = null;
        target.tvPass = null;
        target.layoutBottom = null;
    }
}
