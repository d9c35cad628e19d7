/*
 * Wraps one OkHttp client for the app's HTTP calls: a request object is flattened into form
 * fields, sent with the stored session cookie when one exists, and the JSON reply is parsed into
 * the caller's response class. Network callbacks arrive on an OkHttp worker thread and are
 * re-posted through one Handler, so listeners run on the thread that first built the singleton.
 * Connection failures and replies that do not parse become a response of the requested class that
 * carries CodeConst.ERROR and the network-error message. A separate download path streams a file
 * to disk and reports progress, success or failure through its own listener.
 */
package network;

import base.GesApplication;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.utils.L;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import constant.CodeConst;
import constant.SpConst;

import model.local.UserInfoOwner;

import network.coreprogress.helper.ProgressHelper;
import network.coreprogress.listener.ProgressListener;

import util.JsonUtil;

/**
 * Describe:okHttp框架的封装
 */
public class OkHttpUtils {
    /**
     * Lazily created singleton; getInstance is synchronized, so concurrent first calls build only
     * one instance.
     */
    private static OkHttpUtils okHttpUtils;
    /**
     * Shared by every get and post call, so the connect timeout set in the constructor applies to
     * all of them.
     */
    private OkHttpClient client;
    private String HOST_URL = "https://api.example";
    /**
     * A template reused by every getErrResponse call; it is serialised and parsed into the
     * caller's response class, not handed out directly.
     */
    private BaseResponse errBasic;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the singleton, so
     * getInstance must first run on a thread with a Looper, normally the main thread.
     */
    private android.os.Handler handler;


    private OkHttpUtils() {
        HOST_URL = "https://api.example";
        client = new OkHttpClient();
        errBasic = new BaseResponse();
        // 30 * 1000 ms gives a 30-second connect timeout.
        client.setConnectTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        handler = new android.os.Handler();
    }

    public synchronized static OkHttpUtils getInstance() {
        if (okHttpUtils == null) {
            okHttpUtils = new OkHttpUtils();
        }
        return okHttpUtils;
    }

    /**
     * 设置body请求参数
     */
    public RequestBody getBody(String url, BaseRequest baseRequest) {
        // Builds the form body from the request's fields: the object is serialised to JSON, read
        // back as a string map, and any entry whose value has an empty string form is left out of
        // both the body and the log. A null baseRequest gives an empty form and no log line.
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // sb only feeds the log; it collects host, path and a query-style dump of the parameters.
        StringBuilder sb = new StringBuilder();
        sb.append(HOST_URL).append(url).append("?");
        if (baseRequest != null) {
            String jsonStr = JSON.toJSONString(baseRequest);
            Map<String, String> map = JsonUtil.getMapStr(jsonStr);
            Iterator i = map.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry entry = (Map.Entry) i.next();
                Object key = entry.getKey();
                Object value = entry.getValue();
                if (!android.text.TextUtils.isEmpty(value.toString())) {
                    // 日志中不输出密码
                    sb.append(key).append("=").append("passwordKey".equals(key) ? "******" : value).append("&");
                    // The real password still goes into the form body; only the logged copy is
                    // masked.
                    builder.add(key.toString(), value.toString());
                }
            }
            // sb always ends in '?' or '&' here, so the last character is cut: a single field
            // account=a logs as ...?account=a, and with no non-empty fields only the trailing '?'
            // is removed.
            L.i(">>>>" + url + "--请求:" + sb.toString().substring(0, sb.toString().length() - 1));
        }
        return builder.build();
    }

    /**
     * get请求
     */
    public <T> void get(final String url, final Class<T> responseClz, final OnOkHttpListener listener) {
        // The stored login user is read from preferences, once to test and once to use. The Cookie
        // header is added only when that user exists and has a non-null JSESSIONID; otherwise the
        // request goes out without a session.
        if (GesApplication.getmInstance().getmPreference().getObject(GesApplication.getContext(), SpConst.USERINFO, UserInfoOwner.class) != null) {
            UserInfoOwner user = (UserInfoOwner) GesApplication.getmInstance().getmPreference()
                    .getObject(GesApplication.getContext(), SpConst.USERINFO, UserInfoOwner.class);
            if (user.getJSESSIONID() != null) {
                Request request = new Request.Builder().url(HOST_URL + url).header("Cookie", "JSESSIONID=" + user.getJSESSIONID()).build();
                setResponse(url, request, responseClz, listener);
            } else {
                Request request = new Request.Builder().url(HOST_URL + url).build();
                setResponse(url, request, responseClz, listener);
            }
        } else {
            Request request = new Request.Builder().url(HOST_URL + url).build();
            setResponse(url, request, responseClz, listener);
        }
    }

    /**
     * post请求
     */
    public <T> void post(final String url, BaseRequest baseRequest, final Class<T> responseClz, final OnOkHttpListener listener) {
        // The body is built before the user check, so its parameters are logged whether or not a
        // cookie is attached.
        RequestBody body = getBody(url, baseRequest);

        if (GesApplication.getmInstance().getmPreference().getObject(GesApplication.getContext(), SpConst.USERINFO, UserInfoOwner.class) != null) {
            UserInfoOwner user = (UserInfoOwner) GesApplication.getmInstance().getmPreference()
                    .getObject(GesApplication.getContext(), SpConst.USERINFO, UserInfoOwner.class);
            if (user.getJSESSIONID() != null) {
                // The login call never carries the stored session cookie, even when one exists;
                // every other path sends it.
                if ("/appLogin".equals(url)) {
                    Request request = new Request.Builder().url(HOST_URL + url).post(body).build();
                    setResponse(url, request, responseClz, listener);
                } else {
                    Request request = new Request.Builder().url(HOST_URL + url).header("Cookie", "JSESSIONID=" + user.getJSESSIONID()).post(body).build();
                    setResponse(url, request, responseClz, listener);
                }

            } else {
                Request request = new Request.Builder().url(HOST_URL + url).post(body).build();
                setResponse(url, request, responseClz, listener);
            }
        } else {
            Request request = new Request.Builder().url(HOST_URL + url).post(body).build();
            setResponse(url, request, responseClz, listener);
        }
    }

    /**
     * Same cookie rules as the form-based post, but the caller supplies a ready-made body, so
     * nothing is flattened or logged before sending.
     */
    public <T> void post(final String url, final RequestBody requestBody, final Class<T> responseClz, final OnOkHttpListener listener) {
        if (GesApplication.getmInstance().getmPreference().getObject(GesApplication.getContext(), SpConst.USERINFO, UserInfoOwner.class) != null) {
            UserInfoOwner user = (UserInfoOwner) GesApplication.getmInstance().getmPreference()
                    .getObject(GesApplication.getContext(), SpConst.USERINFO, UserInfoOwner.class);
            if (user.getJSESSIONID() != null) {
                if ("/appLogin".equals(url)) {
                    Request request = new Request.Builder().url(HOST_URL + url).post(requestBody).build();
                    setResponse(url, request, responseClz, listener);
                } else {
                    Request request = new Request.Builder().url(HOST_URL + url).header("Cookie", "JSESSIONID=" + user.getJSESSIONID()).post(requestBody).build();
                    setResponse(url, request, responseClz, listener);
                }

            } else {
                Request request = new Request.Builder().url(HOST_URL + url).post(requestBody).build();
                setResponse(url, request, responseClz, listener);
            }
        } else {
            Request request = new Request.Builder().url(HOST_URL + url).post(requestBody).build();
            setResponse(url, request, responseClz, listener);
        }

    }

    private <T> void setResponse(final String url, Request request, final Class<T> responseClz, final OnOkHttpListener onOkHttpListener) {
        // enqueue runs the call asynchronously. Both callbacks run on an OkHttp worker thread and
        // pass results to the listener only through handler.post.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A connection failure still reaches the listener through onOkResponse, as
                        // an error response of the requested class, not as a separate failure
                        // callback.
                        onOkHttpListener.onOkResponse(getErrResponse(url, responseClz));
                    }
                });

            }

            @Override
            public void onResponse(Response response) throws IOException {
                String json;
                try {
                    // Reading the body can throw; that case goes to onFailure, so the caller gets
                    // the same error response as for a failed connection.
                    json = response.body().string();
                } catch (IOException e) {
                    onFailure(response.request(), e);
                    return;
                }
                L.i(">>>>" + url + "--返回:" + json);
                // The outcome depends only on whether the body parses, not on the HTTP status
                // code; a null result from JsonUtil.getObj falls back to the error response.
                final BaseResponse baseResponse = JsonUtil.getObj(json, responseClz);
                if (baseResponse != null) {
                    // The request path is stamped on the response, so a listener shared by several
                    // calls can tell which request a reply answers.
                    baseResponse.setUrl(url);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onOkHttpListener.onOkResponse(baseResponse);
                        }
                    });

                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onOkHttpListener.onOkResponse(getErrResponse(url, responseClz));
                        }
                    });

                }
            }
        });
    }

    private <T> BaseResponse getErrResponse(String url, Class<T> responseClz) {
        // Fills the shared template with CodeConst.ERROR, the network-error message and the path,
        // then round-trips it through JSON, so the listener receives an instance of responseClz
        // rather than a bare BaseResponse.
        errBasic.setMsg(CodeConst.ERROR_NETWORK);
        errBasic.setRet(CodeConst.ERROR);
        errBasic.setUrl(url);
        return JsonUtil.getObj(JsonUtil.toString(errBasic), responseClz);
    }

    /**
     * A single callback for success and failure alike; the error replies built in this class carry
     * ret equal to CodeConst.ERROR.
     */
    public interface OnOkHttpListener {
        void onOkResponse(BaseResponse response);
    }

    /**
     * 下载文件
     */
    public void downLoad(final String url, final String fileDir, final OnProgressListener listener) {
        // Progress updates are re-posted to the handler, so onProgress runs on the same thread as
        // the other listener callbacks.
        final ProgressListener progressResponseListener = new ProgressListener() {
            @Override
            public void onProgress(final long bytesRead, final long contentLength, final boolean done) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(bytesRead, contentLength, done);
                    }
                });
            }
        };
        // Unlike get and post, the url is used exactly as given, with no host prefix and no
        // session cookie.
        Request request = new Request.Builder().url(url).build();
        ProgressHelper.addProgressResponseListener(client, progressResponseListener).newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailure();
                            }
                        });

                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len;
                        FileOutputStream fos = null;
                        try {
                            is = response.body().byteStream();
                            // The stream is opened before the status check, so the finally block
                            // closes it even when a non-success status sends the download to
                            // onFailure.
                            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                            final File dir = new File(fileDir);
                            if (!dir.exists()) {
                                // If the directory cannot be created, opening the FileOutputStream
                                // below throws FileNotFoundException, which the catch turns into
                                // onFailure.
                                dir.mkdirs();
                            }
                            // The file is named after the last path segment of the url, and an
                            // existing file with that name is overwritten.
                            final File file = new File(dir, getFileName(url));
                            fos = new FileOutputStream(file);
                            // Copies the body in 2048-byte chunks until read returns -1.
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();
                            // Success is reported only after the whole body is written and
                            // flushed, and it passes the file's absolute path.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onResponse(file.getAbsolutePath());
                                }
                            });

                        } catch (IOException e) {
                            // Any IOException here, whether from a bad status, the directory or a
                            // write, ends in onFailure; a partly written file stays on disk.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFailure();
                                }
                            });

                        } finally {
                            // Close errors are swallowed, so a failing close of one stream does
                            // not skip closing the other.
                            if (is != null) try {
                                is.close();
                            } catch (IOException e) {
                            }
                            if (fos != null) try {
                                fos.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                });
    }

    /**
     * Callbacks for downLoad, all delivered on the handler's thread; onProgress may fire many
     * times before onResponse or onFailure.
     */
    public interface OnProgressListener {
        void onResponse(String filePath);

        void onProgress(long bytesRead, long contentLength, boolean done);

        void onFailure();
    }

    /**
     * 截取路径中的文件名
     */
    private String getFileName(String path) {
        // Returns the text after the last '/': '/files/report.pdf' gives 'report.pdf', a path with
        // no '/' is returned whole, and a trailing '/' gives an empty name. A query string stays
        // part of the name.
        int separatorIndex = path.lastIndexOf("/");
        return (separatorIndex < 0) ? path : path.substring(separatorIndex + 1, path.length());
    }


}
