/*
 * Shows the image guide pages on first launch, then moves on to SplashActivity. Right after
 * injection, the stored IS_FIRST_OPEN flag (default true) is checked; when it is false and the
 * VIEWPAGER_INDEX extra is missing, the activity jumps straight on. Otherwise init builds one page
 * per image named in arr_welcome_image and links them to indicator dots taken from the container's
 * children. Reaching the third page schedules SplashHandler, which saves the flag as false and
 * jumps. onDestroy cancels any pending run.
 */
package view.Activity;

import adapter.WelcomeViewPagerAdapter;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.BaseActivity;

import com.qualeza.tool.geswork.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import constant.IntentConst;
import constant.SpConst;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import util.SpUtils;

/**
 * 类描述：引导界面
 */
@EActivity(R.layout.activity_p_welcome)
public class WelcomeActivity extends BaseActivity {
    @ViewById
    LinearLayout layout_welcome_container;
    @ViewById
    ViewPager viewPager_welcome;

    private int[] imgIds = null;
    private ImageView[] dots = null;
    private List<View> list = null;

    boolean isScroll, flag;
    private Handler handler = new Handler();
    private SplashHandler splashHandler = new SplashHandler();


    @AfterInject
    void inject() {
        // On first open, nothing happens here, so the guide is shown.
        if ((boolean) SpUtils.getParam(this, SpConst.IS_FIRST_OPEN, true)) {

        } else {
            // With a VIEWPAGER_INDEX extra, the guide is shown even after the first open.
            if (getIntent() == null || !getIntent().hasExtra(IntentConst.VIEWPAGER_INDEX)) {
                jumpMain();//不再是第一次进入app
            }
        }
    }


    @AfterViews
    void init() {


        String[] imgNames = getResources().getStringArray(R.array.arr_welcome_image);
        imgIds = new int[imgNames.length];
        for (int i = 0; i < imgNames.length; i++) {
            // getIdentifier turns each name into a drawable id, and it returns 0 for a name that
            // has no matching drawable.
            imgIds[i] = getResources().getIdentifier(imgNames[i], "drawable", getPackageName());
        }

        initDots();

        list = new ArrayList<>();

        for (int i = 0; i < imgIds.length; i++) {
            ImageView imageView = new ImageView(this);
            ImageLoader.getInstance().displayImage("drawable://" + imgIds[i], imageView);
            list.add(imageView);
        }

        viewPager_welcome.setAdapter(new WelcomeViewPagerAdapter(list));

        viewPager_welcome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The disabled state marks the current page's dot, so all dots are re-enabled
                // first and only the selected one is disabled.
                for (ImageView dot : dots) {
                    dot.setEnabled(true);
                }

                dots[position].setEnabled(false);

                // Reaching the third page (index 2) schedules, after 2000 ms, clearing
                // IS_FIRST_OPEN and moving on. Selecting any page first cancels a pending run, so
                // only the last arrival on that page counts.
                handler.removeCallbacks(splashHandler);
                if (position == 2) {
                    handler.postDelayed(splashHandler, 2000);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // This removes a pending run, so a destroyed activity does not start SplashActivity two
        // seconds later.
        handler.removeCallbacks(splashHandler);
        super.onDestroy();
    }

    public void jumpMain() {

        SplashActivity_.intent(WelcomeActivity.this).start();
        finish();
    }

    class SplashHandler implements Runnable {

        @Override
        public void run() {
            // The flag is saved before the jump, so the next launch skips the guide in inject.
            SpUtils.setParam(WelcomeActivity.this, SpConst.IS_FIRST_OPEN, false);
            jumpMain();
        }

    }


    private void initDots() {
        dots = new ImageView[imgIds.length];
        for (int i = 0; i < dots.length; i++) {
            // Dots are the first N children of the container, one per image, so the layout must
            // hold at least as many children as there are images.
            dots[i] = (ImageView) layout_welcome_container.getChildAt(i);
            dots[i].setEnabled(true);
            // The tag stores the dot's index so the shared click code can move the pager to that
            // page.
            dots[i].setTag(i);
            dots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager_welcome.setCurrentItem((Integer) v.getTag());
                }
            });
        }
        // The first dot starts disabled, matching page 0, because onPageSelected does not run for
        // the initial page.
        dots[0].setEnabled(false);
    }
}
