/*
 * Tests the task detail screen and its members screen, reached by logging in, waiting for the task
 * list and tapping a row. setUp leaves a shared starting point: the opened WorkInfoActivity, its
 * comment list and the message field, with both the comments and the member count loaded. The
 * tests act through real clicks, item clicks and synthetic touches. They check the results on
 * screen and on the server, either through its private data read with ReflectionHelpers or through
 * the app's own request builders via ask. Results between the two screens are handed back by hand
 * with receiveResult, because no one else delivers them here.
 */
package com.qualeza.tool.geswork;

import static com.qualeza.tool.geswork.JobTestSupport.click;
import static com.qualeza.tool.geswork.JobTestSupport.login;
import static com.qualeza.tool.geswork.JobTestSupport.nextStarted;
import static com.qualeza.tool.geswork.JobTestSupport.open;
import static com.qualeza.tool.geswork.JobTestSupport.startServer;
import static com.qualeza.tool.geswork.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.qualeza.basicsdk.view.swipeMenuListView.PullToRefreshSwipeMenuListView;
import com.qualeza.tool.geswork.activity.SelectWorkStatusActivity;
import com.qualeza.tool.geswork.activity.TaskMemberActivity;
import com.qualeza.tool.geswork.activity.WorkInfoActivity;
import com.qualeza.tool.geswork.constant.IntentConst;
import com.qualeza.tool.geswork.mode.entity.Task;
import com.qualeza.tool.geswork.mode.response.BaseResponse;
import com.qualeza.tool.geswork.mode.response.SingleTaskResp;
import com.qualeza.tool.geswork.util.HttpParamsBuildUtils;
import com.zhy.http.okhttp.callback.Callback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.Consumer;

import backend.BackendServer;

/**
 * The task detail (WorkInfoActivity) and its members (TaskMemberActivity), opened from
 * the second pending row of zhangwei's Tasks tab: task 1001 (status 0, not handled), members 张伟
 * (creator), 王强 and 李娜 (type 1), comments newest first 3 李娜 "效果图已发到群里 <v2>", 2 王强 (reply to 1),
 * 1 张伟 (stubs/backend/seed.json). Comment rows start at list position 2 (refresh header, task header).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailJobsTest {
    private BackendServer server;
    /**
     * The detail screen opened in setUp and shared by every test in the class.
     */
    private WorkInfoActivity info;
    /**
     * Refresh header at position 0, task header at 1, comment rows from 2, and the load-more
     * footer last; 6 entries at the start.
     */
    private ListView chats;
    /**
     * The message input, whose text the image_send button sends.
     */
    private EditText edit;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        MainActivity main = login("zhangwei", "zw123456");
        ListView tasks = (ListView) main.findViewById(R.id.swipeMenuListView);
        // 9 entries: the seven pending tasks plus the list's header and footer rows.
        waitUntil("the pending tasks", () -> tasks.getCount() == 9);
        // Position 2 is the second pending task because position 0 is the header; the extra must
        // be task 1001.
        tasks.performItemClick(null, 2, 0);
        Intent intent = nextStarted("the task detail");
        assertEquals(1001, ((Task) intent.getSerializableExtra(IntentConst.INTENT_KEY_TASK)).getId());
        info = open(intent);
        chats = (ListView) info.findViewById(R.id.swipeMenuListView);
        edit = (EditText) info.findViewById(R.id.edit_work_msg);
        // 6 = refresh header, task header, three comments and footer.
        waitUntil("the comments", () -> chats.getCount() == 6);
        // Waited for separately because the member count fills in the header independently of the
        // comment rows.
        waitUntil("the members", () -> "共有3成员".equals(header(R.id.work_user_all)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void headerAndCommentsWithRefreshAndLoadMore() {
        assertEquals("1001  万达店门头灯箱安装", header(R.id.work_title));
        assertEquals("效果图已发到群里 <v2>", header(R.id.work_conext));
        assertEquals("未开始", header(R.id.work_statues_tv));
        assertEquals("共有3成员", header(R.id.work_user_all));
        // Newest comment first at position 2; the text at position 3 begins with the reply prefix
        // of the comment it answers.
        assertEquals("李娜", row(2, R.id.title_tv));
        assertEquals("效果图已发到群里 <v2>", row(2, R.id.title_name));
        assertEquals("@张伟: 收到，九点到", row(3, R.id.title_name));
        assertEquals("张伟", row(4, R.id.title_tv));

        // 加载更多（点底部）：第二页为空，列表不变
        chats.getAdapter().getView(chats.getCount() - 1, null, chats).performClick();
        waitUntil("no more data", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // The empty second page leaves the count at 6.
        assertEquals(6, chats.getCount());

        // 服务器上多了一条，下拉刷新后排在最前
        ask(BaseResponse.class, cb -> HttpParamsBuildUtils.buildCommitCommentParams(1001, "灯箱已到货", Integer.MIN_VALUE, cb));
        View top = chats.getChildAt(0);
        // Starts just inside the first child and drags 600 px down, a long pull from the top of
        // the list.
        drag(chats, chats.getWidth() / 2f, top.getTop() + 1, top.getTop() + 600);
        // The count goes from 6 to 7 only once the refresh has reloaded the first page.
        waitUntil("the refreshed comments", () -> chats.getCount() == 7);
        assertEquals("灯箱已到货", row(2, R.id.title_name));
        assertEquals("李娜", row(3, R.id.title_tv));
    }

    @Test
    public void sendCommentAndReplyToOne() {
        edit.append("材料明早到");
        click(info.findViewById(R.id.image_send));
        waitUntil("the new comment", () -> chats.getCount() == 7);
        // The field is cleared after a successful send.
        assertEquals("", edit.getText().toString());
        assertEquals("张伟", row(2, R.id.title_tv));
        assertEquals("材料明早到", row(2, R.id.title_name));
        // Parent 0 marks a plain comment; the reply below stores the parent's id instead.
        assertStored("材料明早到", 0);

        // 点李娜的评论（现在在位置 3）：回复前缀进输入框，接着输入回复
        chats.performItemClick(null, 3, 0);
        // Tapping a comment fills the field with the reply prefix and puts the cursor at its end,
        // so typed text follows the prefix.
        assertEquals("@李娜: ", edit.getText().toString());
        assertEquals(edit.length(), edit.getSelectionStart());
        edit.append("好的");
        assertEquals("@李娜: 好的", edit.getText().toString());
        click(info.findViewById(R.id.image_send));
        waitUntil("the reply", () -> chats.getCount() == 8);
        assertEquals("@李娜: 好的", row(2, R.id.title_name));
        // The server keeps only the typed text, without the prefix, and parent 3, the id of the
        // comment replied to.
        assertStored("好的", 3);

        // 只有前缀的回复被拒绝，不发送
        chats.performItemClick(null, 4, 0);
        // With only the prefix of the comment at position 4 in the field, sending is refused
        // before any request.
        click(info.findViewById(R.id.image_send));
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        // The last stored comment is unchanged, which shows nothing was sent.
        assertStored("好的", 3);
    }

    @Test
    public void deleteOnlyOwnCommentFromSwipeMenu() {
        // Reads the swipe menu's listener from the list's private field and calls it directly,
        // which skips the swipe gesture.
        PullToRefreshSwipeMenuListView.OnMenuItemClickListener menu =
                ReflectionHelpers.getField(chats, "onMenuItemClickListener");
        // The index counts comments only: 0 is the newest, written by another member, and is
        // refused; 2 is the oldest, the user's own.
        menu.onMenuItemClick(0, null, 0);
        assertEquals("只能删除自己发布的内容", ShadowToast.getTextOfLatestToast());
        menu.onMenuItemClick(2, null, 0);
        // 6 becomes 5 as the user's own comment leaves the list.
        waitUntil("the list without the own comment", () -> chats.getCount() == 5);
        assertEquals("李娜", row(2, R.id.title_tv));
        assertEquals("王强", row(3, R.id.title_tv));
        List<?> comments = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "db"), "comments");
        // Id 1 is the removed comment; no comment left on the server may carry it.
        for (Object c : comments) assertTrue((int) ReflectionHelpers.getField(c, "id") != 1);
    }

    @Test
    public void handledSwitchAndStatusChange() {
        // The switch sits in the task header, which headerView builds again through the adapter.
        Switch handled = (Switch) headerView().findViewById(R.id.switch_img);
        assertFalse(handled.isChecked());
        click(handled);
        waitUntil("the handled reply", () -> "状态修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(handled.isChecked());
        // serverTask asks the server itself, so this checks that the change was stored and not
        // only shown.
        assertEquals(1, serverTask().getIsDeal());

        click(headerView().findViewById(R.id.work_statues_lr));
        Intent pick = nextStarted("the status list");
        // The status list receives the task's current status, 0.
        assertEquals(0, pick.getIntExtra("task_type_statues", -1));
        SelectWorkStatusActivity select = open(pick);
        ((ListView) select.findViewById(R.id.workstatus_listview)).performItemClick(null, 4, 0);
        assertTrue(select.isFinishing());
        // The picker's result does not reach the detail screen on its own here, so it is handed
        // over by hand.
        shadowOf(info).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        waitUntil("the new status", () -> "已完成".equals(header(R.id.work_statues_tv)));
        // Position 4 of the picker is status 4, shown in the header as 已完成.
        assertEquals(4, serverTask().getTaskStatus());
    }

    @Test
    public void membersListOwnSwitchAndAddressOne() {
        click(headerView().findViewById(R.id.work_user_lr));
        Intent intent = nextStarted("the members");
        TaskMemberActivity members = open(intent);
        assertEquals("任务成员", text(members, R.id.textView_title));
        assertEquals("我", text(members, R.id.user_admin));
        assertEquals("创建人", text(members, R.id.task_statues));
        assertEquals("共3名成员", text(members, R.id.user_total));
        ListView list = (ListView) members.findViewById(R.id.user_listView);
        // Two rows for three members: the creator, who is the current user, is shown above the
        // list and not in it.
        assertEquals(2, list.getCount());
        View lina = list.getAdapter().getView(1, null, list);
        assertEquals("李娜", ((TextView) lina.findViewById(R.id.user_admin)).getText().toString());
        assertEquals("负责人", ((TextView) lina.findViewById(R.id.user_user_type)).getText().toString());
        assertEquals("未处理", ((TextView) lina.findViewById(R.id.task_statues)).getText().toString());

        // 自己的处理开关
        click(members.findViewById(R.id.switch_img));
        waitUntil("the handled reply", () -> "状态修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, serverTask().getIsDeal());

        // 点李娜的评论按钮：回到详情，输入框里是 "@李娜: "，发出的内容带着它、不挂父评论
        click(lina.findViewById(R.id.commit_req));
        // The comment button closes the members screen with RESULT_OK; its result intent then
        // fills the detail screen's field.
        assertTrue(members.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(members).getResultCode());
        // Passes the members screen's result back by hand, as for the status picker.
        shadowOf(info).receiveResult(intent, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        assertEquals("@李娜: ", edit.getText().toString());
        edit.append("请看效果图");
        click(info.findViewById(R.id.image_send));
        waitUntil("the comment", () -> chats.getCount() == 7);
        assertEquals("@李娜: 请看效果图", row(2, R.id.title_name));
        // Unlike a reply chosen from the list, this keeps the prefix in the stored text and sets
        // no parent (0).
        assertStored("@李娜: 请看效果图", 0);
    }

    // ---- helpers ----

    private View headerView() {
        // Building position 1 fresh through the adapter gives the task header with current data,
        // whether or not it is on screen.
        return chats.getAdapter().getView(1, null, chats);
    }

    private String header(int id) {
        return ((TextView) headerView().findViewById(id)).getText().toString();
    }

    private String row(int position, int id) {
        // Each call builds the row again through the adapter, so it reflects current data even for
        // rows scrolled off screen.
        return ((TextView) chats.getAdapter().getView(position, null, chats).findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 服务器最新一条评论的原文和父评论 */
    private void assertStored(String content, int parentId) {
        List<?> comments = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "db"), "comments");
        // Treats the last element of the server's comment list as the newest stored comment.
        Object last = comments.get(comments.size() - 1);
        assertEquals(content, ReflectionHelpers.getField(last, "content"));
        assertEquals(parentId, (int) ReflectionHelpers.getField(last, "parentId"));
    }

    private Task serverTask() {
        return ((SingleTaskResp) ask(SingleTaskResp.class,
                cb -> HttpParamsBuildUtils.buildSearchTaskParams(RuntimeEnvironment.getApplication(), 1001, cb))).getResult();
    }

    /** 用 app 的请求代码问服务器（会话是登录界面存下的），要求成功 */
    private static BaseResponse ask(Class<?> type, Consumer<Callback> request) {
        // JobTestSupport.call sends the request built by the app's own code; ret "0" means
        // success, and msg becomes the failure message otherwise.
        BaseResponse response = JobTestSupport.call(type, request);
        assertEquals(response.getMsg(), "0", response.getRet());
        return response;
    }

    /** 一次真实的竖直拖动 */
    private static void drag(View view, float x, float fromY, float toY) {
        // Every event shares down time t, as one gesture requires; the moves follow 10 ms apart.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps; for example, from 1 to 601 the fifth move is at 301.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        // The release comes at t + 120, after the last move at t + 100.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
    }
}
