/*
 * Posts the login name and password, together with a backUrl parameter, to a login path that
 * differs from the /token endpoint the token requests use.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class MyLoginRequest extends ApiRequest {

    public MyLoginRequest(String username, String password, Class<?> responseType) {
        super("/login/ajax", responseType);
        params.put("loginName", username);
        params.put("password", password);
        params.put("backUrl", "");

    }
}
