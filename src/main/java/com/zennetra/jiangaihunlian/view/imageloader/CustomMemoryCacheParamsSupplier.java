/*
 * Supplies memory-cache limits for the image pipeline, sized from the app's per-process heap
 * class. Each get() call recomputes the total size through getMaxCacheSize() and then builds the
 * params. Lollipop and newer get 128 entries and a twelfth of the size for the eviction queue,
 * while older versions get 256 entries and an eighth.
 */
package com.zennetra.jiangaihunlian.view.imageloader;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class CustomMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    private ActivityManager mActivityManager;

    public CustomMemoryCacheParamsSupplier(ActivityManager activityManager){
        mActivityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        // Example: a 256 MB heap class gives 64 MB here, so on Lollipop or later the eviction
        // queue is 64/12, about 5.3 MB.
        int maxCacheSize = getMaxCacheSize();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            return new MemoryCacheParams(
                    maxCacheSize,
                    128, // 最大可缓存的条目数
                    maxCacheSize / 12, // 待回收队列的总体大小
                    Integer.MAX_VALUE,// 待回收队列的最大条目数
                    Integer.MAX_VALUE); // 单个缓存条目的最大大小
        }else{
            return new MemoryCacheParams(
                    maxCacheSize,
                    256,
                    maxCacheSize / 8,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
        }
    }

    // 计算最合适的最大缓存空间
    private int getMaxCacheSize() {
        // getMemoryClass() reports megabytes, so it is multiplied up to bytes before being
        // compared with the 32 MB and 64 MB thresholds below.
        final int maxHeapSize = Math.min(
                mActivityManager.getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);// 最大值
        if ( maxHeapSize < (32 * 1024 * 1024)){
            return (4 * 1024 * 1024);
        } else if (maxHeapSize < (64 * 1024 * 1024)){
            return (6 * 1024 * 1024);
        } else {
            // 堆内存不小于64M时,直接取最大内存1/4作为缓存空间
            return (maxHeapSize / 4);
        }
    }
}
