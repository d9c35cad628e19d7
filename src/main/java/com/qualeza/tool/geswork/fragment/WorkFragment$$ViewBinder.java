/*
 * Binds WorkFragment's annotated views and handlers; ButterKnife calls bind with the fragment's
 * root view as source. Each view is looked up with findRequiredView, which fails with the quoted
 * field description if the id is missing. The view is then cast to the field's type and stored
 * directly in the fragment's field. That direct store is why those fields cannot be private. The
 * message and loader text views get click listeners and the list gets an item-click listener, all
 * routed to the fragment's own handler methods. unbind clears the six view fields again.
 */
package com.qualeza.tool.geswork.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualeza.tool.geswork.R;

public class WorkFragment$$ViewBinder<T extends WorkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textView_title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onClick'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    // ButterKnife's debouncing listener drops a click that follows too closely on another, then
    // calls onClick with the clicked view. onClick tells the two sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.work_list_view, "field 'workListView' and method 'onItemClick'");
    target.workListView = finder.castView(view, R.id.work_list_view, "field 'workListView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.data_nomal, "field 'dataNomal'");
    target.dataNomal = finder.castView(view, R.id.data_nomal, "field 'dataNomal'");
    view = finder.findRequiredView(source, R.id.tv_empty_text, "field 'tvEmptyText'");
    target.tvEmptyText = finder.castView(view, R.id.tv_empty_text, "field 'tvEmptyText'");
    view = finder.findRequiredView(source, R.id.tv_loader, "field 'tvLoader' and method 'onClick'");
    target.tvLoader = finder.castView(view, R.id.tv_loader, "field 'tvLoader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared. The listeners stay on the views, which are released along
   * with the fragment's view tree.
   */
  @Override public void unbind(T target) {
    target.textViewTitle = null;
    target.tvMessage = null;
    target.workListView = null;
    target.dataNomal = null;
    target.tvEmptyText = null;
    target.tvLoader = null;
  }
}
