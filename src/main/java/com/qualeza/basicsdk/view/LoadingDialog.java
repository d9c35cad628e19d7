/*
 * Shows a loading dialog whose message can be set before or after its view exists: setMessage
 * always stores the text and writes it to the TextView once onCreate has found it, while onCreate
 * applies any stored text and the outside-touch cancel flag.
 */
package com.qualeza.basicsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualeza.tool.geswork.R;

/**
 * 加载对话框：转圈 + 提示文字，setMessage 在 show() 前后都可调用
 */
public class LoadingDialog extends Dialog {

    /**
     * Read only in onCreate, which Dialog calls once per instance, so setOnTouchOutside changes
     * nothing after the first show.
     */
    private boolean isTouchDismiss = true;
    private TextView tvMessage;
    private String message;

    public LoadingDialog(Context context, boolean isTouchDismiss) {
        super(context, R.style.loading_dialog);
        this.isTouchDismiss = isTouchDismiss;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading);
        setCanceledOnTouchOutside(isTouchDismiss);
        tvMessage = (TextView) findViewById(R.id.tv_loading_message);
        // A message set before the first show is kept in message and applied here.
        if (message != null) {
            tvMessage.setText(message);
        }
    }

    /**
     * 设置提示文字（如下载进度），可反复调用
     */
    public void setMessage(String message) {
        this.message = message;
        // Null until onCreate runs, so early calls only store the text.
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    private void setScreenBgLight() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        lp.dimAmount = 0.3f;//0.0-1.0
        getWindow().setAttributes(lp);
    }

    public void setOnTouchOutside(boolean isTouchDismiss) {
        this.isTouchDismiss = isTouchDismiss;
    }
}
