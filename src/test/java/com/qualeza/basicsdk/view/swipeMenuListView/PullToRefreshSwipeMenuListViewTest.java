/*
 * Tests the pull-to-refresh list with swipe menus through real touch streams on the main looper.
 * setUp attaches listeners that append readable entries to calls, so each test asserts the exact
 * order and count of callbacks. The helpers set a 50 px-row adapter and synthesize drags and taps,
 * then idle the looper so animations and posted work finish before state is read. Indices passed
 * to y() and offset() are list positions counting the refresh header as 0. Menu callbacks report
 * data positions, while item click and long-click report list positions.
 */
package com.qualeza.basicsdk.view.swipeMenuListView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualeza.tool.geswork.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshSwipeMenuListViewTest {

    private Activity activity;
    private PullToRefreshSwipeMenuListView list;
    /**
     * Every listener records here in arrival order; an extra or missing callback breaks the
     * exact-list assertions.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Set only on ACTION_DOWN, so the moves and the up that follow share one gesture start time.
     */
    private long downTime;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new PullToRefreshSwipeMenuListView(activity, null);
        list.setXListViewListener(new PullToRefreshSwipeMenuListView.IXListViewListener() {
            public void onRefresh() { calls.add("refresh"); }
            public void onLoadMore() { calls.add("more"); }
        });
        list.setOnItemClickListener((p, v, position, id) -> calls.add("click " + position));
        list.setOnItemLongClickListener((p, v, position, id) -> calls.add("long " + position));
        list.setOnMenuItemClickListener((position, menu, index) -> calls.add("menu " + position + " type "
                + menu.getViewType() + " item " + index + " " + menu.getMenuItems().get(index).getTitle()));
    }

    /** rows of 50px; view type = position % 2 */
    private void show(int rows) {
        // Two view types let a menu creator give even and odd data rows different menus.
        list.setAdapter(new BaseAdapter() {
            public int getCount() { return rows; }
            public Object getItem(int position) { return position; }
            public long getItemId(int position) { return position; }
            public int getViewTypeCount() { return 2; }
            public int getItemViewType(int position) { return position % 2; }
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView != null ? (TextView) convertView : new TextView(activity);
                tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                tv.setText("row " + position);
                return tv;
            }
        });
        // Putting the list in the activity window gives it a layout; idle lets that pass run
        // before any coordinates are read.
        activity.setContentView(list);
        idle();
    }

    private static SwipeMenuItem item(String title, int width) {
        // The item gets a null context, so its title, width, colours and text size are all set
        // directly here.
        SwipeMenuItem item = new SwipeMenuItem(null);
        item.setTitle(title);
        item.setWidth(width);
        item.setBackground(new ColorDrawable(0xffff0000));
        item.setTitleColor(0xffffffff);
        item.setTitleSize(12);
        return item;
    }

    private void idle() {
        // Advances the main looper clock 300 ms, running animations and delayed posts that come
        // due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        // A single-pointer event with no meta state, dispatched straight to the list.
        MotionEvent ev = MotionEvent.obtain(downTime, now, action, x, y, 0);
        list.dispatchTouchEvent(ev);
        ev.recycle();
    }

    private void drag(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        // Five evenly spaced moves, each covering a fifth of the distance; for example, y 60→140
        // passes 76, 92, 108, 124 and 140.
        for (int i = 1; i <= 5; i++) touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5);
        touch(MotionEvent.ACTION_UP, x1, y1);
        idle();
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A down and an up at one point with no moves in between read as a tap.
        touch(MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** vertical centre of list position */
    private float y(int position) {
        // Child index is the list position minus the first visible position, because the list only
        // holds children for visible rows.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return row.getTop() + row.getHeight() / 2f;
    }

    private float offset(int position) {
        // Each row is a ViewGroup whose first child is the content. Its translationX shows how far
        // the row is swiped open, e.g. -200 for two 100 px items.
        return ((ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition())).getChildAt(0).getTranslationX();
    }

    private String text(int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    @Test
    public void pullPastThresholdRefreshesOnceAndFooterLoadsMore() {
        show(3);
        View headerContainer = list.findViewById(R.id.pull_list_header_container);
        drag(100, 60, 100, 140); // 80px / 1.8 < 60px 阈值
        assertEquals(List.of(), calls);
        // Released below the threshold, the header collapses back to zero height without a
        // callback.
        assertEquals(0, headerContainer.getLayoutParams().height);

        // 200 px of drag at the 1.8 ratio comes to about 111 px, past the 60 px threshold, so
        // refreshing starts.
        drag(100, 60, 100, 260);
        assertEquals("正在刷新", text(R.id.pull_list_header_text));
        drag(100, 60, 100, 260); // 刷新中再拉不再回调
        assertEquals(List.of("refresh"), calls);
        // reflashComplete resets the header's text and collapses it.
        list.reflashComplete();
        assertEquals("下拉刷新", text(R.id.pull_list_header_text));
        assertEquals(0, headerContainer.getLayoutParams().height);

        // Idle again so the header's collapse finishes and the footer is at its final place before
        // its centre is measured.
        idle();
        View footer = list.findViewById(R.id.pull_list_footer_content);
        float fy = footer.getTop() + footer.getHeight() / 2f;
        tap(100, fy);
        assertEquals("正在加载...", text(R.id.pull_list_footer_text));
        // A second tap while loading adds no callback, so calls still ends with a single "more".
        tap(100, fy);
        assertEquals(List.of("refresh", "more"), calls);
        list.loadComplete();
        assertEquals("点击加载更多", text(R.id.pull_list_footer_text));
        // After loadComplete, the footer accepts taps again and a second "more" is recorded.
        tap(100, fy);
        assertEquals(List.of("refresh", "more", "more"), calls);
    }

    @Test
    public void swipeThenMenuTapReportsDataPositionAndIndexPerViewType() {
        show(4);
        // creator set after setAdapter, used when a menu is built
        list.setMenuCreator(menu -> {
            if (menu.getViewType() == 0) {
                menu.addMenuItem(item("a0", 100));
                menu.addMenuItem(item("b0", 100));
            } else {
                menu.addMenuItem(item("a1", 120));
            }
        });
        int w = list.getWidth();
        // List index 3 is even data row 2, whose type-0 menu has two 100 px items. A 200 px swipe
        // opens it by their total width.
        drag(w - 20, y(3), w - 220, y(3)); // data row 2, type 0
        assertEquals(-200, offset(3), 0.5);
        // w - 50 falls in the rightmost 100 px, which is item index 1 (b0), so items run left to
        // right from w - 200.
        tap(w - 50, y(3));
        assertEquals(List.of("menu 2 type 0 item 1 b0"), calls);
        // Tapping a menu item also closes the row.
        assertEquals(0, offset(3), 0.5);

        drag(w - 20, y(2), w - 220, y(2)); // data row 1, type 1
        // Odd row with one 120 px item: the same 200 px swipe opens only 120.
        assertEquals(-120, offset(2), 0.5);
        tap(w - 60, y(2));
        assertEquals("menu 1 type 1 item 0 a1", calls.get(1));

        // swipe back closes; tap elsewhere closes without a click
        drag(w - 20, y(1), w - 220, y(1));
        // Dragging 200 px right from the open state closes the row again.
        drag(w - 50, y(1), w + 150, y(1));
        assertEquals(0, offset(1), 0.5);
        drag(w - 20, y(1), w - 220, y(1));
        // Tapping another row closes the open menu, and calls stays at the two menu entries, so
        // that tap is not reported as a click.
        tap(50, y(4));
        assertEquals(0, offset(1), 0.5);
        assertEquals(2, calls.size());

        // The next swipe on data row 0 shows the new creator's item, so a replaced creator applies
        // from then on.
        list.setMenuCreator(menu -> menu.addMenuItem(item("new", 100)));
        drag(w - 20, y(1), w - 220, y(1));
        tap(w - 50, y(1));
        assertEquals("menu 0 type 0 item 0 new", calls.get(2));
    }

    @Test
    public void tapAndLongPressReachListenersAfterCallerHeader() {
        TextView header = new TextView(activity);
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
        // A 40 px caller header, not selectable, takes list index 1 after the refresh header, so
        // data rows start at index 2.
        list.addHeaderView(header, null, false);
        // Rows carry swipe menus here, yet plain taps and long presses must still reach the item
        // listeners.
        list.setMenuCreator(menu -> menu.addMenuItem(item("x", 100)));
        show(3);
        // List index 3 is data row 1, and the click listener receives 3, with both headers
        // counted.
        tap(50, y(3)); // data row 1 -> position k+2
        tap(50, y(1)); // caller header: not selectable
        touch(MotionEvent.ACTION_DOWN, 50, y(2));
        // Holding the finger down for a simulated second passes the long-press timeout. The
        // following up adds no click, as the final list shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(MotionEvent.ACTION_UP, 50, y(2));
        idle();
        assertEquals(List.of("click 3", "long 2"), calls);
    }
}
