package com.lanrevex.finance.event.response;

import com.lanrevex.finance.event.ApiResponse;

/**
 * The answer of resetting the password: success or a message.
 */
public class UpdatePasswordResponse extends ApiResponse {
}
