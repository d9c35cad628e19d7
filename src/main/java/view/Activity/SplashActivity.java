package view.Activity;

import android.os.Handler;
import android.widget.ImageView;

import base.BaseActivity;

import com.qualeza.tool.geswork.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 启动页面
 */
@EActivity(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {

    @ViewById
    ImageView main_bg;
    private Handler handler = new Handler();

    @AfterViews
    void init() {
        int imgIds = getResources().getIdentifier("splash_bg", "drawable", getPackageName());
        ImageLoader.getInstance().displayImage("drawable://" + imgIds, main_bg);
        // After 2000 ms it opens the login screen and finishes, so Back never returns to the
        // splash. Leaving the splash earlier cancels it in onDestroy.
        handler.postDelayed(new SplashHandler(), 2000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    class SplashHandler implements Runnable {
        @Override
        public void run() {
            LoginActivity_.intent(SplashActivity.this).start();
            SplashActivity.this.finish();
        }
    }
}
