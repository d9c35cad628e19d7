/*
 * Binds the guide screen's ViewPager and page indicator into GuideActivity by id, with no click
 * handlers. unbind nulls both fields.
 */
package com.qualeza.tool.geswork.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.qualeza.basicsdk.view.IndicatorView;
import com.qualeza.tool.geswork.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewPager_welcome, "field 'viewPagerWelcome'");
        target.viewPagerWelcome = finder.castView(view, R.id.viewPager_welcome, "field 'viewPagerWelcome'");

        view = finder.findRequiredView(source, R.id.indicator_view, "field 'indicatorView'");
        target.indicatorView = finder.castView(view, R.id.indicator_view, "field 'indicatorView'");
    }

    @Override
    public void unbind(T target) {
        target.viewPagerWelcome = null;
        target.indicatorView = null;
    }
}
