/*
 * Sends the page-update action as a broadcast with no required permission, so any receiver
 * registered for that action can refresh its page.
 */
package com.zennetra.jiangaihunlian.utils;

import android.content.Context;
import android.content.Intent;

public class guangbo {
    public static void setBo(Context context){
        Intent broadIntent = new Intent();
        broadIntent.setAction("com.jiangaiyuehui.intent.action.updatepage");
        context.sendBroadcast(broadIntent,null);

    }
}
