/*
 * Shows a bottom sheet over a web screen that shares a registration invitation with the user's
 * referral code to WeChat chat or timeline, or copies it. The URL is built once in onCreateDialog.
 * shareVia fills the shared message field, a worker thread adds the launcher icon as a thumbnail,
 * and the handler sends the request for the posted scene. Clicks need onCreateDialog to have run
 * first, since it sets api, activity and shareUrl.
 */
package com.lanrevex.finance.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.activity.WebBridgeActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;

public class ShareRegDialog extends DialogFragment {
    Dialog dialog;
    WebBridgeActivity activity;
    private IWXAPI api;
    /**
     * This is built once per dialog creation from the stored referral code, so a later change to
     * the code only shows up when the dialog is created again.
     */
    private String shareUrl;
    private String descriptionText = "我正在星河理财进行投资理财，新手注册可以获得580元理财券，央媒央企权威实力，强烈推荐你也来哦! 点击链接领取理财券";
    WXMediaMessage message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_share);
        dialog.setCanceledOnTouchOutside(true);
        // The host must be a WebBridgeActivity, or this cast throws.
        activity = (WebBridgeActivity) getActivity();
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        shareUrl = "https://www.invest-share.example/h5/invitepersondetail/register-wallet?refm="+BaseActivity.preferenceStorageService.getReferralCode();
        Window win = dialog.getWindow();
        WindowManager.LayoutParams windowParams = win.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is 30% of the display height, so 2400 px gives 720.
        windowParams.height = Double.valueOf(getActivity().getWindowManager().getDefaultDisplay().getHeight() * 0.3).intValue();
        win.setAttributes(windowParams);
        // Binding comes after setContentView so the button ids can be found in the dialog.
        ButterKnife.bind(this, dialog);
        return dialog;
    }

    /**
     * The handler runs on the looper of the thread that builds the fragment; msg.what carries
     * scene 0 for chat or 1 for timeline, and any other value is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    //微信好友
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransactionId("webpage");
                    req.message = message;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                    break;

                case 1:
                    //朋友圈
                    SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                    req1.transaction = buildTransactionId("webpage");
                    req1.message = message;
                    req1.scene = SendMessageToWX.Req.WXSceneTimeline;
                    api.sendReq(req1);
                    break;
            }
        }
    };


    /**
     * The bitmap is encoded at full size as PNG, where the quality value is ignored.
     */
    public byte[] toThumbData(Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] result = output.toByteArray();
        return result;
    }

    private void shareVia(final int scene) {
        // When WeChat is missing, the dialog closes, a toast explains why, and no message is
        // built.
        if (!api.isWXAppInstalled()) {
            dialog.dismiss();
            activity.showSystemShortToast("应用未安装");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        message = new WXMediaMessage(webpage);
        message.title = "邀友同赚，信享事成";
        // The description is fixed text, so no tag check or length cut happens here.
        message.description = descriptionText;
        // The icon work runs off the main thread. The scene is posted whether it succeeds or not,
        // and a failure only leaves the message without a thumbnail.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                    message.thumbData = toThumbData(thumb);
                    handler.sendEmptyMessage(scene);
                } catch (Exception e) {
                    e.printStackTrace();
                    message.thumbData = null;
                    handler.sendEmptyMessage(scene);
                }
            }
        }).start();
    }

    @OnClick({R.id.ll_wechat, R.id.ll_friends, R.id.ll_sina, R.id.ll_links, R.id.tv_close})
    public void onViewClicked(View view) {
        String url;
        switch (view.getId()) {
            case R.id.ll_wechat:
                shareVia(0);
                break;
            case R.id.ll_friends:
                shareVia(1);
                break;
            case R.id.ll_links:
                // The clipboard gets the description, a colon, then the URL, not the URL alone.
                url = descriptionText +":" + shareUrl;
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData mClipData = ClipData.newPlainText("label", url);
                cm.setPrimaryClip(mClipData);
                // This dismisses the fragment, then posts the string COPY_LINK on the default
                // EventBus for its subscribers.
                dismiss();
                EventBus.getDefault().post("COPY_LINK");
                break;

            case R.id.tv_close:
                dialog.dismiss();
                break;
        }
    }

    private String buildTransactionId(String type) {
        // A request id is the type plus epoch milliseconds, or just the milliseconds when the type
        // is null.
        return (type == null) ? String.valueOf(java.lang.System.currentTimeMillis()) : type + java.lang.System.currentTimeMillis();
    }
}
