/*
 * Looks up one task by a numeric id and opens its detail screen. A text watcher keeps the trimmed
 * input in mesg and switches back_btn between search and cancel mode through isSearch. The button
 * then either finishes the screen or posts the query. The reply reaches onOkResponse, where
 * MainException's complete hook copies the result into task and starts WorkInfoActivity.
 */
package view.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseActivity;

import com.qualeza.tool.geswork.R;

import model.request.QueryTaskReq;
import model.response.SearchTaskResp;
import model.response.TaskListResp;

import network.BaseResponse;
import network.OkHttpUtils;

import onexception.MainException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import util.ToastUtil;

@EActivity(R.layout.activity_search)
public class SearchActivity extends BaseActivity {


    @ViewById
    TextView back_btn;
    @ViewById
    EditText edit_commit;
    /**
     * The trimmed text of the input box, updated on every change; it stays null until the first
     * edit.
     */
    private String mesg;
    /**
     * True when the raw input is non-empty. This decides whether back_btn searches or closes the
     * screen.
     */
    boolean isSearch=false;
    /**
     * A single holder that receives the search result field by field and is passed to the detail
     * screen.
     */
    TaskListResp.ResultData.Task task = new TaskListResp.ResultData.Task();
    @AfterViews
    void init() {
        edit_commit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mesg = s.toString().trim();
                // Length is checked on the untrimmed text, so input made only of spaces enters
                // search mode with an empty mesg. The length check in Click catches that case with
                // a toast.
                if (s.toString().length() > 0) {
                    back_btn.setText("搜索");
                    isSearch = true;
                } else {
                    back_btn.setText("取消");
                    isSearch = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 搜索--取消
     * @param view
     */
    @Click(R.id.back_btn)
    void Click(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                if(isSearch) {
                    if (mesg.length()<1){
                        ToastUtil.ToastStr(this,"请输入更多任务数据");
                    }else{
                        try {
                            // Integer.valueOf rejects non-digits and values outside the int range.
                            // For example, "12a" or "99999999999" shows the search_hint toast and
                            // sends no request.
                            queryTask(Integer.valueOf(mesg));
                        } catch (NumberFormatException e) {
                            ToastUtil.ToastStr(this, getString(R.string.search_hint));
                        }
                    }
                }else{
                    // In cancel mode, with an empty box, the button just closes the screen.
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void queryTask(int taskId){
        QueryTaskReq req = new QueryTaskReq();
        req.setMobileLogin(1);
        req.setTaskId(taskId);
        // The path string must equal the case label in onOkResponse, which dispatches on getUrl.
        // The reply is parsed as SearchTaskResp.
        OkHttpUtils.getInstance().post("/projectTask/findTaskById",req, SearchTaskResp.class,this);
    }

    @Override
    public void onOkResponse(final BaseResponse responseObject) {
        super.onOkResponse(responseObject);
        // The anonymous MainException is built only for its callbacks. The exception and
        // msgSession overrides only call the base behaviour, and complete is the only hook that
        // adds handling.
        new MainException(responseObject){
            @Override
            public void exception() {
                super.exception();
            }

            @Override
            public void msgSession() {
                super.msgSession();
            }

            @Override
            public void complete() {
                super.complete();
                switch (responseObject.getUrl()){
                    case "/projectTask/findTaskById":
                        SearchTaskResp resp = (SearchTaskResp) responseObject;
                        SearchTaskResp.SearchTask searchTask = resp.getResult();
                        // A null result shows the data_null_search toast and the screen stays
                        // open. Otherwise twelve fields are copied into task and the detail screen
                        // starts. Then isSearch is cleared and this screen finishes, so Back from
                        // the detail screen skips the search.
                        if(searchTask!=null) {
                            task.setId(searchTask.getId());
                            task.setTaskStatus(searchTask.getTaskStatus());
                            task.setUserName(searchTask.getUserName());
                            task.setChatContent(searchTask.getChatContent());
                            task.setContent(searchTask.getContent());
                            task.setCreateTime(searchTask.getCreateTime());
                            task.setLatestTime(searchTask.getLatestTime());
                            task.setIsDeal(searchTask.getIsDeal());
                            task.setParentContent(searchTask.getParentContent());
                            task.setParentId(searchTask.getParentId());
                            task.setPicPath(searchTask.getPicPath());
                            task.setPlanEndDate(searchTask.getPlanEndDate());
                            WorkInfoActivity_.intent(SearchActivity.this).task(task).start();
                            isSearch = false;
                            SearchActivity.this.finish();
                        }
                        else
                            ToastUtil.ToastStr(SearchActivity.this,SearchActivity.this.getString(R.string.data_null_search));
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
