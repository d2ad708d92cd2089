/*
 * Builds an update for a user's survey filling. The user id goes into both the path and params,
 * along with the survey ids, score, rank, content and update type.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

/**
 * Param:
 * surveyId="xxxx"
 */
public class SurveyUpdateRequest extends ApiRequest {

	public SurveyUpdateRequest(String userId,String surveyId,String surveyFillingId,
			String score, String rank, String content,String upType, Class<?> responseClass) {
		super(String.format("/survey/user/%1$s/surveyFillingUpdate",userId), responseClass);
		params.put("userId", userId);
		params.put("surveyId", surveyId);
		params.put("surveyFillingId", surveyFillingId);
		// The filling status is fixed to FINISHED, whatever the other arguments are.
		params.put("fillingStatus", "FINISHED");
		params.put("score", score);
		params.put("rank", rank);
		params.put("content", content);
		params.put("upType", upType);

	}
}
