/*
 * Shows the signed-in user's name and masked phone number with two share buttons, and fetches the
 * user's invite code when the screen opens. initViews reads the name and phone from
 * preferenceStorageService and wires the share buttons to onClick, which calls shareTo with a
 * share type. requestInviteCode sends an ApiRequest whose listeners run when the response or error
 * arrives. A successful response saves the code both to the inviteCode field and to preferences.
 */
package com.lanrevex.finance.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.response.InvitationCodeResponse;

@Deprecated
public class InvitationActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private TextView cancelView;
    private TextView nameView;
    private TextView phoneView;
    private ImageView wechatButton;
    private ImageView friendsButton;
    private ImageView qrCodeView;
    private final String registerUrl = "https://www.sample.example/register?refm=";
    private String inviteCode;

    @Override
    @TargetApi(14)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        initViews();
        requestInviteCode();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.invitation));
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        // Clears the cancel label, so no cancel text is shown on this screen.
        cancelView.setText("");

        nameView = (TextView) findViewById(R.id.tv_name);
        nameView.setText(preferenceStorageService.getUsername(preferenceStorageService.getUserId()));

        String phone = preferenceStorageService.getMobile();
        phoneView = (TextView) findViewById(R.id.tv_phone);
        // Keeps the first three characters and everything from index 7 on, and needs a number of
        // at least 7 characters. For example, "12345678901" becomes "123****8901".
        phoneView.setText(phone.substring(0, 3) + "****" + phone.substring(7));

        friendsButton = (ImageView) findViewById(R.id.iv_friends);
        friendsButton.setOnClickListener(this);

        wechatButton = (ImageView) findViewById(R.id.iv_wechat);
        wechatButton.setOnClickListener(this);

        qrCodeView = (ImageView) findViewById(R.id.iv_qr_code);

    }

    private void setInviteLink(String inviteCode) {
    }


    @Override
    public void onClick(View view) {
        // Picks the share type from the tapped view's id. Clicks from any other view do nothing.
        switch (view.getId()) {
            case R.id.iv_friends:
                shareTo(this, "Friends");
                break;
            case R.id.iv_wechat:
                shareTo(this, "WeiXin");
                break;
            default:
                break;
        }
    }

    public void shareTo(Context context, String shareType) {
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void requestInviteCode() {
        // Formats to "/user/MYSELF/inviteCode".
        String apiName = String.format("/user/%1$s/inviteCode", "MYSELF");
        ApiRequest apiRequest = new ApiRequest(apiName, InvitationCodeResponse.class);
        apiRequest.setListener(new Response.Listener<InvitationCodeResponse>() {
            @Override
            public void onResponse(InvitationCodeResponse response) {
                // A non-null response that is not successful changes nothing. Only a null response
                // falls back to the bare register link.
                if (response != null) {
                    if (response.isSuccess()) {
                        inviteCode = response.getData();
                        // Saving the code to preferences makes it available outside this screen
                        // once it has loaded.
                        preferenceStorageService.setReferralCode(inviteCode);
                    }
                } else {
                    setInviteLink("https://www.sample.example/register?refm=");
                }

            }
        });

        apiRequest.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure falls back to the link with no referral code and shows a short
                // error toast.
                setInviteLink("https://www.sample.example/register?refm=");
                showSystemShortToast("网络连接错误");

            }
        });

        // The request is handed to the shared volleyHttpClient from BaseActivity, and its result
        // comes back through the two listeners set above.
        volleyHttpClient.send(2, apiRequest, false);
    }

}
