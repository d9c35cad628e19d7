/*
 * Profile screen that shows the saved user's avatar, name and role, with entries for feedback,
 * about, update check and sign-out. Views are bound by annotation and filled from PreferenceModel
 * in initView. The four clickable views share onClick, which switches on the view id. Sign-out
 * sends the exit request with a loading dialog and logs out locally whether the request succeeds
 * or fails.
 */
package com.qualeza.tool.geswork.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualeza.basicsdk.fragment.BasicFragment;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.WorkApplication;
import com.qualeza.tool.geswork.activity.AboutActivity;
import com.qualeza.tool.geswork.activity.FeedBackActivity;
import com.qualeza.tool.geswork.callback.CommonCallBack;
import com.qualeza.tool.geswork.mode.PreferenceModel;
import com.qualeza.tool.geswork.mode.entity.UserInfoOwner;
import com.qualeza.tool.geswork.mode.response.BaseResponse;
import com.qualeza.tool.geswork.util.HttpParamsBuildUtils;
import com.qualeza.tool.geswork.util.ImageLoaderUtils;
import com.qualeza.tool.geswork.util.UpdateUtil;

import okhttp3.Call;
import okhttp3.Request;

public class MineFragment extends BasicFragment {

    @Bind(R.id.image_user)
    ImageView imageUser;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;

    @Bind(R.id.tv_exit)
    TextView tvExit;

    @Bind(R.id.tv_user_role)
    TextView tvUserRole;
    @Bind(R.id.layout_feedback)
    RelativeLayout layoutFeedback;
    @Bind(R.id.layout_about)
    RelativeLayout layoutAbout;
    @Bind(R.id.layout_update)
    RelativeLayout layoutUpdate;

    @Override
    protected int getLayoutResourceId() {
        // The layout must contain every id bound below, or binding fails.
        return R.layout.activity_mine;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Reads the user stored at login; it may be null.
        UserInfoOwner userInfoOwner = PreferenceModel.getUserInfo(getContext());
        // With no saved user, the views keep their layout defaults.
        if (userInfoOwner != null) {
            ImageLoaderUtils.showRoundUserIcon(userInfoOwner.getHeadPortrait(),imageUser);
            tvUserName.setText(userInfoOwner.getName());
            tvUserRole.setText(userInfoOwner.getRole());
        }
    }

    /**
     * The ids listed here and the cases below must match; a listed id with no case does nothing.
     */
    @OnClick({R.id.layout_feedback, R.id.layout_about, R.id.layout_update, R.id.tv_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_feedback:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.layout_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.layout_update:
                checkUpdate();
                break;
            case R.id.tv_exit:
                exit();
                break;
        }
    }

    private void exit() {
        // The anonymous callback parses with the default BaseResponse class.
        HttpParamsBuildUtils.buildExitParams(new CommonCallBack() {

            @Override
            public void onBefore(Request request) {
                // Uses the dialog overload with the text "正在退出", and a touch outside is allowed.
                super.onBefore(request, getActivity(), "正在退出", true);

            }

            @Override
            public void onAfter() {
                // The super call is what dismisses the loading dialog.
                super.onAfter();
            }

            @Override
            public void onError(Call call, Exception e) {

                // Logs out locally even when the request fails, so a network error never leaves
                // the user signed in.
                WorkApplication.logOut(getActivity());
            }

            @Override
            public void onResponse(BaseResponse response) {
                // The response content is ignored; any reply ends in logout.
                WorkApplication.logOut(getActivity());

            }
        });
    }

    private void checkUpdate() {
        // Runs the version check with this screen's activity as context.
        UpdateUtil.versionUpdate(getActivity(),true);

    }
}
