/*
 * Sends the phone number as the mobile param to "/users/check/mobile", with the result class fixed
 * to CheckPhoneNumberResponse rather than chosen by the caller.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.response.CheckPhoneNumberResponse;

public class CheckPhoneNumberRequest extends ApiRequest {

    public CheckPhoneNumberRequest(String phoneNumber) {
        super("/users/check/mobile", CheckPhoneNumberResponse.class);
        this.params.put("mobile", phoneNumber);
    }

}
