/*
 * Binds MineFragment's view fields to views looked up by id in the given source. Clicks on the
 * exit, feedback, about and update views go to the fragment's single onClick. bind must run before
 * the fragment reads these fields; unbind then nulls all seven fields so the fragment no longer
 * holds the views.
 */
package com.qualeza.tool.geswork.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualeza.tool.geswork.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder abstracts where views are looked up, and source is the root searched for each id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.image_user, "field 'imageUser'");
    target.imageUser = finder.castView(view, R.id.image_user, "field 'imageUser'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    // This view is needed both as a field and as a click target, and the error text names both.
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onClick'");
    target.tvExit = finder.castView(view, R.id.tv_exit, "field 'tvExit'");
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap runs onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A field only, with no click handler.
    view = finder.findRequiredView(source, R.id.tv_user_role, "field 'tvUserRole'");
    target.tvUserRole = finder.castView(view, R.id.tv_user_role, "field 'tvUserRole'");
    // Same pattern as the exit view: a field plus a click routed to onClick.
    view = finder.findRequiredView(source, R.id.layout_feedback, "field 'layoutFeedback' and method 'onClick'");
    target.layoutFeedback = finder.castView(view, R.id.layout_feedback, "field 'layoutFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The about row is bound the same way and shares onClick.
    view = finder.findRequiredView(source, R.id.layout_about, "field 'layoutAbout' and method 'onClick'");
    target.layoutAbout = finder.castView(view, R.id.layout_about, "field 'layoutAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The update row is the last of the four click targets.
    view = finder.findRequiredView(source, R.id.layout_update, "field 'layoutUpdate' and method 'onClick'");
    target.layoutUpdate = finder.castView(view, R.id.layout_update, "field 'layoutUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields releases the view references. The listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.imageUser = null;
    target.tvUserName = null;
    target.tvExit = null;
    target.tvUserRole = null;
    target.layoutFeedback = null;
    target.layoutAbout = null;
    target.layoutUpdate = null;
  }
}
