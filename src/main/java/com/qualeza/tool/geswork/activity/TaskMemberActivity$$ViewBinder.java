/*
 * Finds and stores the nine views TaskMemberActivity uses, wires the back image to its no-argument
 * onClick and the switch to onCheckedChanged, and unbind later clears the stored references. Every
 * lookup is required, so a layout lacking any of these ids fails at bind time rather than later.
 */
package com.qualeza.tool.geswork.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualeza.tool.geswork.R;

/**
 * Writes the activity's package-visible fields directly, so this class must stay in the activity's
 * package.
 */
public class TaskMemberActivity$$ViewBinder<T extends TaskMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'");
    // The clicked view is dropped here because the activity's handler takes no arguments; the
    // debouncing base ignores a tap that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.textView_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textView_title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.relativeLayout_title_2, "field 'relativeLayoutTitle2'");
    target.relativeLayoutTitle2 = finder.castView(view, R.id.relativeLayout_title_2, "field 'relativeLayoutTitle2'");
    view = finder.findRequiredView(source, R.id.my_uset_img, "field 'myUsetImg'");
    target.myUsetImg = finder.castView(view, R.id.my_uset_img, "field 'myUsetImg'");
    view = finder.findRequiredView(source, R.id.user_admin, "field 'userAdmin'");
    target.userAdmin = finder.castView(view, R.id.user_admin, "field 'userAdmin'");
    view = finder.findRequiredView(source, R.id.task_statues, "field 'taskStatues'");
    target.taskStatues = finder.castView(view, R.id.task_statues, "field 'taskStatues'");
    // The switch is both stored and listened to, and the description text covers both uses in the
    // lookup error.
    view = finder.findRequiredView(source, R.id.switch_img, "field 'switchImg' and method 'onCheckedChanged'");
    target.switchImg = finder.castView(view, R.id.switch_img, "field 'switchImg'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.user_listView, "field 'userListView'");
    target.userListView = finder.castView(view, R.id.user_listView, "field 'userListView'");
    view = finder.findRequiredView(source, R.id.user_total, "field 'userTotal'");
    target.userTotal = finder.castView(view, R.id.user_total, "field 'userTotal'");
  }

  /**
   * Clears the nine stored views only; the switch's checked-change listener and the back click
   * listener stay on their views.
   */
  @Override public void unbind(T target) {
    target.imageViewBack = null;
    target.textViewTitle = null;
    target.relativeLayoutTitle2 = null;
    target.myUsetImg = null;
    target.userAdmin = null;
    target.taskStatues = null;
    target.switchImg = null;
    target.userListView = null;
    target.userTotal = null;
  }
}
