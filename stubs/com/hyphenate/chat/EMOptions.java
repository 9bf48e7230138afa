// Stand-in for the Hyphenate IM SDK / EaseUI: client options (kept, nothing depends on them here).
package com.hyphenate.chat;

public class EMOptions {
    private boolean acceptInvitationAlways = true;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }
}
