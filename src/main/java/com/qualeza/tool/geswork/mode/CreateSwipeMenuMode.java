/*
 * Builds swipe-menu items for a swipe menu list view, each with a solid color background, a title,
 * a title color and a title size taken from dimension resources. The four-argument form takes a
 * background color resource id and an already resolved text color and uses a fixed width resource.
 * The two-argument form uses fixed gray colors and sizes the item to half the screen width. Each
 * call returns a new item.
 */
package com.qualeza.tool.geswork.mode;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import com.qualeza.basicsdk.view.swipeMenuListView.SwipeMenuItem;
import com.qualeza.tool.geswork.R;

public class CreateSwipeMenuMode {

    public static SwipeMenuItem createMenu(Context context, String name, int backgroudr, int textColor) {
        // create "open" item
        SwipeMenuItem openItem = new SwipeMenuItem(context);
        // backgroudr is a color resource id resolved here through getColor, while textColor is
        // applied as an already resolved color int, so passing a resource id for textColor gives a
        // wrong color.
        openItem.setBackground(new ColorDrawable(context.getResources().getColor(backgroudr)));
        // set item width
        openItem.setWidth((int) context.getResources().getDimension(R.dimen.dp_120));
        // set item title
        openItem.setTitle(name);
        openItem.setTitleColor(textColor);
        // set item title fontsize
        openItem.setTitleSize((int) context.getResources().getDimension(R.dimen.sp_6));
        return openItem;
    }


    public static SwipeMenuItem createMenu(Context context, String name) {
        // create "open" item
        SwipeMenuItem openItem = new SwipeMenuItem(context);
        openItem.setBackground(new ColorDrawable(context.getResources().getColor(R.color._b2b2b2)));
        // set item width
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The width is in pixels of the default display, so a 1080 pixel wide screen gives an item
        // 540 pixels wide.
        int width = wm.getDefaultDisplay().getWidth();
        openItem.setWidth(width / 2);
        // set item title
        openItem.setTitle(name);
        openItem.setTitleColor(context.getResources().getColor(R.color._333333));
        // set item title fontsize
        openItem.setTitleSize((int) context.getResources().getDimension(R.dimen.sp_6));
        return openItem;
    }
}
