package com.qualeza.tool.geswork;

import static com.qualeza.tool.geswork.JobTestSupport.call;
import static com.qualeza.tool.geswork.JobTestSupport.click;
import static com.qualeza.tool.geswork.JobTestSupport.login;
import static com.qualeza.tool.geswork.JobTestSupport.nextStarted;
import static com.qualeza.tool.geswork.JobTestSupport.open;
import static com.qualeza.tool.geswork.JobTestSupport.startServer;
import static com.qualeza.tool.geswork.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualeza.tool.geswork.activity.AuditSingleImageActivity;
import com.qualeza.tool.geswork.activity.MessageListActivity;
import com.qualeza.tool.geswork.activity.NodeDetailActivity;
import com.qualeza.tool.geswork.activity.WorkNodeActivity;
import com.qualeza.tool.geswork.constant.IntentConst;
import com.qualeza.tool.geswork.mode.enmus.TodoStatusEnum;
import com.qualeza.tool.geswork.mode.entity.AuditImage;
import com.qualeza.tool.geswork.mode.entity.NodeDetail;
import com.qualeza.tool.geswork.mode.entity.WorkEntity;
import com.qualeza.tool.geswork.mode.response.NodeDetailResp;
import com.qualeza.tool.geswork.util.HttpParamsBuildUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

/**
 * The work tab, a work's node timeline, the node audit and the message list, worked
 * through the real screens against the stand-in server. Data from stubs/backend/seed.json: zhangwei
 * owns works 2001-2005, one in each status 1-5; 2002's node 3004 (水电) waits for audit on 4002
 * (status 1) and 4003 (status 4), 4004 is passed; 2004 has a finished node 3007 and a node 3008 not
 * started; four messages, newest first 5001 (3004), 5002 (3006), 5003 (3010), 5004 (3007).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkJobsTest {
    private BackendServer server;
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        app = RuntimeEnvironment.getApplication();
        main = login("zhangwei", "zw123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void workTabListsWorksLoadsMoreRefreshesAndOpensOne() {
        ListView list = workList();
        assertEquals("门头改造 万达广场店 未开工", texts(list, 1, R.id.tv_todo_name, R.id.tv_todo_source_name, R.id.tv_todo_status));
        assertEquals("店面装修 中山路店 待审核", texts(list, 2, R.id.tv_todo_name, R.id.tv_todo_source_name, R.id.tv_todo_status));
        assertEquals("审核失败", texts(list, 3, R.id.tv_todo_status));
        assertEquals("施工中", texts(list, 4, R.id.tv_todo_status));
        assertEquals("陈列布置 西湖店 已完工", texts(list, 5, R.id.tv_todo_name, R.id.tv_todo_source_name, R.id.tv_todo_status));

        // 加载更多：只有 5 个项目
        click(list.getAdapter().getView(6, null, list));
        waitUntil("no more works", () -> app.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, list.getAdapter().getCount());

        // 服务端审核通过 4006 后下拉刷新：从第一页重新加载，东门店变为已完工
        assertEquals("0", call(NodeDetailResp.class, cb -> HttpParamsBuildUtils.buildSubmitNodeAuditResultParams(3006, "4006", "3", "", cb)).getRet());
        pull(list);
        waitUntil("the refreshed status", () -> "已完工".equals(texts(list, 3, R.id.tv_todo_status)));
        assertEquals(7, list.getAdapter().getCount());

        list.performItemClick(list.getChildAt(2), 2, 0);
        Intent node = nextStarted("the work's nodes");
        assertEquals(WorkNodeActivity.class.getName(), node.getComponent().getClassName());
        assertEquals(2002, ((WorkEntity) node.getSerializableExtra(IntentConst.INTENT_KEY_WORK)).getProductId());

        click(main.findViewById(R.id.tv_message));
        assertEquals(MessageListActivity.class.getName(), nextStarted("the messages").getComponent().getClassName());
        // 未知状态按"未知"显示（列表按默认样式画出）
        assertEquals("未知", TodoStatusEnum.valueOf(9).getName());
    }

    @Test
    public void startedNodeOpensItsDetailAndANodeNotStartedOnlyToasts() {
        WorkNodeActivity nodes = openWork(workList(), 4);
        ListView list = (ListView) nodes.findViewById(R.id.node_list_view);
        assertEquals("进场", ((TextView) list.getChildAt(0).findViewById(R.id.tv_node_name)).getText().toString());
        assertEquals("安装", ((TextView) list.getChildAt(1).findViewById(R.id.tv_node_name)).getText().toString());

        click(list.getChildAt(0).findViewById(R.id.layout_node));
        Intent detail = nextStarted("the node detail");
        assertEquals(NodeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3007, detail.getIntExtra(IntentConst.INTENT_KEY_ID, -1));

        click(list.getChildAt(1).findViewById(R.id.layout_node));
        assertEquals("节点未开工，请耐心等待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void auditEveryPhotoThenSubmitRefreshesWorksAndReturnsToMain() {
        ListView works = workList();
        WorkNodeActivity nodes = openWork(works, 2);
        ListView nodeList = (ListView) nodes.findViewById(R.id.node_list_view);
        click(nodeList.getChildAt(1).findViewById(R.id.layout_node));
        NodeDetailActivity detail = open(nextStarted("the node detail"));
        AbsListView grid = (AbsListView) detail.findViewById(R.id.audit_image_gridView);
        waitUntil("the photos", () -> grid.getAdapter().getCount() == 3);

        // 已通过的照片只能查看
        AuditSingleImageActivity passed = openPhoto(grid, 2);
        assertEquals(View.GONE, passed.findViewById(R.id.layout_bottom).getVisibility());

        audit(detail, openPhoto(grid, 0), R.id.tv_pass);
        // 还有照片未审核：提交不发请求
        Dialog before = ShadowDialog.getLatestDialog();
        click(detail.findViewById(R.id.tv_commit));
        assertSame(before, ShadowDialog.getLatestDialog());

        // 先写的审核结果在看完照片后保留
        ((EditText) detail.findViewById(R.id.et_audit_result)).setText("配电箱需返工");
        AuditSingleImageActivity second = openPhoto(grid, 1);
        assertEquals("配电箱", ((TextView) second.findViewById(R.id.tv_index)).getText().toString());
        audit(detail, second, R.id.tv_no_pass);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.audit_no_pass), texts(grid, 1, R.id.tv_status_name));
        assertEquals("配电箱需返工", ((EditText) detail.findViewById(R.id.et_audit_result)).getText().toString());
        click(detail.findViewById(R.id.tv_commit));
        waitUntil("the submit", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());
        assertTrue(nodes.isFinishing());
        assertFalse(main.isFinishing());
        assertEquals(IntentConst.INTENT_ACTION_REFRESH_WORK_DATA, shadowOf(app).getBroadcastIntents().get(0).getAction());
        waitUntil("the work list reloaded", () -> "审核失败".equals(texts(works, 2, R.id.tv_todo_status)));

        NodeDetail held = ((NodeDetailResp) call(NodeDetailResp.class, cb -> HttpParamsBuildUtils.buildNodeAuditDetailParams(3004, cb))).getResult();
        StringBuilder statuses = new StringBuilder();
        for (AuditImage image : held.getAcceptanceItemList()) statuses.append(image.getStatus());
        assertEquals("323", statuses.toString());
        assertEquals("配电箱需返工", held.getResultMessage());
    }

    @Test
    public void messagesLoadMoreOpenNodeDeleteByLongPressAndRefresh() {
        workList();
        click(main.findViewById(R.id.tv_message));
        MessageListActivity messages = open(nextStarted("the messages"));
        ListView list = (ListView) messages.findViewById(R.id.message_list_view);
        waitUntil("the messages", () -> list.getAdapter().getCount() == 6);
        assertEquals("中山路店店面装修 2024-05-07 16:00 水电", texts(list, 1, R.id.tv_message_name, R.id.tv_time, R.id.tv_message));

        click(list.getAdapter().getView(5, null, list));
        waitUntil("no more messages", () -> app.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, list.getAdapter().getCount());

        list.performItemClick(list.getChildAt(2), 2, 0);
        Intent node = nextStarted("the message's node");
        assertEquals(NodeDetailActivity.class.getName(), node.getComponent().getClassName());
        assertEquals(3006, node.getIntExtra(IntentConst.INTENT_KEY_ID, -1));
        // 没有待审核照片的节点：只读，不能提交
        NodeDetailActivity audited = open(node);
        waitUntil("the node's photos", () -> ((AbsListView) audited.findViewById(R.id.audit_image_gridView)).getAdapter().getCount() == 2);
        assertEquals(View.GONE, audited.findViewById(R.id.tv_commit).getVisibility());
        assertEquals("吊顶接缝不平，需返工", ((EditText) audited.findViewById(R.id.et_audit_result)).getText().toString());

        longPress(list, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除吗?", ((TextView) dialog.findViewById(R.id.tv_alert_message)).getText().toString());
        click(dialog.findViewById(R.id.tv_alert_right));
        waitUntil("the delete", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("东门店店面翻新", texts(list, 1, R.id.tv_message_name));

        // 服务端另删一条后下拉刷新：两条都不再回来
        assertEquals("0", call(NodeDetailResp.class, cb -> HttpParamsBuildUtils.buildDeleteMessageParams(5004, cb)).getRet());
        pull(list);
        waitUntil("the refreshed messages", () -> list.getAdapter().getCount() == 4);
        assertEquals("东门店店面翻新 西湖店陈列布置", texts(list, 1, R.id.tv_message_name) + " " + texts(list, 2, R.id.tv_message_name));
    }

    // ---- helpers ----

    private ListView workList() {
        click(main.findViewById(R.id.layout_work));
        ListView list = (ListView) main.findViewById(R.id.work_list_view);
        waitUntil("the works", () -> list.getAdapter().getCount() == 7);
        return list;
    }

    private static WorkNodeActivity openWork(ListView works, int position) {
        works.performItemClick(works.getChildAt(position), position, 0);
        WorkNodeActivity nodes = open(nextStarted("the work's nodes"));
        ListView list = (ListView) nodes.findViewById(R.id.node_list_view);
        waitUntil("the nodes", () -> list.getChildCount() == 2);
        return nodes;
    }

    private static AuditSingleImageActivity openPhoto(AbsListView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, 0);
        return open(parcelled(nextStarted("the photo")));
    }

    /** 在单张照片页点通过/不通过，把它的结果交回节点详情页 */
    private static void audit(Activity detail, AuditSingleImageActivity photo, int button) {
        assertEquals(View.VISIBLE, photo.findViewById(R.id.layout_bottom).getVisibility());
        click(photo.findViewById(button));
        assertTrue(photo.isFinishing());
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(request, shadowOf(photo).getResultCode(), parcelled(shadowOf(photo).getResultIntent()));
    }

    /** 像系统那样经 Parcel 传递 intent：页面之间不共享实体对象 */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** 一行里几个 TextView 的文字，空格分隔（画出该行，等同滚动到它） */
    private static String texts(AbsListView list, int position, int... ids) {
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder sb = new StringBuilder();
        for (int id : ids) sb.append(sb.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
        return sb.toString();
    }

    /** 手指从列表顶部往下拉再松开 */
    private static void pull(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 640; y += 40) list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 640, 0));
    }

    /** 按住一行超过长按时间 */
    private static void longPress(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
