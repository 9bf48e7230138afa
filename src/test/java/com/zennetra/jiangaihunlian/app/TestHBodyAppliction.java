package com.zennetra.jiangaihunlian.app;

import com.zennetra.jiangaihunlian.utils.SettingUtils;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The application as Robolectric hosts it (Robolectric picks "Test" + the manifest's application
 * class). Robolectric leaves nativeLibraryDir null, which Fresco's SoLoader cannot take, so it is
 * pointed at an empty folder before the app's own onCreate runs. Each test gets a new application
 * in the same JVM, so the singletons that a new process would not have yet are dropped first.
 */
public class TestHBodyAppliction extends HBodyAppliction {
    @Override
    public void onCreate() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "jiangai-native-libs");
        dir.mkdirs();
        getApplicationInfo().nativeLibraryDir = dir.getAbsolutePath();
        drop(SettingUtils.class, "mSettingsUtls");
        drop(UserManager.class, "instance");
        super.onCreate();
    }

    private static void drop(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
