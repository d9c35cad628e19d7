/*
 * Lets the user write feedback text, keeps a live character count and sends the text to the
 * server. The activity is its own TextWatcher, so every edit refreshes the count. commit trims and
 * checks the text and then passes it to HttpParamsBuildUtils.buildFeedbackParams. The callback
 * given to that call shows the result and closes the screen once the submission is accepted.
 */
package com.qualeza.tool.geswork.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualeza.basicsdk.activity.BasicActivity;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.callback.CommonCallBack;
import com.qualeza.tool.geswork.constant.CodeConst;
import com.qualeza.tool.geswork.mode.response.BaseResponse;
import com.qualeza.tool.geswork.util.HttpParamsBuildUtils;
import com.litesuits.android.log.Log;

import okhttp3.Call;

public class FeedBackActivity extends BasicActivity implements TextWatcher {

    @Bind(R.id.imageView_back)
    ImageView imageViewBack;
    @Bind(R.id.textView_title)
    TextView textViewTitle;
    @Bind(R.id.edit_feedback_content)
    EditText editFeedbackContent;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_commit)
    TextView tvCommit;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        textViewTitle.setText(getResources().getString(R.string.feed_back_title));
        // The count label stays unchanged until the first edit, because only afterTextChanged
        // updates it.
        editFeedbackContent.addTextChangedListener(this);
    }

    @OnClick({R.id.imageView_back, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The count uses the raw text, including spaces. For example, 12 typed characters show as
     * "12/500".
     */
    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        tvCount.setText(content.length() + "/" + 500);
    }

    private void commit() {
        // Trimming first means text that is only whitespace counts as empty, so it gets the prompt
        // instead of being sent.
        String content = editFeedbackContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showLongToast("请填写反馈的内容");
        } else {
            HttpParamsBuildUtils.buildFeedbackParams(content,
                    new CommonCallBack() {
                        @Override
                        public void onError(Call call, Exception e) {

                            // A network or parse failure logs the exception message and asks the
                            // user to retry. The screen stays open with the text kept.
                            Log.d("onError", e.getMessage());
                            showLongToast("提交失败,请重试");
                        }

                        @Override
                        public void onResponse(BaseResponse response) {
                            // A ret equal to CodeConst.CODE counts as success. Even then, a
                            // message of "session失效" skips both the success toast and finish, so
                            // the screen stays as it is.
                            if (CodeConst.CODE.equals(response.getRet())) {
                                boolean isLoginOut = false;
                                if ("session失效".equals(response.getMsg())) {
                                    isLoginOut = true;
                                }
                                if (!isLoginOut) {
                                    showLongToast(getResources().getString(R.string.feed_back_success));
                                    finish();
                                }
                            } else {
                                // For any other ret, the server's own message is shown and the
                                // user can edit the text and commit again.
                                showLongToast(response.getMsg());
                            }
                        }
                    });
        }
    }
}
