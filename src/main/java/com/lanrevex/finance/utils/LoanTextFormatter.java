package com.lanrevex.finance.utils;

/**
 * Display text for a product's repayment method and status codes.
 */
public class LoanTextFormatter {

    /**
     * An unknown method is shown as given.
     */
    public static String getRepayMethodText(String method) {
        if ("BulletRepayment".equals(method)) {
            return "到期还本付息";
        } else if ("MonthlyInterest".equals(method)) {
            return "按月付息，到期还本";
        } else if ("EqualInstallment".equals(method)) {
            return "等额本息";
        } else if ("EqualPrincipal".equals(method)) {
            return "等额本金";
        }
        return method;
    }

    /**
     * The invest button's label for each status. An unknown status is shown as given.
     */
    public static String getStatusText(String status) {
        if ("OPENED".equals(status)) {
            return "立即投资";
        } else if ("SCHEDULED".equals(status)) {
            return "即将开始";
        } else if ("FINISHED".equals(status)) {
            return "已满标";
        } else if ("SETTLED".equals(status)) {
            return "收益中";
        } else if ("CLEARED".equals(status)) {
            return "已结清";
        } else if ("FAILED".equals(status)) {
            return "已流标";
        } else if ("CANCELED".equals(status)) {
            return "已取消";
        }
        return status;
    }
}
