/*
 * Bottom sheet on the MainActivity host that shows an unread-message marker and shares a fixed
 * invitation page through the WeChat SDK. onCreateDialog reads the unread flag and builds the
 * share URL with the user's referral code. shareWebpage fills the shared message field with that
 * URL and the fixed title and text. A worker thread then adds the launcher icon as a PNG
 * thumbnail, and handler sends the request for scene 0 (chat) or 1 (timeline). The message row
 * instead posts an event and closes the sheet.
 */
package com.lanrevex.finance.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.activity.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;

/**
 * 金融分享
 */

public class ShareFinanceDialog extends DialogFragment {

    @Bind(R.id.iv_message) ImageView iv_message;

    Dialog dialog;

    MainActivity activity;

    private IWXAPI wxApi;

    WXMediaMessage message;

    private String shareText = "我正在示例理财平台进行投资理财，新手注册可以获得580元理财券，央媒央企权威实力，强烈推荐你也来哦! 点击链接领取理财券";
    private String shareUrl;

    /**
     * Read once when the dialog is created, so later changes to the unread state show only after
     * the dialog is recreated.
     */
    private boolean showMessagePoint;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无title
        dialog.setContentView(R.layout.dialog_finance_share);//自定义的布局文件
        dialog.setCanceledOnTouchOutside(true);
        // The cast requires a MainActivity host and throws otherwise; the unread flag and the SDK
        // handle both depend on it.
        activity = (MainActivity) getActivity();
        showMessagePoint = activity.hasUnreadMessage();
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        // The referral code is read from preference storage at creation and appended as the refm
        // query parameter.
        shareUrl = "https://www.finance-portal.example/h5?share=app&refm=" + BaseActivity.preferenceStorageService.getReferralCode();

        Window window = dialog.getWindow();//得到window属性设置窗口大小和位置
        WindowManager.LayoutParams WManager = window.getAttributes();

        WManager.gravity = Gravity.BOTTOM;//底部
        WManager.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 30% of the display height; for example, 1920 px gives 576 px.
        WManager.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() * 0.3);
        window.setAttributes(WManager);

        ButterKnife.bind(this, dialog);

        // Must run after bind, because it uses iv_message.
        updateMessageIcon();

        return dialog;
    }

    private void updateMessageIcon() {
        if (showMessagePoint) {
            iv_message.setImageResource(R.drawable.message_point);
        } else {
            iv_message.setImageResource(R.drawable.message);
        }
    }

    /**
     * Scene 0 shares to a chat and 1 to the timeline, matching handler's cases. Without the client
     * app, the method closes the sheet and shows a toast instead.
     */
    private void shareWebpage(final int scene) {
        //判断是否安装了客户端
        if (!wxApi.isWXAppInstalled()) {
            dialog.dismiss();
            activity.showSystemShortToast("应用未安装");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl =  shareUrl;// 分享的网页链接
        message = new WXMediaMessage(webpage);
        message.title = "邀友同赚，信享事成";
        message.description = shareText;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Decoding and encoding run off the main thread; on any exception the share
                    // still goes out, only without a thumbnail.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                    byte[] imgBytes = compressBitmap(bitmap);
                    message.thumbData = imgBytes;
                    handler.sendEmptyMessage(scene);
                } catch (Exception e) {
                    e.printStackTrace();
                    message.thumbData = null;
                    handler.sendEmptyMessage(scene);
                }
            }
        }).start();
    }

    /**
     * PNG is lossless, so the quality value 100 does not change the output; the whole bitmap is
     * encoded with no size cap.
     */
    public byte[] compressBitmap(Bitmap bitmap){
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * Built at field initialisation with the no-argument constructor, so it handles messages on
     * the creating thread's looper; msg.what is the scene.
     */
    private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    SendMessageToWX.Req req0 = new SendMessageToWX.Req();
                    // The transaction id is "webpage" followed by the current millisecond count.
                    req0.transaction = buildTransaction("webpage");
                    req0.message = message;
                    req0.scene = SendMessageToWX.Req.WXSceneSession;//发送到好友
                    wxApi.sendReq(req0);
                    break;
                case 1:
                    SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                    req1.transaction = buildTransaction("webpage");
                    req1.message = message;
                    req1.scene = SendMessageToWX.Req.WXSceneTimeline;//发送到朋友圈
                    wxApi.sendReq(req1);
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.ll_message,R.id.ll_wechat, R.id.ll_friends, R.id.tv_close })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_message:
                // Posts USER_MESSAGES_NOTICE on the default EventBus for subscribers elsewhere to
                // handle, then closes the sheet.
                EventBus.getDefault().post("USER_MESSAGES_NOTICE");
                dialog.dismiss();
                break;
            case R.id.ll_wechat:
                shareWebpage(0);
                break;
            case R.id.ll_friends:
                shareWebpage(1);
                break;
            case R.id.tv_close:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    private String buildTransaction(final String type) {
        // A null type yields only the millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }
}
