package com.qualeza.tool.geswork.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualeza.basicsdk.view.swipeMenuListView.PullToRefreshSwipeMenuListView;
import com.qualeza.tool.geswork.R;

public class TodoListBaseFragment$$ViewBinder<T extends TodoListBaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeMenuListView, "field 'swipeMenuListView'");
    target.swipeMenuListView = finder.castView(view, R.id.swipeMenuListView, "field 'swipeMenuListView'");
    view = finder.findRequiredView(source, R.id.data_nomal, "field 'dataNomal'");
    target.dataNomal = finder.castView(view, R.id.data_nomal, "field 'dataNomal'");
    view = finder.findRequiredView(source, R.id.tv_empty_text, "field 'tvEmptyText'");
    target.tvEmptyText = finder.castView(view, R.id.tv_empty_text, "field 'tvEmptyText'");
    // Only the reload link gets a listener, and its debouncing listener drops rapid repeat clicks
    // before it calls onClick.
    view = finder.findRequiredView(source, R.id.tv_loader, "field 'tvLoader' and method 'onClick'");
    target.tvLoader = finder.castView(view, R.id.tv_loader, "field 'tvLoader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the four fields bound above, after which the page must not touch them until it is bound
   * again.
   */
  @Override public void unbind(T target) {
    target.swipeMenuListView = null;
    target.dataNomal = null;
    target.tvEmptyText = null;
    target.tvLoader = null;
  }
}
