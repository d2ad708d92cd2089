package com.lanrevex.finance.event.response;

/**
 * One page of the user's deposit and withdrawal records, as in TradeRecordsResponse.
 */
public class RechargeLogResponse extends TradeRecordsResponse {
}
