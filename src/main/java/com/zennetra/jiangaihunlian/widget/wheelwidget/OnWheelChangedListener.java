package com.zennetra.jiangaihunlian.widget.wheelwidget;

/**
 * Told whenever the wheel's current item changes, during a drag or fling too.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
