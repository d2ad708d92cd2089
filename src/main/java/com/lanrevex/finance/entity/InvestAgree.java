package com.lanrevex.finance.entity;

/**
 * One part of the agreement line before investing: its text and the page it links to.
 */
public class InvestAgree {
    private String des;
    private String url;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
