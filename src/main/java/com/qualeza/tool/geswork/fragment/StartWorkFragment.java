/*
 * Shows tasks still to do in the swipe-menu list. Every row has a single swipe action that marks
 * the task done through onFinishTodo. The adapter is built in onCreate, and initView gives the
 * list its menu and binds the adapter. updateAdapter refills from dataList and keeps the menu set
 * in initView.
 */
package com.qualeza.tool.geswork.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.qualeza.basicsdk.view.swipeMenuListView.PullToRefreshSwipeMenuListView;
import com.qualeza.basicsdk.view.swipeMenuListView.SwipeMenu;
import com.qualeza.basicsdk.view.swipeMenuListView.SwipeMenuCreator;
import com.qualeza.tool.geswork.adapter.ToDoListAdapter;
import com.qualeza.tool.geswork.mode.CreateSwipeMenuMode;
import com.qualeza.tool.geswork.mode.entity.Task;

import java.util.List;

public class StartWorkFragment extends TodoListBaseFragment<Task> {

    ToDoListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before initView and updateAdapter use it.
        adapter = new ToDoListAdapter(getActivity());
    }

    @Override
    public void initView() {
        // The menu creator is installed before the adapter is attached.
        createSwipeMenu();
        adapter.setmDatas(getDataList());
        swipeMenuListView.setAdapter(adapter);
        swipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Task> items = adapter.getmDatas();
                // Positions are one-based: for example, with 3 items, positions 1 to 3 map to
                // items 0 to 2, and anything else returns.
                if (position < 1 || position > items.size())
                    return;

                if (itemListViewClick != null) {
                        itemListViewClick.onItemClickListener(items.get(position - 1));
                }

            }
        });
        swipeMenuListView.setXListViewListener(onRefreshListener);
    }

    @Override
    public void updateAdapter() {
        // Only the data is replaced; the swipe menu stays as set in initView.
        adapter.setmDatas(dataList);
        adapter.notifyDataSetChanged();
    }

    //滑动菜单点击
    private void createSwipeMenu() {
        //创建滑动界面
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Every row gets this one item, so 0 is its only index.
                menu.addMenuItem(CreateSwipeMenuMode.createMenu(getActivity(), "标记为已办"));
            }
        };
        swipeMenuListView.setMenuCreator(creator);
        swipeMenuListView.setOnMenuItemClickListener(new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Switches on the item index rather than the view type, since all rows share one
                // menu.
                switch (index) {
                    case 0:
                        //标记为已办
                        if (onChangeTodoClick != null) {
                            // The menu position indexes the data list directly; nothing happens
                            // without a listener.
                            onChangeTodoClick.onFinishTodo(adapter.getmDatas().get(position));
                        }
                        break;
                }
            }
        });

    }

}
