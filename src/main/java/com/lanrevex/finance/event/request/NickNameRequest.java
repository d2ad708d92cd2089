/*
 * Sets a user's nickname: the user is named in the path and the new name is sent as the nickName
 * parameter.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class NickNameRequest extends ApiRequest {

    public NickNameRequest(String userName, String inputName, Class<?> responseType) {
        super(String.format("/user/%1$s/setNickName", userName), responseType);
        params.put("nickName", inputName);

    }

}
