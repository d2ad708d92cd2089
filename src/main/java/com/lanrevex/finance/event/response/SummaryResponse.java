package com.lanrevex.finance.event.response;

import com.lanrevex.finance.event.ApiResponse;
import com.lanrevex.finance.model.Loan;

import java.util.List;

/**
 * Loan lists, one field per product category name.
 */

public class SummaryResponse extends ApiResponse {

    /**
     * Each list is public and null until assigned, so readers must check for null before
     * iterating.
     */
    public List<Loan> 新抵宝;
    public List<Loan> 新能宝;
    public List<Loan> 活动专享;
    public List<Loan> 新手专享;
    public List<Loan> 薪金宝;

}
