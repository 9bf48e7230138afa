// Stand-in for the Hyphenate IM SDK / EaseUI: connection state listener.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
