/*
 * Shows the app's about page. The base class supplies the layout id and calls initView once the
 * views are bound, and initView fills in the title and the version label. The back image closes
 * the screen.
 */
package com.qualeza.tool.geswork.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualeza.basicsdk.activity.BasicActivity;
import com.qualeza.basicsdk.util.ContextUtil;
import com.qualeza.tool.geswork.R;

public class AboutActivity extends BasicActivity {

    @Bind(R.id.imageView_back)
    ImageView imageViewBack;
    @Bind(R.id.textView_title)
    TextView textViewTitle;
    @Bind(R.id.tv_version_name)
    TextView tvVersionName;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        textViewTitle.setText(getResources().getString(R.string.about_title));
        // The version name comes from the running package, so the label follows the installed
        // build. For example, version name 1.2.0 is shown as V1.2.0.
        String versionName = ContextUtil.getVersionName(this);
        tvVersionName.setText("V" + versionName);

    }

    /**
     * The binder's debounced back-image listener calls this with no arguments.
     */
    @OnClick(R.id.imageView_back)
    public void onClick() {
        finish();
    }
}
