package com.qualeza.tool.geswork.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.qualeza.basicsdk.activity.BasicActivity;
import com.qualeza.basicsdk.view.IndicatorView;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.adapter.GuidePageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide pager of three full-screen images. Reaching the last page opens the login screen after a
 * pause.
 */
public class GuideActivity extends BasicActivity {

    @Bind(R.id.viewPager_welcome)
    ViewPager viewPagerWelcome;
    @Bind(R.id.indicator_view)
    IndicatorView indicatorView;

    /**
     * The order here is the page order. The last entry's index decides when the guide ends.
     */
    private int[] imgDrawables = new int[]{R.drawable.index1, R.drawable.index2,
            R.drawable.index3};
    private List<View> list = null;
    // The one handler for the delayed move to login, so a pending move can be cancelled.
    private final Handler handler = new Handler();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_p_welcome;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter and the page views are rebuilt each time the activity resumes.
        initAdapter();
    }
    private void initAdapter() {
        initImageData();
        viewPagerWelcome.setAdapter(new GuidePageAdapter(this, list));
        // The listener from an earlier resume is dropped, so each page change runs one listener.
        viewPagerWelcome.clearOnPageChangeListeners();
        viewPagerWelcome
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        indicatorView.setCurrentItem(position);
                        // With three images the last index is 2. Selecting page 2 schedules the
                        // move to login.
                        if (position == imgDrawables.length - 1) {
                           goToActivity();
                        }
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
    }
    private void goToActivity() {
        // The Handler is created on the UI thread, so the delayed task runs there. A move still
        // pending from an earlier visit to the last page is replaced.
        handler.removeCallbacksAndMessages(null);
        // After 2000 ms it opens login and finishes, so back does not return to the guide.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoActivity(LoginActivity.class);
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // A guide left before the delay ends opens no login.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initImageData() {
        list = new ArrayList<>();
        // One ImageView per drawable, with the image set as its background.
        for (int i = 0; i < imgDrawables.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(imgDrawables[i]);
            list.add(imageView);
        }
    }
}
