// Stand-in for the Hyphenate IM SDK / EaseUI: body of a text message (the only kind relayed).
package com.hyphenate.chat;

public class EMTextMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
