// Stand-in for the Hyphenate IM SDK / EaseUI: callback of asynchronous calls such as login.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
