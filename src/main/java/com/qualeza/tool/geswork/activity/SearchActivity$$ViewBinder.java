/*
 * Binds SearchActivity's text field and back button, and sends debounced taps on the button to
 * target.onClick, which takes no arguments, so the tapped view p0 is dropped. unbind clears both
 * fields and leaves the button's listener in place.
 */
package com.qualeza.tool.geswork.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualeza.tool.geswork.R;

public class SearchActivity$$ViewBinder<T extends com.qualeza.tool.geswork.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_commit, "field 'editCommit'");
    target.editCommit = finder.castView(view, R.id.edit_commit, "field 'editCommit'");
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.editCommit = null;
    target.backBtn = null;
  }
}
