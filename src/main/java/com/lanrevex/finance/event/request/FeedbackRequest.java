/*
 * Posts feedback to "/user/{userId}/feedback"; userId appears both in the path and in params, next
 * to name, contact and the feedback text.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class FeedbackRequest extends ApiRequest {

    public FeedbackRequest(String userId, String name, String contact, String feedback, Class<?> returnCls) {
        super(String.format("/user/%1$s/feedback", userId), returnCls);
        this.params.put("userId", userId);
        this.params.put("name", name);
        this.params.put("contact", contact);
        this.params.put("feedback", feedback);
    }

}
