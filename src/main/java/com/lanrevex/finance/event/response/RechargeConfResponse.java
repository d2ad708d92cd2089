package com.lanrevex.finance.event.response;

import com.lanrevex.finance.entity.Bank;

import java.util.List;

/**
 * The recharge settings of a user: the bound cards and each bank's quotas.
 */
public class RechargeConfResponse {
    private List<BindCardInfoBean> bindCardInfo;
    private List<BankInfoBean> bankInfo;

    public List<BindCardInfoBean> getBindCardInfo() {
        return bindCardInfo;
    }

    public List<BankInfoBean> getBankInfo() {
        return bankInfo;
    }

    /**
     * A bound card, as in BankCardResponse.
     */
    public static class BindCardInfoBean extends BankCardResponse {
    }

    /**
     * A bank and its quotas, as in Bank.
     */
    public static class BankInfoBean extends Bank {
    }
}
