/*
 * Drives the phone-number sign-up screen. Field watchers keep the register button and the clear
 * icons in step with the form, and every tap is routed through onViewClicked. Requesting an SMS
 * code first validates the account and password locally, then asks the server whether the number
 * is free, then sends the captcha request and starts a countdown on the code label. Registering
 * optionally checks an inviter number, rechecks the user's own number, validates the form and
 * posts the registration. On success it stores the user locally, logs in in the background and
 * moves to gesture setup. The client IP fetched at creation is sent with the captcha and
 * registration requests.
 */
package com.lanrevex.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tongdun.android.shell.FMAgent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.ApiResponse;
import com.lanrevex.finance.event.request.CMSRequest;
import com.lanrevex.finance.event.request.CheckPhoneNumberRequest;
import com.lanrevex.finance.event.request.LoginRequest;
import com.lanrevex.finance.event.request.NewSmsCaptchaRequest;
import com.lanrevex.finance.event.request.RegisterRequest;
import com.lanrevex.finance.event.response.CheckPhoneNumberResponse;
import com.lanrevex.finance.event.response.LoginResponse;
import com.lanrevex.finance.event.response.RegisterResponse;
import com.lanrevex.finance.utils.PreferenceHelper2;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.LogUtil;
import com.lanrevex.finance.utils.ProgressDismissListener;
import com.lanrevex.finance.utils.SecurityPrefs;
import com.lanrevex.finance.utils.PhoneValidator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.iv_btn_delete)
    ImageView ivBtnDelete;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.iv_btn_delete_pas)
    ImageView ivBtnDeletePas;
    @Bind(R.id.et_smc_code)
    EditText etSmcCode;
    @Bind(R.id.tv_get_sms)
    TextView tvGetSms;
    @Bind(R.id.cb_agree)
    CheckBox cbAgree;
    @Bind(R.id.tv_agree)
    TextView tvAgree;
    @Bind(R.id.btn_login)
    Button mBtnRegister;
    @Bind(R.id.et_inviter)
    EditText mEtInviter;
    @Bind(R.id.iv_btn_delete_ivt)
    ImageView mIvBtnDeleteIvt;
    /**
     * Assigned only after a successful captcha reply; onDestroy cancels it.
     */
    CountdownTask countdownTask;
    /**
     * Set to this in onCreate. The anonymous listeners use it to reach toasts, progress dialogs
     * and the HTTP client.
     */
    private RegisterActivity activity;
    /**
     * Shared by the click handlers and validatePhone, which reads this field instead of taking a
     * parameter, so callers must assign it first.
     */
    private String phoneNumber;
    /**
     * Filled in just before requests are built. clientIp is set asynchronously by loadClientIp and
     * stays unset until a reply carrying the expected marker arrives.
     */
    public String deviceId, sessionId, clientIp, account, password, smsCode, deviceToken, inviterCode;

    private String inviterPhone;// 被邀请人手机号

    /**
     * Views must be bound before setupListeners touches them. The IP lookup runs alongside, and
     * its result is only needed once a captcha or registration request is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        setupListeners();
        activity = this;
        loadClientIp(this);
    }


    /**
     * cancel(true) interrupts the sleeping background thread, so the countdown loop reaches its
     * isCancelled check and stops. Because the task is cancelled, AsyncTask skips onPostExecute
     * and the label is not touched after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTask != null) {
            countdownTask.cancel(true);
            countdownTask = null;
            System.gc();
        }
    }

    /**
     * The account, password and SMS fields and the agreement box all call updateSubmitButton on
     * every change, so the button always reflects the current form. The inviter field only toggles
     * its clear icon.
     */
    private void setupListeners() {
        title.setText("注册");

        mEtInviter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The untrimmed text is compared, so a single space is enough to show the clear
                // icon.
                if (mEtInviter.getText().toString().equals("")) {
                    mIvBtnDeleteIvt.setVisibility(View.GONE);
                } else {
                    mIvBtnDeleteIvt.setVisibility(View.VISIBLE);
                }
            }
        });

        // account
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any account text turns the get-code label red and clickable. Clearing the text
                // makes it unclickable but leaves its color unchanged.
                if (!etAccount.getText().toString().equals("")) {
                    ivBtnDelete.setVisibility(View.VISIBLE);
                    tvGetSms.setTextColor(Color.RED);
                    tvGetSms.setClickable(true);
                } else {
                    ivBtnDelete.setVisibility(View.GONE);
                    tvGetSms.setClickable(false);
                }
            }
        });
        // password
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!etPassword.getText().toString().equals("")) {
                    ivBtnDeletePas.setVisibility(View.VISIBLE);
                } else {
                    ivBtnDeletePas.setVisibility(View.GONE);
                }
            }
        });

        // smsCode
        etSmcCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 注册协议
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSubmitButton();
            }
        });
    }

    /**
     * 根据表单是否填完动态更新注册按钮是否可以点击
     */
    private void updateSubmitButton() {
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String smscode = etSmcCode.getText().toString().trim();
        boolean isChecked = cbAgree.isChecked();
        // Inputs are trimmed, so whitespace alone counts as empty, and the inviter field is
        // optional. Example: account filled, password "  ", code filled, box checked gives a
        // disabled button.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(smscode) || !isChecked) {
            mBtnRegister.setEnabled(false);
        } else {
            mBtnRegister.setEnabled(true);
        }
    }

    /**
     * One handler serves all eight clickable views and picks the action by view id. The binder
     * forwards every click here through a debouncing listener.
     */
    @OnClick({R.id.iv_btn_delete, R.id.iv_btn_delete_pas, R.id.tv_get_sms, R.id.btn_login, R.id.tv_agree, R.id.tv_goregister, R.id.iv_btn_delete_ivt,R.id.tv_phone})
    public void onViewClicked(final View v) {
        switch (v.getId()) {
            case R.id.tv_goregister:
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                break;
            case R.id.iv_btn_delete:
                etAccount.setText("");
                break;
            case R.id.iv_btn_delete_pas:
                etPassword.setText("");
                break;
            case R.id.iv_btn_delete_ivt:
                mEtInviter.setText("");
                break;
            // Local checks run first, then the server check. The captcha is requested only when
            // the server reply marks the number as free.
            case R.id.tv_get_sms:
                if (!validateAccountAndPassword()) {
                    return;
                }
                phoneNumber = etAccount.getText().toString().trim();
                if (!validatePhone()) {
                    return;
                }

                CheckPhoneNumberRequest request = new CheckPhoneNumberRequest(phoneNumber);
                request.setListener(new ProgressDismissListener(activity) {
                    @Override
                    public void onResponse(Object response) {
                        handleCheckResponse((CheckPhoneNumberResponse) response);
                    }

                    @SuppressWarnings("unused")
                    public void handleCheckResponse(CheckPhoneNumberResponse response) {
                        activity.cancelProgress();
                        // In this file a successful check reply means the number is not yet
                        // registered, and a failure reply is read as already registered.
                        if (response.isSuccess()) {
                            requestSmsCode();
                        } else {
                            activity.showSystemToast("手机号已经被注册！");
                        }
                    }
                });

                request.setErrorlistener(new DefaultErrorListener(activity) {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        activity.showSystemToast("手机号验证失败");
                    }
                });

                activity.volleyHttpClient.sendChecked(3, request, false, false);
                break;
            case R.id.tv_agree:
                showUserAgreement();
                break;
            // btn_login is the register button. A blank inviter skips the inviter check. Otherwise
            // the inviter must be a mobile number, must differ from the account number and must
            // already be registered.
            case R.id.btn_login:

                inviterPhone = mEtInviter.getText().toString().trim(); // 被邀请人手机号
                phoneNumber = etAccount.getText().toString().trim(); // 注册手机号
                if (PhoneValidator.isBlank(inviterPhone)){
                    checkAndRegister();
                }else if (!PhoneValidator.isMobileNumber(inviterPhone)) {
                    activity.showSystemToast("被邀请人手机号格式错误");
                    mEtInviter.requestFocus();
                } else if (phoneNumber.equals(inviterPhone)) {
                    activity.showSystemToast("被邀请人不能是本人");
                    mEtInviter.requestFocus();
                } else {
                    final CheckPhoneNumberRequest request1 = new CheckPhoneNumberRequest(inviterPhone);
                    request1.setListener(new ProgressDismissListener(activity) {
                        @Override
                        public void onResponse(Object response) {
                            handleCheckResponse((CheckPhoneNumberResponse) response);
                        }

                        @SuppressWarnings("unused")
                        public void handleCheckResponse(CheckPhoneNumberResponse response) {
                            activity.cancelProgress();
                            // Success here means the inviter number is unregistered, so it is
                            // rejected. Only a number the server reports as taken lets
                            // registration continue.
                            if (response.isSuccess()) {
                                activity.showSystemToast("邀请码错误！");
                            } else {
                                checkAndRegister();
                            }
                        }
                    });

                    request1.setErrorlistener(new DefaultErrorListener(activity) {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);
                            activity.showSystemToast("邀请码验证失败");
                        }
                    });

                    activity.volleyHttpClient.sendChecked(3, request1, false, false);
                }
                break;
            // Opens the dialer with the fixed number prefilled; ACTION_DIAL does not place the
            // call itself.
            case R.id.tv_phone:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + "01234567"));
                RegisterActivity.this.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Runs for both inviter branches that continue. The user's own number is rechecked with the
     * server. The full form (code, password, agreement) is validated only after that reply says
     * the number is free, so a form error appears after a network round trip.
     */
    private void checkAndRegister() {
        phoneNumber = etAccount.getText().toString().trim();
        if (!validatePhone()) {
            return;
        }

        CheckPhoneNumberRequest request = new CheckPhoneNumberRequest(phoneNumber);
        request.setListener(new ProgressDismissListener(activity) {
            @Override
            public void onResponse(Object response) {
                handleCheckResponse((CheckPhoneNumberResponse) response);
            }

            @SuppressWarnings("unused")
            public void handleCheckResponse(CheckPhoneNumberResponse response) {
                activity.cancelProgress();
                if (response.isSuccess()) {
                    if (!validateRegistrationForm()) {
                        return;
                    }
                    register();
                } else {
                    activity.showSystemToast("手机号已经被注册！");
                }
            }
        });

        request.setErrorlistener(new DefaultErrorListener(activity) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                activity.showSystemToast("手机号验证失败");
            }
        });

        activity.volleyHttpClient.sendChecked(3, request, false, false);
    }

    /**
     * Fetches the agreement text through a CMS path built from the URL-encoded title, then opens
     * it in WebViewActivity.
     */
    private void showUserAgreement() {
        String key = "";
        try {
            // Every Java platform must support UTF-8, so the catch branch, which would leave key
            // empty, is not reached in practice.
            key = URLEncoder.encode("注册协议", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final CMSRequest request = new CMSRequest("/category/DECLARATION/name/" + key);
        request.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleAgreementResponse((String) response);
            }

            @SuppressWarnings("unused")
            public void handleAgreementResponse(String response) {
                if (response != null) {
                    try {
                        // The reply is expected to be a JSON array, and only the first object's
                        // content is shown. With an empty array obj is null and an empty string is
                        // passed on. optString also returns an empty string for a missing key.
                        JSONArray array = new JSONArray(response);
                        JSONObject obj = (JSONObject) array.opt(0);
                        String content = "";
                        if (obj != null) {
                            content = obj.optString("content");
                        }
                        if (content != null) {
                            WebViewActivity.startAc(activity, "注册协议", 1, "", content);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        volleyHttpClient.sendChecked(5, request, false, false);
    }

    /**
     * The trimmed fields are read again at send time, so edits made while the server check ran are
     * included. FMAgent.onEvent supplies a fresh device token for each attempt.
     */
    private void register() {
        showProgress("注册中");

        account = etAccount.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        smsCode = etSmcCode.getText().toString().trim();
        deviceToken = FMAgent.onEvent(this);
        inviterCode = mEtInviter.getText().toString().trim();

        RegisterRequest request = new RegisterRequest(account, password, smsCode, deviceToken, clientIp, inviterCode, RegisterResponse.class);
        request.setListener(new ProgressDismissListener(this) {
            @Override
            public void onResponse(Object response) {
                handleRegisterResponse((RegisterResponse) response);
            }

            @SuppressWarnings("unused")
            public void handleRegisterResponse(RegisterResponse response) {

                if (response.isSuccess()) {//注册成功 自动登录
                    String alias = "";
                    try {
                        if (response.getData().getUser().getName() != null) {
                            // Reinterprets the name's characters as ISO-8859-1 bytes and decodes
                            // those bytes as UTF-8. A null name, or any exception, leaves alias
                            // empty.
                            alias = new String(response.getData().getUser().getName().getBytes("ISO-8859-1"), "UTF-8");//设置别名
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String userId = response.getData().getUser().getId();

                    String mobile = response.getData().getUser().getMobile();
                    String groupId = response.getData().getUser().getGroupId();
                    String idNumber=response.getData().getUser().getIdNumber();
                    // Local state is written in this order: login details, source channel, user id
                    // and login time in SecurityPrefs, then the background login. The gesture flag
                    // is reset to false before GestureRegesitActivity opens, and finish removes
                    // this screen from the back stack.
                    preferenceStorageService.saveLoginDetails(true, alias, userId, mobile, groupId, idNumber);
                    String source = response.getData().getUser().getSource();
                    preferenceStorageService.setSource(source, userId); //记录来源渠道和用户id
                    SecurityPrefs.getInstance().saveUser(userId);
                    SecurityPrefs.getInstance().setLoginSuccessTime(userId, System.currentTimeMillis());
                    autoLogin(account, password);
                    SecurityPrefs.getInstance().setGestureSet(false, userId);
                    GestureRegesitActivity.startAc(RegisterActivity.this, "isFromRegister", true);
                    RegisterActivity.this.finish();
                } else if (response.getError() != null && response.getError().size() > 0 && response.getError().get(0).getType().equals("mobile_captcha")) {
                    showSystemToast("验证码错误，请重新输入或获取"); // 验证码错误，请重新输入或获取
                } else if (response.getError() != null && response.getErrorMessage().equals("未知错误")) {
                    showSystemToast(response.getError().get(0).getMessage());
                } else {
                    showSystemToast(response.getErrorMessage());
                }
                cancelProgress();
            }
        });

        request.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                error.printStackTrace();
                showSystemToast("网络错误，请重试");
            }
        });

        volleyHttpClient.sendChecked(3, request, false, false);
    }

    /**
     * Logs in with the credentials just registered. A reply that reports failure is ignored, and
     * the default error listener handles request errors.
     */
    private void autoLogin(String name, final String password) {

        LoginRequest request = new LoginRequest(name, password, LoginResponse.class);
        request.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleLoginResponse((LoginResponse) response);
            }

            @SuppressWarnings("unused")
            public void handleLoginResponse(LoginResponse response) {
                // The hide-number flag is reset on every reply, before the success check.
                PreferenceHelper2.writeBoolean(activity, PreferenceHelper2.hideNumberKey, false);
                if (!response.isSuccess()) {
                    return;
                }
                // The access token is stored under whatever getUserId returns when the
                // response arrives.
                preferenceStorageService.setAccessToken(preferenceStorageService.getUserId(), response.getAccess_token());
                // A plain String event on the default bus; subscribers registered for String
                // events receive it.
                EventBus.getDefault().post("REFRESH_USERINFO_ACTION");
            }

        });
        request.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
            }
        });

        volleyHttpClient.sendChecked(3, request, false, false);
    }

    /**
     * Without a client IP nothing is sent: the lookup is restarted, and the user must tap again
     * once it completes. Otherwise the account and a fresh device token are stored in fields and
     * passed with clientIp to the captcha request.
     */
    private void requestSmsCode() {

        if (PhoneValidator.isEmpty(clientIp)) {
            loadClientIp(this);
        } else {
            activity.showProgress("获取验证码");
            account = etAccount.getText().toString().trim();
            deviceToken = FMAgent.onEvent(this);

            // The captcha goes to activity.account, which was just copied from the trimmed account
            // field.
            NewSmsCaptchaRequest request = new NewSmsCaptchaRequest("register", activity.account, activity.deviceId, activity.sessionId, activity.deviceToken, activity.clientIp);
            request.setListener(new ProgressDismissListener(activity) {
                @Override
                public void onResponse(Object response) {
                    handleSmsResponse((ApiResponse) response);
                }

                @SuppressWarnings("unused")
                public void handleSmsResponse(ApiResponse response) {
                    super.onResponse(response);
                    activity.cancelProgress();
                    if (response.isSuccess()) {
                        // A new task is created for each success because an AsyncTask instance can
                        // execute only once.
                        countdownTask = new CountdownTask();
                        countdownTask.execute();
                    } else {
                        showSystemToast(response.getErrorMessage());
                    }
                }
            });

            request.setErrorlistener(new DefaultErrorListener(activity) {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    showSystemShortToast("获取验证码失败");
                }
            });

            volleyHttpClient.sendChecked(1, request, false, false);
        }
    }

    /**
     * Locks the get-code label while counting down on a background thread and restores it
     * afterwards. The label is changed only in the main-thread callbacks.
     */
    private class CountdownTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A disabled view ignores taps, so the account watcher's setClickable(true) does not
            // re-enable the label during the countdown.
            tvGetSms.setEnabled(false);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            tvGetSms.setEnabled(true);
            tvGetSms.setText(activity.getString(R.string.regesiter_getcode));
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            try {
                // values[0] is the number of seconds remaining.
                tvGetSms.setText(values[0] + "S");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Counts from 60 down to 0 with a one-second sleep before each publish. The label
            // reads 60S after the first second and 0S after about 61 seconds, then onPostExecute
            // resets it. An interrupt skips that tick's publish, and the next isCancelled check
            // ends the loop.
            for (int i = 60; i >= 0; i--) {
                if (this.isCancelled()) {
                    break;
                }
                try {
                    Thread.sleep(1000);
                    publishProgress(i);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * Checks the phoneNumber field, not an argument. An empty number shows the hint text and a
     * non-mobile format shows the format error; both move focus to the account field.
     */
    private boolean validatePhone() {
        if (TextUtils.isEmpty(phoneNumber)) {
            activity.showSystemToast(activity.getString(R.string.login_user_hintname));
            etAccount.requestFocus();
            return false;
        } else if (!PhoneValidator.isMobileNumber(phoneNumber)) {
            activity.showSystemToast(activity.getString(R.string.regesiter_phonewrongtype));
            etAccount.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Used before a code is requested, so the password must already be filled and well-formed as
     * well as the account number. A bad password shows register_error_hint_pwd here, while
     * validateRegistrationForm shows register_error_pwd.
     */
    private boolean validateAccountAndPassword() {
        String accountString = etAccount.getText().toString().trim();
        String passwordString = etPassword.getText().toString().trim();

        //判断帐号
        if (TextUtils.isEmpty(accountString)) {
            showSystemShortToast(getString(R.string.login_user_hintname));
            etAccount.requestFocus();
            return false;
        }

        if (!PhoneValidator.isMobileNumber(accountString)) {
            showSystemShortToast(getString(R.string.regesiter_phonewrongtype));
            etAccount.requestFocus();
            return false;
        }
        //判断密码
        if (TextUtils.isEmpty(passwordString)) {

            activity.showSystemShortToast("请输入密码");
            etPassword.requestFocus();

            return false;
        }

        if (!isPasswordValid(passwordString)) {
            showSystemShortToast(getString(R.string.register_error_hint_pwd));
            etPassword.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Checks in order: code, password presence, password format, agreement box. The first failure
     * shows its message and stops. The account is not checked here because checkAndRegister has
     * already validated it.
     */
    private boolean validateRegistrationForm() {

        String smsCodeString = etSmcCode.getText().toString().trim();
        String passwordString = etPassword.getText().toString().trim();

        if (TextUtils.isEmpty(smsCodeString)) {
            activity.showSystemShortToast("请输入短信验证码");
            etSmcCode.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(passwordString)) {

            activity.showSystemShortToast("请输入密码");
            etPassword.requestFocus();

            return false;
        }

        if (!isPasswordValid(passwordString)) {
            showSystemShortToast(getString(R.string.register_error_pwd));
            etPassword.requestFocus();
            return false;
        }


        if (!cbAgree.isChecked()) {
            showSystemShortToast("请勾选注册协议");
            return false;
        }

        return true;
    }

    private boolean isPasswordValid(String pwd) {
        // Requires 6 to 16 ASCII letters or digits, not all digits and not all letters. abc123
        // passes; 123456 and abcdef fail; ab12 fails on length; abc_123 fails on the underscore.
        // The pattern is compiled on every call.
        String pwdExp = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
        Pattern pwdPat = Pattern.compile(pwdExp);
        Matcher matcher = pwdPat.matcher(pwd);
        return matcher.matches();
    }

    /**
     * The view argument is ignored. The signature matches the shape of a layout onClick handler.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Fires an asynchronous OkGo GET tagged with the given context and sets clientIp from the
     * reply. No error callback is overridden, so a failed request leaves clientIp as it was.
     * Called from onCreate, and again by requestSmsCode while clientIp is empty.
     */
    public void loadClientIp(Context mContext) {
        ((GetRequest) OkGo.get("https://pv.sohu.com/cityjson?ie=utf-8").tag(mContext)).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                try {
                    String responseString = response.body();
                    // Bodies lacking the marker are ignored.
                    if (responseString.contains("returnCitySN")) {
                        // 截取 returnCitySN 赋值中的 JSON 部分
                        String jsonString = responseString.substring(19, responseString.length() - 1);
                        JSONObject json = new JSONObject(jsonString);
                        clientIp = json.optString("cip");
                        LogUtil.debug(clientIp);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
