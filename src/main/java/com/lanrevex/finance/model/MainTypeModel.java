package com.lanrevex.finance.model;

/**
 * A news category (a tab of the home page): its id, name and the short name shown above it.
 */
public class MainTypeModel {
    private String id;
    private String name;
    private String shortName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }
}
