/*
 * Binds the node detail screen's eight views into NodeDetailActivity's fields and connects their
 * events to its handlers. bind looks up each id in source through the Finder, casts the view to
 * the field's type and stores it. The back image and the commit text both call target.onClick,
 * which tells them apart by view id, and the image grid forwards item taps to target.onItemClick.
 * unbind clears the same eight fields in the same order.
 */
package com.qualeza.tool.geswork.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualeza.tool.geswork.R;

public class NodeDetailActivity$$ViewBinder<T extends com.qualeza.tool.geswork.activity.NodeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, with the quoted field and method names in its
    // error message.
    view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'");
    // The debounce drops a second tap that comes before the first click's handling has re-enabled
    // the listener, so a double tap on back or commit acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textView_title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.audit_image_gridView, "field 'auditImageGridView' and method 'onItemClick'");
    target.auditImageGridView = finder.castView(view, R.id.audit_image_gridView, "field 'auditImageGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.et_audit_result, "field 'etAuditResult'");
    target.etAuditResult = finder.castView(view, R.id.et_audit_result, "field 'etAuditResult'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last three views get fields only, with no listeners attached.
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.layoutEmpty = finder.castView(view, R.id.layout_empty, "field 'layoutEmpty'");
    view = finder.findRequiredView(source, R.id.layout_node, "field 'layoutNode'");
    target.layoutNode = finder.castView(view, R.id.layout_node, "field 'layoutNode'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind remain attached to the
    // views.
    target.imageViewBack = null;
    target.textViewTitle = null;
    target.auditImageGridView = null;
    target.etAuditResult = null;
    target.tvCommit = null;
    target.layoutEmpty = null;
    target.layoutNode = null;
    target.scrollView = null;
  }
}
