package com.zennetra.jiangaihunlian.app;

import java.io.File;

/**
 * The application as Robolectric hosts it (Robolectric picks "Test" + the manifest's application
 * class). Robolectric leaves nativeLibraryDir null, which Fresco's SoLoader cannot take, so it is
 * pointed at an empty folder before the app's own onCreate runs.
 */
public class TestHBodyAppliction extends HBodyAppliction {
    @Override
    public void onCreate() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "jiangai-native-libs");
        dir.mkdirs();
        getApplicationInfo().nativeLibraryDir = dir.getAbsolutePath();
        super.onCreate();
    }
}
