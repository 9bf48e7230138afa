package com.zennetra.jiangaihunlian.widget.wheelwidget;

/**
 * Told when the user starts moving the wheel and when it has come to rest on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
