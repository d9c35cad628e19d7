package com.qualeza.tool.geswork;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The target parameter is final because the anonymous click listeners below capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field in that error; castView does the same for a type mismatch.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.ivTodoTab, "field 'ivTodoTab'");
    target.ivTodoTab = finder.castView(view, R.id.ivTodoTab, "field 'ivTodoTab'");
    view = finder.findRequiredView(source, R.id.tvTodoTab, "field 'tvTodoTab'");
    target.tvTodoTab = finder.castView(view, R.id.tvTodoTab, "field 'tvTodoTab'");
    view = finder.findRequiredView(source, R.id.layout_todo, "field 'layoutTodo' and method 'onClick'");
    target.layoutTodo = finder.castView(view, R.id.layout_todo, "field 'layoutTodo'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still
    // pending, then calls doClick, so a fast double tap triggers one tab switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivWorkTab, "field 'ivWorkTab'");
    target.ivWorkTab = finder.castView(view, R.id.ivWorkTab, "field 'ivWorkTab'");
    view = finder.findRequiredView(source, R.id.tvWorkTab, "field 'tvWorkTab'");
    target.tvWorkTab = finder.castView(view, R.id.tvWorkTab, "field 'tvWorkTab'");
    view = finder.findRequiredView(source, R.id.layout_work, "field 'layoutWork' and method 'onClick'");
    target.layoutWork = finder.castView(view, R.id.layout_work, "field 'layoutWork'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivMineTab, "field 'ivMineTab'");
    target.ivMineTab = finder.castView(view, R.id.ivMineTab, "field 'ivMineTab'");
    view = finder.findRequiredView(source, R.id.tvMineTab, "field 'tvMineTab'");
    target.tvMineTab = finder.castView(view, R.id.tvMineTab, "field 'tvMineTab'");
    view = finder.findRequiredView(source, R.id.mineTab, "field 'mineTab' and method 'onClick'");
    target.mineTab = finder.castView(view, R.id.mineTab, "field 'mineTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind set, so view references are not kept after unbinding.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.ivTodoTab = null;
    target.tvTodoTab = null;
    target.layoutTodo = null;
    target.ivWorkTab = null;
    target.tvWorkTab = null;
    target.layoutWork = null;
    target.ivMineTab = null;
    target.tvMineTab = null;
    target.mineTab = null;
  }
}
