/*
 * View model for the login screen. init keeps the Activity as context, and getLoginInfo reads
 * stored user info. login sends the credentials and, on success, builds a UserInfoOwner from the
 * response plus the typed account, saves it as JSON in preferences, sets the push alias, opens
 * MainActivity and finishes the login screen. Network errors and non-success codes show a toast; a
 * session-invalid reply only notifies observers.
 */
package com.qualeza.tool.geswork.viewmode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.qualeza.basicsdk.util.SpUtils;
import com.qualeza.basicsdk.viewmodel.UIModelBase;
import com.qualeza.tool.geswork.MainActivity;
import com.qualeza.tool.geswork.callback.CommonCallBack;
import com.qualeza.tool.geswork.constant.CodeConst;
import com.qualeza.tool.geswork.constant.SpConst;
import com.qualeza.tool.geswork.mode.PreferenceModel;
import com.qualeza.tool.geswork.mode.entity.UserInfoOwner;
import com.qualeza.tool.geswork.mode.entity.UserLoginInfo;
import com.qualeza.tool.geswork.mode.response.BaseResponse;
import com.qualeza.tool.geswork.mode.response.LoginResp;
import com.qualeza.tool.geswork.util.HttpParamsBuildUtils;
import com.qualeza.tool.geswork.util.JPushUtil;
import com.litesuits.android.log.Log;
import com.litesuits.common.assist.Toastor;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 登录页面的数据处理ViewModel
 * 
 */
public class LoginViewMode extends UIModelBase {

    private Context context;

    @Override
    public void init(Activity instance) {
        super.init(instance);
        // The context is set only here, so init must run before getLoginInfo or login.
        context = instance;
    }

    /**
     * 获取用户登录信息
     * 
     * @return 登录信息
     */
    public UserInfoOwner getLoginInfo() {

        return PreferenceModel.getUserInfo(context);
    }

    /**
     * 服务器登录的方法
     * 
     * @param account 登录用的帐号
     * @param password 登录用的密码
     */
    public void login(final String account, final String password) {

        HttpParamsBuildUtils.buildLoginParams(account, password, new CommonCallBack(
                LoginResp.class) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request, context, "", true);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.d("onError", e.getMessage());
                new Toastor(context).showLongToast("登录失败,请重试");
            }

            @Override
            public void onResponse(BaseResponse response) {

                // Shadows the field with the lifecycle-bound Activity from the base class; the
                // toast in the failure branch uses it too.
                Activity context = getActivity();// 获取与生命周期关联的Activity作为context
                if (CodeConst.CODE.equals(response.getRet())) {
                    if ("session失效".equals(response.getMsg())) {
                        notifyChanged();
                    } else {
                        LoginResp loginResp = (LoginResp) response;
                        UserInfoOwner user = new UserInfoOwner();
                        UserLoginInfo info = loginResp.getResult();
                        // The name is the account the user typed, not a server field, and it
                        // becomes the push alias below.
                        user.setName(account);
                        // The login flag is set before saving so the stored record marks the user
                        // as logged in.
                        user.setIsLogin(true);// 登录成功把登录状态保存下来
                        user.setJSESSIONID(info.getJSESSIONID());
                        user.setHeadPortrait(info.getHeadPortrait());
                        user.setUserName(info.getUserName());
                        user.setRealName(info.getRealName());
                        user.setUserId(info.getUserId());
                        user.setRole(info.getRole());
                        // Saved before the alias and navigation so the record exists when
                        // MainActivity starts.
                        SpUtils.saveObjectToJson(context, SpConst.USERINFO, user);
                        JPushUtil.setAlias(context, user.getName());
                        // Push is resumed only if it was stopped, so the new alias can receive
                        // messages.
                        if (JPushInterface.isPushStopped(context)) {
                            JPushInterface.resumePush(context);
                        }
                        context.startActivity(new Intent(context, MainActivity.class));
                        // Finishing the login screen keeps back navigation from MainActivity from
                        // returning to it.
                        context.finish();
                    }
                } else {
                    new Toastor(context).showLongToast(response.getMsg());
                }
            }
        });
    }
}
