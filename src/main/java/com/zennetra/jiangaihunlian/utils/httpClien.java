/*
 * Builds a multipart/form-data body by hand and posts it over HttpURLConnection, blocking until
 * the whole reply has been read. formUpload puts a random boundary in the Content-Type header,
 * then writes the text parts, then the file parts streamed from disk in 8 KB chunks, then the
 * closing boundary. It reads the body only when the server answers 200. Every failure path returns
 * "erro", and the connection is disconnected in finally on every path.
 */
package com.zennetra.jiangaihunlian.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Synchronous multipart/form-data POST, for picture uploads run on a worker thread.
 */
public class httpClien {
    /**
     * Multipart part headers and boundaries must be separated by CRLF, not a bare newline.
     */
    private static final String LINE = "\r\n";

    /**
     * Sends every text field, then every file as its own part under fileField (the same name
     * repeated for several files), with the stored login token as the "token" header, the same
     * as BApi.addToken. Returns the response body, or "erro" when the request fails or the
     * server does not answer 200.
     */
    public static String formUpload(String urlStr, Map<String, String> textMap, List<String> filePaths,
                                    String fileField) {
        // A random suffix makes it very unlikely that the boundary text also occurs inside an
        // uploaded file's bytes, which would end that part early.
        String boundary = "----jiangai" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urlStr).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            String token = SettingUtils.getInstance().gettoken();
            if (!TextUtils.isEmpty(token)) {
                conn.setRequestProperty("token", token);
            }
            OutputStream out = conn.getOutputStream();
            if (textMap != null) {
                for (Map.Entry<String, String> entry : textMap.entrySet()) {
                    // A null value is skipped rather than sent as the text "null".
                    if (entry.getValue() == null) {
                        continue;
                    }
                    out.write(("--" + boundary + LINE
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE
                            + "Content-Type: text/plain; charset=UTF-8" + LINE + LINE
                            + entry.getValue() + LINE).getBytes("UTF-8"));
                }
            }
            if (filePaths != null) {
                for (String path : filePaths) {
                    File file = new File(path);
                    // This is guessed from the file extension only; for example "a.jpg" gives
                    // "image/jpeg", and an unknown extension falls back to
                    // application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    out.write(("--" + boundary + LINE
                            + "Content-Disposition: form-data; name=\"" + fileField + "\"; filename=\""
                            + file.getName() + "\"" + LINE
                            + "Content-Type: " + (type != null ? type : "application/octet-stream")
                            + LINE + LINE).getBytes("UTF-8"));
                    // The file is closed in finally even if writing to the socket fails partway
                    // through.
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                    // A boundary must start on a new line, so each file's bytes end with CRLF
                    // before the next boundary.
                    out.write(LINE.getBytes("UTF-8"));
                }
            }
            // The trailing "--" marks the end of the last part and of the whole body.
            out.write(("--" + boundary + "--" + LINE).getBytes("UTF-8"));
            out.flush();
            out.close();
            // Any status other than 200 returns "erro" without reading the error body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.i("==- formUpload HTTP " + conn.getResponseCode());
                return "erro";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } catch (Exception e) {
            LogUtil.i("==- formUpload " + e);
            return "erro";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
