package com.zennetra.jiangaihunlian.utils;

import android.content.Context;
import android.content.Intent;

public class guangbo {
    /**
     * The null permission lets any receiver registered for this action get the broadcast.
     */
    public static void setBo(Context mContext){
        Intent broadIntent = new Intent();
        broadIntent.setAction("com.jiangaiyuehui.intent.action.updatepage");
        mContext.sendBroadcast(broadIntent,null);

    }
}
