package com.qualeza.tool.geswork.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualeza.basicsdk.view.BadgeView;
import com.qualeza.basicsdk.view.NoScorllViewPager;
import com.qualeza.tool.geswork.R;

public class TodoFragment$$ViewBinder<T extends TodoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field and, for clickable views, the handler, so the error says which binding broke.
    view = finder.findRequiredView(source, R.id.main_title_tv, "field 'mainTitleTv'");
    // castView converts the view to the field's declared type, so a layout that puts a different
    // widget class under this id fails here instead of later.
    target.mainTitleTv = finder.castView(view, R.id.main_title_tv, "field 'mainTitleTv'");
    view = finder.findRequiredView(source, R.id.image_search, "field 'imageSearch' and method 'onClick'");
    target.imageSearch = finder.castView(view, R.id.image_search, "field 'imageSearch'");
    // Every clickable view gets its own debouncing listener, which drops rapid repeat clicks and
    // forwards the rest to the single onClick; that method then tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_fit, "field 'imageFit' and method 'onClick'");
    target.imageFit = finder.castView(view, R.id.image_fit, "field 'imageFit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_work_start, "field 'rbWorkStart' and method 'onClick'");
    target.rbWorkStart = finder.castView(view, R.id.rb_work_start, "field 'rbWorkStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_work_finish, "field 'rbWorkFinish' and method 'onClick'");
    target.rbWorkFinish = finder.castView(view, R.id.rb_work_finish, "field 'rbWorkFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_work_all, "field 'rbWorkAll' and method 'onClick'");
    target.rbWorkAll = finder.castView(view, R.id.rb_work_all, "field 'rbWorkAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are only stored, and the pager and the three badges receive no
    // listener.
    view = finder.findRequiredView(source, R.id.viewPager_main, "field 'viewPagerMain'");
    target.viewPagerMain = finder.castView(view, R.id.viewPager_main, "field 'viewPagerMain'");
    view = finder.findRequiredView(source, R.id.work_start_tv_number, "field 'workStartTvNumber'");
    target.workStartTvNumber = finder.castView(view, R.id.work_start_tv_number, "field 'workStartTvNumber'");
    view = finder.findRequiredView(source, R.id.work_finish_tv_number, "field 'workFinishTvNumber'");
    target.workFinishTvNumber = finder.castView(view, R.id.work_finish_tv_number, "field 'workFinishTvNumber'");
    view = finder.findRequiredView(source, R.id.work_all_tv_number, "field 'workAllTvNumber'");
    target.workAllTvNumber = finder.castView(view, R.id.work_all_tv_number, "field 'workAllTvNumber'");
  }

  /**
   * Clears the ten fields set in bind, in the same order, while the click listeners stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.mainTitleTv = null;
    target.imageSearch = null;
    target.imageFit = null;
    target.rbWorkStart = null;
    target.rbWorkFinish = null;
    target.rbWorkAll = null;
    target.viewPagerMain = null;
    target.workStartTvNumber = null;
    target.workFinishTvNumber = null;
    target.workAllTvNumber = null;
  }
}
