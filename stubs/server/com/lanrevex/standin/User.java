/*
 * Part of the stand-in for the platform's servers, for the tests and the start command.
 */
package com.lanrevex.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A registered user of the stand-in: sign-in data, profile, fund account (amounts in yuan), and
 * the coupons, messages and activity records that belong to the user.
 */
public class User {
    public String id;
    public String mobile;
    public String loginName;
    public String password;
    /** Real name and ID number, set by identity authentication; null until then. */
    public String name;
    public String idNumber;
    public String nickName;
    public String groupId;
    public String source;
    /** The inviting user's id, or null. */
    public String referral;
    public String clientIp;
    /** "VIP" for members, with endDate the end of membership; null otherwise. */
    public String priv;
    public long endDate;
    public String membership = "";
    public long registerDate;
    public boolean disabled;
    public int failedAttempts;
    public long lastFailure;
    /** Trade (payment) password; null until set. Bank card {bankCode, cardNo, mobile}; null until bound. */
    public String paymentPassword;
    public JsonObject bankCard;

    public double balance;
    public double frozen;
    public double dueIn;
    public double outstandingPrincipal;
    public double outstandingInterest;
    public double interestEarned;

    public final List<JsonObject> coupons = new ArrayList<JsonObject>();
    /** Inbox, newest first: {id, status NEW or READ, body {title, content, sentTime}}. */
    public final List<JsonObject> messages = new ArrayList<JsonObject>();
    /** Records the app sends (logins, logouts): {type, equipmentType, source, time}. */
    public final List<JsonObject> activities = new ArrayList<JsonObject>();
    /**
     * Ledger, newest first: {id, type (the app's names: DEPOSIT, WITHDRAW, FEE_WITHDRAW, INVEST,
     * PAYFUND_INVEST, INVEST_REPAY, ...), amount, time, orderId, hint (product name)}; operation
     * (IN, OUT, FREEZE, RELEASE) and status (SUCCESSFUL, ...) may be given, else the trade records
     * take IN for money coming in, OUT otherwise, and SUCCESSFUL.
     */
    public final List<JsonObject> ledger = new ArrayList<JsonObject>();
    /** Investments, newest first: {id, loanId, amount, submitTime, status, ...}. */
    public final List<JsonObject> invests = new ArrayList<JsonObject>();
    /** Risk survey fillings, newest first: {id, surveyId, userId, fillingStatus, score, rank, content, time}. */
    public final List<JsonObject> surveys = new ArrayList<JsonObject>();

    /** The user object of the sign-in, register, whoami and userinfo answers. */
    JsonObject json() {
        return StandInServer.obj("id", id, "loginName", loginName, "name", name, "nickName", nickName,
                "mobile", mobile, "groupId", groupId, "idNumber", idNumber, "source", source,
                "priv", priv, "endDate", endDate, "membership", membership, "registerDate", registerDate,
                "referral", referral);
    }

    /** The fund account as UserFund reads it. */
    JsonObject fund() {
        return StandInServer.obj("availableAmount", balance, "frozenAmount", frozen, "dueInAmount", dueIn,
                "outstandingPrincipal", outstandingPrincipal, "outstandingInterest", outstandingInterest);
    }
}
