// Small stand-in for okhttputils (com.zhy.http.okhttp), written for this project,
// with only the members the app calls. Declares nothing beyond the callback API
// (fields are private, so anonymous subclasses do not see them).
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** 下载到 destFileDir/destFileName，进度在主线程回调 */
public abstract class FileCallBack extends Callback<File> {
    private final String fcbDestDir;
    private final String fcbDestName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.fcbDestDir = destFileDir;
        this.fcbDestName = destFileName;
    }

    /** 主线程；progress 为 0..1 */
    public void inProgress(float progress, long total) {
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        File dir = new File(fcbDestDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create dir " + dir);
        }
        File file = new File(dir, fcbDestName);
        ResponseBody body = response.body();
        final long total = body.contentLength();
        byte[] buf = new byte[8192];
        long sum = 0;
        int lastPercent = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                sum += n;
                int percent = total > 0 ? (int) (sum * 100 / total) : -1;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    final float progress = sum / (float) total;
                    // Progress is posted only when the whole percent changes, while okhttputils
                    // posts it after every buffer read.
                    OkHttpUtils.getDelivery().post(() -> inProgress(progress, total));
                }
            }
        } catch (IOException e) {
            // The partial file is deleted on a read or write failure; okhttputils leaves it in
            // place.
            file.delete();
            throw e;
        }
        return file;
    }
}
