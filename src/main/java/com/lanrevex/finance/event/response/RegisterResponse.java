/*
 * Adds to ApiResponse one Regist value through getData and setData; it stays null until set.
 */
package com.lanrevex.finance.event.response;

import com.lanrevex.finance.event.ApiResponse;
import com.lanrevex.finance.model.Regist;

public class RegisterResponse extends ApiResponse {
    private Regist data;

    public Regist getData() {
        return data;
    }

    public void setData(Regist data) {
        this.data = data;
    }
}
