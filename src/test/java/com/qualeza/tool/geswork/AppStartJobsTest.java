/*
 * End-to-end tests of app start, login, the main screen and session loss, each against a backend
 * server started in setUp and stopped in tearDown. Tests drive real activities, then use waitUntil
 * and nextStarted so network replies and timers land on the main looper before asserting. Push
 * state is checked in a SharedPreferences file holding an alias and a stopped flag.
 */
package com.qualeza.tool.geswork;

import static com.qualeza.tool.geswork.JobTestSupport.click;
import static com.qualeza.tool.geswork.JobTestSupport.nextStarted;
import static com.qualeza.tool.geswork.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualeza.basicsdk.view.SimpleAlertDialog;
import com.qualeza.tool.geswork.activity.GuideActivity;
import com.qualeza.tool.geswork.activity.InitActivity;
import com.qualeza.tool.geswork.activity.LoginActivity;
import com.qualeza.tool.geswork.callback.CommonCallBack;
import com.qualeza.tool.geswork.mode.PreferenceModel;
import com.qualeza.tool.geswork.mode.entity.UserInfoOwner;
import com.qualeza.tool.geswork.mode.response.BaseResponse;
import com.qualeza.tool.geswork.util.HttpParamsBuildUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;
import okhttp3.Call;

/**
 * Splash and guide, login, the main screen's tabs and silent version check, and
 * the logout when the server says the session ended. Data from stubs/backend/seed.json.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartJobsTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // startServer also points the app's host URL at this server, so it has to run before any
        // activity sends a request.
        server = JobTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void splashShowsTheGuideOnceThenLogin() {
        // 宿主按清单启动：WorkApplication + 启动器 Activity
        assertTrue(app instanceof WorkApplication);
        // Resolves the launcher activity declared in the manifest, the same intent a launcher
        // would use.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(InitActivity.class.getName(), launch.getComponent().getClassName());

        long start = System.currentTimeMillis();
        InitActivity init = Robolectric.buildActivity(InitActivity.class, launch).setup().get();
        Intent guideIntent = nextStarted("the guide");
        // At least 2000 ms of real time must pass before the guide is started, so the splash holds
        // for at least two seconds.
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        waitUntil("the splash to finish", init::isFinishing); // finish() follows on the timer's thread

        // 三页引导，指示点跟随翻页；暂停再回来也只走一次登录
        ActivityController<GuideActivity> guideController = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup();
        GuideActivity guide = guideController.get();
        // Pausing and resuming must not queue a second move to login; the assertNull after the
        // login start checks only one was queued.
        guideController.pause().resume();
        ViewPager pager = guide.findViewById(R.id.viewPager_welcome);
        View indicator = guide.findViewById(R.id.indicator_view);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, highlightedDot(indicator));
        pager.setCurrentItem(1);
        assertEquals(1, highlightedDot(indicator));
        // idleFor moves the looper clock 3 s without real waiting, so any delayed start scheduled
        // on a middle page would already have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull("only the last page goes on", shadowOf(app).getNextStartedActivity());
        pager.setCurrentItem(2);
        assertEquals(2, highlightedDot(indicator));
        // Two seconds on the last page are enough for the delayed start of login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), nextStarted("login after the guide").getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(guide.isFinishing());

        // 同一版本再次启动：直接登录
        start = System.currentTimeMillis();
        // Preferences written on the first run persist within the test, so the splash now goes
        // straight to login, still after 2 s.
        Robolectric.buildActivity(InitActivity.class, launch).setup();
        Intent second = nextStarted("login on a later run");
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertEquals(LoginActivity.class.getName(), second.getComponent().getClassName());
    }

    /** 指示器上高亮（#7CC6A0）的圆点序号 */
    private static int highlightedDot(View indicator) {
        // Draws the indicator into a bitmap to read pixel colours; this needs NATIVE graphics
        // mode, which the calling test sets.
        Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        float step = 20 * indicator.getResources().getDisplayMetrics().density; // 圆点直径 8dp + 间距 12dp
        int lit = -1;
        for (int i = 0; i < 3; i++) {
            // Dot centres sit one step apart around the middle, e.g. at density 1: width/2 - 20,
            // width/2, width/2 + 20.
            int x = Math.round(indicator.getWidth() / 2f + (i - 1) * step);
            // Samples each dot's centre on the indicator's middle row and compares it to the exact
            // highlight colour.
            if (bitmap.getPixel(x, indicator.getHeight() / 2) == Color.parseColor("#7CC6A0")) {
                // Fails if a second dot is lit; returns -1 if none is.
                assertEquals("one lit dot", -1, lit);
                lit = i;
            }
        }
        return lit;
    }

    @Test
    public void loginChecksFieldsAndServerThenSavesTheUser() {
        // Holds the push alias and stopped flag. Presetting stopped to true lets the test check
        // that a login turns push back on.
        SharedPreferences push = app.getSharedPreferences("jpush_stand_in", 0);
        push.edit().putBoolean("stopped", true).apply(); // 上次退出时停了推送
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = login.findViewById(R.id.login_name), password = login.findViewById(R.id.login_password);
        assertEquals("", name.getText().toString());

        String nullError = app.getString(R.string.login_null_error);
        click(login.findViewById(R.id.login_btn));
        assertEquals(nullError, ShadowToast.getTextOfLatestToast());
        // Clears the recorded toast so the next assertion cannot pick up the earlier one.
        ShadowToast.reset();
        name.setText("zhangwei");
        // A password of only spaces is treated like an empty field and gets the same toast.
        password.setText("  ");
        click(login.findViewById(R.id.login_btn));
        assertEquals(nullError, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        password.setText("zw000000");
        click(login.findViewById(R.id.login_btn));
        // A wrong password waits for the server's refusal toast. No activity starts, and the login
        // screen stays open.
        waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());

        password.setText("zw123456");
        click(login.findViewById(R.id.login_btn));
        assertEquals(MainActivity.class.getName(), nextStarted("the main screen").getComponent().getClassName());
        assertTrue(login.isFinishing());
        UserInfoOwner user = PreferenceModel.getUserInfo(app);
        assertEquals("zhangwei", user.getName());
        assertEquals(1, user.getUserId());
        // A non-empty session id is stored, but the password is not.
        assertFalse(user.getJSESSIONID().isEmpty());
        assertNull(user.getPassword());
        // A successful login sets the push alias to the account name and clears the stopped flag.
        assertEquals("zhangwei", push.getString("alias", null));
        assertFalse(push.getBoolean("stopped", true));

        // 再次打开登录页：用保存的用户名预填，密码不保存
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("zhangwei", ((EditText) again.findViewById(R.id.login_name)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.login_password)).getText().toString());
    }

    @Test
    public void mainTabsSwitchAndTheVersionCheckOffersTheUpdate() {
        MainActivity main = JobTestSupport.login("zhangwei", "zw123456");
        FragmentManager fm = main.getSupportFragmentManager();
        // The task tab is the one shown first; each click then shows only its own fragment.
        assertShown(fm, "任务");
        click(main.findViewById(R.id.layout_work));
        assertShown(fm, "工作");
        click(main.findViewById(R.id.mineTab));
        assertShown(fm, "我的");
        click(main.findViewById(R.id.layout_todo));
        assertShown(fm, "任务");

        // 静默检查：服务器 1.0.1 比应用 1.0.0 新，弹出可选更新
        waitUntil("the update dialog", () -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertEquals("软件版本更新", ((TextView) dialog.findViewById(R.id.tv_alert_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_alert_message)).getText().toString().contains("工单列表支持按类型筛选"));
        TextView later = dialog.findViewById(R.id.tv_alert_left);
        // The "later" button is visible because the update is optional; clicking it dismisses the
        // dialog without finishing the main screen.
        assertEquals(View.VISIBLE, later.getVisibility());
        click(later);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    private static Dialog updateDialog() {
        // Returns a shown SimpleAlertDialog that is still showing, or null; used both as a wait
        // condition and to fetch the dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof SimpleAlertDialog && d.isShowing()) return d;
        return null;
    }

    private static void assertShown(FragmentManager fm, String tag) {
        for (String t : new String[]{"任务", "工作", "我的"}) {
            // Tags not yet added are skipped; every added fragment must be visible exactly when
            // its tag is the expected one.
            if (fm.findFragmentByTag(t) != null) {
                assertEquals(t, t.equals(tag), fm.findFragmentByTag(t).isVisible());
            }
        }
    }

    @Test
    public void anEndedSessionLogsOutToLogin() {
        MainActivity main = JobTestSupport.login("zhangwei", "zw123456");
        // Waits for both the update dialog and the seeded work count "7", so the opening requests
        // have answered before the session is ended.
        waitUntil("the opening calls", () -> updateDialog() != null
                && "7".equals(((TextView) main.findViewById(R.id.work_start_tv_number)).getText().toString()));
        // 服务器上结束这个 session
        boolean[] ended = new boolean[1];
        // Ends the session through the app's own exit request, which uses the stored session.
        HttpParamsBuildUtils.buildExitParams(new CommonCallBack() {
            @Override
            public void onError(Call call, Exception e) {
                // Throwing here fails the test if the exit request errors.
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                ended[0] = "0".equals(response.getRet());
            }
        });
        waitUntil("the exit", () -> ended[0]);
        // Ending the session starts nothing by itself; logout waits for the app's next request.
        assertNull(shadowOf(app).getNextStartedActivity());

        // 再操作：打开工作页加载列表，回复 session 失效
        click(main.findViewById(R.id.layout_work));
        Intent next = nextStarted("the login screen");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The main screen's finish is awaited because it may follow after the login start is
        // queued.
        waitUntil("the main screen to close", main::isFinishing);
        SharedPreferences push = app.getSharedPreferences("jpush_stand_in", 0);
        // Logout sets the push alias to an empty string and marks push as stopped.
        assertEquals("", push.getString("alias", null));
        assertTrue(push.getBoolean("stopped", false));
    }
}
