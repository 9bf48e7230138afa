// Stand-in for the Hyphenate IM SDK / EaseUI: groups are not used by the app; loading is a no-op.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
