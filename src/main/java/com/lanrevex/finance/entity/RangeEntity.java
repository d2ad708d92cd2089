package com.lanrevex.finance.entity;

/**
 * One step of a range bar: its label and the value it stands for.
 */
public class RangeEntity {
    private String title;
    private Object value;

    public RangeEntity(String title, Object value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public Object getValue() {
        return value;
    }
}
