/*
 * Pins how LoanTextFormatter turns repayment-method codes and loan-status codes into the Chinese
 * labels shown for a loan; a code it does not know comes back unchanged, so a new server value
 * shows raw rather than failing.
 */
package com.lanrevex.finance.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoanTextFormatterTest {

    @Test
    public void repayMethodsReadAsTextAndUnknownOnesStayAsGiven() {
        assertEquals("到期还本付息", LoanTextFormatter.getRepayMethodText("BulletRepayment"));
        assertEquals("按月付息，到期还本", LoanTextFormatter.getRepayMethodText("MonthlyInterest"));
        assertEquals("等额本息", LoanTextFormatter.getRepayMethodText("EqualInstallment"));
        assertEquals("等额本金", LoanTextFormatter.getRepayMethodText("EqualPrincipal"));
        // An unmatched repayment method is returned as the code itself.
        assertEquals("Other", LoanTextFormatter.getRepayMethodText("Other"));
    }

    @Test
    public void eachStatusNamesItsInvestButtonAndUnknownOnesStayAsGiven() {
        // Each status gives the label of the invest button, from "立即投资" for an open loan to "已取消"
        // for a cancelled one.
        assertEquals("立即投资", LoanTextFormatter.getStatusText("OPENED"));
        assertEquals("即将开始", LoanTextFormatter.getStatusText("SCHEDULED"));
        assertEquals("已满标", LoanTextFormatter.getStatusText("FINISHED"));
        assertEquals("收益中", LoanTextFormatter.getStatusText("SETTLED"));
        assertEquals("已结清", LoanTextFormatter.getStatusText("CLEARED"));
        assertEquals("已流标", LoanTextFormatter.getStatusText("FAILED"));
        assertEquals("已取消", LoanTextFormatter.getStatusText("CANCELED"));
        // PAUSED has no label, so it is shown as the code.
        assertEquals("PAUSED", LoanTextFormatter.getStatusText("PAUSED"));
    }
}
