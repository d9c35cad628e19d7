/*
 * Connects WorkInfoActivity's annotated view fields to views in its layout. bind looks up each id
 * in the source, casts the view to the field's type and stores it. It also attaches a click
 * handler to the three views that carry the onClick binding. unbind sets all nine fields back to
 * null, but the click listeners stay on the views.
 */
package com.qualeza.tool.geswork.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualeza.tool.geswork.R;

public class WorkInfoActivity$$ViewBinder<T extends com.qualeza.tool.geswork.activity.WorkInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails here with the
   * quoted text naming the field, instead of leaving the field null. One local view variable is
   * reused, so each listener is attached right after its cast, before the variable moves on to the
   * next id.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'");
    // Back, retry and send all forward to the same target.onClick, which tells them apart by view
    // id. The debouncing wrapper drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textView_title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.relativeLayout_title_2, "field 'relativeLayoutTitle2'");
    target.relativeLayoutTitle2 = finder.castView(view, R.id.relativeLayout_title_2, "field 'relativeLayoutTitle2'");
    view = finder.findRequiredView(source, R.id.swipeMenuListView, "field 'swipeMenuListView'");
    target.swipeMenuListView = finder.castView(view, R.id.swipeMenuListView, "field 'swipeMenuListView'");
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
    view = finder.findRequiredView(source, R.id.edit_work_msg, "field 'editWorkMsg'");
    target.editWorkMsg = finder.castView(view, R.id.edit_work_msg, "field 'editWorkMsg'");
    view = finder.findRequiredView(source, R.id.image_send, "field 'imageSend' and method 'onClick'");
    target.imageSend = finder.castView(view, R.id.image_send, "field 'imageSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. After this the activity must not touch these views, since every
   * reference is null.
   */
  @Override public void unbind(T target) {
    target.imageViewBack = null;
    target.textViewTitle = null;
    target.relativeLayoutTitle2 = null;
    target.swipeMenuListView = null;
    target.dataNomal = null;
    target.tvEmptyText = null;
    target.tvLoader = null;
    target.editWorkMsg = null;
    target.imageSend = null;
  }
}
