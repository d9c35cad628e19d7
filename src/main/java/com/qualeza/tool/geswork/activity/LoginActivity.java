/*
 * Runs the login screen on top of a LoginViewMode. initView creates the view model, registers it
 * with the base class, and fills the editors from any saved login info. A button tap trims and
 * checks both inputs and hands them to viewMode.login. updateViewData empties both editors after
 * the base class's own update.
 */
package com.qualeza.tool.geswork.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualeza.basicsdk.activity.BasicActivity;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.mode.entity.UserInfoOwner;
import com.qualeza.tool.geswork.viewmode.LoginViewMode;

public class LoginActivity extends BasicActivity {
    @Bind(R.id.login_name)
    EditText loginName;
    @Bind(R.id.login_password)
    EditText loginPassword;
    @Bind(R.id.login_btn)
    Button loginBtn;


    private LoginViewMode viewMode;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewMode = new LoginViewMode();
        // Registering with the base class links the view model to this screen; the screen calls
        // viewMode directly for loading and logging in.
        addViewMode(viewMode);
        UserInfoOwner info= viewMode.getLoginInfo();
        // When no saved info exists, both editors are left empty.
        if(info!=null){
            loginName.setText(info.getName());
            // Puts the cursor after the prefilled name, e.g. at position 5 for a five-letter name.
            loginName.setSelection(loginName.getText().toString().length());
            loginPassword.setText(info.getPassword());
        }
    }

    @OnClick(R.id.login_btn)
    public void onClick() {
        String name = loginName.getText().toString().trim();
        String pw = loginPassword.getText().toString().trim();
        boolean isCleanData = true;
        // An empty name is checked first, so only one toast is shown even when both inputs are
        // empty; the same message is used for either case.
        if (TextUtils.isEmpty(name)) {
            isCleanData = false;
            showLongToast(getResources().getString(R.string.login_null_error));
        } else if (TextUtils.isEmpty(pw)) {
            isCleanData = false;
            showLongToast(getResources().getString(R.string.login_null_error));
        }
        // login is called only when both trimmed inputs are non-empty.
        if (isCleanData) {
            viewMode.login(name, pw);
        }
    }
    @Override
    protected void updateViewData() {
        super.updateViewData();
        // Both editors are cleared after the base class's update has run.
        loginName.getText().clear();
        loginPassword.getText().clear();
    }
}
