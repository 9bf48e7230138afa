// Stand-in for xUtils 2: request parameters. Text and file parameters keep their order (repeats
// allowed: the app adds several files under one name, and each is sent as its own part). With any
// file present the body is multipart/form-data
// (text parts "text/plain; charset=UTF-8"), otherwise application/x-www-form-urlencoded (UTF-8).
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private static final String UTF8 = "UTF-8";
    private final List<String[]> headers = new ArrayList<String[]>();
    private final List<String[]> bodyParams = new ArrayList<String[]>();
    private final List<Object[]> fileParams = new ArrayList<Object[]>();
    private final String boundary = "----xutils" + Long.toHexString(System.nanoTime());

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    /** A null value is sent as an empty value. */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    /** A null or unreadable file is accepted here; the request then ends in onFailure. */
    public void addBodyParameter(String name, File file) {
        addBodyParameter(name, file, null);
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        fileParams.add(new Object[]{name, file, mimeType});
    }

    public List<String[]> getHeaders() {
        return headers;
    }

    public String getContentType() {
        return fileParams.isEmpty() ? "application/x-www-form-urlencoded; charset=UTF-8"
                : "multipart/form-data; boundary=" + boundary;
    }

    public byte[] getBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (fileParams.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String[] p : bodyParams) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(p[0], UTF8)).append('=')
                        .append(p[1] == null ? "" : URLEncoder.encode(p[1], UTF8));
            }
            out.write(sb.toString().getBytes(UTF8));
            return out.toByteArray();
        }
        for (String[] p : bodyParams) {
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0]
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: 8bit\r\n\r\n"
                    + (p[1] == null ? "" : p[1]) + "\r\n");
        }
        for (Object[] e : fileParams) {
            File file = (File) e[1];
            if (file == null) throw new IOException("file parameter \"" + e[0] + "\" is null");
            String mime = e[2] == null ? "application/octet-stream" : (String) e[2];
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e[0]
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: " + mime
                    + "\r\nContent-Transfer-Encoding: binary\r\n\r\n");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } finally {
                in.close();
            }
            write(out, "\r\n");
        }
        write(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes(UTF8));
    }
}
