// Stand-in for xUtils 2: the handle HttpUtils.send/download return for a running request.
package com.lidroid.xutils.http;

public class HttpHandler<T> {
}
