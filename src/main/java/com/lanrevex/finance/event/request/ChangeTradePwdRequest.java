/*
 * Builds the four trade password calls, each under "/user/{userId}/" and each tagged with the
 * device model from Build.MODEL and source ANDROID. Java picks the action from the argument types:
 * two Strings plus a Class sets the password, two Strings validates it, three Strings plus a Class
 * updates it, and three Strings resets it. For example, new ChangeTradePwdRequest(id, a, b) calls
 * resetPaymentPassword with a as the SMS captcha, while adding a Class turns it into
 * updatePaymentPassword with a as the old password.
 */
package com.lanrevex.finance.event.request;

import android.os.Build;

import com.lanrevex.finance.event.ApiRequest;

/**
 * 交易密码相关的请求
 */
public class ChangeTradePwdRequest extends ApiRequest {

    /**
     * 设置交易密码的请求
     *
     * @param userId
     * @param pwd
     * @param returnCls
     */
    public ChangeTradePwdRequest(String userId, String pwd, Class<?> returnCls) {
        super(String.format("/user/%1$s/setPaymentPassword", userId), returnCls);
        this.params.put("password", pwd);
        this.params.put("equipmentType", Build.MODEL);
        this.params.put("source", "ANDROID");
    }

    /**
     * 验证交易密码的请求
     *
     * @param userId
     * @param pwd
     */
    public ChangeTradePwdRequest(String userId, String pwd) {
        // Validation and reset fix the result class to Boolean instead of taking it from the
        // caller.
        super(String.format("/user/%1$s/validatePaymentPassword", userId), Boolean.class);
        this.params.put("password", pwd);
        this.params.put("equipmentType", Build.MODEL);
        this.params.put("source", "ANDROID");
    }

    /**
     * 修改交易密码的请求
     *
     * @param userId
     * @param oldPwd
     * @param newPwd
     * @param returnCls
     */
    public ChangeTradePwdRequest(String userId, String oldPwd, String newPwd, Class<?> returnCls) {
        super(String.format("/user/%1$s/updatePaymentPassword", userId), returnCls);
        this.params.put("oldPassword", oldPwd);
        this.params.put("newPassword", newPwd);
        this.params.put("equipmentType", Build.MODEL);
        this.params.put("source", "ANDROID");
    }

    /**
     * 重置交易密码的请求
     *
     * @param userId
     * @param smsCaptcha
     * @param newPwd
     */
    public ChangeTradePwdRequest(String userId, String smsCaptcha, String newPwd) {
        super(String.format("/user/%1$s/resetPaymentPassword", userId), Boolean.class);
        this.params.put("smsCaptcha", smsCaptcha);
        // The new password goes under the key password here, not newPassword as in the update
        // call.
        this.params.put("password", newPwd);
        this.params.put("smsType", "CONFIRM_CREDITMARKET_RESET_PAYMENTPASSWORD");
        this.params.put("equipmentType", Build.MODEL);
        this.params.put("source", "ANDROID");
    }

}
