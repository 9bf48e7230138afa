/*
 * Keeps one process-wide registry of trimmable objects in a WeakContainer, so that components can
 * register themselves and the app can later pass a trim level to every registered object through
 * trimMemory().
 */
package com.zennetra.jiangaihunlian.view.imageloader;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.zennetra.jiangaihunlian.utils.WeakContainer;

public class CustomMemoryTrimmableRegistry implements MemoryTrimmableRegistry{
    private static CustomMemoryTrimmableRegistry sInstance;  //单例模式

    private WeakContainer<MemoryTrimmable> memoryTrimmables;

    private CustomMemoryTrimmableRegistry(){
        memoryTrimmables = new WeakContainer<MemoryTrimmable>();
    }

    /**
     * Synchronized so that first calls from two threads cannot create two registries.
     */
    public static synchronized CustomMemoryTrimmableRegistry getInstance(){
        if(sInstance == null){
            sInstance = new CustomMemoryTrimmableRegistry();
        }
        return sInstance;
    }

    /**
     * Walks the container and passes the same trim type to each object it yields.
     */
    public void trimMemory(MemoryTrimType trimType){
        for(MemoryTrimmable memoryTrimmable: memoryTrimmables){
            memoryTrimmable.trim(trimType);
        }
    }
    @Override
    public void registerMemoryTrimmable(MemoryTrimmable memoryTrimmable) {
        // Null arguments are ignored here and in unregister, so neither call fails on null.
        if(memoryTrimmable != null){
            memoryTrimmables.add(memoryTrimmable);
        }
    }

    @Override
    public void unregisterMemoryTrimmable(MemoryTrimmable memoryTrimmable) {
        if(memoryTrimmable != null){
            memoryTrimmables.remove(memoryTrimmable);
        }
    }
}
