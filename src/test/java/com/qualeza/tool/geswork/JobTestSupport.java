package com.qualeza.tool.geswork;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.qualeza.tool.geswork.activity.LoginActivity;
import com.qualeza.tool.geswork.callback.CommonCallBack;
import com.qualeza.tool.geswork.config.HostUrlConfigHelp;
import com.qualeza.tool.geswork.mode.PreferenceModel;
import com.qualeza.tool.geswork.mode.response.BaseResponse;
import com.zhy.http.okhttp.callback.Callback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;
import okhttp3.Call;

/**
 * Shared steps of the job tests: the in-process stand-in server, waiting for replies on the main
 * looper, opening the screen a started intent names, logging in through the login screen, and
 * asking the server through the app's own request code.
 */
public final class JobTestSupport {

    private JobTestSupport() {
    }

    /** Starts a fresh stand-in server and points the app's host_url setting at it. */
    public static BackendServer startServer() throws Exception {
        BackendServer server = BackendServer.start(0);
        pointAppAt(server.baseUrl());
        return server;
    }

    /** Sets the app's host_url setting (and the value already read from it) to a server's URL. */
    public static void pointAppAt(String hostUrl) {
        PreferenceModel.setHostUrl(RuntimeEnvironment.getApplication(), hostUrl);
        HostUrlConfigHelp.initHostUrl(hostUrl);
    }

    /**
     * Runs the main looper, its clock moving with real time (so delayed posts come due), until the
     * condition holds; fails after 10 s.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity that the app starts and returns its intent. */
    public static Intent nextStarted(String what) {
        Intent[] started = new Intent[1];
        waitUntil(what, () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Opens (creates, starts, resumes) the activity that a started intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        assertNotNull(intent);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the login screen and returns the main screen it opens. */
    public static MainActivity login(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        Intent main = nextStarted("the main screen after login");
        return open(main);
    }

    /** Sends a request through the app's own request code and waits for the server's answer. */
    public static BaseResponse call(Class<?> responseClass, Consumer<Callback> request) {
        Object[] box = new Object[1];
        request.accept(new CommonCallBack(responseClass) {
            @Override
            public void onError(Call call, Exception e) {
                box[0] = e;
            }

            @Override
            public void onResponse(BaseResponse response) {
                box[0] = response;
            }
        });
        waitUntil("the server's answer", () -> box[0] != null);
        if (box[0] instanceof Exception) {
            throw new AssertionError("request failed", (Exception) box[0]);
        }
        return (BaseResponse) box[0];
    }

    /** Clicks a view and runs what it posts. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
