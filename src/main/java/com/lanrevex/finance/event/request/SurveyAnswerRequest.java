/*
 * Builds a query for a user's survey filling, with isSingle=true fixed in the query string.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class SurveyAnswerRequest extends ApiRequest {
	public SurveyAnswerRequest(String userId, Class<?> responseClass) {
		super(String.format("/survey/user/%1$s/surveyFillingQuery?isSingle=true", userId), responseClass);
	}

}
