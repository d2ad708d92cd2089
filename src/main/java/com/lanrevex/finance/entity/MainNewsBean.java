/*
 * Models the news service's paged answer as nested read-only holders. BaseResponse supplies
 * success and errors, its DataBean payload holds the page's items and the last-page flag, and each
 * ListBean is one item. ListBean is also the base that the banner, search-result and full-article
 * types extend, so a field added to it reaches all of them.
 */
package com.lanrevex.finance.entity;

import com.lanrevex.finance.event.BaseResponse;
import com.lanrevex.finance.model.MainTypeModel;

import java.util.List;

/**
 * One page of news items of a category, from the news service.
 */
public class MainNewsBean extends BaseResponse<MainNewsBean.DataBean> {

    public static class DataBean {
        /**
         * No setters exist, so these fields are filled only when the JSON answer is read; list has
         * no default and stays null if the answer omits it.
         */
        private List<ListBean> list;
        private boolean last;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * True on the last page.
         */
        public boolean isLast() {
            return last;
        }

        /**
         * A news item: times are epoch milliseconds; orderFlag 1 marks a featured item.
         */
        public static class ListBean {
            private String id;
            private String title;
            private String content;
            private String coverImg;
            private long subTime;
            private int orderFlag;
            private String sources;
            private String sourcesName;
            private String originName;
            private MainTypeModel type;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public long getSubTime() {
                return subTime;
            }

            public int getOrderFlag() {
                return orderFlag;
            }

            public String getSources() {
                return sources;
            }

            public String getSourcesName() {
                return sourcesName;
            }

            public String getOriginName() {
                return originName;
            }

            public MainTypeModel getType() {
                return type;
            }
        }
    }
}
