// Stand-in for the Hyphenate IM SDK / EaseUI: the IM client. Sign-in accepts any user and
// password; once signed in, a background thread polls the relay for new messages every 2 s.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One lazily made instance holds the managers. Login and logout switch currentUser, which the
 * im-poll thread checks each round, and signing in as a different user from the previous one
 * empties the stored conversations.
 */
public class EMClient {
    private static final long POLL_MS = 2000;
    private static EMClient instance;

    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private volatile String currentUser;
    private String lastUser;
    private String nick;
    private Thread poller;

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /** Signs in on a worker thread and starts polling; the callback runs on that thread. */
    public void login(final String username, String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (EMClient.this) {
                    if (!username.equals(lastUser)) {
                        chatManager.clear();
                    }
                    lastUser = username;
                    currentUser = username;
                    startPolling();
                }
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }).start();
    }

    /** Stops polling; returns 0 (success). */
    public synchronized int logout(boolean unbindToken) {
        // unbindToken is ignored here; in the real SDK, true also unbinds the device's push token.
        currentUser = null;
        if (poller != null) {
            poller.interrupt();
            poller = null;
        }
        return 0;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean updateCurrentUserNick(String nickname) {
        nick = nickname;
        return true;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    private void startPolling() {
        if (poller != null) {
            return;
        }
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted() && currentUser != null) {
                    try {
                        chatManager.fetchNow();
                    } catch (Exception e) {
                        // relay unreachable: try again on the next round
                    }
                    try {
                        Thread.sleep(POLL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "im-poll");
        poller.setDaemon(true);
        poller.start();
    }
}
