/*
 * Builds a request without parameters for the survey the user must complete.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class SurveyIdRequest extends ApiRequest {
	public SurveyIdRequest(Class<?> responseClass) {
		super("/survey/userMustSurvey", responseClass);

	}

}
