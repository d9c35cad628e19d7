/*
 * Wires six views of a WorkNodeActivity to its fields and sends clicks back to it. bind finds each
 * required view by id in the source and casts it into the matching field. For the back arrow and
 * the reload text, it also attaches a debouncing listener that forwards to the activity's onClick,
 * which tells them apart by view id. unbind sets the same six fields to null so the activity no
 * longer holds the views; it does not remove the listeners.
 */
package com.qualeza.tool.geswork.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualeza.tool.geswork.R;

public class WorkNodeActivity$$ViewBinder<T extends WorkNodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed this id.
    view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textView_title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.node_list_view, "field 'nodeListView'");
    target.nodeListView = finder.castView(view, R.id.node_list_view, "field 'nodeListView'");
    view = finder.findRequiredView(source, R.id.data_nomal, "field 'dataNomal'");
    target.dataNomal = finder.castView(view, R.id.data_nomal, "field 'dataNomal'");
    view = finder.findRequiredView(source, R.id.tv_empty_text, "field 'tvEmptyText'");
    target.tvEmptyText = finder.castView(view, R.id.tv_empty_text, "field 'tvEmptyText'");
    view = finder.findRequiredView(source, R.id.tv_loader, "field 'tvLoader' and method 'onClick'");
    target.tvLoader = finder.castView(view, R.id.tv_loader, "field 'tvLoader'");
    // This is the same forwarding as for the back arrow; onClick separates the two by checking the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.imageViewBack = null;
    target.textViewTitle = null;
    target.nodeListView = null;
    target.dataNomal = null;
    target.tvEmptyText = null;
    target.tvLoader = null;
  }
}
