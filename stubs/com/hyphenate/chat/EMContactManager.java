// Stand-in for the Hyphenate IM SDK / EaseUI: contacts and the local blacklist.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class EMContactManager {
    private final Set<String> blackList = Collections.synchronizedSet(new HashSet<String>());

    /** Drops the contact together with its conversation. */
    public void deleteContact(String username) throws HyphenateException {
        EMClient.getInstance().chatManager().deleteConversation(username);
    }

    /** Messages from a blacklisted user are no longer taken in. */
    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        blackList.add(username);
    }

    boolean isBlocked(String username) {
        return blackList.contains(username);
    }
}
