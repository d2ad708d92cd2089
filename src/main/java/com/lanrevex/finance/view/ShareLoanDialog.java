/*
 * Shows a bottom sheet over a product detail screen that shares the host's loan to WeChat chat or
 * timeline, or copies its link. The two WeChat buttons call shareVia, which builds the shared
 * message field on the main thread. A worker thread then adds a thumbnail and posts the scene
 * number to the handler, which sends the request. The api, activity and loan fields are only set
 * in onCreateDialog, so the dialog must be created before any click.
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

import com.google.gson.Gson;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.activity.ProductDetailActivity;
import com.lanrevex.finance.model.ClientPriv;
import com.lanrevex.finance.model.Loan;
import com.lanrevex.finance.utils.LogUtil;
import com.lanrevex.finance.utils.TextFormatUtil;
import com.lanrevex.finance.utils.PhoneValidator;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;

public class ShareLoanDialog extends DialogFragment {
    Dialog dialog;
    ProductDetailActivity activity;
    private IWXAPI api;
    private Loan loan;
    /**
     * In this plain loan link, %1$s is the loan id and %2$s the referral code, which is the
     * reverse order of invitePathFormat.
     */
    private String urlFormat = "h5/loan/%1$s?share=app&refm=%2$s";
    private String invitePathFormat = "h5/invitepersondetail/appciticregister?share=app&refm=%1$s&loanId=%2$s";

    /**
     * shareVia sets this before buildTitle and buildDescription read it, and it stays null until
     * the first share.
     */
    String productTags;
    /**
     * %1$s takes the buildRateText result and %2$s the loan term in days.
     */
    private String rateFormat = "预期年化收益率：%1$s\n投资期限：%2$s天";
    private String titleText = "邀友同赚，信享事成";
    private String descriptionText = "我正在星河理财进行投资理财，新手注册可以获得580元理财券，央媒央企权威实力，强烈推荐你也来哦! 点击链接领取理财券";
    WXMediaMessage message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_share);
        dialog.setCanceledOnTouchOutside(true);
        // The host must be a ProductDetailActivity, or this cast throws.
        activity = (ProductDetailActivity) getActivity();
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        // The loan is read once here and may be null, which shareVia and the copy-link branch
        // check before using it.
        loan = activity.getLoan();

        Window win = dialog.getWindow();
        WindowManager.LayoutParams windowParams = win.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is 30% of the display, truncated: a display 1920 px tall gives 576.
        windowParams.height = Double.valueOf(getActivity().getWindowManager().getDefaultDisplay().getHeight() * 0.3).intValue();
        win.setAttributes(windowParams);
        // Binding must come after setContentView, because the binder looks up the button ids
        // inside the dialog.
        ButterKnife.bind(this, dialog);
        return dialog;
    }

    /**
     * A no-argument Handler runs on the looper of the thread that builds the fragment, so sendReq
     * runs there and not on the worker. msg.what is the scene: 0 for chat, 1 for timeline, and any
     * other value does nothing.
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
     * This encodes the bitmap at full size as PNG, which is lossless, so the quality of 100 has no
     * effect.
     */
    public byte[] toThumbData(Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] result = output.toByteArray();
        return result;
    }

    private void shareVia(final int scene) {
        // Without WeChat the dialog closes before the toast, while a null loan below only shows a
        // toast and leaves the dialog open.
        if (!api.isWXAppInstalled()) {
            dialog.dismiss();
            activity.showSystemShortToast("应用未安装");
            return;
        }
        if (loan == null) {
            activity.showSystemShortToast("数据为空");
            return;
        }
        // This must run before buildTitle and buildDescription, which both read productTags.
        productTags = parseProductTags();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://www.invest-share.example/" + buildShareUrl();
        message = new WXMediaMessage(webpage);
        message.title = buildTitle();
        String description = buildDescription();
        // Only the first 100 characters are kept, so a 130-character description is cut to 100.
        if (description.length() > 100) {
            description = description.substring(0, 100);
        }
        message.description = description;
        // Loading and encoding the icon happen off the main thread. The scene is posted whether
        // this succeeds or fails, and a failure sends the message with no thumbnail.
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


    /**
     * Products tagged 中信专享 get the fixed invitation text; others get rateFormat filled in, for
     * example rate text 8.5% and 90 days.
     */
    private String buildDescription() {
        if (productTags.contains("中信专享")) {
            return descriptionText;
        } else {
            int duration = loan.getDuration().getCountDays();
            String actualRate = buildRateText();
            return String.format(rateFormat, actualRate, duration);
        }
    }

    private String buildTitle() {
        return productTags.contains("中信专享") ? titleText : loan.getTitle();
    }

    // Product tags from the loan's client-private JSON; empty when there is none
    private String parseProductTags() {
        String clientPrivStr = loan.getLoanRequest().getClientPriv();
        clientPrivStr = clientPrivStr.trim();
        // Whitespace-only JSON is blank after the trim and yields the empty string; otherwise Gson
        // parses it into ClientPriv and returns its tags.
        return !PhoneValidator.isBlank(clientPrivStr) ? new Gson().fromJson(clientPrivStr, ClientPriv.class).getProductTags() : "";
    }

    private String buildShareUrl() {
        // This parses the tags again rather than reading productTags, so the copy-link branch gets
        // the right path even if no share has run. For example, an untagged loan with id 42 and
        // code AB1 gives h5/loan/42?share=app&refm=AB1.
        return parseProductTags().contains("中信专享") ? String.format(invitePathFormat, BaseActivity.preferenceStorageService.getReferralCode(), loan.getId()) :
                String.format(urlFormat, loan.getId(), BaseActivity.preferenceStorageService.getReferralCode());
    }

    /**
     * Both rates are divided by 100.0, and the net rate is the loan rate minus the deduction. For
     * example, 850 and 100 give 7.5 and 1.0, each passed through TextFormatUtil.trimTrailingZeros
     * and joined as net%+deduction%.
     */
    private String buildRateText() {
        String multiplyRateTip;
        if (loan.getLoanRequest().getDeductionRate() == 0) {
            multiplyRateTip = TextFormatUtil.trimTrailingZeros((loan.getRate() - loan.getLoanRequest().getDeductionRate()) / 100.0) + "%";
        } else {
            multiplyRateTip = TextFormatUtil.trimTrailingZeros((loan.getRate() - loan.getLoanRequest().getDeductionRate()) / 100.0) + "%" + "+"
                    + TextFormatUtil.trimTrailingZeros((loan.getLoanRequest().getDeductionRate()) / 100.0) + "%";
            LogUtil.error(multiplyRateTip);
        }
        return multiplyRateTip;
    }

    @OnClick({R.id.ll_wechat, R.id.ll_friends, R.id.ll_sina, R.id.ll_links, R.id.tv_close})
    public void onViewClicked(View view) {
        String url;
        switch (view.getId()) {
            case R.id.ll_wechat:
                // Scenes 0 and 1 match the handler's chat and timeline cases.
                shareVia(0);
                break;
            case R.id.ll_friends:
                shareVia(1);
                break;
            case R.id.ll_links:
                if (loan == null) {
                    activity.showSystemShortToast("数据为空");
                    break;
                }
                url = "https://www.invest-share.example/" + buildShareUrl();
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData mClipData = ClipData.newPlainText("label", url);
                cm.setPrimaryClip(mClipData);
                // The link is copied before the fragment is dismissed, then the string COPY_LINK
                // is posted on the default EventBus for its subscribers.
                dismiss();
                EventBus.getDefault().post("COPY_LINK");
                break;

            case R.id.tv_close:
                dialog.dismiss();
                break;
        }
    }

    private String buildTransactionId(String type) {
        // The id is the type followed by epoch milliseconds, or the milliseconds alone when the
        // type is null.
        return (type == null) ? String.valueOf(java.lang.System.currentTimeMillis()) : type + java.lang.System.currentTimeMillis();
    }
}
