// Stand-in for the Hyphenate IM SDK / EaseUI: error codes handed to EMConnectionListener.onDisconnected.
package com.hyphenate;

public class EMError {
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
}
