package view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.qualeza.tool.geswork.R;

public class LoadingDialog extends Dialog {

    private boolean isTouchDismiss = true;

    public LoadingDialog(Context context, boolean isShow) {
        super(context, R.style.loading_dialog);
        this.isTouchDismiss = isShow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading);
        setCanceledOnTouchOutside(isTouchDismiss);
    }

    private void setScreenBgLight() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        lp.dimAmount = 0.3f;//0.0-1.0
        getWindow().setAttributes(lp);
    }

    public void setOnTouchOutside(boolean isShow) {
        isTouchDismiss = isShow;
    }
}
