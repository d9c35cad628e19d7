/*
 * Starts a version check whose listener shows a toast and logs the user out when a forced update
 * ends unfinished. Unforced endings are ignored, and isShowToast controls the already-up-to-date
 * toast.
 */
package com.qualeza.tool.geswork.util;

import android.content.Context;

import com.qualeza.tool.geswork.WorkApplication;
import com.litesuits.common.assist.Toastor;

public class UpdateUtil {

    public static void versionUpdate(final Context context, boolean isShowToast) {
        // 强制更新未完成时提示并退出登录
        UpdateManager updateManager = new UpdateManager(context, new UpdateManager.UpdateListener() {
            @Override
            public void onOperationFinished(boolean isForcesUpdate) {

                if (isForcesUpdate) {
                    new Toastor(context).showSingleLongToast("更新失败，请更新后再使用");
                    WorkApplication.logOut(context);
                }
            }
        });
        updateManager.checkUpdateInfo(isShowToast);
    }
}
