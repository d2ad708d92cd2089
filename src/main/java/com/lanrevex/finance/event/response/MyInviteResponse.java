package com.lanrevex.finance.event.response;

import java.util.List;

/**
 * The invite-friend campaigns shown to the user: each one's title, page and image.
 */
public class MyInviteResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String url;
        private String imageUrl;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
