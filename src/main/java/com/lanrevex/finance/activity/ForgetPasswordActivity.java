/*
 * Lets a signed-in user change their password, and the title switches between change and forgot
 * wording according to the mode extra. onCreate reads the stored user id and the mode, then finds
 * the views. getMessage, which takes the clicked view, hides the keyboard and runs validateInput;
 * when validation passes, submitPasswordChange sends the old and new passwords. A successful reply
 * clears the saved login, opens LoginActivity and finishes the other activities, while a failure
 * shows the server message or a fixed toast.
 */
package com.lanrevex.finance.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.request.UpdatePasswordRequest;
import com.lanrevex.finance.event.response.UpdatePasswordResponse;
import com.lanrevex.finance.utils.ActivityStack;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.ProgressDismissListener;
import com.lanrevex.finance.view.ClearEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPasswordActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;
    private LinearLayout captchaLayout;
    private ClearEditText oldPasswordEdit;
    private ClearEditText newPasswordEdit;
    private ClearEditText confirmPasswordEdit;
    private Button commitButton;

    private String userId;
    /**
     * A value of 2 selects the change-password title; any other value shows the forgot-password
     * title.
     */
    private int mode;

    // 修改密码
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    private String verifyCode;

    @Override
    @TargetApi(14)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        userId = preferenceStorageService.getUserId();
        readMode();
        initViews();
    }

    /**
     * 读取传递的模式
     */
    private void readMode() {
        Intent intent = getIntent();
        if (null != intent) {
            // Defaults to 2 when the extra is absent. If there is no intent at all, mode keeps its
            // int default of 0.
            mode = intent.getIntExtra("mode", 2);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.title);
        captchaLayout = (LinearLayout) findViewById(R.id.lin_tuXing);
        oldPasswordEdit = (ClearEditText) findViewById(R.id.cet_oldpwd);
        newPasswordEdit = (ClearEditText) findViewById(R.id.cet_pwd);
        confirmPasswordEdit = (ClearEditText) findViewById(R.id.cet_commitpwd);
        commitButton = (Button) findViewById(R.id.btn_commit);
        commitButton.setText("确定修改");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (mode == 2) {
            titleView.setText(getString(R.string.updatepwd));
        } else {
            titleView.setText(getString(R.string.forgetpwd));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    public void getMessage(View v) {
        imm.hideSoftInputFromWindow(getCurrentFocus()
                .getWindowToken(), 0);
        if (validateInput()) {
            submitPasswordChange();
        }
    }

    /**
     * 验证输入项 检查旧密码格式 和 新密码一致 旧密码与新密码不同
     */
    private boolean validateInput() {
        // The checks run in a fixed order and stop at the first failure, each showing one toast
        // and focusing the field that needs fixing. The order is: old password present and well
        // formed, new and confirm present, new different from old, new well formed, then confirm
        // matching new. The trimmed values are stored in fields that submitPasswordChange reads,
        // so this method must run first.
        boolean isValid = false;
        oldPassword = oldPasswordEdit.getText().toString().trim();
        newPassword = newPasswordEdit.getText().toString().trim();
        confirmPassword = confirmPasswordEdit.getText().toString().trim();

        if (TextUtils.isEmpty(oldPassword)) {
            showSystemShortToast("请输入原密码");
            oldPasswordEdit.requestFocus();
        } else if (!isValidPassword(oldPassword)) {
            showSystemShortToast(getString(R.string.register_hint_pwd));
            oldPasswordEdit.requestFocus();

        } else if (TextUtils.isEmpty(newPassword)) {
            showSystemShortToast(getString(R.string.regesiter_user_hintpwd_new));
            newPasswordEdit.requestFocus();
        } else if (TextUtils.isEmpty(confirmPassword)) {
            showSystemShortToast(getString(R.string.regesiter_user_hintcommitpwd));
            confirmPasswordEdit.requestFocus();
        } else if (newPassword.equals(oldPassword)) {
            showSystemShortToast("新密码原密码不能相同");
            newPasswordEdit.requestFocus();
        } else if (!isValidPassword(newPassword)) {
            showSystemShortToast(getString(R.string.register_hint_pwd));
            newPasswordEdit.requestFocus();
        } else if (!newPassword.equals(confirmPassword)) {
            showSystemShortToast("两次新密码输入不同");
            confirmPasswordEdit.requestFocus();
        } else {
            isValid = true;
        }
        return isValid;
    }

    private boolean isValidPassword(String input) {
        // Accepts 6 to 16 ASCII letters and digits that are neither all digits nor all letters.
        // For example, abc123 passes, while 123456, abcdef, abc_123 and ab12 fail.
        Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    /**
     * 提交修改密码
     */
    private void submitPasswordChange() {
        // Uses the userId read in onCreate and the passwords stored by the last validateInput
        // call.
        UpdatePasswordRequest request = new UpdatePasswordRequest(userId,
                oldPassword, newPassword, verifyCode,
                UpdatePasswordResponse.class);
        request.url = "https://www.finance.example/newAccount/change_password";
        request.setListener(new ProgressDismissListener(ForgetPasswordActivity.this) {
            @Override
            public void onResponse(Object response) {
                handleChangeResult((UpdatePasswordResponse) response);
            }

            public void handleChangeResult(UpdatePasswordResponse response) {
                // The base listener handles the response before the result is checked.
                super.onResponse(response);
                if (response.isSuccess()) {
                    showSystemShortToast("密码修改成功，请重新登录");
                    // finish only schedules the close, so logoutAndRedirect can still start
                    // LoginActivity from this activity.
                    finish();
                    logoutAndRedirect();
                } else {
                    showSystemShortToast(response.getMessage());
                }
            }
        });
        request.setErrorlistener(new DefaultErrorListener(ForgetPasswordActivity.this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Network and server errors go to the base handler first, then show a fixed
                // failure toast.
                showSystemShortToast("修改失败");
            }
        });
        volleyHttpClient.sendChecked(4, request, false, true);
    }

    public void logoutAndRedirect() {
        // Stores false and empty strings in place of the saved login details.
        preferenceStorageService.saveLoginDetails(false, "", "", "", "", "");
        startActivity(new Intent(ForgetPasswordActivity.this, LoginActivity.class));
        ActivityStack.finishAllExceptLogin();
    }

    /**
     * 启动
     *
     * @param mode    2代表修改密码
     */
    public static void startAc(Context context, int mode) {
        // Callers pass 2 for the change-password title, and readMode reads the value back.
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }
}
