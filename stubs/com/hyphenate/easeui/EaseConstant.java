// Stand-in for the Hyphenate IM SDK / EaseUI: shared chat keys (subclassed by the app's chat Constant).
package com.hyphenate.easeui;

public class EaseConstant {
    public static final String EXTRA_USER_ID = "userId";
    public static final int CHATTYPE_SINGLE = 1;
    /** Prefix of the stored head picture keys (the qiniu address). */
    public static String ImageBaseUrl;
}
