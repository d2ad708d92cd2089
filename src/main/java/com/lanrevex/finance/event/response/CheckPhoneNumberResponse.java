/*
 * Declares no members of its own, so it carries only what it inherits from ApiResponse.
 */
package com.lanrevex.finance.event.response;

import com.lanrevex.finance.event.ApiResponse;

public class CheckPhoneNumberResponse extends ApiResponse {
}
