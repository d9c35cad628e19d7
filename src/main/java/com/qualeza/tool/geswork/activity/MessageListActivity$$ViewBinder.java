/*
 * Binds the message list screen's views into MessageListActivity's fields and routes their events
 * to its handlers. bind looks up each view by id in source through the Finder, casts it to the
 * field's type and stores it, then attaches listeners that forward to target. unbind later clears
 * the same six fields. The back image and the loader text share target.onClick, so that handler
 * tells them apart by view id, while the list gets both an item-click and an item-long-click
 * listener.
 */
package com.qualeza.tool.geswork.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualeza.tool.geswork.R;

public class MessageListActivity$$ViewBinder<T extends com.qualeza.tool.geswork.activity.MessageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished
    // and re-enabled it, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textView_title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.data_nomal, "field 'dataNomal'");
    target.dataNomal = finder.castView(view, R.id.data_nomal, "field 'dataNomal'");
    view = finder.findRequiredView(source, R.id.tv_empty_text, "field 'tvEmptyText'");
    target.tvEmptyText = finder.castView(view, R.id.tv_empty_text, "field 'tvEmptyText'");
    view = finder.findRequiredView(source, R.id.tv_loader, "field 'tvLoader' and method 'onClick'");
    target.tvLoader = finder.castView(view, R.id.tv_loader, "field 'tvLoader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_list_view, "field 'messageListView', method 'onItemClick', and method 'onItemLongClick'");
    target.messageListView = finder.castView(view, R.id.message_list_view, "field 'messageListView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The handler's boolean is passed back unchanged; true tells the list the long press was
        // consumed.
        return target.onItemLongClick(p0, p1, p2, p3);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay on the views.
    target.imageViewBack = null;
    target.textViewTitle = null;
    target.dataNomal = null;
    target.tvEmptyText = null;
    target.tvLoader = null;
    target.messageListView = null;
  }
}
