/*
 * Base for activities: it keeps the activity registered with ActivityUtils from onCreate until
 * onDestroy. It also gives subclasses lazily built image options, a shared empty-state view, a
 * loading indicator and the stored login user. The empty view exists only after onCreate has run.
 * The network callback does nothing unless a subclass overrides it.
 */
package base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qualeza.tool.geswork.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import model.local.UserInfoOwner;

import network.BaseResponse;
import network.OkHttpUtils;

import util.ActivityUtils;
import util.ImageLoaderUtils;
import util.LoadingUtils;
import util.SpUtils;

public abstract class BaseActivity extends AppCompatActivity implements OkHttpUtils.OnOkHttpListener {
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
            // A round placeholder drawable and the value 1000 are passed to the round option
            // builder, and the result is cached after the first call.
            optionsRound = ImageLoaderUtils.getDisplayImageOptionRound(R.drawable.cache_pic_circle,1000);
        }
        return optionsRound;
    }
    private TextView textViewEmpty;
    /**
     * Must be called after onCreate, because emptyView is null until then. Each activity has only
     * one empty view, so a later call replaces the text for any place that already shows it.
     */
    public View getEmptyView(String textViewStr) {
        textViewEmpty = (TextView) emptyView.findViewById(R.id.buttonEmpty);
        textViewEmpty.setText(textViewStr);
        return emptyView;
    }
    public View getEmptyView(){
        // The no-arg form uses a default no-data message.
        return getEmptyView("暂无数据");
    }
    private View emptyView = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emptyView =  LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        ActivityUtils.getInstance().addActivity(this);
    }


    @Override
    public void onOkResponse(BaseResponse responseObject) {

    }
    public void showLoading(){
        if (loadingUtils==null){
            loadingUtils =new LoadingUtils(this,true);
        }
        loadingUtils.showLoading();
    }
    /**
     * The flag matters only when the first LoadingUtils is created. Later calls reuse that
     * instance, whatever flag they pass.
     */
    public void showLoading(boolean isTouchDismiss){
        if (loadingUtils==null){
            loadingUtils =new LoadingUtils(this,isTouchDismiss);
        }
        loadingUtils.showLoading();
    }
    public void dismissLoading(){
        if (loadingUtils!=null){
            loadingUtils.dismissLoading();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.getInstance().removeThis(this);
    }
    public UserInfoOwner  getUserInfo() {
        // Reads the object saved under the "LOGIN_USER" key. When nothing is stored, a new
        // UserInfoOwner is returned, so callers never get null.
        UserInfoOwner object = (UserInfoOwner) SpUtils.getObject(this, "LOGIN_USER", UserInfoOwner.class);
        if (object==null){
            return new UserInfoOwner();
        }
        return object;
    }
}
