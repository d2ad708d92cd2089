/*
 * Lets the signed-in user change their nickname. Tapping save takes the trimmed text, refuses an
 * empty value with a toast, and otherwise sends a nickname request for the stored user id. On a
 * successful reply the screen shows a toast, requests fresh user details and closes. The later
 * user-info reply stores the new nickname and posts the string event UPDATE_NICKNAME on the
 * default EventBus.
 */
package com.lanrevex.finance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.request.NickNameRequest;
import com.lanrevex.finance.event.request.UserInfoRequest;
import com.lanrevex.finance.event.response.NickNameResponse;
import com.lanrevex.finance.event.response.UserInfoResponse;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.view.ClearEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户昵称设置
 */

public class NickNameActivity extends BaseActivity {


    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.tv_nickname)
    ClearEditText mTvNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        // Fills the @Bind fields, which initTitleBar needs.
        ButterKnife.bind(this);
        initTitleBar();
    }

    private void initTitleBar() {
        mTitle.setText("昵称");
        mTvRight.setText("保存");
        mTvRight.setVisibility(View.VISIBLE);
    }

    public void back(View view){
        finish();
    }

    // 保存昵称
    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        String nickName = mTvNickname.getText().toString().trim();
        // The text is trimmed first, so input of only spaces counts as empty.
        if (nickName.equals("")){
            showSystemShortToast("用户昵称不能为空");
            return;
        }
        updateNickname(nickName);
    }

    /**
     * update nickname
     */
    private void updateNickname(String nickName) {
        NickNameRequest request = new NickNameRequest(
                preferenceStorageService.getUserId(), nickName, NickNameResponse.class);
        request.setListener(new Response.Listener<NickNameResponse>() {
            @Override
            public void onResponse(NickNameResponse response) {
                handleNickNameResponse(response);
            }

            public void handleNickNameResponse(NickNameResponse response) {
                // A reply without success does nothing: no toast, and the screen stays open.
                if (response.isSuccess()) {
                    showSystemShortToast("设置成功");
                    // 刷新用户信息
                    refreshUserInfo();
                    // finish is called without waiting for the user-info reply.
                    finish();
                }
            }
        });
        request.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // After the default error handling, the error's own message is shown as a toast.
                showSystemShortToast(error.getMessage());
            }
        });

        volleyHttpClient.sendChecked(4, request, false, true);
    }

    /**
     * fetch user info
     */
    private void refreshUserInfo() {

        UserInfoRequest userInfoRequest = new UserInfoRequest(
                preferenceStorageService.getUserId(), UserInfoResponse.class);
        Response.Listener userInforesponseListener = new Response.Listener<UserInfoResponse>() {
            @Override
            public void onResponse(UserInfoResponse response) {
                handleUserInfoResponse(response);
            }

            public void handleUserInfoResponse(UserInfoResponse response) {
                // Stores the nickname from the fresh user record against the current user id.
                preferenceStorageService.setNickname(
                        response.getUser().getNickName(), preferenceStorageService.getUserId());
                // 通知昵称更改
                EventBus.getDefault().post("UPDATE_NICKNAME");
            }
        };
        userInfoRequest.setListener(userInforesponseListener);
        volleyHttpClient.sendChecked(2, userInfoRequest, false, true);
    }

}
