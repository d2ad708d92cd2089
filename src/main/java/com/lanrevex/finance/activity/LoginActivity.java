/*
 * Shows a phone-and-password login form, and enables the login button only while both fields hold
 * non-blank text. The input is checked locally before a request is sent. A successful reply is
 * stored across several preference stores and broadcast as refresh events. The user is then sent
 * on according to the intent's loan id and type, or according to the gesture-lock state.
 * validateInputs fills the account and password fields that submitLogin sends, so it must run
 * first.
 */
package com.lanrevex.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.request.LoginRequest;
import com.lanrevex.finance.event.response.LoginResponse;
import com.lanrevex.finance.utils.ActivityStack;
import com.lanrevex.finance.utils.KeyboardUtil;
import com.lanrevex.finance.utils.LogUtil;
import com.lanrevex.finance.utils.LoginErrorListener;
import com.lanrevex.finance.utils.PreferenceHelper2;
import com.lanrevex.finance.utils.SecurityPrefs;
import com.lanrevex.finance.utils.PhoneValidator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    /**
     * These use the same ids as the ButterKnife fields below, so both pairs reach the same
     * widgets; validation reads through this pair.
     */
    private EditText accountInput;
    private EditText passwordInput;
    private TextView titleView;
    private ImageView backButton;
    /**
     * Set only when the back key had to start MainActivity, so a second back press before
     * finishing does nothing more.
     */
    private boolean backHandled;
    /**
     * Trimmed values captured by validateInputs and sent by submitLogin.
     */
    private String account;
    private String password;
    /**
     * 0 means the password is masked and 1 means it is visible; onViewClicked flips it.
     */
    private int passwordVisibility = 0;
    /**
     * When true, a successful login always leads to gesture registration, whatever gestureRequired
     * says.
     */
    private boolean fromForgetGesture = false;
    /**
     * getStringExtra replaces this default with null when the extra is absent, and null selects
     * the gesture/main routing after login.
     */
    private String loanId = "";
    private String requestType = "";
    /**
     * True when the id saved by an earlier login matches the id that just logged in.
     */
    private boolean gestureRequired = false;
    /**
     * Extra key shared by startAc(Context, boolean) and readIntentExtras.
     */
    private static String forgetPwdKey = "ISFORGETPWD";
    @Bind(R.id.et_login_account)
    EditText etLoginAccount;
    @Bind(R.id.et_login_password)
    EditText etLoginPassword;
    @Bind(R.id.iv_btn_delete)
    ImageView ivBtnDelete;
    @Bind(R.id.iv_btn_delete_pas)
    ImageView ivBtnDeletePas;
    @Bind(R.id.iv_btn_nosee)
    ImageView ivBtnNosee;
    @Bind(R.id.btn_login)
    Button mBtnLogin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before initViews, because the text watchers there use the bound fields
        // and the delete icons.
        ButterKnife.bind(this);
        initViews();
        readIntentExtras();
    }



    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            loanId = intent.getStringExtra("loanid");
            requestType = intent.getStringExtra("type");
            fromForgetGesture = intent.getBooleanExtra(forgetPwdKey,false);
            LogUtil.error("isFromForgetGesture == " + fromForgetGesture);
        }
    }

    private void initViews() {

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("登录");

        backButton = (ImageView) findViewById(R.id.btn_back);

        accountInput = (EditText) findViewById(R.id.et_login_account);
        passwordInput = (EditText) findViewById(R.id.et_login_password);
        // Pressing Done on the keyboard runs the same path as the login button; the null view is
        // never read.
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    gotoLogin(null);
                    return true;
                }
                return false;

            }
        });

        etLoginAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon follows the raw text, but the button rule below uses trimmed
                // text. For example, "  " shows the icon and still leaves login disabled.
                if (!etLoginAccount.getText().toString().equals("")) {
                    ivBtnDelete.setVisibility(View.VISIBLE);
                } else {
                    ivBtnDelete.setVisibility(View.GONE);
                }
                // Both watchers apply this same rule, so editing either field re-evaluates the
                // button against both.
                if (etLoginAccount.getText().toString().trim().equals("") ||
                        etLoginPassword.getText().toString().trim().equals("")) {
                    mBtnLogin.setEnabled(false);
                } else {
                    mBtnLogin.setEnabled(true);
                }
            }
        });

        etLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the account watcher for the password delete icon.
                if (!etLoginPassword.getText().toString().equals("")) {
                    ivBtnDeletePas.setVisibility(View.VISIBLE);
                } else {
                    ivBtnDeletePas.setVisibility(View.GONE);
                }
                if (etLoginAccount.getText().toString().trim().equals("") ||
                        etLoginPassword.getText().toString().trim().equals("")) {
                    mBtnLogin.setEnabled(false);
                } else {
                    mBtnLogin.setEnabled(true);
                }
            }
        });
    }

    // @formatter:off
    /** 验证输入项 */
    // @formatter:on
    private boolean validateInputs() {
        // The checks stop at the first failure, so each attempt shows one toast and moves focus to
        // the field at fault: empty account, then account rejected by PhoneValidator, then empty
        // password, then bad password format.
        boolean valid = true;

        account = accountInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            valid = false;
            showSystemShortToast(getString(R.string.login_user_hintname));
            accountInput.requestFocus();

        } else if(!PhoneValidator.isMobileNumber(account)){
            valid = false;
            showSystemShortToast(getString(R.string.regesiter_phonewrongtype));
            accountInput.requestFocus();
        }
        // 密码为空!
        else if (TextUtils.isEmpty(password)) {
            valid = false;
            showSystemShortToast(getString(R.string.login_user_hintpwd));
            passwordInput.requestFocus();
        }else if(!isPasswordValid(password)){
            valid = false;
            showSystemShortToast(getString(R.string.login_hint_error_pwd));
            passwordInput.requestFocus();
        }

        return valid;
    }

    private boolean isPasswordValid(String str){
        // The pattern takes 6–16 ASCII letters or digits, and its lookaheads reject an all-digit
        // or all-letter string. For example, "abc123" passes, "123456" and "abcdef" fail, and
        // "ab12" fails on length.
        Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$"); //不能全输入数字或字母，必须是字母与数字同时存在，只能输入数字或字母
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    private void submitLogin() {
        // 显示进度条
        showProgress("登录中");
        // The credentials come from the fields that the preceding validateInputs call set.
        LoginRequest request = new LoginRequest(account, password, LoginResponse.class);
        request.setListener(new Response.Listener() {
            public void onResponse(Object response) {
                handleResponse((LoginResponse) response);
            }

            private void handleResponse(final LoginResponse response) {
                // 取消进度条
                cancelProgress();

                // This branch handles replies the server marks as errors; transport failures go to
                // the error listener instead.
                if (!response.isError()) {// 登录成功
                    handleLoginSuccess(response);
                } else {
                    // 登录失败, 提示失败信息
                    showSystemShortToast(response.getErrorMessage());
                }
            }

        });
        // The base listener's handling runs first, then the progress dialog shown above is
        // dismissed, so the success and error paths both close it.
        request.setErrorlistener(new LoginErrorListener(this) {
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                cancelProgress();
            }

        });

        // 添加到请求队列
        volleyHttpClient.send(3, request, false);

    }

    /**
     * Hides the keyboard first, then submits only when every local check passes.
     */
    public void gotoLogin(View view) {
        // 隐藏软键盘
        KeyboardUtil.hideKeyboard(this, getWindow());
        // 进行登录
        if (validateInputs()) {
            submitLogin();
        }
    }

    /**
     * With no MainActivity on the stack one is started. Otherwise the pager is reset to page 0
     * with the main tab checked, unless it already shows page 1; for example, page 2 becomes 0 and
     * page 1 stays. The screen finishes either way.
     */
    public void back(View view) {

        if (!ActivityStack.hasMainActivity()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            if (MainActivity.pager.getCurrentItem() != 1) {
                MainActivity.pager.setCurrentItem(0);
                MainActivity.tabGroup.check(R.id.rb_tab_main);
            }
        }
        finish();
    }

    /**
     * Returns true for every key, so no key press reaches the default handling. After backHandled
     * is set, back presses are consumed without action.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !backHandled) {
            if (!ActivityStack.hasMainActivity()) {
                backHandled = true;
                startActivity(new Intent(this, MainActivity.class));
            } else {
                if (MainActivity.pager.getCurrentItem() != 1) {
                    MainActivity.pager.setCurrentItem(0);
                    MainActivity.tabGroup.check(R.id.rb_tab_main);
                }
            }
            finish();
        }
        return true;
    }

    // @formatter:off
    /** 找回密码 */
    // @formatter:on
    public void findPwd(View view) {
        Intent intent = new Intent(this, ForgetPasswordActivityFirst.class);
        startActivity(intent);
    }

    // @formatter:off
    /** 去注册 */
    // @formatter:on
    public void goRegister(View view) {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    /** 打电话 */
    public void goTel(View view) {

        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:5550100"));
        startActivity(intent);
    }

    private void handleLoginSuccess(LoginResponse response) {
        showSystemToast("登录成功");
        // The hideNumberKey flag is reset to false on each successful login.
        PreferenceHelper2.writeBoolean(this,PreferenceHelper2.hideNumberKey,false);
        // The access token is stored under the user's id.
        preferenceStorageService.setAccessToken(response.getUser().getId(),
                response.getAccess_token());

        String name = "";
        String nickName = "";
        try {
            if (!TextUtils.isEmpty(response.getUser().getName())) {
                // The name's characters are turned back into bytes as ISO-8859-1 and then read as
                // UTF-8. This recovers UTF-8 text that was decoded as Latin-1.
                name = new String(response.getUser().getName().getBytes("ISO-8859-1"), "UTF-8");
            }
            if (!TextUtils.isEmpty(response.getUser().getNickName())) {
                nickName = new String(response.getUser().getNickName().getBytes("ISO-8859-1"), "UTF-8");
            }
        } catch (Exception e) {
            // On an encoding failure, name and nickName keep the values assigned before the
            // exception, starting from empty strings.
            e.printStackTrace();
        }

        String useId = response.getUser().getId();
        String mobile = response.getUser().getMobile();
        String groupId = response.getUser().getGroupId();
        String idNumber = response.getUser().getIdNumber();
        SecurityPrefs.getInstance().setLoginSuccessTime(useId, System.currentTimeMillis());
        // This is read before saveUser below, so the comparison sees what was stored before this
        // login.
        String pUserId = SecurityPrefs.getInstance().getUserList(useId);
        if (pUserId.equals(useId)) {
            gestureRequired = true;
        } else {
            gestureRequired = false;
        }
        SecurityPrefs.getInstance().saveUser(useId);
        // 保存认证信息
        preferenceStorageService.saveLoginDetails(true, name, useId, mobile, groupId, idNumber);
        String source = response.getUser().getSource();
        // 保存是否为东网用户的flag
        preferenceStorageService.setSource(source, useId);
        preferenceStorageService.setNickname(nickName, preferenceStorageService.getUserId());
        // The VIP flag is true only when the privilege is exactly "VIP"; a null value gives false.
        preferenceStorageService.setVip(useId, "VIP".equals(response.getUser().getPriv()));

        // 刷新用户信息
        EventBus.getDefault().post("REFRESH_USERINFO_ACTION");
        // 刷新网页
        EventBus.getDefault().post("REFRESH_WEBVIEW_ACTION");

        // Any non-null loan id, even an empty one, routes by request type. A type outside the
        // three cases matches nothing, and the activity stays open.
        if (loanId != null) {
            switch (requestType) {
                case "INVEST": // 进入投资流程
                    startActivity(new Intent(LoginActivity.this, ProductDetailActivity.class).putExtra("loanid", loanId));
                    finish();
                    break;
                case "PAYFUND":
                    startActivity(new Intent(LoginActivity.this, PayfundDetailActivity.class).putExtra("loanid", loanId));
                    finish();
                    break;
                case "ACTIVITY":
                    // Users whose source is either of the two listed values go back to the main
                    // screen, which is started only if absent. All other users open the web page.
                    if (TextUtils.equals("EAST_H5", response.getUser().getSource()) ||
                            TextUtils.equals("EAST",response.getUser().getSource())) {
                        if (!ActivityStack.hasMainActivity()) {
                            startActivity(new Intent(this, MainActivity.class));
                        }
                        finish();
                    } else {
                        WebBridgeActivity.startAc(this, "红包雨", "https://app.example/h5/app/RedPacketRain");
                        finish();
                    }
                    break;
            }
        } else {
            // Without a loan id, the forget-gesture flow always goes to gesture registration.
            // Otherwise the main screen opens when this id logged in before or has a gesture set,
            // and registration opens when neither holds.
            if (!fromForgetGesture) {
                // 已在本机登录过或已设置手势密码，直接进入主界面，否则先设置手势密码
                if (gestureRequired || SecurityPrefs.getInstance().isGestureSet(useId)) {
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    GestureRegesitActivity.startAc(this, "isFromLogin",true);
                }
            }else {
                GestureRegesitActivity.startAc(this, "isFromLogin",true);
            }
            // Both gesture/main outcomes close the login screen.
            finish();
        }
    }

    /**
     * The delete icons clear their field, and the eye icon toggles password visibility.
     */
    @OnClick({R.id.iv_btn_delete, R.id.iv_btn_delete_pas, R.id.iv_btn_nosee})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_delete:
                // Clearing the field fires the watcher, which hides this icon and disables login.
                etLoginAccount.setText("");
                break;
            case R.id.iv_btn_delete_pas:
                etLoginPassword.setText("");
                break;
            case R.id.iv_btn_nosee:
                // Visible becomes masked with the closed-eyes image, and masked becomes plain text
                // with the open-eyes image; the state flips each tap.
                if (passwordVisibility == 1) { //0: 密码不可见，1：密码可见
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                    etLoginPassword.setTransformationMethod(method);
                    ivBtnNosee.setImageDrawable(getResources().getDrawable(R.drawable.login_close_eyes));
                    passwordVisibility = 0;
                } else {
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    etLoginPassword.setTransformationMethod(method);
                    ivBtnNosee.setImageDrawable(getResources().getDrawable(R.drawable.login_eyes_open));
                    passwordVisibility = 1;
                }
                break;
        }
    }

    /**
     * No forget-password extra is put, so readIntentExtras reads false.
     */
    public static void startAc(final Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * The flag is stored under forgetPwdKey for readIntentExtras to read back.
     */
    public static void startAc(final Context context, boolean isForgetPwd) {
        Intent intent=new Intent(context, LoginActivity.class);
        intent.putExtra(forgetPwdKey,isForgetPwd);
        context.startActivity(intent);
    }

}
