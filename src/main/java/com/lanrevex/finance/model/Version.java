package com.lanrevex.finance.model;

/**
 * The latest app release of the update manifest: its code, name, size text, release notes,
 * download url and whether the update is forced.
 */
public class Version {
    private int versionCode;
    private String versionName;
    private String versionSize;
    private String content;
    private String url;
    private boolean forceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionSize() {
        return versionSize;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
