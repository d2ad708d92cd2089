package com.lanrevex.finance.event.response;

import com.lanrevex.finance.model.UserFund;

import java.util.List;

/**
 * The withdraw settings of a user: the bound cards, the withdraw rules and the fund account.
 */
public class WithdrawConfsResponse {
    private List<BindCardInfoBean> bindCardInfo;
    private WithdrawConfBean withdrawConf;
    private UserFund userfund;

    public List<BindCardInfoBean> getBindCardInfo() {
        return bindCardInfo;
    }

    public WithdrawConfBean getWithdrawConf() {
        return withdrawConf;
    }

    public UserFund getUserfund() {
        return userfund;
    }

    /**
     * A bound card, as in BankCardResponse.
     */
    public static class BindCardInfoBean extends BankCardResponse {
    }

    public static class WithdrawConfBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }
    }

    /**
     * The rules as numeric texts: the minimum amount, the free withdrawals a month, and how many
     * withdrawals and investments the user has made.
     */
    public static class DataBean {
        private String withdraw_MinAmount;
        private String withdraw_FreeCount;
        private String withdrawcount;
        private String investcount;

        public String getWithdraw_MinAmount() {
            return withdraw_MinAmount;
        }

        public String getWithdraw_FreeCount() {
            return withdraw_FreeCount;
        }

        public String getWithdrawcount() {
            return withdrawcount;
        }

        public String getInvestcount() {
            return investcount;
        }
    }
}
