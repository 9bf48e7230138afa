// Stand-in for the Hyphenate IM SDK / EaseUI: a text message between two users (ids = mobiles).
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    private final String from;
    private final String to;
    private final EMTextMessageBody body;
    private final long msgTime;
    private final String msgId;
    private final Map<String, String> attributes = new HashMap<String, String>();
    boolean unread;

    EMMessage(String from, String to, String text, long msgTime, String msgId) {
        this.from = from;
        this.to = to;
        this.body = new EMTextMessageBody(text);
        this.msgTime = msgTime;
        this.msgId = msgId;
    }

    /** A text message from the logged-in user to toUser. */
    public static EMMessage createTxtSendMessage(String content, String toUser) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), toUser, content,
                System.currentTimeMillis(), UUID.randomUUID().toString());
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value == null ? defaultValue : value;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public boolean isUnread() {
        return unread;
    }
}
