/*
 * Looks up each view TaskFilterActivity needs from the inflated layout, stores it in the
 * activity's fields, and sends clicks on four views to the activity's single onClick(View). Every
 * lookup is required, so bind must run after the layout is set, and a layout missing any of these
 * ids fails at bind time. unbind later clears the nine field references that bind wrote.
 */
package com.qualeza.tool.geswork.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualeza.tool.geswork.R;

/**
 * Writes the activity's package-visible fields directly, so this class has to stay in the
 * activity's package.
 */
public class TaskFilterActivity$$ViewBinder<T extends TaskFilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field and
    // method in that error message.
    view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'");
    // The listener passes the clicked view through, and onClick tells the four sources apart by
    // id; the debouncing base ignores a tap that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textView_title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.relativeLayout_title_2, "field 'relativeLayoutTitle2'");
    target.relativeLayoutTitle2 = finder.castView(view, R.id.relativeLayout_title_2, "field 'relativeLayoutTitle2'");
    view = finder.findRequiredView(source, R.id.name_ouertype, "field 'nameOuertype'");
    target.nameOuertype = finder.castView(view, R.id.name_ouertype, "field 'nameOuertype'");
    // The whole titleLr row is both stored and clickable, and a tap on it opens the status chooser
    // in onClick.
    view = finder.findRequiredView(source, R.id.title_lr, "field 'titleLr' and method 'onClick'");
    target.titleLr = finder.castView(view, R.id.title_lr, "field 'titleLr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.task_listview, "field 'taskListview'");
    target.taskListview = finder.castView(view, R.id.task_listview, "field 'taskListview'");
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = finder.castView(view, R.id.commit_btn, "field 'commitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.data_nomal, "field 'dataNomal'");
    target.dataNomal = finder.castView(view, R.id.data_nomal, "field 'dataNomal'");
    view = finder.findRequiredView(source, R.id.tv_empty_text, "field 'tvEmptyText'");
    target.tvEmptyText = finder.castView(view, R.id.tv_empty_text, "field 'tvEmptyText'");
    // tv_loader only gets a listener and no field, so unbind has nothing to clear for it; a tap
    // reloads the task type list.
    view = finder.findRequiredView(source, R.id.tv_loader, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the nine field references are cleared; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.imageViewBack = null;
    target.textViewTitle = null;
    target.relativeLayoutTitle2 = null;
    target.nameOuertype = null;
    target.titleLr = null;
    target.taskListview = null;
    target.commitBtn = null;
    target.dataNomal = null;
    target.tvEmptyText = null;
  }
}
