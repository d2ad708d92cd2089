package com.lanrevex.finance.event.response;

/**
 * One CMS entry (banner or page): its title, content and link.
 */
public class CMSResponse {
    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
