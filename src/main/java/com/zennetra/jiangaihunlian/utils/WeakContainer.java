package com.zennetra.jiangaihunlian.utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds its items through weak references, so being registered here does not keep an item alive.
 * Iteration walks a snapshot of the items still alive, so add and remove may run meanwhile, from
 * any thread.
 */
public class WeakContainer<T> implements Iterable<T> {
    private final List<WeakReference<T>> items = new ArrayList<WeakReference<T>>();

    public synchronized void add(T item) {
        prune(null);
        items.add(new WeakReference<T>(item));
    }

    public synchronized void remove(T item) {
        prune(item);
    }

    @Override
    public synchronized Iterator<T> iterator() {
        List<T> alive = new ArrayList<T>();
        for (WeakReference<T> ref : items) {
            T item = ref.get();
            if (item != null) {
                alive.add(item);
            }
        }
        return alive.iterator();
    }

    /** Drops cleared entries and every entry holding item (if item is not null). */
    private void prune(T item) {
        for (Iterator<WeakReference<T>> it = items.iterator(); it.hasNext(); ) {
            T current = it.next().get();
            if (current == null || current == item) {
                it.remove();
            }
        }
    }
}
