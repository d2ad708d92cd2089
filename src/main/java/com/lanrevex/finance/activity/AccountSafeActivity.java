/*
 * Manages the account security screen, where the login-password button, the trade-password buttons
 * and the gesture-lock row each open another screen. Whether a trade password exists is asked of
 * the server once silently on creation, and again with a progress dialog whenever the
 * trade-password-setting broadcast arrives. The answer decides the trade button's label and target
 * and whether the forget button shows. The gesture row is refreshed from SecurityPrefs on creation
 * and on every resume, and the receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.lanrevex.finance.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.utils.SecurityPrefs;
import com.lanrevex.finance.view.patternLock.ResourceUtil;

/*
账户安全：交易密码修改、重设、设置
*/
public class AccountSafeActivity extends BaseActivity implements View.OnClickListener{

    private TextView titleText;
    private ImageView backButton;
    /**
     * Non-null from onCreate onward; onDestroy uses it to unregister.
     */
    public TradePwdSettingReceiver tradePwdReceiver;
    private Button updatePwdButton, tradePwdButton, forgetTradePwdButton;
    private String userAccount;
    private TextView gestureStatusText;
    private RelativeLayout gestureOpenLayout;
    /**
     * Written and read only in refreshGestureStatus.
     */
    private boolean gestureOpen = false;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_manage);

        // The gesture lookup is keyed by this id; the trade-password request reads the id from the
        // service again instead.
        userAccount = preferenceStorageService.getUserId();

        initViews();
        registerTradePwdReceiver();
        checkTradePwdSet(false);
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText(getString(R.string.accountsafe));
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        updatePwdButton = (Button) findViewById(R.id.btn_updatepwd);
        updatePwdButton.setOnClickListener(this);
        // No click listener is set here: the trade button does nothing until the first
        // trade-password check answers.
        tradePwdButton = (Button) findViewById(R.id.btn_update_tradepwd);
        forgetTradePwdButton = (Button) findViewById(R.id.btn_forget_tradepwd);
        forgetTradePwdButton.setOnClickListener(this);
        // Hidden until a check reports that a trade password is set.
        forgetTradePwdButton.setVisibility(View.GONE);

        gestureOpenLayout = (RelativeLayout)findViewById(R.id.rl_gesture_open);
        gestureOpenLayout.setOnClickListener(this);
        gestureStatusText = (TextView)findViewById(R.id.tv_gesture_open);
        refreshGestureStatus();
    }

    private void refreshGestureStatus() {
        // Example: a stored gesture for this account shows the enabled status text in blue;
        // otherwise the text invites the user to enable it, in gray.
        gestureOpen = SecurityPrefs.getInstance().isGestureSet(userAccount);
        gestureStatusText.setText(gestureOpen ? "已开启" : "去开启");
        gestureStatusText.setTextColor(gestureOpen ? ResourceUtil.getColor(this, R.color.blue2972D8) : ResourceUtil.getColor(this, R.color.darkgray));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_updatepwd:
                ForgetPasswordActivity.startAc(this, 2);
                break;
            case R.id.btn_forget_tradepwd:
                ForgetTradePasswordActivity.startAc(this, 2);
                break;
            case R.id.rl_gesture_open:
                GestureManagerActivity.startAc(this);
                break;
        }
    }

    public void back(View view){
        finish();
    }


    /**
     * 检查交易密码设置
     * isDilogShowOrNot 是否显示 dialog
     */
    private void checkTradePwdSet(final boolean isDilogShowOrNot) {
        if(isDilogShowOrNot){
            showProgress("验证是否设置交易密码");
        }
        // Example: user id 42 gives the path /user/42/paymentPasswordHasSet, whose answer is
        // parsed as a Boolean.
        final ApiRequest request = new ApiRequest(String.format("/user/%1$s/paymentPasswordHasSet", preferenceStorageService.getUserId()), Boolean.class);
        request.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object result) {
                // The Boolean parsed for the request is unboxed here.
                handleTradePwdSetResult((boolean) result);
            }

            public void handleTradePwdSetResult(boolean result) {
                if(isDilogShowOrNot){
                    cancelProgress();
                }
                // Each answer installs a new listener that replaces the previous one, so repeated
                // checks keep the button in step with the latest answer: mode 3 when a password
                // exists, mode 1 when not.
                if (result) {
                    tradePwdButton.setText(R.string.updatetradepwd);
                    tradePwdButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ForgetTradePasswordActivity.startAc(AccountSafeActivity.this, 3);
                        }
                    });
                    forgetTradePwdButton.setVisibility(View.VISIBLE);
                } else {
                    tradePwdButton.setText(R.string.initaltradepwd);
                    tradePwdButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ForgetTradePasswordActivity.startAc(AccountSafeActivity.this, 1);
                        }
                    });
                }
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is only cancelled when this call opened it.
                if(isDilogShowOrNot){
                    cancelProgress();
                }
                error.printStackTrace();
                showSystemShortToast("网络连接错误");
                // The screen closes on any request error, including errors from
                // broadcast-triggered rechecks.
                finish();
            }
        });
        volleyHttpClient.sendChecked(2, request, false, true);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Returning from GestureManagerActivity lands here, so the row reflects any change made
        // there.
        refreshGestureStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null only if onCreate did not reach registration.
        if (tradePwdReceiver != null)
            unregisterReceiver(tradePwdReceiver);
    }

    public void registerTradePwdReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("INTENT.CHECK.TRADE.PWD.SETTING.ACTION");
        tradePwdReceiver = new TradePwdSettingReceiver();
        registerReceiver(tradePwdReceiver, filter);
    }
    class TradePwdSettingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action, so this is a second guard before the
            // progress-showing recheck.
            if("INTENT.CHECK.TRADE.PWD.SETTING.ACTION".equals(intent.getAction())){
                checkTradePwdSet(true);
            }
        }
    }
}
