/*
 * Drives the mine tab end to end in Robolectric, against a BackendServer created before each test
 * and stopped after it. Each test logs in through JobTestSupport, clicks real views and waits with
 * waitUntil for asynchronous replies. It then checks both the screen and the server's private
 * fields, which state and field read by reflection. Dialogs are found through ShadowDialog's
 * latest dialog, so the order of clicks decides which dialog a lookup returns. The second test
 * steers which update offer appears by changing the installed version name and the server's forced
 * flag.
 */
package com.qualeza.tool.geswork;

import static com.qualeza.tool.geswork.JobTestSupport.click;
import static com.qualeza.tool.geswork.JobTestSupport.login;
import static com.qualeza.tool.geswork.JobTestSupport.nextStarted;
import static com.qualeza.tool.geswork.JobTestSupport.open;
import static com.qualeza.tool.geswork.JobTestSupport.startServer;
import static com.qualeza.tool.geswork.JobTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualeza.basicsdk.view.SimpleAlertDialog;
import com.qualeza.tool.geswork.activity.AboutActivity;
import com.qualeza.tool.geswork.activity.FeedBackActivity;
import com.qualeza.tool.geswork.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import backend.BackendServer;

/**
 * The mine tab: user, feedback, about, update check (dialog, download, no install of a package
 * not signed like the app) and log out, against the stand-in server (seed: version 1.0.1, app 1.0.0).
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * A new instance for each test; state() reads its private fields by name, so those names must
     * match the server class.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Created before and stopped after each test, so each test talks to its own server
        // instance.
        server = startServer();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the server from setUp is stopped in every
        // case.
        server.stop();
    }

    @Test
    public void mineTabFeedbackAboutUpdateAndLogOut() throws Exception {
        MainActivity main = login("zhangwei", "zw123456");
        // 打开主页时的静默检查弹出可选更新，先“以后再说”
        Dialog silent = waitForNewDialog(null);
        // The dismissed startup dialog is kept in silent so the manual check below can wait for a
        // different dialog rather than match this one again.
        click(silent.findViewById(R.id.tv_alert_left));

        click(main.findViewById(R.id.mineTab));
        assertEquals("zhangwei", text(main, R.id.tv_user_name));
        assertEquals("项目主管", text(main, R.id.tv_user_role));

        // 反馈：计数跟随输入，空白被拒，发送后存到服务器并关闭
        click(main.findViewById(R.id.layout_feedback));
        // The click only queues an intent; nextStarted takes it and open builds the feedback
        // activity from it.
        FeedBackActivity feedback = open(nextStarted("feedback"));
        EditText content = feedback.findViewById(R.id.edit_feedback_content);
        content.setText("   ");
        // The counter counts raw characters, blanks included, so three spaces show 3/500, yet the
        // commit below is refused as empty.
        assertEquals("3/500", text(feedback, R.id.tv_count));
        click(feedback.findViewById(R.id.tv_commit));
        assertEquals("请填写反馈的内容", ShadowToast.getTextOfLatestToast());
        content.setText(" 灯箱颜色偏暗 ");
        // One space, six characters and one space count as 8, while the server stores the text
        // without the outer spaces, as the feedbacks check shows.
        assertEquals("8/500", text(feedback, R.id.tv_count));
        click(feedback.findViewById(R.id.tv_commit));
        waitUntil("feedback sent", feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The stored entry holds the trimmed text, not the padded text that was counted in the
        // 8/500 above.
        assertEquals(Collections.singletonList("1:灯箱颜色偏暗"), state("feedbacks"));

        click(main.findViewById(R.id.layout_about));
        AboutActivity about = open(nextStarted("about"));
        assertEquals("V1.0.0", text(about, R.id.tv_version_name));

        // 检查更新：对话框给出新版本，更新下载安装包并显示进度
        click(main.findViewById(R.id.layout_update));
        // Passing silent skips the startup dialog, which may still be the latest one, so this
        // waits for the newly shown offer.
        Dialog offer = waitForNewDialog(silent);
        assertEquals("软件版本更新", text(offer, R.id.tv_alert_title));
        assertTrue(text(offer, R.id.tv_alert_message).startsWith("1. 工单列表支持按类型筛选"));
        // A visible left button means the update can be declined; the forced case in the other
        // test expects it GONE.
        assertEquals(View.VISIBLE, offer.findViewById(R.id.tv_alert_left).getVisibility());
        offer.findViewById(R.id.tv_alert_right).performClick();
        // Read right after the click, before any waiting, so the message still shows the starting
        // 0%.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("正在下载安装包 0%", text(progress, R.id.tv_loading_message));
        // The progress dialog closing marks the end of the download; its message keeps the last
        // value, 100%.
        waitUntil("download finished", () -> !progress.isShowing());
        assertEquals("正在下载安装包 100%", text(progress, R.id.tv_loading_message));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "qualeza").listFiles();
        // Exactly one file must be in the qualeza folder, so a second or partial file would fail
        // this count.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".apk"));
        // Compares the saved bytes with a fresh download of the same URL, which shows the file is
        // complete and byte for byte the same.
        assertArrayEquals(read(server.baseUrl() + "download/geswork-1.0.1.apk"), Files.readAllBytes(saved[0].toPath()));
        // 包的签名与应用不同：不安装，也不退出
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(main.isFinishing());

        // 退出：回到登录页，服务器上的 session 结束
        click(main.findViewById(R.id.tv_exit));
        Intent next = nextStarted("login after exit");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // An empty sessions map shows that the logout reached the server and did not just change
        // the screen.
        assertTrue(((Map<?, ?>) state("sessions")).isEmpty());
    }

    @Test
    public void updateOffersFollowTheServersDecision() throws Exception {
        // 与服务器同版本：静默检查不提示，手动检查提示已是最新
        PackageInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Set before login, so both the silent startup check and the manual check report the same
        // version as the server and get no offer.
        app.versionName = "1.0.1";
        MainActivity main = login("zhangwei", "zw123456");
        click(main.findViewById(R.id.mineTab));
        click(main.findViewById(R.id.layout_update));
        waitUntil("up-to-date toast", () -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
        // No SimpleAlertDialog among all dialogs shown so far proves that neither check offered an
        // update.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof SimpleAlertDialog);

        // 可选更新：下载中按返回并停止下载，只结束流程，不退出登录
        app.versionName = "1.0.0";
        // With the version back at 1.0.0 the server again offers the optional update.
        click(main.findViewById(R.id.layout_update));
        // null is enough here because this test has shown no SimpleAlertDialog before this point.
        waitForNewDialog(null).findViewById(R.id.tv_alert_right).performClick();
        // Pressing back on the progress dialog asks for confirmation instead of closing it at
        // once.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog stop = ShadowDialog.getLatestDialog();
        assertEquals("确认停止下载？", text(stop, R.id.tv_alert_message));
        // Confirming the stop ends only the update flow: no activity is started.
        stop.findViewById(R.id.tv_alert_left).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The failure toast belongs to the forced case, so a stopped optional update must not show
        // it.
        assertNotEquals("更新失败，请更新后再使用", ShadowToast.getTextOfLatestToast());

        // 强制更新：没有取消按钮；安装包不能安装时退出登录
        Object db = state("db"), version = field(db, "version").get(db);
        // Sets the forced flag directly on the server's version record, so the next check returns
        // a forced update.
        field(version, "forced").setBoolean(version, true);
        click(main.findViewById(R.id.layout_update));
        // stop is passed as the old dialog so the confirmation dialog, possibly still the latest,
        // is not taken for the new offer.
        Dialog offer = waitForNewDialog(stop);
        assertEquals(View.GONE, offer.findViewById(R.id.tv_alert_left).getVisibility());
        click(offer.findViewById(R.id.tv_alert_right));
        // The forced package cannot be installed, so the app returns to the login screen and shows
        // the failure toast.
        Intent next = nextStarted("login after a failed forced update");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("更新失败，请更新后再使用", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private static Dialog waitForNewDialog(Dialog old) {
        // The latest dialog must be an alert, differ from old and be showing, so progress dialogs
        // and an earlier alert are all skipped.
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() instanceof SimpleAlertDialog && ShadowDialog.getLatestDialog() != old
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Two overloads because Activity and Dialog each declare findViewById but share no supertype
     * that does.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** 替身服务器的内部状态（它没有公开的查询接口） */
    private Object state(String name) throws Exception {
        // A rename of the field in BackendServer shows up here as NoSuchFieldException.
        return field(server, name).get(server);
    }

    private static Field field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, not its superclasses, so the
        // field must be declared directly on it.
        Field f = owner.getClass().getDeclaredField(name);
        // Lifts the private access check for this Field object only.
        f.setAccessible(true);
        return f;
    }

    private static byte[] read(String url) throws Exception {
        // Fetches the bytes from the running server over HTTP, and try-with-resources closes the
        // stream.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
