/*
 * Models one news article as a mutable bean: id and text, top-story and publish timestamps,
 * engagement counters, and two public per-item flags for selection and collection. It can be built
 * empty, leaving numbers at 0, flags false and strings null, or through a sixteen-argument
 * constructor that fills every field. Each boolean flag is a public field reachable through two
 * accessor pairs with different bean property names, and both pairs read and write the same field.
 * toString renders every field, including the full content text.
 */
package com.lanrevex.finance.entity.table;

public class News {
    private String id;              //新闻id
    private String title;           //新闻标题
    private int topFlag;            //是否头条  0: 否，1：是
    private long topTime;           //头条日期
    private long createTime;        //创建时间
    private long updateTime;        //更新时间
    private long subTime;           //发布时间（展示时间）
    private String sources;         //来源
    private String coverImg;        //封面地址
    private int orderFlag;          //排序 0：最新，1：发布时间
    private int readCount;          //阅读次数
    private int favoritesCount;     //收藏次数
    private int shareCount;         //分享次数
    private String content;         //内容
    /**
     * Public, so code can write it directly and bypass the setters; setSeclect and setIsSeclect
     * both assign this same field.
     */
    public boolean isSeclect;

    public News() {
    }

    /**
     * Arguments follow field declaration order; topTime through subTime are four adjacent longs
     * and the last two are adjacent booleans, so swapped arguments compile without any error.
     */
    public News(String id, String title, int topFlag, long topTime, long createTime, long updateTime, long subTime, String sources, String coverImg, int orderFlag, int readCount, int favoritesCount, int shareCount, String content, boolean isSeclect, boolean isCollect) {
        this.id = id;
        this.title = title;
        this.topFlag = topFlag;
        this.topTime = topTime;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.subTime = subTime;
        this.sources = sources;
        this.coverImg = coverImg;
        this.orderFlag = orderFlag;
        this.readCount = readCount;
        this.favoritesCount = favoritesCount;
        this.shareCount = shareCount;
        this.content = content;
        this.isSeclect = isSeclect;
        this.isCollect = isCollect;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getSubTime() {
        return subTime;
    }

    public void setSubTime(long subTime) {
        this.subTime = subTime;
    }

    public String getSources() {
        return sources;
    }

    public void setSources(String sources) {
        this.sources = sources;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public int getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getFavoritesCount() {
        return favoritesCount;
    }

    public void setFavoritesCount(int favoritesCount) {
        this.favoritesCount = favoritesCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Under JavaBeans naming, isSeclect() with setSeclect forms a property called seclect, while
     * getIsSeclect with setIsSeclect below forms one called isSeclect, both over the same field.
     */
    public boolean isSeclect() {
        return isSeclect;
    }

    public void setSeclect(boolean seclect) {
        isSeclect = seclect;
    }

    /**
     * Same pattern as the selection flag: isCollect() with setCollect forms property collect, and
     * getIsCollect with setIsCollect forms isCollect.
     */
    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    /**
     * Declared after the methods but still an ordinary instance field with default false; the
     * constructor's last argument sets it.
     */
    public boolean isCollect;

    /**
     * Second accessor pair for the same field, so tools binding by either property name see and
     * change the same value.
     */
    public boolean getIsSeclect() {
        return isSeclect;
    }

    public void setIsSeclect(boolean seclect) {
        isSeclect = seclect;
    }

    public boolean getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean collect) {
        isCollect = collect;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null title prints as title='null';
        // content is printed in full, so output length grows with the article text.
        return "News{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", topFlag=" + topFlag +
                ", topTime=" + topTime +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", subTime=" + subTime +
                ", sources='" + sources + '\'' +
                ", coverImg='" + coverImg + '\'' +
                ", orderFlag=" + orderFlag +
                ", readCount=" + readCount +
                ", favoritesCount=" + favoritesCount +
                ", shareCount=" + shareCount +
                ", content='" + content + '\'' +
                ", isSeclect=" + isSeclect +
                ", isCollect=" + isCollect +
                '}';
    }
}
