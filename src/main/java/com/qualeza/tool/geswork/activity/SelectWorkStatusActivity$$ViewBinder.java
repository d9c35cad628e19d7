/*
 * Binds SelectWorkStatusActivity's back image, title, second title bar and status list into its
 * fields. bind finds each id in source through the Finder and casts it. The back image gets a
 * debounced click listener that calls the no-argument target.onClick, ignoring p0, and the list
 * forwards item taps to target.onItemClick. unbind clears the same four fields.
 */
package com.qualeza.tool.geswork.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualeza.tool.geswork.R;

public class SelectWorkStatusActivity$$ViewBinder<T extends com.qualeza.tool.geswork.activity.SelectWorkStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.textView_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textView_title, "field 'textViewTitle'");
    // The second title bar is stored only; no listener is attached to it.
    view = finder.findRequiredView(source, R.id.relativeLayout_title_2, "field 'relativeLayoutTitle2'");
    target.relativeLayoutTitle2 = finder.castView(view, R.id.relativeLayout_title_2, "field 'relativeLayoutTitle2'");
    view = finder.findRequiredView(source, R.id.workstatus_listview, "field 'workstatusListview' and method 'onItemClick'");
    target.workstatusListview = finder.castView(view, R.id.workstatus_listview, "field 'workstatusListview'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields does not detach the listeners set in bind.
    target.imageViewBack = null;
    target.textViewTitle = null;
    target.relativeLayoutTitle2 = null;
    target.workstatusListview = null;
  }
}
