// Stand-in for the Hyphenate IM SDK / EaseUI: text chat through the backend stand-in's relay
// (POST <base>im/send from,to,text,time,msgId; POST <base>im/fetch user -> queued messages).
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Conversations live only in an in-memory map keyed by peer. Sends go out one at a time on a
 * daemon thread. Fetched messages are filed under their sender and passed to every listener on the
 * main thread; messages from blocked senders are dropped but still counted in the return value.
 */
public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "im-send");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * This stub leaves the body empty, so nothing survives a restart of the process; the real SDK
     * loads stored conversations from its local database here.
     */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Stores the message in its conversation and posts it to the relay in the background. */
    public void sendMessage(final EMMessage message) {
        conversation(message.getTo()).add(message);
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    post("im/send", "from", message.getFrom(), "to", message.getTo(),
                            "text", message.getBody().getMessage(), "time", String.valueOf(message.getMsgTime()),
                            "msgId", message.getMsgId());
                } catch (Exception e) {
                    // A failed send is only printed and the message's status never changes, unlike
                    // the real SDK, which reports delivery results through the message.
                    e.printStackTrace();
                }
            }
        });
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversations);
    }

    /** The conversation with this peer, created when there is none yet. */
    public EMConversation getConversation(String peer) {
        // The real SDK's single-argument getConversation returns null for an unknown peer; this
        // stub creates one instead.
        return conversation(peer);
    }

    synchronized void deleteConversation(String peer) {
        conversations.remove(peer);
    }

    synchronized void clear() {
        conversations.clear();
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    private synchronized EMConversation conversation(String peer) {
        EMConversation conversation = conversations.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            conversations.put(peer, conversation);
        }
        return conversation;
    }

    /**
     * Fetches the logged-in user's queued messages from the relay now (the background poll does
     * the same every 2 s). Called on the main thread, the messages are stored and the listeners
     * told before it returns; from another thread, both happen on the main thread. Returns the
     * number of messages fetched.
     */
    public int fetchNow() throws Exception {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            return 0;
        }
        JSONArray data = new JSONObject(post("im/fetch", "user", user)).optJSONArray("data");
        final List<EMMessage> received = new ArrayList<EMMessage>();
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            EMMessage message = new EMMessage(item.optString("from"), item.optString("to"),
                    item.optString("text"), item.optLong("time"), item.optString("msgId"));
            message.unread = true;
            if (!EMClient.getInstance().contactManager().isBlocked(message.getFrom())) {
                received.add(message);
            }
        }
        if (!received.isEmpty()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                deliver(received);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(received);
                    }
                });
            }
        }
        return data == null ? 0 : data.length();
    }

    private void deliver(List<EMMessage> received) {
        for (EMMessage message : received) {
            conversation(message.getFrom()).add(message);
        }
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(Collections.unmodifiableList(received));
        }
    }

    /** POSTs the name/value pairs form-encoded under the base URL and returns the reply body. */
    private static String post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
        }
        String base = System.getProperty("jiangai.base.url", "http://api.example/app-rest/");
        HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != 200) {
                throw new java.io.IOException("relay " + path + ": HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
