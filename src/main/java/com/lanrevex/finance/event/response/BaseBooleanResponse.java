package com.lanrevex.finance.event.response;

import com.lanrevex.finance.event.BaseResponse;

/**
 * A yes/no answer of the content service (share, favorite, cancel).
 */
public class BaseBooleanResponse extends BaseResponse<Boolean> {
}
