package com.lanrevex.finance.event.response;

import com.lanrevex.finance.model.Loan;

/**
 * One page of loans.
 */
public class LoanPageResponse extends PageResponse<Loan> {
}
