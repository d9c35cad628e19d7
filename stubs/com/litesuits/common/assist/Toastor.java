// Small stand-in for LiteCommon's Toastor (com.litesuits.common.assist), written for this
// project, with only the members the app calls.
package com.litesuits.common.assist;

import android.content.Context;
import android.widget.Toast;

public class Toastor {
    /** showSingleLongToast 共用的一个 Toast */
    private static Toast singleToast;
    private final Context context;

    public Toastor(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void showLongToast(String text) {
        if (text != null) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    /** 复用同一个 Toast，新提示替换旧提示 */
    public void showSingleLongToast(String text) {
        if (text == null) {
            return;
        }
        if (singleToast == null) {
            singleToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        } else {
            singleToast.cancel();
            singleToast.setText(text);
        }
        singleToast.show();
    }
}
