package com.lanrevex.finance.callback;

/**
 * 选择事件用的listener
 */
public interface SelectionListener {

    /**
     * 选择事件
     * @param position 当前选择的项
     */
    void onSelected(int position);
}
