package com.lanrevex.finance.event.response;

/**
 * One bound card of /user/{id}/fundaccounts: its bank code and card number.
 */
public class BankCardResponse {
    private AccountBean account;

    public AccountBean getAccount() {
        return account;
    }

    public static class AccountBean {
        private String bank;
        private String account;

        public String getBank() {
            return bank;
        }

        public String getAccount() {
            return account;
        }
    }
}
