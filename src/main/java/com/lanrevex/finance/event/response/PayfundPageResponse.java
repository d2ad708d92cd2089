package com.lanrevex.finance.event.response;

import com.lanrevex.finance.model.Payfund;

/**
 * One page of payfunds.
 */
public class PayfundPageResponse extends PageResponse<Payfund> {
}
