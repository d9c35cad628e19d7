/*
 * Holds the state of one task's detail screen and runs its network requests: the task taken from
 * the starting intent, its paged comment list, its members, and the comment being replied to. Each
 * request method hands a CommonCallBack to HttpParamsBuildUtils. Its onResponse treats a ret equal
 * to CodeConst.CODE as success and logs the user out when the message is "session失效". Otherwise it
 * updates the fields and calls notifyChanged so observers redraw. init must run before any
 * request, since every request reads the task or the context. Deleting and posting a comment both
 * end by reloading the comments from offset 0.
 */
package com.qualeza.tool.geswork.viewmode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qualeza.basicsdk.viewmodel.UIModelBase;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.WorkApplication;
import com.qualeza.tool.geswork.callback.CommonCallBack;
import com.qualeza.tool.geswork.constant.CodeConst;
import com.qualeza.tool.geswork.constant.IntentConst;
import com.qualeza.tool.geswork.constant.SpConst;
import com.qualeza.tool.geswork.mode.entity.Chat;
import com.qualeza.tool.geswork.mode.entity.Task;
import com.qualeza.tool.geswork.mode.entity.TaskMember;
import com.qualeza.tool.geswork.mode.response.BaseResponse;
import com.qualeza.tool.geswork.mode.response.ChatListResp;
import com.qualeza.tool.geswork.mode.response.TaskMemberResp;
import com.qualeza.tool.geswork.util.HttpParamsBuildUtils;
import com.litesuits.android.log.Log;
import com.litesuits.common.assist.Toastor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 任务详情数据管理
 */
public class WorkInfoViewMode extends UIModelBase {
    /**
     * Set from the activity in init and used for toasts, request building and logout inside the
     * callbacks.
     */
    private Context context;
    /**
     * Read from the starting intent under IntentConst.INTENT_KEY_TASK; every request calls
     * task.getId(), so a missing extra makes the first request throw.
     */
    private Task task;
    /**
     * Status labels read from the work_status_name array resource in init.
     */
    private String[] names;
    private List<TaskMember> taskMembers;
    private List<Chat> chats;
    /**
     * Five status drawables, returned as-is by getIcon.
     */
    private int[] icon = {R.drawable.ic_onstart, R.drawable.ic_loading,
            R.drawable.ic_onlow, R.drawable.ic_oncancel, R.drawable.ic_onfinish};
    /**
     * Offset of the last comment page requested; 0 means the list is being reloaded from the
     * start.
     */
    private int number;
    /**
     * Comment picked as the reply target; a successful post sets it back to null.
     */
    private Chat replyChat;

    //动作标志   false：不需要清除输入内容, true 需要清除输入数据
    private boolean isNeedClearCommitContent;

    @Override
    public void init(Activity activity) {
        super.init(activity);
        context = activity;
        task = (Task) activity.getIntent().getSerializableExtra(IntentConst.INTENT_KEY_TASK);
        names = activity.getResources().getStringArray(R.array.work_status_name);
    }

    /**
     * 获取评论列表
     * @param number 分页位置，0 表示重新加载
     */
    public void loaderChatList(int number) {
        // The field records this request, but the callback reads the parameter captured here,
        // which shadows the field, so a later change to the field does not alter which branch this
        // reply takes.
        this.number = number;
        HttpParamsBuildUtils.buildChatListParams(context, task.getId(), SpConst.PAGE_SIZE, number, new CommonCallBack(ChatListResp.class) {
            @Override
            public void onBefore(Request request) {
                // A reload at offset 0 uses the four-argument onBefore with the context, like
                // every other request here; a further page uses the one-argument form.
                if (number == 0) {
                    super.onBefore(request, context, "", true);
                } else {
                    super.onBefore(request);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Call call, Exception e) {
                // The list is left unchanged, but observers are still notified so they can redraw
                // with the current data.
                Log.d("onError", e.getMessage());
                new Toastor(context).showLongToast("获取失败，请重试");
                notifyChanged();
            }

            @Override
            public void onResponse(BaseResponse response) {
                // Shadows the context field with the current activity for the rest of this reply.
                Activity context = getActivity();
                if (CodeConst.CODE.equals(response.getRet())) {
                    // A lapsed session is detected by its message text, and only inside the branch
                    // where ret equals the success code.
                    if ("session失效".equals(response.getMsg())) {
                        WorkApplication.logOut(context);
                    } else {
                        ChatListResp resp = (ChatListResp) response;
                        List<Chat> chatList = getChats();
                        List<Chat> resultList = resp.getResult().getRows();
                        // Offset 0 replaces the whole list, so an empty first page leaves it
                        // empty. A later page is appended, and an empty one only shows the
                        // no-more-data toast. For example, if the reload returns 10 rows and the
                        // next request returns none, the list keeps those 10 and the toast
                        // appears.
                        if (number == 0) {
                            chatList.clear();
                            if (!resultList.isEmpty()) {
                                chatList.addAll(resultList);
                            }
                        } else {
                            if (resultList.isEmpty()) {
                                new Toastor(context).showLongToast(context.getString(R.string.no_more_data));
                            } else {
                                chatList.addAll(resultList);
                            }
                        }
                    }
                } else {
                    new Toastor(context).showLongToast(response.getMsg());
                }
                // Runs after every reply branch, including logout and server error messages.
                notifyChanged();
            }
        });
    }

    /**
     * 获取任务成员
     */
    public void loaderMemberList() {
        // Not paged: each success replaces taskMembers with the returned rows.
        HttpParamsBuildUtils.buildMemberListParams(context, task.getId(), new CommonCallBack(TaskMemberResp.class) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request, context, "", true);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Call call, Exception e) {
                // Only logs; no toast is shown and observers are not notified.
                Log.d("onError", e.getMessage());
            }

            @Override
            public void onResponse(BaseResponse response) {
                if (CodeConst.CODE.equals(response.getRet())) {
                    if ("session失效".equals(response.getMsg())) {
                        WorkApplication.logOut(context);
                    } else {
                        TaskMemberResp resp = (TaskMemberResp) response;
                        // Replaces the list object, so a list obtained earlier from getTaskMembers
                        // no longer holds the current members.
                        taskMembers = resp.getResult().getRows();
                    }
                } else {
                    new Toastor(context).showLongToast(response.getMsg());
                }
                notifyChanged();
            }
        });
    }

    /**
     * 删除评论
     */
    public void deleteChat(final Chat chat) {
        // Built with getActivity() rather than the context field.
        HttpParamsBuildUtils.buildDeleteChat(getActivity(), chat.getId(), new CommonCallBack() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request, context, "", true);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.d("onError", e.getMessage());
                new Toastor(context).showLongToast("删除失败，请重试");
            }

            @Override
            public void onResponse(BaseResponse response) {
                Activity context = getActivity();
                if (CodeConst.CODE.equals(response.getRet())) {
                    if ("session失效".equals(response.getMsg())) {
                        WorkApplication.logOut(context);
                    } else {
                        List<Chat> chats = getChats();
                        // The matching comment is removed locally first. Breaking right after
                        // remove stops the for-each iterator from advancing over the changed list,
                        // which would throw ConcurrentModificationException.
                        for (Chat c : chats) {
                            if (chat.getId() == c.getId()) {
                                chats.remove(c);
                                break;
                            }
                        }
                        // A full reload from offset 0 follows and replaces the list again with
                        // what the server returns.
                        number = 0;
                        loaderChatList(number);

                    }
                } else {
                    new Toastor(context).showLongToast(response.getMsg());
                }
                // This notify runs before the reload replies, so observers first see the locally
                // trimmed list.
                notifyChanged();
            }
        });
    }

    /**
     * 修改任务受理状态
     */
    public void changeTaskState(final int isDeal) {
        // On success only the local task's isDeal is updated and a broadcast is sent; the task is
        // not re-read from the server.
        HttpParamsBuildUtils.buildUpdateTaskDealParams(task.getId(), isDeal, new CommonCallBack() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request, context, "", true);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.d("onError", e.getMessage());
                new Toastor(context).showLongToast("修改失败，请重试");
            }

            @Override
            public void onResponse(BaseResponse response) {
                Activity context = getActivity();
                if (CodeConst.CODE.equals(response.getRet())) {
                    if ("session失效".equals(response.getMsg())) {
                        WorkApplication.logOut(context);
                    } else {
                        task.setIsDeal(isDeal);
                        new Toastor(context).showLongToast(context.getString(R.string.statues_type));
                        // Receivers registered for INTENT_ACTION_REFRESH_TODO_DATA are told to
                        // refresh their data.
                        context.sendBroadcast(new Intent(IntentConst.INTENT_ACTION_REFRESH_TODO_DATA));
                    }
                } else {
                    new Toastor(context).showLongToast(response.getMsg());
                }
                notifyChanged();
            }
        });
    }

    /**
     * 发送评论或回复
     *
     * @param content 评论内容
     * @param parentId 被回复评论id
     */
    public void commitComment(String content, int parentId) {
        HttpParamsBuildUtils.buildCommitCommentParams(task.getId(), content, parentId, new CommonCallBack() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request, context, "", true);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.d("onError", e.getMessage());
                new Toastor(context).showLongToast("发送失败，请重试");
            }

            @Override
            public void onResponse(BaseResponse response) {
                Activity context = getActivity();
                if (CodeConst.CODE.equals(response.getRet())) {
                    if ("session失效".equals(response.getMsg())) {
                        WorkApplication.logOut(context);
                    } else {
                        // After a successful post, the reply target is cleared and the clear flag
                        // is raised. The comments are then reloaded from offset 0 so the new
                        // comment appears. The flag stays true until a caller resets it through
                        // setNeedClearCommitContent, because nothing in this class sets it back to
                        // false.
                        number = 0;
                        replyChat = null;
                        isNeedClearCommitContent = true;
                        loaderChatList(number);
                    }
                } else {
                    new Toastor(context).showLongToast(response.getMsg());
                }
                notifyChanged();
            }
        });
    }

    /**
     * 修改任务状态
     */
    public void modifyTaskStatus(final int status) {
        // As in changeTaskState, success only updates the local task, here its status; no
        // broadcast is sent and nothing is reloaded.
        HttpParamsBuildUtils.buildUpdateTaskStatusParams(task.getId(), status, new CommonCallBack() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request, context, "", true);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.d("onError", e.getMessage());
                new Toastor(context).showLongToast("修改失败，请重试");
            }

            @Override
            public void onResponse(BaseResponse response) {
                Activity context = getActivity();
                if (CodeConst.CODE.equals(response.getRet())) {
                    if ("session失效".equals(response.getMsg())) {
                        WorkApplication.logOut(context);
                    } else {
                        task.setTaskStatus(status);
                    }
                } else {
                    new Toastor(context).showLongToast(response.getMsg());
                }
                notifyChanged();
            }
        });
    }

    public Task getTask() {
        return task;
    }

    public int[] getIcon() {
        return icon;
    }

    public String[] getNames() {
        return names;
    }

    /**
     * Created lazily, so the response handler always has a list to fill; after setChats(null) the
     * next access creates a fresh empty list.
     */
    public List<Chat> getChats() {
        if (chats == null) {
            chats = new ArrayList<>();
        }
        return chats;
    }

    public void setChats(List<Chat> chats) {
        this.chats = chats;
    }

    /**
     * Lazy like getChats; loaderMemberList may swap in a different list later.
     */
    public List<TaskMember> getTaskMembers() {
        if (taskMembers == null) {
            taskMembers = new ArrayList<>();
        }
        return taskMembers;
    }

    public void setTaskMembers(List<TaskMember> taskMembers) {
        this.taskMembers = taskMembers;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Only stores the value; it does not start a request.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public Chat getReplyChat() {
        return replyChat;
    }

    public void setReplyChat(Chat replyChat) {
        this.replyChat = replyChat;
    }

    public boolean isNeedClearCommitContent() {
        return isNeedClearCommitContent;
    }

    public void setNeedClearCommitContent(boolean needClearCommitContent) {
        isNeedClearCommitContent = needClearCommitContent;
    }

}
