/*
 * Receives WeChat's callbacks. onCreate and onNewIntent hand each incoming intent to the WeChat
 * SDK, which calls onReq or onResp. onResp posts the share result as a WXShareEvent on the default
 * EventBus. Both callbacks then close the screen.
 */
package com.lanrevex.finance.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanrevex.finance.event.job.WXShareEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页：微信把分享结果交回本应用，以 WXShareEvent 发给打开分享弹窗的页面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // The SDK returns false when it cannot handle the intent; no callback follows, so the
        // screen closes itself here.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() on the newest callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new WXShareEvent(resp));
        finish();
    }
}
