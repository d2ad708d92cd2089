/*
 * Builds a query for a user's investment repayments, filtered by status, with a window covering
 * the current calendar month in local time.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

import java.util.Calendar;

public class RepaymentRequest extends ApiRequest {
	public RepaymentRequest(String userId, String status, String dates, Class<?> responseClass) {
		// The dates string is appended to the path verbatim, so the caller must include any
		// separator it needs.
		super(String.format("/user/%1$s/investRepayments", userId) + dates, responseClass);
		// Truncates the current time to midnight on day 1. For example, 14:05 on day 17 becomes
		// 00:00:00.000 on day 1 of the same month.
		Calendar now = Calendar.getInstance();
		now.set(Calendar.HOUR_OF_DAY, 0);
		now.clear(Calendar.MINUTE);
		now.clear(Calendar.SECOND);
		now.clear(Calendar.MILLISECOND);
		now.set(Calendar.DAY_OF_MONTH, 1);
		params.put("status", status);
		// 默认本月初至本月末
		params.put("from", "" + now.getTimeInMillis());
		// Adding one month gives the first instant of the next month, and December rolls over into
		// January of the following year. The from value must be stored before this change.
		now.add(Calendar.MONTH, 1);
		params.put("to", "" + now.getTimeInMillis());
	}

}
