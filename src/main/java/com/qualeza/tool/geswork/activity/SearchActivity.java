/*
 * Searches for a task by the text the user types and opens it in WorkInfoActivity. A single
 * back_btn acts as either cancel or search. onTextChanged flips isSearch and the button text as
 * the field fills or empties, and onClick either finishes or passes the trimmed text to
 * SearchTodoViewMode. When updateViewData runs, it sends the view mode's result task to
 * WorkInfoActivity and closes this screen.
 */
package com.qualeza.tool.geswork.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualeza.basicsdk.activity.BasicActivity;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.constant.IntentConst;
import com.qualeza.tool.geswork.viewmode.SearchTodoViewMode;

public class SearchActivity
        extends BasicActivity
        implements TextWatcher {

    @Bind(R.id.edit_commit)
    EditText editCommit;
    @Bind(R.id.back_btn)
    TextView backBtn;
    private SearchTodoViewMode viewMode;
    /**
     * True while the field holds any text, including spaces; it decides whether the button
     * searches or closes the screen.
     */
    boolean isSearch = false;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The activity itself watches the field, so the button switches mode as the user types.
        editCommit.addTextChangedListener(this);
        viewMode = new SearchTodoViewMode();
        addViewMode(viewMode);
    }

    @OnClick(R.id.back_btn)
    public void onClick() {
        if (isSearch) {
            String mesg = editCommit.getText().toString().trim();
            if (mesg.length() < 1) {
                // Reached only when the text trims to empty, so the user is warned instead of a
                // search being run.
                showLongToast("请输入更多任务数据");
            } else {
                try {
                    viewMode.searchTodo(mesg);
                } catch (NumberFormatException e) {// 超出整数范围的编号不是任何任务
                    showLongToast("未找到该任务");
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any character, whitespace included, switches to search mode. Because onClick trims the
        // text, a field holding only spaces shows the warning instead of searching.
        if (s.toString().length() > 0) {
            backBtn.setText("搜索");
            isSearch = true;
        } else {
            backBtn.setText("取消");
            isSearch = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected void updateViewData() {
        super.updateViewData();
        // Every call opens the result and finishes, so this screen never displays a result itself.
        Intent intent = new Intent();
        intent.putExtra(IntentConst.INTENT_KEY_TASK, viewMode.getResultTask());
        gotoActivity(WorkInfoActivity.class,intent);
        isSearch = false;
        finish();
    }
}
