/*
 * Bottom share sheet for the news item shown by the host NewsActivity. A tap on a share row makes
 * shareWebpage build a WeChat webpage message from the item's link, title and plain-text content.
 * It then fills the thumbnail on a worker thread and signals handler with the scene code, which is
 * 0 for a chat or 1 for the timeline. handler sends the request through the SDK. The copy row puts
 * the link on the clipboard and posts an event. The message field is the state these steps share,
 * so it is built before the worker starts.
 */
package com.lanrevex.finance.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrevex.finance.R;
import com.lanrevex.finance.activity.NewsActivity;
import com.lanrevex.finance.entity.NewsBean;
import com.lanrevex.finance.utils.ImageUtils;
import com.lanrevex.finance.utils.TextFormatUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享
 */

public class ShareDialog extends DialogFragment {

    Dialog dialog;

    NewsActivity activity;

    private IWXAPI wxApi;

    WXMediaMessage message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无title
        dialog.setContentView(R.layout.dialog_share);//自定义的布局文件
        dialog.setCanceledOnTouchOutside(true);
        // The host must be a NewsActivity, or this cast throws.
        activity = (NewsActivity) getActivity();

        // The SDK handle is created here, so shareWebpage works only after onCreateDialog.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);

        Window window = dialog.getWindow();//得到window属性设置窗口大小和位置
        WindowManager.LayoutParams WManager = window.getAttributes();

        WManager.gravity = Gravity.BOTTOM;//底部
        WManager.width = WindowManager.LayoutParams.MATCH_PARENT;
        WManager.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() * 0.3);
        window.setAttributes(WManager);

        ButterKnife.bind(this, dialog);

        return dialog;
    }

    /**
     * Scene 0 sends to a chat and 1 to the timeline, matching handler's cases. When the client app
     * is not installed, the method closes the sheet, shows a toast and returns.
     */
    private void shareWebpage(final int scene) {
        //判断是否安装了客户端
        if (!wxApi.isWXAppInstalled()) {
            dialog.dismiss();
            activity.showSystemShortToast("应用未安装");
            return;
        }

        final NewsBean.DataBean news = activity.getDataBean();
        WXWebpageObject webpage = new WXWebpageObject();
        // An empty or null link falls back to the portal's default page.
        webpage.webpageUrl = TextUtils.isEmpty(news.getLink()) ? "https://www.finance-portal.example/" : news.getLink();// 分享的网页链接
        message = new WXMediaMessage(webpage);
        message.title = news.getTitle();
        String content = TextFormatUtil.stripHtml(news.getContent());
        // The description is capped at 100 characters: 250 characters of stripped text keep the
        // first 100, and shorter text is used whole.
        message.description = content.length() > 100 ? content.substring(0, 100) : content;

        // Image loading and compression run off the main thread, and the result comes back through
        // handler, so sendReq runs on handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(news.getCoverImg())) {
                        message.thumbData = null;
                    } else {
                        String loadCoverImagePath = ImageUtils.loadCoverImage(activity, news.getCoverImg());
                        // thumbnail size 200, at most 256 KB
                        byte[] imgBytes = ImageUtils.compressThumbnail(loadCoverImagePath, 200, 262144);
                        message.thumbData = imgBytes;
                    }
                    handler.sendEmptyMessage(scene);
                } catch (Exception e) {
                    // Any failure still sends the share, only without a thumbnail.
                    e.printStackTrace();
                    message.thumbData = null;
                    handler.sendEmptyMessage(scene);
                }
            }
        }).start();

    }

    /**
     * Created with the no-argument constructor during field initialisation, so it is tied to the
     * looper of the thread that creates the fragment. msg.what carries the scene passed to
     * shareWebpage.
     */
    private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    SendMessageToWX.Req req0 = new SendMessageToWX.Req();
                    // The transaction id is the type plus the current millisecond count, so taps
                    // in different milliseconds get distinct ids.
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

    @OnClick({ R.id.ll_wechat, R.id.ll_friends, R.id.ll_sina, R.id.ll_links, R.id.tv_close })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wechat:
                shareWebpage(0);
                break;
            case R.id.ll_friends:
                shareWebpage(1);
                break;
            case R.id.ll_links:
                // Copies the current item's link as plain text, closes the sheet through the
                // fragment, then posts COPY_LINK for subscribers to react to.
                String copyUrl = activity.getDataBean().getLink();
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", copyUrl);
                clipboardManager.setPrimaryClip(clip); // 复制
                dismiss();
                EventBus.getDefault().post("COPY_LINK");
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
