/*
 * Lets the user verify their real name and bind a bank card, using two requests to the server.
 * onCreate reads the fromComplete extra, sets up the clear icons and asks the server whether the
 * user is already identified. If so, the name and ID number are loaded from the server, shown
 * masked and locked. gotoAuth validates the form and requests an SMS code; the response supplies
 * orderId and starts a 60-second countdown on the get-code label. confirm then needs both the
 * typed code and that orderId before it submits the binding, and back navigation goes through
 * exitPage.
 */
package com.lanrevex.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.request.BindCardAuthRequest;
import com.lanrevex.finance.event.request.BindCardSmsRequest;
import com.lanrevex.finance.event.request.UserInfoRequest;
import com.lanrevex.finance.event.response.BindCardAuthResponse;
import com.lanrevex.finance.event.response.BindCardSmsResponse;
import com.lanrevex.finance.event.response.UserInfoResponse;
import com.lanrevex.finance.utils.ActivityStack;
import com.lanrevex.finance.utils.PhoneValidator;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.TextFormatUtil;

import java.text.ParseException;

/**
 * 绑卡
 */
public class Auth2Activity extends BaseActivity {

    @Bind(R.id.btn_back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.et_auth_name)
    EditText etAuthName;//真实姓名
    @Bind(R.id.et_auth_idnumber)
    EditText etAuthIdnumber;//身份证号
    @Bind(R.id.et_auth_bank)
    TextView etAuthBank;//开户行
    @Bind(R.id.et_auth_bank_card)
    EditText etAuthBankCard;//储蓄卡卡号
    @Bind(R.id.et_auth_tel)
    EditText etAuthtelNumber;//手机号
    @Bind(R.id.et_auth_sms_code)
    EditText etAuthSmsCode;//短信验证码


    /**
     * Request code for the bank picker; onActivityResult matches on it to tell the picker's result
     * apart from others.
     */
    private int bankSelectRequestCode = 1;

    @Bind(R.id.iv_name_delete)
    ImageView ivAuthNameDel;
    @Bind(R.id.iv_idnumber_delete)
    ImageView ivAuthIdnumberDel;
    @Bind(R.id.iv_bank_select)
    ImageView ivAuthBank;
    @Bind(R.id.iv_bank_card_delete)
    ImageView ivAuthBankCardDel;
    @Bind(R.id.iv_tel_delete)
    ImageView ivAuthTelDel;
    @Bind(R.id.tv_auth_sms_get)
    TextView tvAuthGetSms;//获取验证码

    private String realName;//姓名
    /**
     * Kept so that onDestroy can cancel a running countdown.
     */
    SmsCountdownTask countdownTask;

    /**
     * Set by the server check in checkIdentified. While true, validateAuthInput keeps the
     * server-loaded realName and idNumber instead of reading the fields, which show only masked
     * text.
     */
    private boolean identified = false;//是否已实名认证

    /**
     * Filled by validateAuthInput just before requestSmsCode sends them; validateSmsInput re-reads
     * smsCode, which submitAuth then sends.
     */
    private String idNumber, bankName, bankCardNumber, telNumber, smsCode;//认证输入项
    /**
     * Set only from the bank picker's result and sent with the SMS request; validation checks the
     * bank name text, not this id.
     */
    private String bankId;
    /**
     * Null until an SMS response carries one, and validateSmsInput refuses to submit while it is
     * empty; a later SMS request replaces it.
     */
    private String orderId;

    /**
     * Public and not final; startAc accepts any key, and this is the key that readIntentExtras
     * reads.
     */
    public static String EXTRA_IS_FROM_COMPLETE = "is_from_complete";
    private boolean fromComplete = false;//是否从完善资料页跳转过来

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews touches any bound field, and initViews must run
        // before checkIdentified, whose callbacks set text that the watchers react to.
        setContentView(R.layout.activity_my_real_name_bind_card);
        readIntentExtras();
        initViews();
        checkIdentified();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            fromComplete = intent.getBooleanExtra(EXTRA_IS_FROM_COMPLETE, false);
        }
    }

    /**
     * Looks up the stored user id and asks the server for a Boolean identification flag; a true
     * answer triggers a second request for the user's details.
     */
    private void checkIdentified() {
        String uid = preferenceStorageService.getUserId();
        ApiRequest request = new ApiRequest(String.format("/user/%1$s/isIdentified", uid),
                Boolean.class);
        request.setListener(new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                handleIsIdentified(response);
            }

            public void handleIsIdentified(Boolean response) {
                // False leaves the fields editable, so the user types the name and ID number and
                // validateAuthInput reads them.
                if (response) {//已实名认证，从服务端获取用户信息
                    identified = true;
                    UserInfoRequest request = new UserInfoRequest(preferenceStorageService.getUserId(),
                            UserInfoResponse.class);
                    request.setListener(new Response.Listener<UserInfoResponse>() {
                        @Override
                        public void onResponse(UserInfoResponse response) {
                            handleUserInfo(response);
                        }

                        public void handleUserInfo(UserInfoResponse response) {
                            realName = response.getUser().getName();
                            idNumber = response.getUser().getIdNumber();
                            // For an 18-character number, this keeps characters 0 to 2 and 14 to
                            // 17 around eleven stars, for example 110***********1234, which is
                            // again 18 characters; the unmasked value stays in idNumber for the
                            // SMS request.
                            String idNumberStr = idNumber.substring(0, 3) + "***********" + idNumber.substring(14);
                            String realNameStr = TextFormatUtil.maskName(realName);
                            etAuthName.setText(realNameStr);
                            etAuthIdnumber.setText(idNumberStr);
                            etAuthName.setEnabled(false);
                            etAuthIdnumber.setEnabled(false);
                            // This runs after setText, which has just made the watchers show the
                            // clear icons; hiding them afterwards keeps the locked fields from
                            // offering a clear action.
                            ivAuthNameDel.setVisibility(View.GONE);
                            ivAuthIdnumberDel.setVisibility(View.GONE);
                        }
                    });
                    // Sent from inside the first callback, so the details request starts only
                    // after the server has answered true.
                    volleyHttpClient.sendChecked(2, request, false, true);
                } else {
                    identified = false;
                }
            }
        });
        volleyHttpClient.sendChecked(2, request, false, true);
    }

    private void initViews() {
        title.setText("实名绑卡");

        // Each watcher shows its clear icon only while the field is non-empty. For example, typing
        // "a" shows the icon and deleting back to "" hides it. The bank field has no watcher
        // because the picker fills it.
        etAuthName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String name = etAuthName.getText().toString();
                if (!name.equals("")) {
                    ivAuthNameDel.setVisibility(View.VISIBLE);
                } else {
                    ivAuthNameDel.setVisibility(View.GONE);
                }
            }
        });

        etAuthIdnumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String idNumber = etAuthIdnumber.getText().toString();
                if (!idNumber.equals("")) {
                    ivAuthIdnumberDel.setVisibility(View.VISIBLE);
                } else {
                    ivAuthIdnumberDel.setVisibility(View.GONE);
                }
            }
        });

        etAuthBankCard.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String bankCard = etAuthBankCard.getText().toString();
                if (!bankCard.equals("")) {
                    ivAuthBankCardDel.setVisibility(View.VISIBLE);
                } else {
                    ivAuthBankCardDel.setVisibility(View.GONE);
                }
            }
        });

        etAuthtelNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String tel = etAuthtelNumber.getText().toString();
                if (!tel.equals("")) {
                    ivAuthTelDel.setVisibility(View.VISIBLE);
                } else {
                    ivAuthTelDel.setVisibility(View.GONE);
                }
            }
        });
    }


    @OnClick({R.id.iv_idnumber_delete, R.id.iv_bank_card_delete, R.id.iv_name_delete, R.id.iv_tel_delete,
            R.id.rl_bank_select, R.id.iv_bank_select})
    public void onViewClicked(View view) {
        // The four clear icons each empty one field, which also hides that icon through its
        // watcher. The bank row and the bank icon both open the picker.
        switch (view.getId()) {
            case R.id.iv_name_delete://真实姓名清除
                etAuthName.setText("");
                break;
            case R.id.iv_idnumber_delete://身份证号码清除
                etAuthIdnumber.setText("");
                break;
            case R.id.iv_bank_card_delete://储蓄卡卡号清除
                etAuthBankCard.setText("");
                break;
            case R.id.iv_tel_delete://手机号清除
                etAuthtelNumber.setText("");
                break;
            case R.id.rl_bank_select:
                openBankList();
                break;
            case R.id.iv_bank_select:
                openBankList();
                break;
        }
    }

    public void openBankList() {
        Intent intent = new Intent();
        // Passes the bank name currently shown to the picker under "bank_name".
        intent.putExtra("bank_name", etAuthBank.getText().toString().trim());
        intent.setClass(Auth2Activity.this, BankListActivity.class);
        startActivityForResult(intent, bankSelectRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker finishes without setting a result intent, and the shown
        // bank is then left unchanged.
        if (data != null) {
            if (requestCode == bankSelectRequestCode) {
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("result_info");//result bank name
                    bankName = result;
                    bankId = data.getStringExtra("result_bank_id");
                    etAuthBank.setText(result);
                }
            }
        }
    }

    //输入项校验
    private boolean validateAuthInput() {
        // When identified, the fields hold masked text, so reading them would replace the real
        // values with stars.
        if (!identified) {
            realName = etAuthName.getText().toString().trim();
            // Lower-casing turns a trailing check character X into x before checkIdNumber sees it
            // and before it is sent.
            idNumber = etAuthIdnumber.getText().toString().trim().toLowerCase();
        }
        bankName = etAuthBank.getText().toString().trim();
        bankCardNumber = etAuthBankCard.getText().toString().trim();
        telNumber = etAuthtelNumber.getText().toString().trim();
        // smsCode is read here but not checked; only validateSmsInput requires it.
        smsCode = etAuthSmsCode.getText().toString().trim();

        // Checks run in form order and stop at the first failure, which shows a toast and focuses
        // that field. For example, an empty name stops here before the ID number is looked at.
        if (TextUtils.isEmpty(realName)) {
            showSystemShortToast(getString(R.string.hint_name));
            etAuthName.requestFocus();
            return false;
        } else {
            //校验真实姓名是否为中文
            if (!PhoneValidator.isChinese(realName)) {
                showSystemShortToast("姓名格式不正确，请输入中文");
                etAuthName.requestFocus();
                return false;
            }
        }
        if (TextUtils.isEmpty(idNumber)) {
            showSystemShortToast(getString(R.string.hint_idnumber));
            etAuthIdnumber.requestFocus();
            return false;
        } else {
            //校验身份证号

            String validateErrorMsg;
            try {
                // An empty or null result means the number passed; any message is shown as it is.
                // A ParseException is turned into a message of its own, so it also fails
                // validation instead of passing.
                validateErrorMsg = PhoneValidator.checkIdNumber(idNumber);
            } catch (ParseException e) {
                validateErrorMsg = "身份证号解析错误";
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(validateErrorMsg)) {
                showSystemShortToast(validateErrorMsg);
                etAuthIdnumber.requestFocus();
                return false;
            }
        }
        // No focus is requested because the bank is a TextView filled by the picker, not typed.
        if (TextUtils.isEmpty(bankName)) {
            showSystemShortToast(getString(R.string.hint_bank));
            return false;
        }
        if (TextUtils.isEmpty(bankCardNumber)) {
            showSystemShortToast(getString(R.string.hint_cardnumber));
            etAuthBankCard.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(telNumber)) {
            showSystemShortToast(getString(R.string.login_user_hintname));
            etAuthtelNumber.requestFocus();
            return false;
        } else {
            if (!PhoneValidator.isMobileNumber(telNumber)) {
                showSystemShortToast(getString(R.string.regesiter_phonewrongtype));
                etAuthtelNumber.requestFocus();
                return false;
            }
        }

        return true;
    }

    //输入项校验
    private boolean validateSmsInput() {
        smsCode = etAuthSmsCode.getText().toString().trim();

        // Both the code and orderId are required, so confirm only works after a successful
        // gotoAuth.
        if (TextUtils.isEmpty(smsCode)) {
            showSystemShortToast(getString(R.string.hint_sms));
            return false;
        }
        if (TextUtils.isEmpty(orderId)) {
            showSystemShortToast("请先获取短信验证码");
            return false;
        }
        return true;
    }

    /**
     * Takes a View so that it can serve as a click handler; it submits only when validateSmsInput
     * passes.
     */
    public void confirm(View v) {
        if (validateSmsInput()) {
            submitAuth();
        }
    }

    private void submitAuth() {
        // The progress indicator is cancelled in both the success listener and the error listener.
        showProgress("提交中");
        BindCardAuthRequest request = new BindCardAuthRequest(smsCode, orderId, String.class);
        request.setListener(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleSubmitResponse(response);
            }

            public void handleSubmitResponse(String response) {
                cancelProgress();
                Gson gson = new Gson();
                TypeToken<BindCardAuthResponse> typeToken = new TypeToken<BindCardAuthResponse>() {
                };
                // The request is typed as String, and the body is parsed here into
                // BindCardAuthResponse.
                BindCardAuthResponse bindCardAuthResponse = gson.fromJson(response, typeToken.getType());
                if (bindCardAuthResponse.isSuccess()) {
                    showSystemShortToast("绑卡成功");
                    // Records the bound card under the current user id.
                    preferenceStorageService.setCardBound(preferenceStorageService.getUserId(), true);
                    // If MainActivity is already on the stack, finishing returns to it; otherwise
                    // a new MainActivity is started.
                    if (ActivityStack.hasMainActivity()) {
                        finish();
                    } else {
                        Intent i = new Intent(Auth2Activity.this, MainActivity.class);
                        startActivity(i);
                    }
                } else {
                    // Shows the first error message that the server returned.
                    showSystemShortToast(bindCardAuthResponse.getError().get(0).getMessage());
                }

            }
        });

        request.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                cancelProgress();
                showSystemShortToast("---" + error.getMessage());
            }
        });
        volleyHttpClient.sendChecked(7, request, false, true);
    }

    //校验输入后获取验证码
    public void gotoAuth(View v) {
        // The SMS request goes out only after every form check passes, because it sends the values
        // that validateAuthInput has just stored.
        if (validateAuthInput()) {
            requestSmsCode();
        }
    }

    //获取验证码
    private void requestSmsCode() {
        showProgress("获取验证码");
        String userId = preferenceStorageService.getUserId();
        // Sends the fields that validateAuthInput filled and the bankId from the picker.
        BindCardSmsRequest smsRequest = new BindCardSmsRequest(userId, realName, idNumber, bankId,
                bankCardNumber, telNumber, String.class);
        smsRequest.setListener(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleSmsResponse(response);
            }

            public void handleSmsResponse(String response) {
                cancelProgress();
                Gson gson = new Gson();
                TypeToken<BindCardSmsResponse> typeToken = new TypeToken<BindCardSmsResponse>() {
                };
                BindCardSmsResponse onlySmsResponse = gson.fromJson(response, typeToken.getType());
                // The countdown, which disables the get-code label, starts only on success; a
                // failure shows the first server error instead.
                if (onlySmsResponse.isSuccess()) {
                    countdownTask = new SmsCountdownTask();
                    countdownTask.execute();
                } else {
                    showSystemToast(onlySmsResponse.getError().get(0).getMessage());
                }
                // orderId is taken whenever the response carries it, even on failure.
                if (onlySmsResponse.getBindCardSms() != null) {
                    orderId = onlySmsResponse.getBindCardSms().getOrderId();
                }
            }
        });

        smsRequest.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                cancelProgress();
                showSystemShortToast("获取验证码失败");
            }
        });
        volleyHttpClient.sendChecked(7, smsRequest, false, true);
    }

    public void back(View view) {
        exitPage();
    }

    private void exitPage() {
        // When fromComplete is set, the activity starts MainActivity with isNeedSelectMine,
        // finishes itself and then finishes every stacked activity except the main one. Otherwise
        // it only finishes itself.
        if (fromComplete) {
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("isNeedSelectMine", true);
            startActivity(i);
            finish();
            ActivityStack.finishAllExceptMain();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so onBackPressed does not also finish the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;//返回true,不默认执行onBackpress
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onPreExecute disables the get-code label on the UI thread. The loop runs in the background
     * and publishes the seconds left, which showCountdownTick writes as text; onPostExecute
     * re-enables the label and restores its text.
     */
    private class SmsCountdownTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            tvAuthGetSms.setEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            return runCountdown(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            onCountdownFinished(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            showCountdownTick(values);
        }

        /**
         * Runs only when the loop ends without cancellation; after cancel, AsyncTask calls
         * onCancelled instead, so the label stays disabled.
         */
        protected void onCountdownFinished(Void result) {
            super.onPostExecute(result);
            tvAuthGetSms.setEnabled(true);
            tvAuthGetSms.setText(getString(R.string.regesiter_getcode));
        }

        protected Void runCountdown(Void... params) {
            // Counts 60 down to 0 inclusive and sleeps before each publish, so "60S" appears after
            // one second and "0S" after about 61 seconds.
            int time = 60;
            int interval = 1;
            // The loop checks isCancelled on each pass. cancel(true) interrupts the sleep, the
            // exception is caught, time still decreases and the loop then exits.
            while (time >= 0 && !isCancelled()) {
                try {
                    Thread.sleep(interval * 1000);
                    publishProgress(time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                time -= interval;
            }
            return null;
        }

        protected void showCountdownTick(Integer... values) {
            super.onProgressUpdate(values);
            //刷新UI界面
            try {
                // values[0] is the published count, so 42 becomes "42S".
                tvAuthGetSms.setText(values[0] + "S");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Starts this activity with a single boolean extra under the given key, for example
     * EXTRA_IS_FROM_COMPLETE with true.
     */
    public static void startAc(Context context, String key, boolean value) {
        Intent intent = new Intent(context, Auth2Activity.class);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the background loop so that it no longer publishes ticks to the
        // destroyed activity's label.
        if (countdownTask != null) {
            countdownTask.cancel(true);
            countdownTask = null;
            System.gc();
        }
    }

    /**
     * Empties the first two TextWatcher callbacks and leaves afterTextChanged abstract, so each
     * field's watcher defines only that method.
     */
    public abstract class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }
}
