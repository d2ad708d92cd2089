package com.lanrevex.finance.utils.wheelview;

/**
 * Told when a WheelView settles on another row.
 */
public interface WheelScrollListener {

    /**
     * Called after the selected row changed from oldValue to newValue, by a scroll or fling that
     * came to rest or by setCurrentItem.
     */
    void onScrollingFinished(WheelView wheel, int oldValue, int newValue);
}
