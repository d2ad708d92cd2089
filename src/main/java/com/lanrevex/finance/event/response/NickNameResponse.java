package com.lanrevex.finance.event.response;

import com.lanrevex.finance.event.ApiResponse;

/**
 * The answer of setting a nickname: only whether it succeeded.
 */
public class NickNameResponse extends ApiResponse {
}
