/*
 * A ListView that adds pull-to-refresh, load-more and per-row swipe menus on top of normal
 * scrolling. The constructor installs its own header and footer, and setAdapter wraps the caller's
 * adapter in SwipeMenuAdapter. On each touch, dispatchTouchEvent records the starting point and
 * may close an open menu. decideTouchMode then picks, once per gesture, whether the touch is a
 * swipe, a pull, a scroll or swallowed, and onTouchEvent drives the row's SwipeMenuLayout or the
 * header height. Refresh and load-more are reported through IXListViewListener, and the caller
 * ends them with reflashComplete and loadComplete.
 */
package com.qualeza.basicsdk.view.swipeMenuListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualeza.tool.geswork.R;

/**
 * 下拉刷新、加载更多（点击底部或滑到底部）、左滑菜单的 ListView。
 * 自带的刷新头部在 position 0，调用方 addHeaderView 添加的头部排在它后面；
 * 菜单项点击回调的 position 是数据位置（不含头部）。
 */
public class PullToRefreshSwipeMenuListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

    /**
     * The header grows by the finger movement divided by this value, so a 90px drag shows 50px of
     * header.
     */
    private static final float PULL_RATIO = 1.8f;//下拉阻尼

    /**
     * NORMAL is below the threshold, READY is past it (releasing starts a refresh), and REFRESHING
     * lasts until reflashComplete.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;

    //一次触摸的处理方式
    private static final int TOUCH_REST = 0;
    private static final int TOUCH_SCROLL = 1;
    private static final int TOUCH_PULL = 2;
    private static final int TOUCH_SWIPE = 3;
    /**
     * The touch closed an open menu and is consumed entirely, so rows never see it.
     */
    private static final int TOUCH_SWALLOW = 4;

    private IXListViewListener xListViewListener;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    private View headerContainer;
    private ImageView headerArrow;
    private ProgressBar headerProgress;
    private TextView headerText;
    private int headerHeight;//刷新阈值 = 头部内容高度
    /**
     * Current height of the header container in pixels, kept as a float so small drag steps add
     * up.
     */
    private float headerVisibleHeight;
    private int headerState = STATE_NORMAL;

    private ProgressBar footerProgress;
    private TextView footerText;
    /**
     * True from startLoadMore until loadComplete; it blocks repeated load requests.
     */
    private boolean loading;

    private final int touchSlop;
    private int touchMode;
    private float downX, downY, lastX, lastY;
    /**
     * touchLayout is the row under the current touch, and openLayout is the one row whose menu is
     * open.
     */
    private SwipeMenuLayout touchLayout;
    private SwipeMenuLayout openLayout;

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.pull_list_header, this, false);
        headerContainer = header.findViewById(R.id.pull_list_header_container);
        headerArrow = (ImageView) header.findViewById(R.id.pull_list_header_arrow);
        headerProgress = (ProgressBar) header.findViewById(R.id.pull_list_header_progress);
        headerText = (TextView) header.findViewById(R.id.pull_list_header_text);
        // The content view's layout height must be a fixed size, because MATCH_PARENT or
        // WRAP_CONTENT would give a negative threshold here.
        headerHeight = header.findViewById(R.id.pull_list_header_content).getLayoutParams().height;
        // Added before any caller header, so it sits at position 0, and it is not selectable.
        addHeaderView(header, null, false);

        View footer = inflater.inflate(R.layout.pull_list_footer, this, false);
        footerProgress = (ProgressBar) footer.findViewById(R.id.pull_list_footer_progress);
        footerText = (TextView) footer.findViewById(R.id.pull_list_footer_text);
        footer.setOnClickListener(this);
        addFooterView(footer, null, false);
        // The list listens to its own scroll state so it can start load-more at the bottom.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any open menu belongs to the old rows, so the reference is dropped.
        openLayout = null;
        // A null adapter is passed through without wrapping.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(this, adapter));
    }

    public void setXListViewListener(IXListViewListener listener) {
        xListViewListener = listener;
    }

    /**
     * 菜单在滑动开始时通过当时设置的 creator 创建
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    /**
     * 刷新结束，头部收起
     */
    public void reflashComplete() {
        // Only a running refresh is ended; in any other state nothing changes, so a pull under way
        // is left alone.
        if (headerState == STATE_REFRESHING) {
            setHeaderState(STATE_NORMAL);
            setHeaderVisibleHeight(0);
        }
    }

    /**
     * 加载更多结束，底部复位
     */
    public void loadComplete() {
        loading = false;
        footerProgress.setVisibility(View.GONE);
        footerText.setText(R.string.pull_list_footer_normal);
    }

    private void startLoadMore() {
        // Ignored while a load is running or when no listener is set, so a footer click and an
        // idle-at-bottom event cannot both start a load.
        if (loading || xListViewListener == null) {
            return;
        }
        loading = true;
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText(R.string.pull_list_footer_loading);
        xListViewListener.onLoadMore();
    }

    private void setHeaderState(int state) {
        headerState = state;
        headerArrow.setVisibility(state == STATE_REFRESHING ? View.INVISIBLE : View.VISIBLE);
        // The arrow flips 180 degrees in READY to show that releasing will refresh.
        headerArrow.setRotation(state == STATE_READY ? 180 : 0);
        headerProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        headerText.setText(state == STATE_NORMAL ? R.string.pull_list_header_normal
                : state == STATE_READY ? R.string.pull_list_header_ready : R.string.pull_list_header_refreshing);
    }

    private void setHeaderVisibleHeight(float height) {
        // Negative heights from dragging up are clamped to 0.
        headerVisibleHeight = Math.max(0, height);
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.height = (int) headerVisibleHeight;
        headerContainer.setLayoutParams(lp);
    }

    /**
     * 松手：超过阈值开始刷新，刷新中停在头部高度，否则收起
     */
    private void releaseHeader() {
        if (headerState == STATE_READY) {
            setHeaderState(STATE_REFRESHING);
            if (xListViewListener != null) {
                xListViewListener.onRefresh();
            }
        }
        // With a 60px threshold: released at 80px while READY, the header refreshes and settles at
        // 60; released at 40, it collapses to 0; pulled again while REFRESHING, it returns to 60.
        setHeaderVisibleHeight(headerState == STATE_REFRESHING ? headerHeight : 0);
    }

    /**
     * Called from the menu rows. The menu is closed and forgotten before the listener runs with
     * the row's position, its menu and the item index.
     */
    void onMenuItemClick(SwipeMenuLayout layout, int index) {
        layout.close();
        openLayout = null;
        if (onMenuItemClickListener != null) {
            onMenuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            downY = lastY = ev.getY();
            touchMode = TOUCH_REST;
            // The row under the finger is found at down, before any movement, and used for the
            // whole gesture.
            int position = pointToPosition((int) downX, (int) downY);
            // pointToPosition counts header rows, and subtracting the first visible position turns
            // it into a child index.
            View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            // Rows that are not SwipeMenuLayout leave touchLayout null, so they cannot swipe.
            touchLayout = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
            if (openLayout != null) {
                // 有菜单打开时，点在菜单以外只收起菜单
                if (openLayout.isOpen() && (openLayout != touchLayout || !openLayout.isOnMenu(downX))) {
                    openLayout.close();
                    touchMode = TOUCH_SWALLOW;
                }
                // Drops the reference once the menu is no longer open, whether it was just closed
                // here or was already closed.
                if (!openLayout.isOpen()) {
                    openLayout = null;
                }
            }
        }
        // The event is always passed on; the modes set here are acted on in onInterceptTouchEvent
        // and onTouchEvent.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting keeps the rows from receiving a touch whose only job was to close a menu.
        if (touchMode == TOUCH_SWALLOW) {
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int mode = decideTouchMode(ev);
            // Once a swipe or pull is chosen, later events go to this list's onTouchEvent instead
            // of to the row.
            if (mode == TOUCH_PULL || mode == TOUCH_SWIPE) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchMode == TOUCH_SWALLOW) {
            return true;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // The mode is decided here too for touches that reach the list directly, such as on
            // empty space or on rows that do not take touches.
            decideTouchMode(ev);
        }
        if (touchMode != TOUCH_PULL && touchMode != TOUCH_SWIPE) {
            // Resting, scrolling and still-undecided touches keep normal ListView behaviour.
            return super.onTouchEvent(ev);
        }
        // Movement is measured from the previous event, so each event applies only its own step.
        float dx = ev.getX() - lastX;
        float dy = ev.getY() - lastY;
        lastX = ev.getX();
        lastY = ev.getY();
        boolean up = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (touchMode == TOUCH_SWIPE) {
            // A finger moving left gives a negative dx, which is negated to open the menu by a
            // positive amount.
            touchLayout.swipeBy(-dx);
            // The row is remembered as the open one only when release returns true.
            if (up && touchLayout.release()) {
                openLayout = touchLayout;
            }
        } else {
            // Both downward and upward movement change the height, so pushing back up shrinks the
            // header again.
            setHeaderVisibleHeight(headerVisibleHeight + dy / PULL_RATIO);
            if (up) {
                releaseHeader();
            } else if (headerState != STATE_REFRESHING) {
                // While refreshing, the state stays as it is even if the header is pulled further.
                setHeaderState(headerVisibleHeight > headerHeight ? STATE_READY : STATE_NORMAL);
            }
        }
        return true;
    }

    /**
     * 移动超过 touchSlop 时决定本次触摸是左滑菜单、下拉刷新还是交给 ListView 滚动
     */
    private int decideTouchMode(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // The decision is made once per gesture: after leaving REST the mode is returned
        // unchanged, and movement within touchSlop on both axes leaves it undecided.
        if (touchMode != TOUCH_REST || (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop)) {
            return touchMode;
        }
        // Mostly horizontal movement over a row whose menu can be prepared with the current
        // creator becomes a swipe. For example, dx 30 and dy 10 past an 8px slop.
        if (Math.abs(dx) > Math.abs(dy) && touchLayout != null && touchLayout.prepareMenu(menuCreator)) {
            touchMode = TOUCH_SWIPE;
        } else if (dy > 0 && getFirstVisiblePosition() == 0 && getChildCount() > 0
                && getChildAt(0).getTop() >= getListPaddingTop()) {
            // Downward movement counts as a pull only when position 0 is visible and its top is at
            // or below the list padding, so the list cannot scroll further up.
            touchMode = TOUCH_PULL;
        } else {
            // Anything else is a scroll, and ListView keeps handling it with no cancel sent.
            touchMode = TOUCH_SCROLL;
            return touchMode;
        }
        // 取消 ListView 对本次触摸的点击、长按处理
        MotionEvent cancel = MotionEvent.obtain(ev);
        // A copy is used so the caller's event stays unchanged, and the copy is recycled
        // afterwards.
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        return touchMode;
    }

    @Override
    public void onClick(View v) {
        // Only the footer is given this click listener.
        startLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑到底部自动加载更多
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            // Fires when scrolling stops with the footer as the last visible row and at least one
            // data row present. With one header and one footer, getCount must exceed 2.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {

        /**
         * Called when a pull is released past the threshold; reflashComplete ends the refresh.
         */
        void onRefresh();

        /**
         * Called on a footer click or when scrolling stops at the bottom; loadComplete must be
         * called before another load can start.
         */
        void onLoadMore();
    }

    public interface OnMenuItemClickListener {

        /**
         * @param position 数据位置（不含头部）
         * @param menu     该行的菜单
         * @param index    菜单项序号，从 0 开始
         */
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
