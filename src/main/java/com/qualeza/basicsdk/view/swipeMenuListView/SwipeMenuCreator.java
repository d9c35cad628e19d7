/*
 * Single-method callback interface whose create method receives a SwipeMenu and returns nothing.
 */
package com.qualeza.basicsdk.view.swipeMenuListView;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
