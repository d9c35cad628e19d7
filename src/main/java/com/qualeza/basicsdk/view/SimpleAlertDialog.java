/*
 * A dialog built from a fixed layout with a title, a message and two text buttons. The constructor
 * looks up the views and gives both buttons one shared click handler. That handler dismisses the
 * dialog and then calls whichever listener is stored for the clicked button at that moment, so
 * listeners can be set or replaced at any time before the click. The left button and divider are
 * made visible by showSegment, and their starting visibility comes from the layout.
 */
package com.qualeza.basicsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qualeza.tool.geswork.R;

/**
 * 通用提示对话框：标题、内容、右按钮；showSegment() 后再显示左按钮和分隔线。
 * 点击按钮先关闭对话框再执行其监听；各 set 方法在 show() 前后都可调用
 */
public class SimpleAlertDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvLeft;
    private TextView tvRight;
    private View segment;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    public SimpleAlertDialog(Context context) {
        super(context, R.style.simple_alert_dialog);
        setContentView(R.layout.dialog_simple_alert);
        tvTitle = (TextView) findViewById(R.id.tv_alert_title);
        tvMessage = (TextView) findViewById(R.id.tv_alert_message);
        tvLeft = (TextView) findViewById(R.id.tv_alert_left);
        tvRight = (TextView) findViewById(R.id.tv_alert_right);
        segment = findViewById(R.id.view_alert_segment);
        View.OnClickListener buttonClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes even when no listener is set, so a button with a null listener
                // just dismisses it.
                dismiss();
                // Any view other than tvLeft is treated as the right button.
                View.OnClickListener listener = v == tvLeft ? leftListener : rightListener;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        tvLeft.setOnClickListener(buttonClick);
        tvRight.setOnClickListener(buttonClick);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Updates both the framework title and the custom title view, which is what the layout
        // shows.
        super.setTitle(title);
        tvTitle.setText(title);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    /**
     * 显示左按钮和中间分隔线
     */
    public void showSegment() {
        tvLeft.setVisibility(View.VISIBLE);
        segment.setVisibility(View.VISIBLE);
    }

    public void setLeftButton(String text) {
        // Clears any earlier left listener, so a click then only dismisses the dialog.
        setLeftButton(text, null);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        tvLeft.setText(text);
        leftListener = listener;
    }

    public void setRightButton(String text) {
        // Clears any earlier right listener, so a click then only dismisses the dialog.
        setRightButton(text, null);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        tvRight.setText(text);
        rightListener = listener;
    }
}
