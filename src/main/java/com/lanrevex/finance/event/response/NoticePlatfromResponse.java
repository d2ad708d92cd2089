/*
 * Adds to ApiResponse a list of NoticeBean results plus a totalSize count, and prints both in
 * toString.
 */
package com.lanrevex.finance.event.response;

import com.lanrevex.finance.entity.NoticeBean;
import com.lanrevex.finance.event.ApiResponse;

import java.util.List;

public class NoticePlatfromResponse extends ApiResponse {

    /**
     * Set independently of results, so nothing here ties it to results.size().
     */
    private int totalSize;
    private List<NoticeBean> results;

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public List<NoticeBean> getResults() {
        return results;
    }

    public void setResults(List<NoticeBean> results) {
        this.results = results;
    }

    @Override
    public String toString() {
        // Prints results through the list's own toString, so a null list shows as results=null
        // instead of failing.
        return "NoticePlatfromResponse{" +
                "totalSize=" + totalSize +
                ", results=" + results +
                '}';
    }
}
