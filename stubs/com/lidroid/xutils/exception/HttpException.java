// Stand-in for xUtils 2: the error handed to RequestCallBack.onFailure (HTTP status >= 300 or an I/O error).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private int exceptionCode;

    public HttpException(int exceptionCode, String msg) {
        super(msg);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    /** The HTTP status code, or 0 when the request failed before a status arrived. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
