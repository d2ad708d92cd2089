package com.lanrevex.finance.model;

import com.lanrevex.finance.event.response.PayFundInvestResponse;

/**
 * The investment statistics of a user (/user/{id}/statistics/invest), as in PayFundInvestResponse.
 */
public class StaticsInvest extends PayFundInvestResponse.InvestStatisticsBean {
}
