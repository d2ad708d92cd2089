package com.lanrevex.finance.model;

/**
 * A platform user as the login, registration and user-info answers carry it.
 */
public class User {
    private String id;
    private String name;
    private String nickName;
    private String mobile;
    private String groupId;
    private String idNumber;
    private String source;
    private String priv;
    private long endDate;
    private String membership;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getIdNumber() {
        return idNumber;
    }

    /**
     * Where the user signed up, such as EAST or EAST_H5.
     */
    public String getSource() {
        return source;
    }

    /**
     * "VIP" for members, empty otherwise; endDate (epoch milliseconds) is when it ends.
     */
    public String getPriv() {
        return priv;
    }

    public long getEndDate() {
        return endDate;
    }

    /**
     * The ids of the member groups the user belongs to.
     */
    public String getMembership() {
        return membership;
    }
}
