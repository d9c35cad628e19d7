package com.qualeza.tool.geswork.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualeza.basicsdk.fragment.BasicFragment;
import com.qualeza.basicsdk.view.BadgeView;
import com.qualeza.basicsdk.view.NoScorllViewPager;
import com.qualeza.basicsdk.view.swipeMenuListView.PullToRefreshSwipeMenuListView;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.activity.SearchActivity;
import com.qualeza.tool.geswork.activity.TaskFilterActivity;
import com.qualeza.tool.geswork.activity.WorkInfoActivity;
import com.qualeza.tool.geswork.adapter.MyFragmentPagerAdapter;
import com.qualeza.tool.geswork.constant.IntentConst;
import com.qualeza.tool.geswork.constant.SpConst;
import com.qualeza.tool.geswork.mode.entity.Task;
import com.qualeza.tool.geswork.mode.entity.TaskType;
import com.qualeza.tool.geswork.viewmode.TodoViewMode;
import com.litesuits.android.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * (TodoFragment) 任务列表里边部分
 */
public class TodoFragment extends BasicFragment implements TodoListBaseFragment.swipeOnItemListViewClick, PullToRefreshSwipeMenuListView.IXListViewListener,
        TodoListBaseFragment.onChangeTodoClick, TodoListBaseFragment.ReloadClick {
    @Bind(R.id.main_title_tv)
    TextView mainTitleTv;
    @Bind(R.id.image_search)
    ImageView imageSearch;
    @Bind(R.id.image_fit)
    ImageView imageFit;
    @Bind(R.id.rb_work_start)
    RadioButton rbWorkStart;
    @Bind(R.id.rb_work_finish)
    RadioButton rbWorkFinish;
    @Bind(R.id.rb_work_all)
    RadioButton rbWorkAll;
    @Bind(R.id.viewPager_main)
    NoScorllViewPager viewPagerMain;
    @Bind(R.id.work_start_tv_number)
    BadgeView workStartTvNumber;
    @Bind(R.id.work_finish_tv_number)
    BadgeView workFinishTvNumber;
    @Bind(R.id.work_all_tv_number)
    BadgeView workAllTvNumber;

    /**
     * References to the three pages, kept so updateViewData can hand each its list directly; their
     * pager order is fragment, finishFragment, allFragment.
     */
    AllFragment allFragment;
    FinishFragment finishFragment;
    StartWorkFragment fragment;
    private TodoViewMode viewMode;
    /**
     * Paging offsets, one per tab: refresh sets the current tab's offset to 0 and onLoadMore
     * raises it by SpConst.PAGE_SIZE, so the other tabs keep their own positions.
     */
    private int number = 0;
    private int finishNumber = 0;
    private int allNumber = 0;
    /**
     * Current tab index, 0 to 2, equal to the pager position set in onClick; initPager starts it
     * at 0.
     */
    private int isDeal;

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (IntentConst.INTENT_ACTION_REFRESH_TODO_DATA.equals(action)) {
                viewMode.syncTaskList();
            }
        }
    };

    /**
     * Only the page for the current tab receives a new list here, taken from the view mode, and a
     * page that is still null is skipped. The badges are redrawn afterwards so their counts and
     * highlight follow the same tab.
     */
    @Override
    protected void updateViewData() {
        switch (isDeal) {
            case 0:
                if (fragment != null) {
                    fragment.setDataList(viewMode.getStartWorkList());
                }
                break;
            case 1:
                if (finishFragment != null) {
                    finishFragment.setDataList(viewMode.getFinishWorkList());
                }
                break;
            case 2:
                if (allFragment != null) {
                    allFragment.setDataList(viewMode.getAllWorkList());
                }
                break;
        }
        initBadgeView();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_todo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initPager must run first because it sets isDeal and creates the pages; initViewMode must
        // come before initBadgeView, which reads its counts from viewMode.
        initPager();
        initViewMode();
        initBadgeView();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(IntentConst.INTENT_ACTION_REFRESH_TODO_DATA);
        // The receiver is registered on the hosting activity, so it stays active until
        // onDestroyView unregisters it from that same activity.
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * The current tab's badge gets badge_view_normal_bg and the other two get badge_view_gray_bg;
     * for example, with isDeal 1 only the finished badge gets the normal background.
     */
    private void initBadgeView() {
        int normalBgColor = R.drawable.badge_view_gray_bg;
        int pressBgColor = R.drawable.badge_view_normal_bg;
        updateBadge(viewMode.getStartWorkCount(), workStartTvNumber, isDeal == 0 ? pressBgColor : normalBgColor);
        updateBadge(viewMode.getFinishWorkCount(), workFinishTvNumber, isDeal == 1 ? pressBgColor : normalBgColor);
        updateBadge(viewMode.getAllWorkCount(), workAllTvNumber, isDeal == 2 ? pressBgColor : normalBgColor);
    }

    private void initViewMode() {
        viewMode = new TodoViewMode();
        addViewMode(viewMode);
        // addViewMode runs before syncTaskList, so the view mode is already attached to this
        // fragment when the first sync starts.
        viewMode.syncTaskList();
    }

    private void initPager() {
        isDeal = 0;
        List<Fragment> views = new ArrayList<>();
        fragment = new StartWorkFragment();
        // All three pages get this fragment as their item-click, task-change, refresh and reload
        // listener, so every callback lands here and is tied to a tab only through isDeal.
        fragment.setItemListViewClick(this);
        fragment.setOnChangeTodoClick(this);
        fragment.setOnRefreshListener(this);
        fragment.setReloadClick(this);
        finishFragment = new FinishFragment();
        finishFragment.setItemListViewClick(this);
        finishFragment.setOnChangeTodoClick(this);
        finishFragment.setOnRefreshListener(this);
        finishFragment.setReloadClick(this);
        allFragment = new AllFragment();
        allFragment.setItemListViewClick(this);
        allFragment.setOnChangeTodoClick(this);
        allFragment.setOnRefreshListener(this);
        allFragment.setReloadClick(this);
        views.add(fragment);
        views.add(finishFragment);
        views.add(allFragment);
        MyFragmentPagerAdapter viewPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), views);
        // A limit of 2 keeps both neighbours of any page alive, so with three pages none of them
        // is torn down while the user switches tabs.
        viewPagerMain.setOffscreenPageLimit(2);
        viewPagerMain.setScanScroll(false);
        viewPagerMain.setAdapter(viewPagerAdapter);
        viewPagerMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick({R.id.image_search, R.id.image_fit, R.id.rb_work_start, R.id.rb_work_finish, R.id.rb_work_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.image_fit:
                Intent intent1 = new Intent(getActivity(), TaskFilterActivity.class);
                intent1.putExtra(IntentConst.INTENT_KEY_IS_DEAL, isDeal);
                // RESULT_CODE is the request handled in onActivityResult. The current tab is passed
                // to the filter screen.
                startActivityForResult(intent1, SpConst.RESULT_CODE);
                break;
            case R.id.rb_work_start:
                Log.d("todoFragment", "待办");
                // The tab buttons are checked and unchecked by hand so exactly one stays checked,
                // and isDeal is set before notifyChanged so anything that call triggers reads the
                // new tab.
                rbWorkStart.setChecked(true);
                rbWorkFinish.setChecked(false);
                rbWorkAll.setChecked(false);
                isDeal = 0;
                viewPagerMain.setCurrentItem(0);
                viewMode.notifyChanged();
                break;
            case R.id.rb_work_finish:
                Log.d("todoFragment", "已办");
                rbWorkStart.setChecked(false);
                rbWorkFinish.setChecked(true);
                rbWorkAll.setChecked(false);
                isDeal = 1;
                viewPagerMain.setCurrentItem(1);
                viewMode.notifyChanged();
                break;
            case R.id.rb_work_all:
                Log.d("todoFragment", "全部");
                rbWorkStart.setChecked(false);
                rbWorkFinish.setChecked(false);
                rbWorkAll.setChecked(true);
                isDeal = 2;
                viewPagerMain.setCurrentItem(2);
                viewMode.notifyChanged();
                break;
        }
    }

    @Override
    public void reload() {
        // The reload link in a page's empty view arrives here and behaves like pull-to-refresh.
        refresh();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Resets the current tab's offset and requests the first page; for example, on tab 2 allNumber
     * becomes 0 and loaderTaskList(2, 0, true) is called. An isDeal outside 0 to 2 still loads
     * with offset 0.
     */
    private void refresh() {
        int tempNumber = 0;
        switch (isDeal) {
            case 0:
                number = 0;
                tempNumber = number;
                break;
            case 1:
                finishNumber = 0;
                tempNumber = finishNumber;
                break;
            case 2:
                allNumber = 0;
                tempNumber = allNumber;
                break;
        }
        viewMode.loaderTaskList(isDeal, tempNumber, true);
    }

    @Override
    public void onLoadMore() {
        // Moves the current tab's offset forward by one page before loading; two calls on tab 1
        // after a refresh leave finishNumber at 2 × PAGE_SIZE and request that offset.
        int tempNumber = 0;
        switch (isDeal) {
            case 0:
                number += SpConst.PAGE_SIZE;
                tempNumber = number;
                break;
            case 1:
                finishNumber += SpConst.PAGE_SIZE;
                tempNumber = finishNumber;
                break;
            case 2:
                allNumber += SpConst.PAGE_SIZE;
                tempNumber = allNumber;
                break;
        }
        viewMode.loaderTaskList(isDeal, tempNumber, true);
    }

    @Override
    public void onFinishTodo(Task task) {
        // Both change handlers pass the current tab along with the task; only the second argument
        // differs, 1 here and 0 in onStartTodo.
        viewMode.changeTask(task, 1, isDeal);
    }

    @Override
    public void onStartTodo(Task task) {
        viewMode.changeTask(task, 0, isDeal);
    }

    @Override
    public void onItemClickListener(Task task) {
        // Opens the detail screen for the tapped task, which travels in the intent under
        // INTENT_KEY_TASK, so Task must be storable as an intent extra.
        Intent intent = new Intent(getActivity(), WorkInfoActivity.class);
        intent.putExtra(IntentConst.INTENT_KEY_TASK, task);
        getActivity().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and so is any request code other than
        // SpConst.RESULT_CODE.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case SpConst.RESULT_CODE:
                TaskType taskType = (TaskType) data.getSerializableExtra(SpConst.RESULT_TASK_TYPE);
                if (taskType != null) {
                    // The pair of type 5 and id 0 clears the filter and hides the title; any other
                    // type becomes the filter and shows the title.
                    if (taskType.getType() == 5 && taskType.getId() == 0) {
                        viewMode.setFilterType(null);
                        mainTitleTv.setVisibility(View.GONE);
                    } else {
                        mainTitleTv.setVisibility(View.VISIBLE);
                        viewMode.setFilterType(taskType);
                    }
                    viewPagerMain.setOffscreenPageLimit(3);
                    // After the filter change every list is resynced, and the pager goes back to
                    // the tab that was selected before the filter screen opened.
                    viewMode.syncTaskList();
                    viewPagerMain.setCurrentItem(isDeal);
                }
                break;
        }
    }

    /**
     * A count below 1 hides the badge, 1 to 99 shows the number, and 100 or more shows
     * SpConst.MAX_NUMBER; for example, 0 hides it, 42 shows "42" and 150 shows MAX_NUMBER. The
     * background is set in every case, even when the badge is hidden.
     */
    private void updateBadge(int count, BadgeView badge, int bgColor) {
        if (count < 1) {
            badge.setVisibility(View.GONE);
        } else if (count < 100) {
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(count));
        } else {
            badge.setVisibility(View.VISIBLE);
            badge.setText(SpConst.MAX_NUMBER);
        }
        badge.setBackgroundResource(bgColor);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView and must run on the same activity, which
        // getActivity still returns while the view is being destroyed.
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
    }
}
