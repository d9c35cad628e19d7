package com.qualeza.tool.geswork;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The README's start: `mvn -q test -Dtest=AppLauncher [-Dhost.url=URL] [-Daccount=A -Dpassword=P]`.
 * Starts the stand-in server unless a server URL is given, points the host_url setting at it, boots
 * the app from its manifest's launcher activity and follows it as far as it goes by itself (with an
 * account: through the guide and the login to the main screen), then prints that screen's views and
 * writes target/screen.png. Not run by `mvn test` (its name is no test name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        String hostUrl = System.getProperty("host.url", "");
        BackendServer server = hostUrl.isEmpty() ? JobTestSupport.startServer() : null;
        if (server == null) {
            JobTestSupport.pointAppAt(hostUrl);
        }
        System.out.println("server: " + (server == null ? hostUrl : server.baseUrl()));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = JobTestSupport.open(launch);
        screen = JobTestSupport.open(JobTestSupport.nextStarted("the screen after the splash"));
        String account = System.getProperty("account", "");
        if (!account.isEmpty()) {
            ViewPager pager = screen.findViewById(R.id.viewPager_welcome);
            if (pager != null) {
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                screen = JobTestSupport.open(JobTestSupport.nextStarted("login after the guide"));
            }
            ((EditText) screen.findViewById(R.id.login_name)).setText(account);
            ((EditText) screen.findViewById(R.id.login_password)).setText(System.getProperty("password", ""));
            JobTestSupport.click(screen.findViewById(R.id.login_btn));
            screen = JobTestSupport.open(JobTestSupport.nextStarted("the main screen after login"));
            long until = System.currentTimeMillis() + 1500;
            JobTestSupport.waitUntil("the first lists", () -> System.currentTimeMillis() > until);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getName());
        print(root, "");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png");
        if (server != null) {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() > 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id without a name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
