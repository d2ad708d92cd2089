/*
 * Runs one of three trade-password flows, chosen by an integer mode in the launching intent: 1
 * sets a first password, 2 resets it with an SMS code, and 3 changes it after the old password is
 * checked by the server. onCreate reads the mode, then initViews shows or hides layout parts and
 * sets the title and button text for that mode. The confirm button (getMessage) or the keyboard
 * Done action validates the fields with checkFormInputs, then sends the request for the current
 * mode. Validation copies the trimmed field text into string fields, and the request builders read
 * those fields later. The get-code button checks the new passwords, asks for a code, and runs a
 * CountDownTask that disables the button while the seconds count down.
 */
package com.lanrevex.finance.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.ApiResponse;
import com.lanrevex.finance.event.request.ChangeTradePwdRequest;
import com.lanrevex.finance.event.request.GetUpdatePwdCodeRequest;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.ProgressDismissListener;
import com.lanrevex.finance.view.ClearEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 交易密码的设置、重置与修改界面
 */
public class ForgetTradePasswordActivity extends BaseActivity {


    /**
     * All four fields exist in every mode and checkFormInputs reads all of them; initViews only
     * changes which ones are visible.
     */
    private ClearEditText codeEdit, newPwdEdit, oldPwdEdit, confirmPwdEdit;
    //确认提交密码
    private Button commitButton;
    //控制标题栏
    private TextView title;
    //取消按钮
    private TextView cancelText;
    /**
     * 标题栏下方的分割线
     */
    private View lineOne, lineTwo, lineThree;
    //重置交易密码界面的短信验证码区域
    private LinearLayout codeLayout;

    private ImageView backButton;
    /**
     * Trimmed copies of the field text, written by checkNewPwdInputs and checkFormInputs and read
     * by the request methods, so they only hold current input right after a validation pass.
     */
    private String oldPwd, newPwd, confirmPwd, code;
    /**
     * Passed unchanged to GetUpdatePwdCodeRequest in requestUpdatePwdCode.
     */
    private String mobile;
    //获取验证码按钮
    private TextView getCodeButton;
    /**
     * Holds the countdown that requestSmsCaptcha starts, so onDestroy can cancel it.
     */
    CountDownTask countDownTask;

    /**
     * 1 sets the first password, 2 resets, 3 changes; any other value leaves the layout as
     * inflated and makes getMessage do nothing after validation.
     */
    private int mode;

    /**
     * Read once when the instance is built, so the request methods use this snapshot;
     * requestSmsCaptcha and setInitialTradePwd read the id again at call time.
     */
    private final String userId = preferenceStorageService.getUserId();

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_trade_pwd);
        // The mode has to be known before initViews, because the layout switch and the back
        // handling branch on it.
        readModeFromIntent();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With cancel(true) the sleeping background thread is interrupted and the loop sees
        // isCancelled and stops; a cancelled AsyncTask does not run onPostExecute, so the button
        // is not touched after the screen is gone.
        if (countDownTask != null) {
            countDownTask.cancel(true);
            countDownTask = null;
            System.gc();
        }
    }

    /**
     * 从启动意图中读取展示模式，默认为3
     */
    private void readModeFromIntent() {
        Intent intent = this.getIntent();
        // If the extra is missing, mode becomes 3 (change password); if the intent is null, mode
        // stays 0 and matches no case.
        if (intent != null) mode = intent.getIntExtra("mode", 3);
    }


    /**
     * 初始化控件并实现布局变化（按不同的mode布局）
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        title = (TextView) findViewById(R.id.title);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setVisibility(View.GONE);
        //线条
        lineOne = findViewById(R.id.line_one);
        lineTwo = findViewById(R.id.line_two);
        lineThree = findViewById(R.id.line_three);
        //短信验证码字段
        codeLayout = (LinearLayout) findViewById(R.id.layout_code);
        //验证码
        codeEdit = (ClearEditText) findViewById(R.id.cet_code);
        //新交易密码
        newPwdEdit = (ClearEditText) findViewById(R.id.cet_pwd);
        //原交易密码
        oldPwdEdit = (ClearEditText) findViewById(R.id.cet_oldpwd);
        //确认密码
        confirmPwdEdit = (ClearEditText) findViewById(R.id.cet_commitpwd);
        // The Done key on the confirm field takes the same path as the confirm button; the null
        // view argument is not used by getMessage.
        confirmPwdEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getMessage(null); //点击软件盘键盘功能键时执行，与点击“确认”按钮效果一样
                    return true;
                }
                return false;
            }
        });
        commitButton = (Button) findViewById(R.id.btn_commit);

        getCodeButton = (TextView) findViewById(R.id.btn_getcode);
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A code is requested only after the new and confirm passwords pass; otherwise a
                // toast is shown and no request is sent.
                if (checkNewPwdInputs()) {
                    sendCode();
                }
            }
        });
        /**
         * 点击返回按钮，设置初始交易密码模式下切回首页标签
         */
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, and in mode 1 also selects the main tab through the static
                // MainActivity.tabGroup, which must already be set.
                finish();
                if (mode == 1) {
                    RadioButton mainBtn = (RadioButton) MainActivity.tabGroup.findViewById(R.id.rb_tab_main);
                    mainBtn.setChecked(true);
                }
            }
        });

        /**
         * 按mode调整布局：
         * 重置交易密码界面显示短信验证码字段
         * 修改交易密码界面显示原交易密码
         */
        switch (mode) {
            // The first-password layout hides the code row and the third divider; the old-password
            // field keeps its layout default.
            case 1:
                codeLayout.setVisibility(View.GONE);
                lineThree.setVisibility(View.GONE);
                title.setText(getString(R.string.initaltradepwd));
                commitButton.setText("确认");
                break;
            case 2:     //重置交易密码界面
                title.setText("重置交易密码");
                codeLayout.setVisibility(View.VISIBLE);
                lineOne.setVisibility(View.VISIBLE);
                lineThree.setVisibility(View.GONE);
                commitButton.setText("确定重置");
                break;
            // Change mode shows the old-password field with its own hint; the dividers keep their
            // layout defaults.
            case 3:     //修改交易密码界面
                oldPwdEdit.setVisibility(View.VISIBLE);
                oldPwdEdit.setHint(R.string.oldtradepwd);
                codeLayout.setVisibility(View.GONE);
                title.setText(getString(R.string.updatetradepwd));
                commitButton.setText("确定修改");
                break;
            default:
                break;
        }
    }


    /**
     * 检查新密码以及确认密码
     */
    private boolean checkNewPwdInputs() {
        // Checks run in order and stop at the first failure, which shows a toast, focuses the
        // field and returns false. For example, "abc" fails the format check before the confirm
        // field is looked at. On a mismatch both fields request focus, and the last call leaves
        // focus on the confirm field.
        boolean retVal = false;
        newPwd = newPwdEdit.getText().toString().trim();
        confirmPwd = confirmPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            showSystemShortToast("请输入密码");
            newPwdEdit.requestFocus();
        } else if (!isValidPwd(newPwd)) {
            showSystemShortToast("交易密码格式不正确");
            newPwdEdit.requestFocus();
        } else if (TextUtils.isEmpty(confirmPwd)) {
            showSystemShortToast("请输入确认交易密码");
            confirmPwdEdit.requestFocus();
        } else if (!newPwd.equals(confirmPwd)) {
            showSystemShortToast("两次密码输入不同");
            newPwdEdit.requestFocus();
            confirmPwdEdit.requestFocus();
        } else if (!isValidPwd(confirmPwd)) {
            showSystemShortToast("确认交易密码格式不正确");
            confirmPwdEdit.requestFocus();
        } else {
            retVal = true;
        }
        return retVal;
    }

    /**
     * 确认按钮回调响应
     */
    public void getMessage(View view) {
        // Hides the soft keyboard using the window token of the focused view, before any
        // validation toast is shown.
        imm.hideSoftInputFromWindow(getCurrentFocus()
                .getWindowToken(), 0);
        // Change mode does not update the password directly: verifyOldPwd runs first, and it calls
        // updateTradePwd only on success.
        if (checkFormInputs()) {
            switch (mode) {
                case 1:
                    setInitialTradePwd();
                    break;
                case 2:
                    resetTradePwd();
                    break;
                case 3:
                    verifyOldPwd();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 检查提交前的输入数据
     */
    private boolean checkFormInputs() {
        boolean retVal = false;
        // All four fields are read in every mode; a field that is hidden still gives its current
        // text.
        code = codeEdit.getText().toString().trim();
        oldPwd = oldPwdEdit.getText().toString().trim();
        newPwd = newPwdEdit.getText().toString().trim();
        confirmPwd = confirmPwdEdit.getText().toString().trim();
        /**
         * 重置交易密码
         */
        if (mode == 2) {
            if (TextUtils.isEmpty(newPwd)) {
                showSystemShortToast("请输入密码");
                newPwdEdit.requestFocus();
            } else if (!isValidPwd(newPwd)) {
                showSystemShortToast("交易密码须为6-16位数字、字母组合");
                newPwdEdit.requestFocus();
            } else if (TextUtils.isEmpty(confirmPwd)) {
                showSystemShortToast("请输入确认交易密码");
                confirmPwdEdit.requestFocus();
            } else if (!newPwd.equals(confirmPwd)) {
                showSystemShortToast("两次密码输入不同");
                newPwdEdit.requestFocus();
                confirmPwdEdit.requestFocus();
            } else if (!isValidPwd(confirmPwd)) {
                showSystemShortToast("确认交易密码须为6-16位数字、字母组合");
                confirmPwdEdit.requestFocus();
            } else if (TextUtils.isEmpty(code)) {
                showSystemShortToast("请输入验证码");
                codeEdit.requestFocus();
            } else {
                retVal = true;
            }
            return retVal;
        }

        /**
         * 修改密码
         */
        if (mode == 3) {
            // The old password is checked first, and the equal-passwords test runs before the new
            // password is checked for emptiness; old and new both "abc123" gives the "must differ"
            // toast.
            if (TextUtils.isEmpty(oldPwd)) {
                showSystemShortToast("请输入原交易密码");
                oldPwdEdit.requestFocus();
            } else if (!isValidPwd(oldPwd)) {
                showSystemShortToast(getString(R.string.register_hint_pwd));
                oldPwdEdit.requestFocus();
            } else if (oldPwd.equals(newPwd)) {
                showSystemShortToast("新密码原密码不能相同");
                oldPwdEdit.requestFocus();
                newPwdEdit.requestFocus();
            } else if (TextUtils.isEmpty(newPwd)) {
                showSystemShortToast("请填写不少于6位新密码");
                newPwdEdit.requestFocus();
            } else if (TextUtils.isEmpty(confirmPwd)) {
                showSystemShortToast(getString(R.string.regesiter_user_tradcommitpwd));
                confirmPwdEdit.requestFocus();
            } else if (!isValidPwd(newPwd)) {
                showSystemShortToast(getString(R.string.register_hint_pwd));
                newPwdEdit.requestFocus();
            } else if (!newPwd.equals(confirmPwd)) {
                showSystemShortToast("两次密码输入不同");
                newPwdEdit.requestFocus();
                confirmPwdEdit.requestFocus();
            } else {
                retVal = true;
            }
            return retVal;
        }
        /**
         * 设置初始交易密码
         */
        if (TextUtils.isEmpty(newPwd)) {
            showSystemShortToast("请填写不少于6位新密码");
            newPwdEdit.requestFocus();
        } else if (TextUtils.isEmpty(confirmPwd)) {
            showSystemShortToast(getString(R.string.regesiter_user_tradcommitpwd));
            confirmPwdEdit.requestFocus();
        } else if (!isValidPwd(newPwd)) {
            showSystemShortToast(getString(R.string.register_hint_pwd));
            newPwdEdit.requestFocus();
        } else if (!newPwd.equals(confirmPwd)) {
            showSystemShortToast("两次密码输入不同");
            newPwdEdit.requestFocus();
            confirmPwdEdit.requestFocus();
        } else {
            retVal = true;
        }
        return retVal;
    }


    /**
     * 发送验证码
     */
    private void sendCode() {
        // Reset asks for an SMS captcha tied to the user id; every other mode uses
        // GetUpdatePwdCodeRequest with mobile.
        if (mode == 2) {
            requestSmsCaptcha();
        } else {
            requestUpdatePwdCode();
        }
    }


    /**
     * 获取验证码（非重置模式）
     */
    private void requestUpdatePwdCode() {
        GetUpdatePwdCodeRequest request = new GetUpdatePwdCodeRequest(
                mobile);
        request.setListener(new ProgressDismissListener(this) {
                                @Override
                                public void onResponse(Object response) {
                                    handleCodeResponse((ApiResponse) response);
                                }

                                public void handleCodeResponse(ApiResponse response) {
                                    // The ProgressDismissListener handling runs first, and a toast
                                    // appears only when the server reports failure.
                                    super.onResponse(response);
                                    if (!response.isSuccess()) {
                                        showSystemToast(response.getErrorMessage());
                                    }
                                }
                            }

        );
        request.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                showSystemToast("获取验证码失败");
            }
        });
        volleyHttpClient.sendChecked(1, request, false, true);
        // This countdown starts as soon as the request is sent, whatever the response, unlike
        // requestSmsCaptcha, which waits for success.
        new CountDownTask().execute();
    }

    /**
     * 请求获取短信验证码  重置交易密码
     */
    private void requestSmsCaptcha() {
        // The user id goes into the path; smsType and source are sent as request parameters.
        String url = "/smsCaptcha/" + preferenceStorageService.getUserId();
        ApiRequest request = new ApiRequest(url, ApiResponse.class);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("smsType", "CONFIRM_CREDITMARKET_RESET_PAYMENTPASSWORD");
        params.put("source", "ANDROID");
        request.setParams(params);

        request.setListener(new ProgressDismissListener(this) {
                                @Override
                                public void onResponse(Object response) {
                                    handleSmsResponse((ApiResponse) response);
                                }

                                public void handleSmsResponse(ApiResponse response) {
                                    super.onResponse(response);
                                    // The countdown starts only on success; on failure the button
                                    // stays enabled so the user can try again.
                                    if (response.isSuccess()) {
                                        countDownTask = new CountDownTask();
                                        countDownTask.execute();
                                    } else {
                                        showSystemToast(response.getErrorMessage());
                                    }
                                }
                            }

        );
        request.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                showSystemToast("获取验证码失败");
            }
        });
        volleyHttpClient.sendChecked(4, request, false, true);
    }


    /**
     * 设置初始交易密码
     */
    private void setInitialTradePwd() {
        // This constructor takes only the user id and the new password, with the response parsed
        // as ApiResponse.
        ChangeTradePwdRequest request = new ChangeTradePwdRequest(userId, newPwd, ApiResponse.class);
        request.setListener(new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                handleChangeResponse(response);
            }

            public void handleChangeResponse(ApiResponse response) {
                // A null response counts as failure.
                if (response != null && response.isSuccess()) {
                    showSystemShortToast("设置交易密码成功");
                    //记录该用户已设置交易密码
                    preferenceStorageService.setPayPasswordSet(preferenceStorageService.getUserId(), true);
                    //发送交易密码已设置的广播
                    Intent intent = new Intent();
                    // The flag is saved before this broadcast is sent and before the screen
                    // closes.
                    intent.setAction("INTENT.CHECK.TRADE.PWD.SETTING.ACTION");
                    sendBroadcast(intent);

                    finish();
                } else {
                    showSystemShortToast("设置交易密码失败");
                }
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                showSystemShortToast("设置交易密码失败");
            }
        });
        volleyHttpClient.sendChecked(4, request, false, true);
    }


    /**
     * 点击忘记密码中的“确定重置”按钮时用
     * 重置交易密码
     */
    private void resetTradePwd() {
        // This constructor takes the SMS code and the new password, and the listener gets a
        // Boolean; false is reported as a wrong code.
        ChangeTradePwdRequest request = new ChangeTradePwdRequest(userId, code, newPwd);
        request.setListener(new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean success) {
                handleOldPwdResponse(success);
            }

            public void handleOldPwdResponse(Boolean success) {
                if (success) {
                    showSystemShortToast("重置交易密码成功");
                    finish();
                } else {
                    showSystemShortToast("手机验证码错误");
                }
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                showSystemShortToast("重置交易密码失败");
            }
        });
        // Reached only after checkFormInputs has filled code and newPwd for mode 2.
        volleyHttpClient.sendChecked(4, request, false, true);
    }


    /**
     * 修改交易密码
     */
    private void updateTradePwd() {
        // Sends both the old and new passwords; it runs only after verifyOldPwd has had the old
        // one accepted.
        ChangeTradePwdRequest request = new ChangeTradePwdRequest(userId, oldPwd, newPwd, ApiResponse.class);
        request.setListener(new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                handleChangeResponse(response);
            }

            public void handleChangeResponse(ApiResponse response) {
                // A null response shows nothing and leaves the screen open.
                if (response != null) {
                    if (response.isSuccess()) {
                        showSystemShortToast("修改交易密码成功");
                        finish();
                    } else {
                        showSystemShortToast("修改交易密码失败");
                    }
                }
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                showSystemShortToast("修改交易密码失败");
            }
        });
        volleyHttpClient.sendChecked(4, request, false, true);
    }


    /**
     * 校验原交易密码  修改密码
     */
    private void verifyOldPwd() {
        // Only the old password is sent for checking; on true, updateTradePwd reads the same
        // oldPwd and newPwd fields, which change only when validation runs again.
        ChangeTradePwdRequest request = new ChangeTradePwdRequest(userId, oldPwd);
        request.setListener(new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean success) {
                handleOldPwdResponse(success);
            }

            public void handleOldPwdResponse(Boolean success) {
                if (success) {
                    updateTradePwd();
                } else {
                    showSystemShortToast("原密码错误！");
                }
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                showSystemShortToast("修改交易密码失败");
            }
        });
        volleyHttpClient.sendChecked(2, request, false, true);
    }


    /**
     * 重发短信验证码的倒计时异步任务
     */
    private class CountDownTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Counts down in the background and sends each value to the UI thread through
         * publishProgress.
         */
        @Override
        protected Void doInBackground(Void... arg) {
            // Counts from 60 down to 0 inclusive, sleeping one second before each publish, so the
            // button shows 60 through 0 over about 61 seconds. After an interrupt the count still
            // goes down and the next pass checks isCancelled.
            int count = 60;
            while (count >= 0) {
                if (isCancelled()) {
                    break;
                }
                try {
                    System.out.println("---------" + count);
                    Thread.sleep(1000);
                    publishProgress(count);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count--;
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work starts, so the button is disabled
            // before the first tick.
            getCodeButton.setEnabled(false);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs only when the loop ends without being cancelled, then re-enables the button
            // with retry text.
            resetSendButton();
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            showCountdown(values);
            super.onProgressUpdate(values);
        }

        /**
         * 倒计时结束，恢复获取验证码按钮
         */
        protected void resetSendButton() {
            getCodeButton.setEnabled(true);
            getCodeButton.setText("重新获取");
        }

        /**
         * 显示剩余秒数
         */
        protected void showCountdown(Integer... values) {
            // values[0] is the single count passed to publishProgress.
            getCodeButton.setText("重新发送(" + values[0] + ")");
        }
    }


    /**
     * 验证交易密码格式
     */
    private boolean isValidPwd(String pwd) {
        // matches() must cover the whole string: 6 to 16 ASCII letters or digits. "abc123" passes,
        // "abc12" (5 characters) and "abc 123" fail, and "123456" passes because a mix is not
        // required.
        Pattern p = Pattern.compile("[0-9A-Za-z]{6,16}");
        Matcher m = p.matcher(pwd);
        return m.matches();
    }


    /**
     * 启动本界面
     *
     * @param context
     * @param mode    1：设置初始交易密码 2：重置交易密码  3：修改交易密码
     */
    public static void startAc(Context context, int mode) {
        // Puts in the extra that readModeFromIntent reads; pass 1, 2 or 3.
        Intent intent = new Intent(context, ForgetTradePasswordActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    //返回键处理与返回按钮相同
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back event, not key repeats, in the same way as the back button;
        // returning true skips the default back handling, while other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            if (mode == 1) {
                RadioButton mainBtn = (RadioButton) MainActivity.tabGroup.findViewById(R.id.rb_tab_main);
                mainBtn.setChecked(true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
