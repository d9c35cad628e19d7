/*
 * Base activity that builds its screen from the layout id a subclass supplies, binds views with
 * ButterKnife, runs initView and then records itself in the application's activity stack. A view
 * model passed to addViewMode is observed, and each notification from it calls updateViewData,
 * which subclasses override to refresh the screen. A receiver registered through
 * registerCustomReceiver forwards each broadcast to onCustomReceive. onDestroy undoes this setup:
 * it unregisters the receiver, unbinds the views, detaches the observer and removes the activity
 * from the stack without finishing it.
 */
package com.qualeza.basicsdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.qualeza.basicsdk.BasicApplication;
import com.qualeza.basicsdk.viewmodel.UIModelBase;
import com.qualeza.basicsdk.viewmodel.UIObserver;
import com.litesuits.common.assist.Toastor;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;

/**
 * 基础Activity类
 */
public abstract class BasicActivity extends FragmentActivity{
    /**
     * Replaced in onCreate by the runtime subclass's simple name, so log lines carry the concrete
     * screen's name instead of this default.
     */
    protected String TAG = "BasicActivity";

    /**
     * Holds only the most recent model; onDestroy detaches the observer from this one only.
     */
    protected UIModelBase viewMode;

    /**
     * Shared by addViewMode and onDestroy, which must add and remove this same instance.
     */
    protected UIObserver observer = new UIObserver() {
        @Override
        public void updateUI(Observable observable, Object data) {
            updateViewData();
        }
    };

    protected void updateViewData() {

    }

    protected InputMethodManager im;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any subclass hook runs, so initView already logs under the subclass name.
        TAG = getClass().getSimpleName();
        setContentView(getLayoutResourceId());
        ButterKnife.bind(this);

        // Runs before im is assigned, so keyboard helpers called from initView find im null and do
        // nothing.
        initView(savedInstanceState);

        im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Registers every created activity; onDestroy removes it again through popupWithoutFinish.
        BasicApplication.getInstance().getStackManager().push(this);
    }

    /**
     * 初始化View
     * @param savedInstanceState
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 设置ContentView
     * @return layout的资源id
     */
    protected abstract int getLayoutResourceId();

    /**
     * 添加ViewModel
     * @param viewMode
     */
    protected void addViewMode(UIModelBase viewMode) {
        // A null model is ignored. The observer is attached before init, so any notification
        // raised during init already reaches updateViewData.
        if (viewMode != null) {
            this.viewMode = viewMode;
            this.viewMode.addObserver(observer);
            this.viewMode.init(this);
        }
    }

    /**
     * 跳转到相应的Activity
     *
     * @param intent
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

    }

    public void gotoActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    public void gotoActivity(Class<?> clazz, Intent intent) {
        // Changes the caller's intent in place: its target becomes clazz while its extras and
        // flags are kept.
        intent.setClass(this, clazz);
        startActivity(intent);
    }

    /**
     * Created only by the first registerCustomReceiver call that gets a non-null action array.
     */
    MCustomReceiver mBaseReceiver;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Log.d(TAG, TAG);
    }

    /**
     * 内部类
     * 动态注册广播接收者
     * 广播消息的具体处理
     */
    class MCustomReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onCustomReceive(context, intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters while the context is still valid, before the framework's destroy handling
        // runs.
        unRegisterCustomReceiver();
        super.onDestroy();
        ButterKnife.unbind(this);
        if(viewMode != null){
            viewMode.deleteObserver(observer);
        }
        // The activity is already being destroyed, so it is only dropped from the stack and not
        // finished again.
        BasicApplication.getInstance().getStackManager().popupWithoutFinish(this);
    }

    protected void registerCustomReceiver(String... actions) {
        // Once a receiver exists, later calls add no actions. An empty array registers a filter
        // that matches no action.
        if (mBaseReceiver == null && actions != null) {
            mBaseReceiver = new MCustomReceiver();
            IntentFilter intentFilter = new IntentFilter();
            for (String action : actions) {
                intentFilter.addAction(action);
            }
            registerReceiver(mBaseReceiver, intentFilter);
        }
    }

    private void unRegisterCustomReceiver() {
        if (mBaseReceiver != null) {
            unregisterReceiver(mBaseReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onCustomReceive(Context context, Intent intent) {
    }

    public void showLongToast(String text) {
        // Builds a new Toastor for each message.
        new Toastor(this).showLongToast(text);
    }

    public void showSingleLongToast(String text) {
        new Toastor(this).showSingleLongToast(text);
    }

    public void hideSoftKeyboard() {
        // Does nothing when no view has focus or the focused view is not attached to a window.
        if (im != null && this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
            im.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void hideSoftKeyboard(ResultReceiver receiver) {
        if (im != null && this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
            im.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS, receiver);
        } else {
            // Reports result code -1 with no bundle when the keyboard cannot be hidden, so the
            // caller always gets a callback. receiver must not be null.
            receiver.send(-1, null);
        }
    }

    public void showSoftKeyboard(View view) {
        if (im != null && view != null) {
            im.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftKeyboard(View view) {
        if (im != null) {
            // Only im is checked, so view must not be null.
            im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
