package com.lanrevex.finance.utils.wheelview;

/**
 * The rows of a WheelView, taken from an array; each row shows its item's toString().
 */
public class WheelAdapter<T> {

    private T[] items;

    public WheelAdapter(T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItem(int index) {
        return String.valueOf(items[index]);
    }
}
