/*
 * Binds the login screen's name editor, password editor and login button into LoginActivity by id.
 * Button taps call target.onClick() with no arguments, and unbind nulls all three fields.
 */
package com.qualeza.tool.geswork.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualeza.tool.geswork.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.login_name, "field 'loginName'");
        target.loginName = finder.castView(view, R.id.login_name, "field 'loginName'");

        view = finder.findRequiredView(source, R.id.login_password, "field 'loginPassword'");
        target.loginPassword = finder.castView(view, R.id.login_password, "field 'loginPassword'");

        // This is the only view with a listener; the two editors are read by the activity when the
        // button is tapped.
        view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
        target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // All three fields from bind are cleared, one for one.
        target.loginName = null;
        target.loginPassword = null;
        target.loginBtn = null;
    }
}
