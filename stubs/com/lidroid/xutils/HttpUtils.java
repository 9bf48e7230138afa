// Stand-in for xUtils 2: real HTTP over HttpURLConnection. Each request runs on its own background
// thread; callbacks are posted to the main Looper (UI thread) in the order onStart, onLoading*, then
// exactly one of onSuccess / onFailure. Redirects are followed; HTTP status >= 300 and I/O errors end
// in onFailure with a non-null message. Bodies are decoded as UTF-8.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils {
    private final int timeout;

    public HttpUtils() {
        this(15 * 1000);
    }

    public HttpUtils(int connTimeout) {
        this.timeout = connTimeout;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url,
                                   final RequestParams params, final RequestCallBack<T> callBack) {
        return run(callBack, new Job() {
            public Object call(Handler main) throws Exception {
                byte[] body = method == HttpRequest.HttpMethod.POST
                        ? (params == null ? new byte[0] : params.getBody()) : null;
                HttpURLConnection c = open(method.name(), url, params, body, null);
                try {
                    if (body != null && body.length > 0) progress(main, callBack, body.length, body.length, true);
                    failIfError(c);
                    return new String(readAll(c.getInputStream()), "UTF-8");
                } finally {
                    c.disconnect();
                }
            }
        });
    }

    /** Writes the body to target (the caller creates its folder). autoResume appends from the existing length. */
    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      final boolean autoRename, final RequestCallBack<File> callBack) {
        return run(callBack, new Job() {
            public Object call(Handler main) throws Exception {
                File file = new File(target);
                long have = autoResume && file.isFile() ? file.length() : 0;
                HttpURLConnection c = open("GET", url, null, null, have > 0 ? "bytes=" + have + "-" : null);
                try {
                    if (have > 0 && c.getResponseCode() == 416) return file; // already complete
                    failIfError(c);
                    boolean append = have > 0 && c.getResponseCode() == 206;
                    long current = append ? have : 0;
                    long len = c.getContentLengthLong();
                    long total = len < 0 ? -1 : len + current;
                    InputStream in = c.getInputStream();
                    OutputStream out = new FileOutputStream(file, append);
                    try {
                        byte[] buf = new byte[8192];
                        long last = 0;
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            current += n;
                            long now = System.currentTimeMillis();
                            if (total > 0 && now - last >= 200) {
                                last = now;
                                progress(main, callBack, total, current, false);
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    if (current > 0) progress(main, callBack, total > 0 ? total : current, current, false);
                    if (autoRename) {
                        Matcher m = Pattern.compile("filename=\"?([^\";]+)\"?")
                                .matcher(String.valueOf(c.getHeaderField("Content-Disposition")));
                        File renamed = m.find() ? new File(file.getParentFile(), new File(m.group(1)).getName()) : null;
                        if (renamed != null && file.renameTo(renamed)) file = renamed;
                    }
                    return file;
                } finally {
                    c.disconnect();
                }
            }
        });
    }

    private interface Job {
        Object call(Handler main) throws Exception;
    }

    @SuppressWarnings("unchecked")
    private <T> HttpHandler<T> run(final RequestCallBack<T> callBack, final Job job) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread t = new Thread(new Runnable() {
            public void run() {
                main.post(new Runnable() {
                    public void run() {
                        callBack.onStart();
                    }
                });
                try {
                    final Object result = job.call(main);
                    main.post(new Runnable() {
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<T>((T) result));
                        }
                    });
                } catch (Throwable e) {
                    final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
                    final String msg = e.getMessage() != null ? e.getMessage() : e.toString();
                    main.post(new Runnable() {
                        public void run() {
                            callBack.onFailure(error, msg);
                        }
                    });
                }
            }
        }, "xutils-http");
        t.setDaemon(true);
        t.start();
        return new HttpHandler<T>();
    }

    private static void progress(Handler main, final RequestCallBack<?> cb, final long total, final long current,
                                 final boolean uploading) {
        main.post(new Runnable() {
            public void run() {
                cb.onLoading(total, current, uploading);
            }
        });
    }

    /** Opens the connection, sends the body and follows redirects (303 and 301/302 turn into GET). */
    private HttpURLConnection open(String method, String url, RequestParams params, byte[] body, String range)
            throws IOException {
        URL u = new URL(url);
        for (int hops = 0; ; hops++) {
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setInstanceFollowRedirects(false);
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setRequestMethod(method);
            if (params != null) {
                for (String[] h : params.getHeaders()) c.addRequestProperty(h[0], h[1]);
            }
            if (range != null) c.setRequestProperty("Range", range);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", params == null
                        ? "application/x-www-form-urlencoded; charset=UTF-8" : params.getContentType());
                c.setFixedLengthStreamingMode(body.length);
                OutputStream out = c.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = c.getResponseCode();
            String location = c.getHeaderField("Location");
            if (code >= 300 && code < 400 && code != 304 && location != null && hops < 10) {
                c.disconnect();
                u = new URL(u, location);
                if (code != 307 && code != 308) {
                    method = "GET";
                    body = null;
                }
                continue;
            }
            return c;
        }
    }

    private static void failIfError(HttpURLConnection c) throws IOException, HttpException {
        int code = c.getResponseCode();
        if (code >= 300) {
            String reason = c.getResponseMessage();
            throw new HttpException(code, reason != null && reason.length() > 0 ? reason : "HTTP " + code);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
