package com.lanrevex.finance.event.response;

import java.util.ArrayList;

/**
 * One page of a paged list of the platform: its rows and the total number of rows.
 */
public class PageResponse<T> {
    private int totalSize;
    private ArrayList<T> results;

    public int getTotalSize() {
        return totalSize;
    }

    public ArrayList<T> getResults() {
        return results;
    }
}
