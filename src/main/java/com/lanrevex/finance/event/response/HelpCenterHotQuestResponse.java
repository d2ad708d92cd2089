package com.lanrevex.finance.event.response;

/**
 * One page of help questions of a channel and the total number of questions.
 */
public class HelpCenterHotQuestResponse extends PageResponse<HelpCenterHotQuestResponse.ResultsBean> {

    /**
     * A question and its answer (HTML); isclick is whether the row is expanded on screen.
     */
    public static class ResultsBean {
        private String title;
        private String content;
        private boolean isclick;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public boolean isclick() {
            return isclick;
        }

        public void setIsclick(boolean isclick) {
            this.isclick = isclick;
        }
    }
}
