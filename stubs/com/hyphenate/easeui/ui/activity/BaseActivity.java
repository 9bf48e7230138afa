// Stand-in for the Hyphenate IM SDK / EaseUI: base activity of the chat screens.
package com.hyphenate.easeui.ui.activity;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
