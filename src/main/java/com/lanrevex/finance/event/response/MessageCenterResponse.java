package com.lanrevex.finance.event.response;

/**
 * One page of the user's messages and the total number of them.
 */
public class MessageCenterResponse extends PageResponse<MessageCenterResponse.ResultsBean> {

    /**
     * A message: its id, status (NEW or READ), body, and isclick, whether the row is expanded.
     */
    public static class ResultsBean {
        private String id;
        private String status;
        private BodyBean body;
        private boolean isclick;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public BodyBean getBody() {
            return body;
        }

        public boolean isclick() {
            return isclick;
        }

        public void setIsclick(boolean isclick) {
            this.isclick = isclick;
        }
    }

    /**
     * The text of a message and when it was sent (epoch milliseconds).
     */
    public static class BodyBean {
        private String title;
        private String content;
        private long sentTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getSentTime() {
            return sentTime;
        }
    }
}
