/*
 * Sends one mobile number to the fixed "/register/check_mobile" path, with the result class fixed
 * to ApiResponse.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.ApiResponse;

public class CheckMobileRequest extends ApiRequest {

    public CheckMobileRequest(String number) {
        super("/register/check_mobile", ApiResponse.class);
        this.params.put("mobile", number);
    }

}
