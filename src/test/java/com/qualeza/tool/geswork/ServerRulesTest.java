package com.qualeza.tool.geswork;

import static com.qualeza.tool.geswork.JobTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.qualeza.basicsdk.util.SpUtils;
import com.qualeza.tool.geswork.activity.LoginActivity;
import com.qualeza.tool.geswork.callback.CommonCallBack;
import com.qualeza.tool.geswork.config.HostUrlConfigHelp;
import com.qualeza.tool.geswork.mode.PreferenceModel;
import com.qualeza.tool.geswork.mode.entity.AuditImage;
import com.qualeza.tool.geswork.mode.entity.NodeDetail;
import com.qualeza.tool.geswork.mode.entity.Task;
import com.qualeza.tool.geswork.mode.entity.TaskType;
import com.qualeza.tool.geswork.mode.entity.UserInfoOwner;
import com.qualeza.tool.geswork.mode.entity.UserLoginInfo;
import com.qualeza.tool.geswork.mode.response.BaseResponse;
import com.qualeza.tool.geswork.mode.response.LoginResp;
import com.qualeza.tool.geswork.mode.response.NodeDetailResp;
import com.qualeza.tool.geswork.mode.response.TaskListResp;
import com.qualeza.tool.geswork.util.HttpParamsBuildUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.BackendServer;

/**
 * The stand-in server's rules, reached through the app's own request code (HttpParamsBuildUtils +
 * CommonCallBack). Numbers come from stubs/backend/seed.json: user zhangwei (password zw123456) is a
 * member of 11 tasks, 7 of them pending; 4 are of type 1 (3 pending); 3 have status 1 (2 pending).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        app = RuntimeEnvironment.getApplication();
        PreferenceModel.setHostUrl(app, server.baseUrl());
        HostUrlConfigHelp.initHostUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginNeedsTheRightPasswordKey() {
        BaseResponse wrong = call(LoginResp.class, cb -> HttpParamsBuildUtils.buildLoginParams("zhangwei", "wrong", cb));
        assertNotEquals("0", wrong.getRet());
        assertFalse(wrong.getMsg().isEmpty());
        assertNull(wrong.getResult());

        BaseResponse unknown = call(LoginResp.class, cb -> HttpParamsBuildUtils.buildLoginParams("nobody", "zw123456", cb));
        assertNotEquals("0", unknown.getRet());

        UserLoginInfo info = ((LoginResp) call(LoginResp.class,
                cb -> HttpParamsBuildUtils.buildLoginParams("zhangwei", "zw123456", cb))).getResult();
        assertEquals(1, info.getUserId());
        assertEquals("张伟", info.getUserName());
        assertFalse(info.getJSESSIONID().isEmpty());
    }

    @Test
    public void callWithoutSessionLogsTheAppOut() {
        // 从未登录：没有 JSESSIONID 头
        BaseResponse none = call(TaskListResp.class, cb -> HttpParamsBuildUtils.buildTaskListParams(app, 1, 2, 10, 0, null, cb));
        assertEquals("session_100", none.getRet());
        assertEquals("session失效", none.getMsg());
        assertLoginStarted();

        // 登录后可用；exit 之后旧的 session 失效
        login();
        assertEquals("0", call(TaskListResp.class, cb -> HttpParamsBuildUtils.buildTaskListParams(app, 1, 2, 10, 0, null, cb)).getRet());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("0", call(BaseResponse.class, HttpParamsBuildUtils::buildExitParams).getRet());
        BaseResponse stale = call(TaskListResp.class, cb -> HttpParamsBuildUtils.buildTaskListParams(app, 1, 2, 10, 0, null, cb));
        assertEquals("session_100", stale.getRet());
        assertLoginStarted();
    }

    @Test
    public void taskListCountsAndPaging() {
        login();
        // 不筛选：全部分页 10 + 1 + 0，新的在前
        List<Task> all = new ArrayList<>();
        for (int offset = 0; offset <= 20; offset += 10) {
            TaskListResp.ResultData page = tasks(2, offset, null);
            assertEquals(7, page.getTotal());
            assertEquals(11, page.getTotalAll());
            assertEquals(offset == 0 ? 10 : offset == 10 ? 1 : 0, page.getRows().size());
            all.addAll(page.getRows());
        }
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < all.size(); i++) {
            ids.add(all.get(i).getId());
            if (i > 0) assertTrue(all.get(i - 1).getLatestTime() >= all.get(i).getLatestTime());
        }
        assertEquals(11, ids.size());
        assertDeal(tasks(0, 0, null).getRows(), 0, 7);
        assertDeal(tasks(1, 0, null).getRows(), 1, 4);

        // 标记完成：计数在待办与已办之间移动
        assertEquals("0", call(BaseResponse.class, cb -> HttpParamsBuildUtils.buildChangeTaskParams(app, 1009, 1, cb)).getRet());
        TaskListResp.ResultData moved = tasks(1, 0, null);
        assertEquals(6, moved.getTotal());
        assertEquals(11, moved.getTotalAll());
        assertDeal(moved.getRows(), 1, 5);

        // 按类型筛选（状态 5 = 全部）
        TaskListResp.ResultData type1 = tasks(2, 0, filter(5, 1));
        assertEquals(3, type1.getTotal());
        assertEquals(4, type1.getTotalAll());
        Set<Integer> typeIds = new HashSet<>();
        for (Task t : type1.getRows()) typeIds.add(t.getId());
        assertEquals(Set.of(1001, 1004, 1007, 1010), typeIds);
        assertDeal(tasks(0, 0, filter(5, 1)).getRows(), 0, 3);
        assertEquals(0, tasks(2, 10, filter(5, 1)).getRows().size());

        // 按状态筛选（类型 0 = 全部）
        TaskListResp.ResultData status1 = tasks(2, 0, filter(1, 0));
        assertEquals(2, status1.getTotal());
        assertEquals(3, status1.getTotalAll());
        for (Task t : status1.getRows()) assertEquals(1, t.getTaskStatus());
        assertEquals(1, tasks(2, 0, filter(2, 1)).getTotalAll());
    }

    @Test
    public void auditNeedsMatchingLists() {
        login();
        BaseResponse mismatch = call(BaseResponse.class,
                cb -> HttpParamsBuildUtils.buildSubmitNodeAuditResultParams(3004, "4002,4003", "3", "ok", cb));
        assertNotEquals("0", mismatch.getRet());
        assertFalse(mismatch.getMsg().isEmpty());
        BaseResponse foreign = call(BaseResponse.class,
                cb -> HttpParamsBuildUtils.buildSubmitNodeAuditResultParams(3004, "4002,4006", "3,3", "ok", cb));
        assertNotEquals("0", foreign.getRet());
        assertEquals("1,4,3", statuses(node(3004)));

        assertEquals("0", call(BaseResponse.class,
                cb -> HttpParamsBuildUtils.buildSubmitNodeAuditResultParams(3004, "4002,4003", "3,2", "配电箱需返工", cb)).getRet());
        NodeDetail detail = node(3004);
        assertEquals("3,2,3", statuses(detail));
        assertEquals("配电箱需返工", detail.getResultMessage());
    }

    // ---- helpers ----

    private void login() {
        UserLoginInfo info = ((LoginResp) call(LoginResp.class,
                cb -> HttpParamsBuildUtils.buildLoginParams("zhangwei", "zw123456", cb))).getResult();
        UserInfoOwner user = new UserInfoOwner();
        user.setName("zhangwei");
        user.setJSESSIONID(info.getJSESSIONID());
        user.setUserId(info.getUserId());
        SpUtils.saveObjectToJson(app, "LOGIN_USER", user);
    }

    private TaskListResp.ResultData tasks(int isDeal, int offset, TaskType filter) {
        BaseResponse r = call(TaskListResp.class, cb -> HttpParamsBuildUtils.buildTaskListParams(app, 1, isDeal, 10, offset, filter, cb));
        assertEquals(r.getMsg(), "0", r.getRet());
        return ((TaskListResp) r).getResult();
    }

    private static TaskType filter(int status, int typeId) {
        TaskType t = new TaskType();
        t.setType(status);
        t.setId(typeId);
        return t;
    }

    private static void assertDeal(List<Task> rows, int isDeal, int count) {
        assertEquals(count, rows.size());
        for (Task t : rows) assertEquals(isDeal, t.getIsDeal());
    }

    private NodeDetail node(int nodeId) {
        BaseResponse r = call(NodeDetailResp.class, cb -> HttpParamsBuildUtils.buildNodeAuditDetailParams(nodeId, cb));
        assertEquals("0", r.getRet());
        return ((NodeDetailResp) r).getResult();
    }

    private static String statuses(NodeDetail detail) {
        StringBuilder sb = new StringBuilder();
        for (AuditImage image : detail.getAcceptanceItemList()) sb.append(sb.length() > 0 ? "," : "").append(image.getStatus());
        return sb.toString();
    }

    private void assertLoginStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
