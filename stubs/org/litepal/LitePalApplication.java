// Stand-in for LitePal 1.x: the Application base class that keeps the context the database is opened with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getContext() {
        if (sContext == null) throw new IllegalStateException("LitePalApplication is not the running Application");
        return sContext;
    }
}
