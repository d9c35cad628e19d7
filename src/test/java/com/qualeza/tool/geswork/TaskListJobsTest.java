package com.qualeza.tool.geswork;

import static com.qualeza.tool.geswork.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualeza.tool.geswork.activity.SearchActivity;
import com.qualeza.tool.geswork.activity.SelectWorkStatusActivity;
import com.qualeza.tool.geswork.activity.TaskFilterActivity;
import com.qualeza.tool.geswork.activity.WorkInfoActivity;
import com.qualeza.tool.geswork.constant.IntentConst;
import com.qualeza.tool.geswork.mode.entity.Task;
import com.qualeza.tool.geswork.mode.entity.TaskType;
import com.qualeza.tool.geswork.mode.response.BaseResponse;
import com.qualeza.tool.geswork.mode.response.SingleTaskResp;
import com.qualeza.tool.geswork.util.HttpParamsBuildUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The task tab's three lists with their badges, marking a task done / pending from its
 * swipe menu, search by number, and the type / status filter. Data from stubs/backend/seed.json:
 * zhangwei is in 11 tasks, newest first 1007 1001 1011 1010 1009 1002 1008 1006 1003 1005 1004;
 * done (isHandle) are 1010 1002 1008 1005. Of type 1 (安装) with status 1 (进行中) only 1004, pending.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskListJobsTest {
    /**
     * Page indexes that match TABS and the pager adapter's order; FINISH, 1, is also the isDeal
     * value the filter screen receives from the done page.
     */
    private static final int START = 0, FINISH = 1, ALL = 2;
    /**
     * The radio buttons that switch pages, indexed by START, FINISH and ALL.
     */
    private static final int[] TABS = {R.id.rb_work_start, R.id.rb_work_finish, R.id.rb_work_all};
    private BackendServer server;
    private MainActivity main;
    /**
     * Root view of the task fragment; every badge, tab and page lookup goes through it.
     */
    private View todo;
    /**
     * Down time of the current gesture: set on ACTION_DOWN and reused by each later event until
     * the next down.
     */
    private long downTime;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        main = login("zhangwei", "zw123456");
        todo = main.getSupportFragmentManager().findFragmentByTag("任务").getView();
        // 7/4/11 = pending/done/all; reaching it means all three lists have loaded.
        waitUntil("the badges", () -> badges().equals("7/4/11"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsPullToRefreshLoadMoreAndReloadWhenEmpty() {
        // Pending holds the 11 tasks minus the four done ones, newest first.
        assertEquals(List.of(1007, 1001, 1011, 1009, 1006, 1003, 1004), ids(START));
        // Row 1 holds the first task because row 0 is the pull header.
        assertEquals("1007  门头灯箱接电", text(list(START).getChildAt(1), R.id.work_title));
        // 当前页的角标高亮，其余灰色
        assertEquals(R.drawable.badge_view_normal_bg, background(R.id.work_start_tv_number));
        assertEquals(R.drawable.badge_view_gray_bg, background(R.id.work_all_tv_number));

        // 全部：首页 10 条，加载更多得到第 11 条，再加载提示没有更多
        tab(ALL);
        // The all list's first page holds 10 of the 11 tasks.
        assertEquals(10, ids(ALL).size());
        assertEquals(R.drawable.badge_view_gray_bg, background(R.id.work_start_tv_number));
        assertEquals(R.drawable.badge_view_normal_bg, background(R.id.work_all_tv_number));
        click(list(ALL).findViewById(R.id.pull_list_footer_content));
        waitUntil("the second page", () -> ids(ALL).size() == 11);
        // The second page adds the eleventh and oldest task, 1004.
        assertEquals(1004, (int) ids(ALL).get(10));
        click(list(ALL).findViewById(R.id.pull_list_footer_content));
        waitUntil("no more", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, ids(ALL).size());
        // Pulling reloads the first page only, so the list drops back to 10.
        pull(ALL);
        waitUntil("the first page again", () -> ids(ALL).size() == 10);

        // 已办：服务器上 1009 被标记为已办，下拉刷新后列表与角标跟上
        tab(FINISH);
        assertEquals(List.of(1010, 1002, 1008, 1005), ids(FINISH));
        // Marks the task done on the server directly; the list shows it only after the pull below.
        setDeal(1009, 1);
        pull(FINISH);
        waitUntil("the refreshed list", () -> ids(FINISH).size() == 5);
        // 1009 takes its newest-first place between 1010 and 1002.
        assertEquals(List.of(1010, 1009, 1002, 1008, 1005), ids(FINISH));
        assertEquals("5", badge(R.id.work_finish_tv_number));
        // After the refresh the header shows its idle text again.
        assertEquals("下拉刷新", text(list(FINISH), R.id.pull_list_header_text));

        // 已办全部变回待办：刷新后显示空页；服务器再有一条已办，点重新加载
        for (int id : new int[]{1010, 1009, 1002, 1008, 1005}) setDeal(id, 0);
        pull(FINISH);
        View empty = page(FINISH).findViewById(R.id.data_nomal);
        waitUntil("the empty page", () -> empty.getVisibility() == View.VISIBLE);
        // A hidden badge reads as "", which is how zero done tasks shows.
        assertEquals("", badge(R.id.work_finish_tv_number));
        assertEquals("暂无任务", text(page(FINISH), R.id.tv_empty_text));
        setDeal(1008, 1);
        // The empty page's reload button fetches the list again without a pull gesture.
        click(page(FINISH).findViewById(R.id.tv_loader));
        waitUntil("the reloaded list", () -> ids(FINISH).equals(List.of(1008)));
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("1", badge(R.id.work_finish_tv_number));
    }

    @Test
    public void swipeMenuMarksTaskDoneOrPendingAndCountsMove() {
        // 待办页左滑 1001 → 标记为已办
        assertEquals("标记为已办", swipe(START, 2));
        tapMenu(START, 2);
        // One task moves from pending to done (7 to 6, 4 to 5); the all count stays 11.
        waitUntil("the moved counts", () -> badges().equals("6/5/11"));
        assertFalse(ids(START).contains(1001));
        assertEquals(1, serverDeal(1001));

        // 全部页里同一任务的菜单已变为“标记为待办”
        tab(ALL);
        // In newest-first order 1001 is second in the all list, which puts it at row 2.
        assertEquals(1001, (int) ids(ALL).get(1));
        assertEquals("标记为待办", swipe(ALL, 2));
        tapMenu(ALL, 2);
        waitUntil("the counts back", () -> badges().equals("7/4/11"));
        assertEquals(0, serverDeal(1001));

        // 已办页：1001 已移走；左滑 1010 → 标记为待办
        tab(FINISH);
        assertEquals(List.of(1010, 1002, 1008, 1005), ids(FINISH));
        // 1010 is the first done task, at row 1.
        assertEquals("标记为待办", swipe(FINISH, 1));
        tapMenu(FINISH, 1);
        waitUntil("the counts", () -> badges().equals("8/3/11"));
        assertEquals(List.of(1002, 1008, 1005), ids(FINISH));
        assertEquals(0, serverDeal(1010));
        tab(START);
        // The two tasks marked pending again come first, the most recently changed one leading,
        // ahead of the newest-first order.
        assertEquals(List.of(1010, 1001, 1007, 1011, 1009, 1006, 1003, 1004), ids(START));
    }

    @Test
    public void searchByNumberOpensTheTask() {
        click(todo.findViewById(R.id.image_search));
        SearchActivity search = open(nextStarted("the search screen"));
        TextView button = search.findViewById(R.id.back_btn);
        EditText field = search.findViewById(R.id.edit_commit);
        // The same button reads 取消 while the field is empty and 搜索 once it holds text.
        assertEquals("取消", button.getText().toString());

        field.setText("99999999999"); // 超出整数范围：提示未找到，不崩溃
        assertEquals("搜索", button.getText().toString());
        click(button);
        // Checked without waiting, unlike the 9999 case below, which has to wait for the server's
        // reply.
        assertEquals("未找到该任务", ShadowToast.getTextOfLatestToast());
        // Clearing the toast stops the next wait from passing on the old text.
        ShadowToast.reset();
        field.setText("9999");
        click(button);
        waitUntil("not found", () -> "未找到该任务".equals(ShadowToast.getTextOfLatestToast()));
        // A miss keeps the search screen open.
        assertFalse(search.isFinishing());

        field.setText("1003");
        click(button);
        Intent info = nextStarted("the task screen");
        assertEquals(WorkInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(1003, ((Task) info.getSerializableExtra(IntentConst.INTENT_KEY_TASK)).getId());
        // A hit starts the task screen with the found task and closes the search screen.
        assertTrue(search.isFinishing());
        WorkInfoActivity work = open(info);
        assertTrue(text(work.getWindow().getDecorView(), R.id.work_title).contains("东门店灯箱尺寸复测"));
    }

    @Test
    public void filterByTypeAndStatusNarrowsTheLists() {
        tab(FINISH);
        click(todo.findViewById(R.id.image_fit));
        Intent filterIntent = nextStarted("the filter screen");
        // The filter screen learns which page it was opened from: FINISH, 1.
        assertEquals(FINISH, filterIntent.getIntExtra("intent.key.isDeal", -1));
        TaskFilterActivity filter = open(filterIntent);
        ListView groups = filter.findViewById(R.id.task_listview);
        // The server supplies two groups of task types.
        waitUntil("the task types", () -> groups.getCount() == 2);

        // 任务状态：筛选模式的状态页，首项“全部”已选中
        click(filter.findViewById(R.id.title_lr));
        Intent statusIntent = nextStarted("the status screen");
        assertTrue(statusIntent.getBooleanExtra("intent.key.is.filter.view", false));
        SelectWorkStatusActivity status = open(statusIntent);
        ListView statuses = status.findViewById(R.id.workstatus_listview);
        // 6 entries: 全部 first, then five statuses.
        assertEquals(6, statuses.getCount());
        assertEquals("全部", text(statuses.getChildAt(0), R.id.name));
        assertEquals(View.VISIBLE, statuses.getChildAt(0).findViewById(R.id.rightImage).getVisibility());
        // With 全部 at position 0, position 2 is status 1, 进行中.
        statuses.performItemClick(statuses.getChildAt(2), 2, 2);
        assertTrue(status.isFinishing());
        // The status screen's result is passed to the filter screen by hand.
        shadowOf(filter).receiveResult(statusIntent, shadowOf(status).getResultCode(), shadowOf(status).getResultIntent());
        assertEquals("进行中", text(filter.getWindow().getDecorView(), R.id.name_ouertype));

        // 任务类型：工程类里的“安装”
        View group = groups.getChildAt(0);
        assertEquals("工程类", text(group, R.id.type_name));
        AdapterView<?> grid = group.findViewById(R.id.type_task_type);
        // The first cell of the first group is type 1, 安装.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        click(filter.findViewById(R.id.commit_btn));
        assertTrue(filter.isFinishing());
        TaskType chosen = (TaskType) shadowOf(filter).getResultIntent().getSerializableExtra("task_type");
        assertEquals(1, chosen.getId());
        assertEquals(1, chosen.getType());
        // RESULT_OK is passed directly together with the intent that carries the chosen type.
        shadowOf(main).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        // 1//1: only 1004 matches and it is pending, so the done badge is hidden and reads "".
        waitUntil("the filtered counts", () -> badges().equals("1//1"));
        assertEquals(View.VISIBLE, todo.findViewById(R.id.main_title_tv).getVisibility());
        // The done page shows its empty view under the filter.
        assertEquals(View.VISIBLE, page(FINISH).findViewById(R.id.data_nomal).getVisibility());
        tab(START);
        assertEquals(List.of(1004), ids(START));
        tab(ALL);
        assertEquals(List.of(1004), ids(ALL));

        // 不选类型、状态“全部”：清除筛选
        click(todo.findViewById(R.id.image_fit));
        filterIntent = nextStarted("the filter screen");
        filter = open(filterIntent);
        // Committing with no type chosen and status left at 全部 clears the filter, back to 7/4/11.
        click(filter.findViewById(R.id.commit_btn));
        shadowOf(main).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        waitUntil("all counts", () -> badges().equals("7/4/11"));
        assertEquals(View.GONE, todo.findViewById(R.id.main_title_tv).getVisibility());
        assertEquals(10, ids(ALL).size());
    }

    // ---- screens ----

    private void tab(int page) {
        click(todo.findViewById(TABS[page]));
    }

    private String badges() {
        return badge(R.id.work_start_tv_number) + "/" + badge(R.id.work_finish_tv_number) + "/" + badge(R.id.work_all_tv_number);
    }

    private String badge(int id) {
        TextView b = todo.findViewById(id);
        // Hidden badges read as "", which is how the 1//1 and empty-page checks express zero.
        return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "";
    }

    private int background(int id) {
        // Compares the resource the background was created from, which a Drawable does not expose
        // by itself.
        return shadowOf(todo.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private View page(int page) {
        Fragment f = ((FragmentPagerAdapter) ((ViewPager) todo.findViewById(R.id.viewPager_main)).getAdapter()).getItem(page);
        return f.getView();
    }

    private ListView list(int page) {
        return page(page).findViewById(R.id.swipeMenuListView);
    }

    /** 列表数据行（position 0 是下拉头部，最后一项是加载更多底部）的任务号 */
    private List<Integer> ids(int page) {
        ListView list = list(page);
        List<Integer> ids = new ArrayList<>();
        // Skips position 0 and the last position, so the list must have both header and footer; 9
        // entries give 7 ids.
        for (int i = 1; i < list.getCount() - 1; i++) ids.add(((Task) list.getItemAtPosition(i)).getId());
        return ids;
    }

    // ---- gestures on the list ----

    private void touch(ListView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        // Each event carries the latest down time, so the events of one gesture belong together.
        MotionEvent ev = MotionEvent.obtain(downTime, now, action, x, y, 0);
        list.dispatchTouchEvent(ev);
        ev.recycle();
    }

    private void drag(ListView list, float x0, float y0, float x1, float y1) {
        touch(list, MotionEvent.ACTION_DOWN, x0, y0);
        // Five equal steps; the pull, for example, moves y through 80, 140, 200, 260 and 320.
        for (int i = 1; i <= 5; i++) touch(list, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5);
        touch(list, MotionEvent.ACTION_UP, x1, y1);
        // Runs the main looper 300 ms ahead so the work posted after the release finishes before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private float rowY(ListView list, int position) {
        // The child index is relative to the first visible position, so the row must be on screen.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return row.getTop() + row.getHeight() / 2f;
    }

    /** 从顶部下拉超过头部高度后松手 */
    private void pull(int page) {
        // Starts 20 px below the top and drags 300 px down at x = 100.
        drag(list(page), 100, 20, 100, 320);
    }

    /** 左滑一行，返回露出的菜单文字 */
    private String swipe(int page, int position) {
        ListView list = list(page);
        float y = rowY(list, position);
        // From 20 px inside the right edge, 240 px to the left, with no vertical movement.
        drag(list, list.getWidth() - 20, y, list.getWidth() - 260, y);
        ViewGroup row = (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
        // A negative translation of the row's content child shows that the row slid open; child 1
        // holds the menu and its text.
        assertTrue(row.getChildAt(0).getTranslationX() < 0);
        return ((TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(0)).getText().toString();
    }

    private void tapMenu(int page, int position) {
        ListView list = list(page);
        float y = rowY(list, position);
        // A tap 30 px from the right edge lands in the area uncovered by the swipe.
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 30, y);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 30, y);
        // Runs the posted work so the menu's click handler has run before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- the server, through the app's request code ----

    private static void setDeal(int taskId, int isDeal) {
        // Requires ret "0", so a failed server change stops the test at once.
        assertEquals("0", call(BaseResponse.class, cb -> HttpParamsBuildUtils.buildChangeTaskParams(RuntimeEnvironment.getApplication(), taskId, isDeal, cb)).getRet());
    }

    private static int serverDeal(int taskId) {
        BaseResponse r = call(SingleTaskResp.class, cb -> HttpParamsBuildUtils.buildSearchTaskParams(RuntimeEnvironment.getApplication(), taskId, cb));
        return ((SingleTaskResp) r).getResult().getIsDeal();
    }
}
