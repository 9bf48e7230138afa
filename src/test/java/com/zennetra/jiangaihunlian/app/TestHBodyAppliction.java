package com.zennetra.jiangaihunlian.app;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.maps2d.MapsInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.zennetra.jiangaihunlian.utils.AMapLocationUtils;
import com.zennetra.jiangaihunlian.utils.SettingUtils;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The application as Robolectric hosts it (Robolectric picks "Test" + the manifest's application
 * class). Robolectric leaves nativeLibraryDir null, which Fresco's SoLoader cannot take, so it is
 * pointed at an empty folder before the app's own onCreate runs. Each test gets a new application
 * in the same JVM, so the static state that a new process would not have yet is reset first.
 */
public class TestHBodyAppliction extends HBodyAppliction {
    @Override
    public void onCreate() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "jiangai-native-libs");
        dir.mkdirs();
        getApplicationInfo().nativeLibraryDir = dir.getAbsolutePath();
        set(SettingUtils.class, "instance", null);
        set(UserManager.class, "instance", null);
        set(AMapLocationUtils.class, "sClient", null);
        // Butterknife turns taps off until the looper runs again; a test that ends on a tap leaves it off.
        set(DebouncingOnClickListener.class, "enabled", true);
        // The start keeps the app's data between runs in the folder this setting names, as a device would.
        if (System.getProperty("jiangai.device") != null) {
            copy(new File(System.getProperty("jiangai.device")), getDataDir());
        }
        // AMap's tile and licence servers can't be had here: the real 2D map stays off the network.
        MapsInitializer.setNetworkEnable(false);
        super.onCreate();
        // Fresco's native memory library can't be loaded on this host: its pipeline keeps images in Java buffers.
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).experiment().setNativeCodeDisabled(true).build());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) { open.add(a); }
            public void onActivityDestroyed(Activity a) { open.remove(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle state) { }
        });
    }

    /** The activities of this test that are not destroyed yet. */
    public static final List<Activity> open = new ArrayList<>();

    /** Copies a folder's files into another, replacing those of the same name. */
    public static void copy(File from, File to) {
        File[] files = from.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            File target = new File(to, files[i].getName());
            if (files[i].isDirectory()) {
                target.mkdirs();
                copy(files[i], target);
            } else {
                try {
                    Files.copy(files[i].toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static void set(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
