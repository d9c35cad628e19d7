/*
 * Base fragment that inflates the layout a subclass names, binds views to that root with
 * ButterKnife and then calls initView. A model given to addViewMode is observed, and each
 * notification calls updateViewData. onDestroyView detaches the observer and unbinds the views, so
 * view references must not be used after it.
 */
package com.qualeza.basicsdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.qualeza.basicsdk.viewmodel.UIModelBase;
import com.qualeza.basicsdk.viewmodel.UIObserver;

import java.util.Observable;

/**
 * 基础Fragment类
 */
public abstract class BasicFragment extends Fragment {

    /**
     * rootView
     */
    protected View rootView;

    /**
     * 使用的 ViewModel
     */
    protected UIModelBase viewMode;

    protected UIObserver observer = new UIObserver() {
        @Override
        public void updateUI(Observable observable, Object data) {
            updateViewData();
        }
    };

    /**
     * 更新 View 数据
     */
    protected void updateViewData() {

    }

    /**
     * 初始化View
     *
     * @param savedInstanceState
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 设置ContentView
     *
     * @return layout的资源id
     */
    protected abstract int getLayoutResourceId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container here, because the fragment framework adds the returned view
        // itself.
        rootView = inflater.inflate(getLayoutResourceId(), container, false);
        ButterKnife.bind(this, rootView);

        initView(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewMode != null) {
            viewMode.deleteObserver(observer);
        }
        ButterKnife.unbind(this);
    }

    /**
     * 添加ViewModel
     *
     * @param viewMode
     */
    protected void addViewMode(UIModelBase viewMode) {
        if (viewMode != null) {
            this.viewMode = viewMode;
            this.viewMode.addObserver(observer);
            // Uses getActivity(), which is null while the fragment is not attached, so call this
            // from initView or later.
            this.viewMode.init(getActivity());
        }
    }
}
