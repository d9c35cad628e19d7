/*
 * Main screen with three bottom tabs that switch fragments inside one FrameLayout container.
 * initView recovers tagged fragments after recreation, opens tab 1, registers for the
 * refresh-work-data broadcast and starts the version check. Clicking a different tab calls
 * updateTabs, which resets every tab's icon and text color, hides all existing fragments,
 * highlights the chosen tab, and then either adds its fragment under the tab's name tag or shows
 * it. A received broadcast refreshes the work fragment if it exists.
 */
package com.qualeza.tool.geswork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualeza.basicsdk.activity.BasicActivity;
import com.qualeza.tool.geswork.constant.IntentConst;
import com.qualeza.tool.geswork.fragment.MineFragment;
import com.qualeza.tool.geswork.fragment.TodoFragment;
import com.qualeza.tool.geswork.fragment.WorkFragment;
import com.qualeza.tool.geswork.util.UpdateUtil;

public class MainActivity extends BasicActivity {
    /**
     * The name strings double as fragment tags, so add and findFragmentByTag must use the same
     * constant for a tab.
     */
    public enum TAB {
        TAB1("任务"), TAB2("工作"), TAB3("我的");

        String name;

        TAB(String name) {
            this.name = name;
        }
    }

    // tabs start
    @Bind(R.id.ivTodoTab)
    ImageView ivTodoTab;
    @Bind(R.id.layout_todo)
    RelativeLayout layoutTodo;
    @Bind(R.id.ivWorkTab)
    ImageView ivWorkTab;
    @Bind(R.id.layout_work)
    RelativeLayout layoutWork;
    @Bind(R.id.mineTab)
    RelativeLayout mineTab;
    @Bind(R.id.container)
    FrameLayout container;
    @Bind(R.id.ivMineTab)
    ImageView ivMineTab;
    @Bind(R.id.tvTodoTab)
    TextView tvTodoTab;
    @Bind(R.id.tvWorkTab)
    TextView tvWorkTab;
    @Bind(R.id.tvMineTab)
    TextView tvMineTab;
    // tabs end

    private FragmentManager fragmentManager;
    private TodoFragment todoFragment;
    private WorkFragment workFragment;
    private MineFragment mineFragment;

    /**
     * Holds the open tab, 1 to 3, and starts at -1 before any tab is shown; onClick compares
     * against it to skip redundant switches.
     */
    protected int lastTab = -1;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        // Must run before updateTabs, so that fragments restored by the framework are reused and
        // shown instead of duplicates being added to the container.
        getFragments(savedInstanceState);
        updateTabs(1);
        registerCustomReceiver(IntentConst.INTENT_ACTION_REFRESH_WORK_DATA);
        // run is called directly, so no separate thread is started; the version check is posted
        // through runOnUiThread.
        new UpdateThread().run();
    }

    private void getFragments(Bundle savedInstanceState) {
        // On a fresh start the three fields stay null and updateTabs creates fragments lazily.
        // After recreation the fragment manager already holds them under their tags.
        if (savedInstanceState != null) {
            todoFragment = (TodoFragment) getSupportFragmentManager().findFragmentByTag(TAB.TAB1.name);
            workFragment = (WorkFragment) getSupportFragmentManager().findFragmentByTag(TAB.TAB2.name);
            mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag(TAB.TAB3.name);
        }
    }

    private void updateTabs(int position) {
        clearSelectionTab();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        setTabPressed(position);
        switch (position) {
            case 1:
                if (todoFragment == null) {
                    todoFragment = new TodoFragment();
                    fragmentTransaction.add(R.id.container, todoFragment, TAB.TAB1.name);
                } else {
                    fragmentTransaction.show(todoFragment);
                }
                break;
            case 2:
                if (workFragment == null) {
                    workFragment = new WorkFragment();
                    fragmentTransaction.add(R.id.container, workFragment, TAB.TAB2.name);
                } else {
                    fragmentTransaction.show(workFragment);
                }
                break;
            case 3:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.container, mineFragment, TAB.TAB3.name);
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                break;
        }
        // lastTab is updated before the commit, so a click handled right after already sees the
        // new tab.
        lastTab = position;
        fragmentTransaction.commit();
    }

    /**
     * 清除掉所有的选中状态。
     */
    private void clearSelectionTab() {
        // Every icon goes back to its plain drawable and every label to the white color;
        // setTabPressed then restyles only the selected tab.
        ivTodoTab.setImageResource(R.drawable.tab_1);
        clearTabsTxt(tvTodoTab);
        ivWorkTab.setImageResource(R.drawable.tab_2);
        clearTabsTxt(tvWorkTab);
        ivMineTab.setImageResource(R.drawable.tab_3);
        clearTabsTxt(tvMineTab);
    }

    private void clearTabsTxt(TextView tvTab) {
        tvTab.setTextColor(getResources().getColor(R.color._ffffff));
    }

    private void setTabsTxt(TextView tvTab) {
        // Color for the selected tab label, the counterpart of the white set in clearTabsTxt.
        tvTab.setTextColor(getResources().getColor(R.color._7CC6A0));
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param fragmentTransaction transaction that use to hide the fragment
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Null checks are needed because each fragment exists only after its tab has been opened
        // once or restored.
        if (todoFragment != null) {
            fragmentTransaction.hide(todoFragment);
        }
        if (workFragment != null) {
            fragmentTransaction.hide(workFragment);
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }
    }

    /**
     * 设置点击后的状态。
     *
     * @param position 选中的tab位置
     */
    private void setTabPressed(int position) {
        switch (position) {
            case 1:
                ivTodoTab.setImageResource(R.drawable.tab_press_1);
                setTabsTxt(tvTodoTab);
                break;
            case 2:
                ivWorkTab.setImageResource(R.drawable.tab_press_2);
                setTabsTxt(tvWorkTab);
                break;
            case 3:
                ivMineTab.setImageResource(R.drawable.tab_press_3);
                setTabsTxt(tvMineTab);
                break;
            // An unknown position highlights nothing.
            default:
                break;
        }
    }

    @OnClick({R.id.layout_todo, R.id.layout_work, R.id.mineTab})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_todo:
                // Clicking the tab that is already open is ignored, which avoids an empty
                // hide-then-show transaction.
                if (lastTab != 1) {
                    updateTabs(1);
                }
                break;
            case R.id.layout_work:
                if (lastTab != 2) {
                    updateTabs(2);
                }
                break;
            case R.id.mineTab:
                if (lastTab != 3) {
                    updateTabs(3);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 1 closes this activity, whatever resultCode says.
        if (requestCode == 1) {
            finish();
        }
    }

    @Override
    protected void onCustomReceive(Context context, Intent intent) {
        super.onCustomReceive(context, intent);
        // The broadcast is dropped if the work tab has never been opened, because there is no
        // fragment to refresh yet.
        if (workFragment != null) {
            workFragment.refresh();
        }
    }

    /**
     * Despite its name, this Runnable only posts UpdateUtil.versionUpdate to the UI thread, with
     * false as the second argument.
     */
    private class UpdateThread implements Runnable {
        @Override
        public void run() {
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UpdateUtil.versionUpdate(MainActivity.this, false);
                }
            });
        }
    }
}
