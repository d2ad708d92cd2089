package com.lanrevex.finance.event.response;

/**
 * The bound cards of /user/{id}/fundaccounts, the same entries BankCardResponse reads.
 */
public class CheckBankBindResponse {

    public static class BankAccount extends BankCardResponse {
    }
}
