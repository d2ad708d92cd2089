package com.lanrevex.finance.entity;

import java.util.List;

/**
 * The attachments of a payfund: whether any exist, and each one's name (key) and page (value).
 */
public class FileListBean {
    private boolean exists;
    private List<DataBean> data;

    public boolean isExists() {
        return exists;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
