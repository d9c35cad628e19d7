/*
 * Base for fragments, giving subclasses lazily built image options, a loading indicator and
 * several builders for swipe menu items. The menu builders read resources and the host activity,
 * so they must be called only while the fragment is attached. They differ in how width, title size
 * and colours are chosen. Each one starts from a grey background, or a caller-given colour
 * resource, and a fixed width dimension, except the single-argument form, which uses half the
 * screen width. The network callback does nothing unless a subclass overrides it.
 */
package base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualeza.tool.geswork.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import model.local.UserInfoOwner;

import network.BaseResponse;
import network.OkHttpUtils;

import util.ImageLoaderUtils;
import util.LoadingUtils;

import wight.aaa.SwipeMenuItem;

public class BaseFragment extends Fragment implements OkHttpUtils.OnOkHttpListener{
    private LoadingUtils loadingUtils;
    private DisplayImageOptions options ;
    private DisplayImageOptions optionsRound ;
    public DisplayImageOptions getOptions() {
        if (options ==null){
            options = ImageLoaderUtils.getDisplayImageOption11111();
        }
        return options;
    }
    public DisplayImageOptions getOptionsRound() {
        if (optionsRound ==null){
            // Same placeholder as the activity version, but with 500 as the second argument
            // instead of 1000.
            optionsRound = ImageLoaderUtils.getDisplayImageOptionRound(R.drawable.cache_pic_circle,500);
        }
        return optionsRound;
    }
    @Override
    public void onOkResponse(BaseResponse responseObject) {

    }
    public UserInfoOwner  getUserInfo() {
        // Builds a new UserInfoOwner on each call and does not read stored login data, unlike the
        // activity version.
        UserInfoOwner object =  new UserInfoOwner();
        if (object==null){
            return new UserInfoOwner();
        }
        return object;
    }
    public SwipeMenuItem createMenu(String title,float titleSize) {
        SwipeMenuItem menuItem = new SwipeMenuItem(getActivity());
        menuItem.setBackground(new ColorDrawable(getResources().getColor(R.color._b2b2b2)));
        // getDimension returns pixels as a float, and the cast drops any fraction, so 240.6
        // becomes 240.
        menuItem.setWidth((int) getResources().getDimension(R.dimen.px240));
        menuItem.setTitle(title);
        menuItem.setTitleColor(getResources().getColor(R.color._333333));
        // The float size is truncated, so 14.9f becomes 14.
        menuItem.setTitleSize((int) titleSize);
        return menuItem;
    }
    public SwipeMenuItem createMenu(String title, int bgdrwable, float titlesize, int titleCol) {
        SwipeMenuItem menuItem = new SwipeMenuItem(getActivity());
        // bgdrwable is a colour resource id resolved through getColor, while titleCol is used
        // directly as a colour value and is not resolved.
        menuItem.setBackground(new ColorDrawable(getResources().getColor(bgdrwable)));
        menuItem.setWidth((int) getResources().getDimension(R.dimen.px240));
        menuItem.setTitle(title);
        menuItem.setTitleColor(titleCol);
        menuItem.setTitleSize((int)titlesize);
        return menuItem;
    }
    public SwipeMenuItem createMenu(String title, int bgdrwable, int titleCol) {
        SwipeMenuItem menuItem = new SwipeMenuItem(getActivity());
        menuItem.setBackground(new ColorDrawable(getResources().getColor(bgdrwable)));
        menuItem.setWidth((int) getResources().getDimension(R.dimen.px240));
        menuItem.setTitle(title);
        menuItem.setTitleColor(titleCol);
        // The title size comes from the sp14 dimension in pixels, so it scales with the device's
        // text size setting.
        menuItem.setTitleSize((int)getResources().getDimension(R.dimen.sp14));
        return menuItem;
    }
    public SwipeMenuItem createMenu(String title) {
        SwipeMenuItem menuItem = new SwipeMenuItem(getActivity());
        menuItem.setBackground(new ColorDrawable(getResources().getColor(R.color._b2b2b2)));
        WindowManager wm = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
        // Uses the default display's full width, so on a 1080-pixel-wide screen the item is 540
        // pixels wide.
        int width = wm.getDefaultDisplay().getWidth();
        menuItem.setWidth(width / 2);
        menuItem.setTitle(title);
        menuItem.setTitleColor(getResources().getColor(R.color._333333));
        // This form uses the smaller sp12 dimension, unlike the sp14 used by the three-argument
        // form.
        menuItem.setTitleSize((int) getResources().getDimension(R.dimen.sp12));
        return menuItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }
    public void showLoading(){
        if (loadingUtils == null){
            loadingUtils = new LoadingUtils(getActivity(),true);
        }
        loadingUtils.showLoading();
    }
    /**
     * As in BaseActivity, the flag is applied only when the indicator is first created, and later
     * calls reuse that instance.
     */
    public void showLoading(boolean isShow){
        if (loadingUtils == null){
            loadingUtils = new LoadingUtils(getActivity(),isShow);
        }
        loadingUtils.showLoading();
    }
    public void dismissLoading(){
        if (loadingUtils!=null){
            loadingUtils.dismissLoading();
        }
    }
}
