/*
 * Holds one CMS notice as a plain mutable bean with a getter and setter for each field. The
 * no-argument constructor lets a reader fill fields one at a time, while the all-field constructor
 * sets every column in one call. Notice extends this class, so a notice read in full carries these
 * same fields.
 */
package com.lanrevex.finance.entity;

/**
 * A platform notice of the CMS; also the greenDAO entity of table NOTICE_BEAN, where isRead
 * records whether the user has opened it.
 */
public class NoticeBean {
    private String id;
    private String channelId;
    private String title;
    private String content;
    private String category;
    private boolean hasImage;
    private boolean priority;
    private String newsId;
    private String url;
    /**
     * pubDate and timeRecorded are raw long timestamps; no conversion or unit check happens here.
     */
    private long pubDate;
    private String media;
    private String author;
    private long timeRecorded;
    private boolean isRead;

    public NoticeBean() {
    }

    /**
     * Arguments follow the field declaration order exactly. A caller who swaps two values of the
     * same type still compiles but stores wrong data: the String ids, pubDate and timeRecorded, or
     * the three booleans. For example, passing the two longs in reverse gives a notice whose
     * publish time is its record time.
     */
    public NoticeBean(String id, String channelId, String title, String content, String category, boolean hasImage, boolean priority, String newsId, String url, long pubDate, String media, String author, long timeRecorded, boolean isRead) {
        this.id = id;
        this.channelId = channelId;
        this.title = title;
        this.content = content;
        this.category = category;
        this.hasImage = hasImage;
        this.priority = priority;
        this.newsId = newsId;
        this.url = url;
        this.pubDate = pubDate;
        this.media = media;
        this.author = author;
        this.timeRecorded = timeRecorded;
        this.isRead = isRead;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Boolean getters use the get prefix rather than is, so every accessor name is built from its
     * field name in the same way.
     */
    public boolean getHasImage() {
        return hasImage;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public boolean getPriority() {
        return priority;
    }

    public void setPriority(boolean priority) {
        this.priority = priority;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getPubDate() {
        return pubDate;
    }

    public void setPubDate(long pubDate) {
        this.pubDate = pubDate;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getTimeRecorded() {
        return timeRecorded;
    }

    public void setTimeRecorded(long timeRecorded) {
        this.timeRecorded = timeRecorded;
    }

    public boolean getIsRead() {
        return isRead;
    }

    /**
     * Unlike the other fields, isRead does not come from the CMS answer; it changes only through
     * this setter or the all-field constructor.
     */
    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
