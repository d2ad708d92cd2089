/*
 * Sends name and idNumber to "/guozhengtong/authenticateUser/{userId}" along with Build.MODEL and
 * source ANDROID, two params that LianLianAuthRequest does not send.
 */
package com.lanrevex.finance.event.request;

import android.os.Build;

import com.lanrevex.finance.event.ApiRequest;

public class GuoZhengTongAuthRequest extends ApiRequest {

    public GuoZhengTongAuthRequest(String userId, String name, String idNumber, Class<?> returnCls) {
        super(String.format("/guozhengtong/authenticateUser/%1$s", userId), returnCls);
        this.params.put("name", name);
        this.params.put("idNumber", idNumber);
        this.params.put("equipmentType", Build.MODEL);
        this.params.put("source", "ANDROID");
    }

}
