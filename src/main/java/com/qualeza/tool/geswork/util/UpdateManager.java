/*
 * Runs an in-app upgrade. checkUpdateInfo asks the server for version info and, depending on the
 * returned state and URL, either ends quietly or shows a prompt whose update button calls update.
 * update downloads the package to external storage while a progress dialog shows the percentage. A
 * back press on that dialog opens a stop-or-continue prompt that reuses one alert dialog instance.
 * The downloaded archive must match the installed app's package name and signatures before the
 * system installer is launched. Errors, declines, back presses, a cancelled download and failed
 * checks report through operationFinish, passing whether the update was forced.
 */
package com.qualeza.tool.geswork.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.qualeza.basicsdk.util.ContextUtil;
import com.qualeza.basicsdk.view.LoadingDialog;
import com.qualeza.basicsdk.view.SimpleAlertDialog;
import com.qualeza.tool.geswork.callback.CommonCallBack;
import com.qualeza.tool.geswork.constant.CodeConst;
import com.qualeza.tool.geswork.mode.entity.VersionUpdate;
import com.qualeza.tool.geswork.mode.response.BaseResponse;
import com.qualeza.tool.geswork.mode.response.UpdateResp;
import com.litesuits.android.log.Log;
import com.litesuits.common.assist.Toastor;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.Arrays;

import okhttp3.Call;

/**
 * 软件版本更新客户端工具类
 * 
 */
public class UpdateManager {

    /**
     * Must be an Activity by the time a download completes, because update casts it to start the
     * installer and to check isFinishing.
     */
    private Context context;// 上下文环境
    /**
     * May be null; operationFinish then skips the callback.
     */
    private UpdateListener updateListener;// 操作结束后提供的回调

    /**
     * 构造方法
     * 
     * @param context 上下文环境
     * @param updateListener 操作结束后提供的回调
     */
    public UpdateManager(Context context, UpdateListener updateListener) {
        this.context = context;
        this.updateListener = updateListener;
    }

    /**
     * 检查新版本信息
     * 
     * @param isShowToast true：始终通知，false：不通知
     */
    public void checkUpdateInfo(final boolean isShowToast) {

        // The installed version name is sent so the server can decide the update state; appFlag is
        // passed through exactly as given.
        String currentVersionName = ContextUtil.getVersionName(context);
        String appFlag = "2";
        HttpParamsBuildUtils.buildPackageUpdateParams(appFlag, currentVersionName,
                new CommonCallBack(UpdateResp.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure ends the flow as not forced, so a listener that reacts
                        // only to forced endings does nothing.
                        operationFinish(false);
                    }

                    @Override
                    public void onResponse(BaseResponse response) {
                        // Only the success code continues; a success code that carries the
                        // session-invalid message also ends the flow as not forced.
                        if (CodeConst.CODE.equals(response.getRet())) {
                            if ("session失效".equals(response.getMsg())) {
                                operationFinish(false);
                            } else {

                                UpdateResp updata = (UpdateResp) response;
                                VersionUpdate versionUpdate = updata.getResult();
                                final String state = versionUpdate.getUpdata();// 是否更新，0:不更新，1:强制更新，其它:可更新
                                String content = versionUpdate.getContent();
                                final String url = versionUpdate.getUrl();
                                // Decides the branch. State "0" or an empty URL means no prompt.
                                // State "1" is a forced prompt. Any other value, including null
                                // when a URL is present, gives an optional prompt. For example,
                                // state "2" with a URL shows both buttons.
                                if ("0".equalsIgnoreCase(state) || TextUtils.isEmpty(url)) {
                                    if (isShowToast) {
                                        new Toastor(context).showSingleLongToast("已经是最新版本了");
                                    }
                                    operationFinish(false);// 只要判定不更新版本，就结束后续操作流程
                                } else {
                                    SimpleAlertDialog dialog = new SimpleAlertDialog(context);
                                    // Outside touches cannot close the prompt, so only its buttons
                                    // or the back key end it.
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                                    dialog.setTitle("软件版本更新");
                                    dialog.setMessage(content);
                                    // A forced prompt gets no left button, so the user can only
                                    // update or press back.
                                    final boolean finalIsForces = "1".equalsIgnoreCase(state);
                                    if (!finalIsForces) {
                                        dialog.showSegment();
                                        dialog.setLeftButton("以后再说", new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                // 点击了以后再说，直接结束后续操作流程
                                                operationFinish(finalIsForces);
                                            }
                                        });
                                    }
                                    // Starts the download with the same forced flag; nothing is
                                    // reported here, and the download callbacks report the outcome
                                    // later.
                                    dialog.setRightButton("更新", new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            update(url, finalIsForces);
                                        }
                                    });
                                    // Back dismisses the prompt and reports with the forced flag,
                                    // so backing out of a forced update reports true. Returning
                                    // true consumes the key; any other key falls through to
                                    // default handling.
                                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                                        @Override
                                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                                dialog.dismiss();
                                                // 如果按了返回键文件肯定不会被下载
                                                operationFinish(finalIsForces);
                                                return true;
                                            } else {
                                                return false;
                                            }
                                        }
                                    });
                                }
                            }
                        } else {
                            operationFinish(false);// 异常结束后续流程
                        }
                    }
                });
    }

    /**
     * 更新软件
     * 
     * @param url 更新安装包所在地址
     * @param isForcesUpdate 是否强制更新
     */
    public void update(String url, final boolean isForcesUpdate) {

        // The tag names both the download folder under external storage and the file prefix. The
        // millisecond timestamp makes each name, such as qualeza<millis>.apk, unique per call, so
        // repeated downloads do not overwrite each other.
        String tag = "qualeza";
        String destFileDir = Environment.getExternalStorageDirectory().getPath() + "/"
                + tag + "/";
        final String destFileName = tag + System.currentTimeMillis() + ".apk";
        // The call is built before the dialogs so the progress dialog's back-key path can cancel
        // this same request.
        RequestCall call = OkHttpUtils.get().url(url).build();
        // Created but not shown yet; showAlter reuses it as the stop-download confirmation, and
        // the completion callbacks dismiss it.
        final SimpleAlertDialog alertDialog = new SimpleAlertDialog(context);
        final LoadingDialog loadingDialog = showProgressDialog(call, alertDialog, isForcesUpdate);
        call.execute(new FileCallBack(destFileDir, destFileName) {

            @Override
            public void inProgress(float progress, long total) {
                // Progress arrives as a fraction; 0.457 becomes 45, truncated rather than rounded.
                int proCount = (int) (progress * 100);
                Log.d("progressCount", "" + proCount);
                loadingDialog.setMessage("正在下载安装包 " + proCount + "%");
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.d("onError", e.getMessage());
                // Both dialogs are closed before reporting, so no prompt is left on screen after a
                // failed download.
                loadingDialog.dismiss();
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                operationFinish(isForcesUpdate);
            }

            @Override
            public void onResponse(File file) {
                // 下载完成后强制关闭所有弹框
                if (!((Activity) context).isFinishing()) {
                    loadingDialog.dismiss();
                    alertDialog.dismiss();
                    Log.d("更新", file.getAbsoluteFile());

                    // The installer is launched only when the file exists and hasSameSignature
                    // accepts it; otherwise the flow ends with the forced flag.
                    if (file.exists() && hasSameSignature(file)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK lets the installer start as its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The file path is wrapped as a file URI with the package-archive MIME
                        // type so the system package installer handles it.
                        intent.setDataAndType(Uri.parse("file://" + file.toString()),
                                "application/vnd.android.package-archive");

                        ((Activity) context).startActivityForResult(intent, 1);
                    } else {
                        operationFinish(isForcesUpdate);
                    }
                }
            }
        });
    }

    /**
     * 判断安装包是否与当前应用包名一致且签名相同
     * 
     * @param file 下载的安装包
     * @return true：包名与签名均一致
     */
    private boolean hasSameSignature(File file) {

        // Reads the downloaded archive's signatures. A missing package info, no signatures, or a
        // package name that differs from this app rejects it before any comparison.
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            // Arrays.equals compares the signature arrays element by element, so count and order
            // must both match the installed app's.
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If the installed package cannot be found, the archive is treated as not matching.
            return false;
        }
    }

    /**
     * 显示下载对话框
     * 
     * @param call OkHttpUtils对网络请求的封装对象
     * @param alertDialog 提示下载的对话框
     * @param isForcesUpdate 是否强制更新
     * @return 包含了下载进度信息的对话框
     */
    private LoadingDialog showProgressDialog(final RequestCall call, final SimpleAlertDialog alertDialog, final boolean isForcesUpdate) {

        final LoadingDialog loadingDialog = new LoadingDialog(context, false);
        loadingDialog.show();
        // Shows 0% until the first progress callback replaces the text.
        loadingDialog.setMessage("正在下载安装包 0%");
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Back opens the stop prompt only while it is not already showing, so repeated
                // presses do not stack prompts. Returning true keeps the progress dialog open;
                // other keys and presses while the prompt is up pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK && !alertDialog.isShowing()) {
                    Log.d("返回键", "--------------------------------");
                    showAlter(call, loadingDialog, alertDialog, isForcesUpdate);
                    return true;
                } else {
                    return false;
                }
            }
        });
        return loadingDialog;
    }

    /**
     * 显示停止下载询问对话框，停止下载---结束流程，继续下载---继续下载
     * 
     * @param call OkHttpUtils对网络请求的封装对象
     * @param loadingDialog 包含了下载进度信息的对话框
     * @param dialog 提示下载的对话框
     * @param isForcesUpdate 是否强制更新
     */
    private void showAlter(final RequestCall call, final LoadingDialog loadingDialog, final SimpleAlertDialog dialog, final boolean isForcesUpdate) {

        // Reuses the dialog created in update, so the completion callbacks can dismiss it if the
        // download ends while it is open.
        dialog.show();
        dialog.setTitle("提示");
        dialog.setMessage("确认停止下载？");
        dialog.showSegment();
        dialog.setLeftButton("停止下载", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 取消下载并在取消下载后将进度条关闭
                call.cancel();
                // The progress dialog is closed explicitly because cancelling alone does not close
                // it here.
                loadingDialog.dismiss();
                operationFinish(isForcesUpdate);// 结束后续流程
            }
        });
        // No listener is attached here, so choosing it leaves the call untouched and the download
        // keeps running.
        dialog.setRightButton("继续下载");
    }

    /**
     * 操作结束后调用的方法
     * 
     * @param isForcesUpdate true：强制更新
     */
    private void operationFinish(boolean isForcesUpdate) {

        // The listener is optional; a null listener turns every ending into a no-op.
        if (updateListener != null) {
            updateListener.onOperationFinished(isForcesUpdate);
        }
    }

    /**
     * Single end-of-flow callback. It receives true only from forced flows that end without the
     * installer being launched.
     */
    public interface UpdateListener {

        /**
         * 操作完成后会调用的方法
         * 
         * @param isForcesUpdate 是否强制更新
         */
        public void onOperationFinished(boolean isForcesUpdate);
    }
}
