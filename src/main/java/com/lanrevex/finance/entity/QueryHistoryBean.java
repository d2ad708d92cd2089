package com.lanrevex.finance.entity;

import com.lanrevex.finance.event.BaseResponse;

import java.util.List;

/**
 * One page of news items found by a title search, from the news service.
 */
public class QueryHistoryBean extends BaseResponse<QueryHistoryBean.DataBean> {

    public static class DataBean {
        private List<ListBean> list;
        private boolean last;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isLast() {
            return last;
        }

        /**
         * A news item found, as in MainNewsBean.
         */
        public static class ListBean extends MainNewsBean.DataBean.ListBean {
        }
    }
}
