// Stand-in for the Hyphenate IM SDK / EaseUI: UI kit entry point.
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMOptions;

public class EaseUI {
    private static EaseUI instance;

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /** Idempotent (called again before sends); the client needs no set-up here. */
    public boolean init(Context context, EMOptions options) {
        return true;
    }
}
