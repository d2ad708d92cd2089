/*
 * Wraps one WeChat open SDK BaseResp response object in a public, mutable field.
 */
package com.lanrevex.finance.event.job;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXShareEvent {
    public BaseResp msg;

    public WXShareEvent(BaseResp msg) {
        this.msg = msg;
    }
}
