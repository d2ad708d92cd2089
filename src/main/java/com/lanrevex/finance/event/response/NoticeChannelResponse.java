package com.lanrevex.finance.event.response;

/**
 * The CMS notice channels; the answer is a list of Channel.
 */
public class NoticeChannelResponse {

    public static class Channel {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
