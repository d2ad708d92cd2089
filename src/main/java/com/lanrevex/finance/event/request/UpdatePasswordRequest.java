/*
 * Builds a password change request. It sends the current and new passwords, the device model from
 * Build.MODEL and a fixed ANDROID source.
 */
package com.lanrevex.finance.event.request;

import android.os.Build;

import com.lanrevex.finance.event.ApiRequest;

public class UpdatePasswordRequest extends ApiRequest {
	public UpdatePasswordRequest(String userId, String oldPassword, String newPassword, String confirmed, Class<?> responseClass) {
		super("newAccount/change_password", responseClass);
		params.put("currentPassword", oldPassword);
		params.put("newPassword", newPassword);
		params.put("equipmentType", Build.MODEL);
        params.put("source", "ANDROID");
	}
}
