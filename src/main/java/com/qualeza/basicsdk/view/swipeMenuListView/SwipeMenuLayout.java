/*
 * One list row: it hosts the wrapped adapter's content view and, once a swipe begins, a menu of
 * buttons laid out just past its right edge. The expected order is bind, then prepareMenu before
 * any swipeBy, because drags are clamped to the width prepareMenu sets, then release or close.
 * Every move goes through setOffset, which clamps the revealed width to the menu's width. The
 * offset is applied as a negative translationX to both children, so the content slides left as the
 * menu slides in. A button click reports this row and the button's index back to the list view.
 */
package com.qualeza.basicsdk.view.swipeMenuListView;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表的一行：适配器的内容视图 + 右侧的滑动菜单（菜单在滑动开始时按当时的 creator 创建）
 */
class SwipeMenuLayout extends ViewGroup implements View.OnClickListener {

    private final PullToRefreshSwipeMenuListView listView;
    private View contentView;
    private LinearLayout menuView;
    private SwipeMenu menu;
    /**
     * Sum of the item widths in px. It is 0 when there is no menu, which pins offset at 0.
     */
    private int menuWidth;
    private float offset;//菜单露出的宽度
    private int position;
    private int viewType;

    SwipeMenuLayout(PullToRefreshSwipeMenuListView listView) {
        super(listView.getContext());
        this.listView = listView;
    }

    View getContentView() {
        return contentView;
    }

    SwipeMenu getMenu() {
        return menu;
    }

    int getPosition() {
        return position;
    }

    /**
     * 绑定一行：换上内容视图，收起并丢弃旧菜单
     */
    void bind(View content, int position, int viewType) {
        // The same instance means the wrapped adapter reused the view, so only a new view is
        // swapped in. It goes in at index 0 so the content stays first among the children.
        if (content != contentView) {
            if (contentView != null) {
                removeView(contentView);
            }
            contentView = content;
            addView(content, 0);
        }
        this.position = position;
        this.viewType = viewType;
        // This must come after the content is set, because resetting the offset translates
        // contentView.
        removeMenu();
    }

    private void removeMenu() {
        setOffset(0);
        if (menuView != null) {
            removeView(menuView);
        }
        menuView = null;
        menu = null;
        menuWidth = 0;
    }

    /**
     * 滑动开始：菜单收起时按当前 creator 重新创建
     *
     * @return 该行是否有菜单
     */
    boolean prepareMenu(SwipeMenuCreator creator) {
        // While the row is open its menu is kept, so a new drag on an open row goes on with the
        // same buttons.
        if (offset > 0) {
            return menu != null;
        }
        removeMenu();
        if (creator == null) {
            return false;
        }
        SwipeMenu newMenu = new SwipeMenu(viewType);
        creator.create(newMenu);
        // A creator that adds nothing for this view type leaves no menu. menuWidth then stays 0,
        // so the row cannot slide.
        if (newMenu.getMenuItems().isEmpty()) {
            return false;
        }
        menu = newMenu;
        menuView = new LinearLayout(getContext());
        for (SwipeMenuItem item : newMenu.getMenuItems()) {
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setText(item.getTitle());
            title.setTextColor(item.getTitleColor());
            if (item.getTitleSize() > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getTitleSize());
            }
            title.setBackgroundDrawable(item.getBackground());
            title.setOnClickListener(this);
            menuView.addView(title, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            // Example: items 90 and 120 px wide give a menuWidth of 210.
            menuWidth += item.getWidth();
        }
        addView(menuView);
        return true;
    }

    void swipeBy(float dx) {
        setOffset(offset + dx);
    }

    /**
     * 松手：露出超过一半则打开，否则收起
     *
     * @return 是否打开
     */
    boolean release() {
        // Example: with menuWidth 210 the threshold is 105. An offset of 110 snaps open to 210,
        // and an offset of 100 snaps back to 0.
        setOffset(offset > menuWidth / 2f ? menuWidth : 0);
        return isOpen();
    }

    void close() {
        setOffset(0);
    }

    boolean isOpen() {
        return offset > 0;
    }

    /**
     * @param x 列表坐标
     */
    boolean isOnMenu(float x) {
        // The row's right edge in list coordinates, minus the revealed width. Example: right 1080
        // with offset 210 treats x from 870 on as menu. When closed, only x at or past the right
        // edge counts.
        return x >= getRight() - offset;
    }

    private void setOffset(float value) {
        // Clamping stops drags from pulling the row right or past the menu. Example: offset 200
        // plus dx 30 with menuWidth 210 gives 210.
        offset = Math.max(0, Math.min(menuWidth, value));
        contentView.setTranslationX(-offset);
        if (menuView != null) {
            menuView.setTranslationX(-offset);
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons were added in item order, so the child index equals the item's index in
        // getMenu().getMenuItems().
        listView.onMenuItemClick(this, menuView.indexOfChild(v));
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If the content came without layout params, addView gave it the defaults above: full
        // width and wrapped height.
        LayoutParams lp = contentView.getLayoutParams();
        contentView.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
                getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
        int height = contentView.getMeasuredHeight();
        if (menuView != null) {
            // The menu is measured at exactly its summed width and the content's height, so every
            // button fills the row's height.
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // Height comes from the content alone; the menu, placed off to the right, adds nothing to
        // the row's size.
        setMeasuredDimension(resolveSize(contentView.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        if (menuView != null) {
            // 菜单摆在内容右侧，靠 translationX 滑入
            menuView.layout(r - l, 0, r - l + menuWidth, b - t);
        }
    }
}
