package com.lanrevex.finance.event.response;

import com.google.gson.JsonObject;
import com.lanrevex.finance.event.ApiResponse;

/**
 * The red-packet events: whether one is current, the server time and the current event.
 */
public class RedPacketResponse extends ApiResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean isCurrent;
        private long date;
        private JsonObject current;

        public boolean isIsCurrent() {
            return isCurrent;
        }

        /**
         * The server's time (epoch milliseconds).
         */
        public long getDate() {
            return date;
        }

        /**
         * The current event as JSON; its text is read as CurrentBean.
         */
        public JsonObject getCurrent() {
            return current;
        }

        /**
         * When the current event begins (epoch milliseconds).
         */
        public static class CurrentBean {
            private long beginTime;

            public long getBeginTime() {
                return beginTime;
            }
        }
    }
}
