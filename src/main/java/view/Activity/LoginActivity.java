/*
 * Login screen with three account types, each picked by tapping its row and given its own hint
 * text, highlighted icon and background. On start, init reads the user saved under "LOGIN_USER"
 * and prefills name and password only while the selected type matches the saved one. dologin
 * checks both fields, shows loading and posts a LoginReq to "/appLogin" with this activity as
 * callback; onOkResponse then saves a new UserInfoOwner and opens MainActivity_ with the session
 * id. Back must be pressed twice within two seconds to quit the process.
 */
package view.Activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.BaseActivity;
import base.GesApplication;

import com.qualeza.tool.geswork.R;

import constant.CodeConst;

import model.local.UserInfoOwner;
import model.request.LoginReq;
import model.response.LoginResp;

import network.BaseResponse;
import network.OkHttpUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import util.ShPrdfence;
import util.StringUtil;
import util.ToastUtil;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewById
    ImageView user_super;
    @ViewById
    ImageView user_qualeza;
    @ViewById
    ImageView user_adviser;
    @ViewById
    RelativeLayout login_main;
    @ViewById
    EditText login_name;
    @ViewById
    EditText login_password;
    @ViewById
    Button login_btn;
    private String loginName;
    private String password;
    /**
     * Starts empty so setNameHint can read it when nothing is saved; with no saved user initType
     * stays null, so no prefill branch runs and the null name is never measured.
     */
    UserInfoOwner user = new UserInfoOwner();
    /**
     * type is the currently selected account type sent with the request; initType is the saved
     * type and decides whether setNameHint refills the fields.
     */
    private String type;
    String initType;

    @AfterViews//控件加载完成后读取sharepref中保存的用户数据
    void init() {
        GesApplication.getmInstance().getmPreference();
        // Null means no user has been saved under this key yet.
        Object object = ShPrdfence.getObject(LoginActivity.this, "LOGIN_USER", UserInfoOwner.class);
        if (object != null) {
            GesApplication.getmInstance().getmPreference();
            user = (UserInfoOwner) ShPrdfence.getObject(LoginActivity.this, "LOGIN_USER", UserInfoOwner.class);
            type = user.getType();
            initType=user.getType();
            // Saved type maps to hint index: qualeza 1, adviser 2, anything else 3. Example: a
            // saved adviser calls setNameHint(2), and since initType equals adviser, the saved
            // fields are filled.
            if (CodeConst.USER_QUALEZA.equals(type)) {
                setNameHint(1);
            } else if (CodeConst.USER_ADVISER.equals(type)) {
                setNameHint(2);
            } else {
                setNameHint(3);
            }
            // Runs after setNameHint, so the saved name and password are refilled even when
            // setNameHint(3) cleared them for a saved type matching none of the three constants;
            // the cursor moves to the end of the name.
            String nameString = user.getName();
            login_name.setText(nameString);
            login_name.setSelection(nameString.length());
            login_password.setText(user.getPassword());

        } else {
            // With no saved user the qualeza type is selected by default.
            type = CodeConst.USER_QUALEZA;
            setNameHint(1);
        }

    }

    /**
     * The three rows only change the selected type and screen look; only login_btn sends a
     * request.
     */
    @Click({R.id.user_qualeza_lr, R.id.user_adviser_lr, R.id.user_super_lr, R.id.login_btn})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.user_qualeza_lr:
                type = CodeConst.USER_QUALEZA;
                setNameHint(1);
                break;
            case R.id.user_adviser_lr:
                type = CodeConst.USER_ADVISER;
                setNameHint(2);
                break;
            case R.id.user_super_lr:
                type = CodeConst.USER_SUPER;
                setNameHint(3);
                break;
            case R.id.login_btn:
                dologin();
                break;
        }
    }

    private void dologin() {
        // Both inputs are trimmed, so whitespace-only entries count as blank and get the same
        // error toast.
        loginName = login_name.getText().toString().trim();
        password = login_password.getText().toString().trim();
        if (StringUtil.isBlank(loginName)) {
            ToastUtil.ToastStr(LoginActivity.this, getResources().getString(R.string.login_null_error));
        } else if (StringUtil.isBlank(password)) {
            ToastUtil.ToastStr(LoginActivity.this, getResources().getString(R.string.login_null_error));
        } else {
            // Loading stays visible until onOkResponse dismisses it.
            showLoading();
            LoginReq req = new LoginReq();
            req.setAccount(loginName);
            req.setPasswordKey(password);
            req.setType(type);
            // The answer arrives in onOkResponse, which dispatches on getUrl, matching this same
            // path.
            OkHttpUtils.getInstance().post("/appLogin", req, LoginResp.class, LoginActivity.this);
        }

    }

    @Override
    public void onOkResponse(BaseResponse responseObject) {
        // Dismissed before any check so the spinner closes on every outcome.
        dismissLoading();
        if (CodeConst.CODE.equals(responseObject.getRet())) {
            // An expired session clears both fields instead of logging in.
            if ("session失效".equals(responseObject.getMsg())) {
                login_password.getText().clear();
                login_name.getText().clear();
            } else {
                // Only "/appLogin" is handled; other paths fall through with no action.
                switch (responseObject.getUrl()) {//该参数为动态传递的类 而不是new出来的
                    case "/appLogin":
                        LoginResp loginResp = (LoginResp) responseObject;
                        LoginResp.UserData datas = loginResp.getResult();
                        String JSESSIONID = datas.getJSESSIONID();
                        UserInfoOwner userInfoOwner = new UserInfoOwner();
                        // loginName and type are the field values, read again now that the
                        // response has arrived.
                        userInfoOwner.setName(loginName);
                        userInfoOwner.setType(type);
                        // No password is set on this record, unlike the name.
                        userInfoOwner.setIsLogin(true);
                        userInfoOwner.setJSESSIONID(JSESSIONID);
                        userInfoOwner.setHeadPortrait(datas.getHeadPortrait());
                        userInfoOwner.setUserName(datas.getUserName());
                        userInfoOwner.setRealName(datas.getRealName());
                        userInfoOwner.setUserId(datas.getUserId());
                        userInfoOwner.setRole(datas.getRole());
                        GesApplication.getmInstance().getmPreference();
                        // Overwrites the record init reads on the next launch.
                        ShPrdfence.saveObjectToJson(LoginActivity.this, "LOGIN_USER", userInfoOwner);
                        MainActivity_.intent(LoginActivity.this).token(JSESSIONID).start();
                        // Closing this screen keeps back from returning to login after success.
                        finish();
                        break;
                }
            }
        } else {
            // Any ret other than CodeConst.CODE shows the server's message.
            ToastUtil.ToastStr(LoginActivity.this, responseObject.getMsg());
        }
    }


    /**
     * i selects the look: 1 qualeza, 2 adviser, 3 super; other values change nothing. Prefill
     * depends on initType, not type: with a saved adviser, tapping qualeza clears the fields and
     * shows its hint, tapping adviser again refills the saved name and password. The selected icon
     * gets its _fill drawable, the others their plain one.
     */
    private void setNameHint(int i) {//对界面进行设置，同类型时填入已保存的用户数据，否则清空
        String name = user.getName();
        switch (i) {
            case 1:
                if (CodeConst.USER_QUALEZA.equals(initType)) {
                    login_name.setText(name);
                    login_name.setSelection(name.length());
                    login_password.setText(user.getPassword());
                } else {
                    login_name.getText().clear();
                    login_password.getText().clear();
                    login_name.setHint(getResources().getString(R.string.login_name_hint_qualeza));
                    login_password.setHint(getResources().getString(R.string.hint_password));
                }
                user_super.setImageResource(R.drawable.user_super);
                user_qualeza.setBackgroundResource(R.drawable.user_gou_fill);
                user_adviser.setBackgroundResource(R.drawable.user_adviser);

                login_main.setBackgroundResource(R.drawable.user_qualeza_main_bg);
                break;
            case 2:
                if (CodeConst.USER_ADVISER.equals(initType)) {
                    login_name.setText(name);
                    login_name.setSelection(name.length());
                    login_password.setText(user.getPassword());
                } else {
                    login_name.getText().clear();
                    login_password.getText().clear();
                    login_name.setHint(getResources().getString(R.string.login_name_hint_adviser));
                    login_password.setHint(getResources().getString(R.string.hint_password));
                }
                user_super.setImageResource(R.drawable.user_super);
                user_qualeza.setBackgroundResource(R.drawable.user_qualeza);
                user_adviser.setBackgroundResource(R.drawable.user_adviser_fill);

                login_main.setBackgroundResource(R.drawable.user_adviser_main_bg);
                break;
            case 3:
                if (CodeConst.USER_SUPER.equals(initType)) {
                    login_name.setText(name);
                    login_name.setSelection(name.length());
                    login_password.setText(user.getPassword());
                } else {
                    login_name.getText().clear();
                    login_password.getText().clear();
                    login_password.setHint(getResources().getString(R.string.hint_password));
                    login_name.setHint(getResources().getString(R.string.login_name_hint_super));
                }
                user_super.setImageResource(R.drawable.user_super_fill);
                user_qualeza.setBackgroundResource(R.drawable.user_qualeza);
                user_adviser.setBackgroundResource(R.drawable.user_adviser);

                login_main.setBackgroundResource(R.drawable.user_super_main_bg);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back so the activity is not finished by default; exit decides
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    private long clickTime = 0;

    private void exit() {
        // Example: a press at 10,000 ms stores that time; a press 1,500 ms later exits, one 3,000
        // ms later shows the toast again and resets the time.
        if ((System.currentTimeMillis() - clickTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            clickTime = System.currentTimeMillis();
        } else {
            finish();
            // Ends the whole process after finishing this activity.
            System.exit(0);
        }
    }
}
