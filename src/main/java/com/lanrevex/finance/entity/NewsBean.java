package com.lanrevex.finance.entity;

import com.lanrevex.finance.event.BaseResponse;

/**
 * One news article with its counters and link, from the news service.
 */
public class NewsBean extends BaseResponse<NewsBean.DataBean> {

    /**
     * The article: the list fields of MainNewsBean plus its author, link, counters and times.
     */
    public static class DataBean extends MainNewsBean.DataBean.ListBean {
        private String author;
        private String link;
        private int topFlag;
        private long topTime;
        private long createTime;
        private long updateTime;
        private int readCount;
        private int favoritesCount;
        private int shareCount;

        public String getAuthor() {
            return author;
        }

        public String getLink() {
            return link;
        }

        public int getTopFlag() {
            return topFlag;
        }

        public long getTopTime() {
            return topTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getReadCount() {
            return readCount;
        }

        public int getFavoritesCount() {
            return favoritesCount;
        }

        public int getShareCount() {
            return shareCount;
        }
    }
}
