/*
 * Finds the about screen's back image, title text and version text in the source by id and casts
 * each one into the matching AboutActivity field. It also sends taps on the back image to
 * target.onClick(). unbind nulls the same three fields, so the activity stops holding those views.
 */
package com.qualeza.tool.geswork.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualeza.tool.geswork.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the given description when the id is not in the inflated
        // layout, so activity_about must contain every id bound here.
        view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = finder.castView(view, R.id.imageView_back, "field 'imageViewBack'");
        // The debouncing listener ignores taps that come in quick succession, so the back action
        // does not run twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

        view = finder.findRequiredView(source, R.id.textView_title, "field 'textViewTitle'");
        target.textViewTitle = finder.castView(view, R.id.textView_title, "field 'textViewTitle'");

        view = finder.findRequiredView(source, R.id.tv_version_name, "field 'tvVersionName'");
        target.tvVersionName = finder.castView(view, R.id.tv_version_name, "field 'tvVersionName'");
    }

    @Override
    public void unbind(T target) {
        // Each field bound in bind is nulled here, and each one must be added to both methods
        // together.
        target.imageViewBack = null;
        target.textViewTitle = null;
        target.tvVersionName = null;
    }
}
