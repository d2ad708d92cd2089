/*
 * Runs the second password-reset step: it receives mobile and code from the first step, asks for
 * the new password twice, and sends both with the password in a NewChangePwdRequest. The done key
 * on the second field calls getMessage, which runs validateInput and, when that passes,
 * submitNewPassword. A reply that is not an error shows a success toast and closes the screen. On
 * this screen, mobileInput and codeInput (and cetMobileno and cetCode, bound to the same ids) hold
 * the password and its confirmation.
 */
package com.lanrevex.finance.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.ApiResponse;
import com.lanrevex.finance.event.request.NewChangePwdRequest;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.ProgressDismissListener;

/**
 * 忘记密码第二步
 */
public class ForgetPasswordActivitySecond extends BaseActivity {
  @Bind(R.id.cet_mobileno) EditText cetMobileno;

  @Bind(R.id.cet_code) EditText cetCode;

  private EditText mobileInput;
  private EditText codeInput;
  private TextView titleView;

  /**
   * These come from the launching intent, not from the views, and stay null if the extras are
   * absent.
   */
  private String mobile;
  private String code;
  /**
   * Trimmed values set by validateInput; submitNewPassword sends password.
   */
  private String password;
  private String confirmPassword;
  private int mode;
  @Bind(R.id.iv_btn_delete) ImageView ivBtnDelete;
  @Bind(R.id.iv_code_delete) ImageView ivCodeDelete;



  @Override
  @TargetApi(14)
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forgetpwd_second);
    // Binding must follow setContentView and precede initViews, which adds watchers to the bound
    // fields.
    ButterKnife.bind(this);
    readIntent();
    initViews();
  }

  @Override
  protected void onResume() {
    super.onResume();

  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  private void readIntent() {
    Intent intent = getIntent();
    if (intent != null) {
      // ForgetPasswordActivityFirst omits this extra, so on that path mode is 1 and the title is
      // new_pwd.
      mode = intent.getIntExtra("mode", 1);
      mobile = intent.getStringExtra("mobile");
      code = intent.getStringExtra("code");
    }
  }

  /**
   * 初始化View
   */
  private void initViews() {
    titleView = (TextView) findViewById(R.id.title);
    mobileInput = (EditText) findViewById(R.id.cet_mobileno);
    codeInput = (EditText) findViewById(R.id.cet_code);
    codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          getMessage(null);
          return true;
        }
        return false;
      }
    });

    if (mode == 2) {
      titleView.setText(getString(R.string.updatepwd));
    } else {
      titleView.setText(getString(R.string.new_pwd));

    }
    cetMobileno.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {

        if (!cetMobileno.getText().toString().equals("")) {
          ivBtnDelete.setVisibility(View.VISIBLE);
        } else {
          ivBtnDelete.setVisibility(View.GONE);
        }
      }
    });

    cetCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if (!cetCode.getText().toString().equals("")) {
          ivCodeDelete.setVisibility(View.VISIBLE);
        } else {
          ivCodeDelete.setVisibility(View.GONE);

        }


      }
    });
  }


  public void getMessage(View v) {
    // Validation must pass before any request is built, because submitNewPassword reads the
    // password set there.
    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    if (validateInput()) {
      submitNewPassword();
    }

  }


  /**
   * 验证输入
   */
  private boolean validateInput() {
    password = mobileInput.getText().toString().trim();
    confirmPassword = codeInput.getText().toString().trim();
    boolean result = false;

    // Checks run in order and the first failure wins: empty password, empty confirmation,
    // mismatch, then length. Example: "abc12" typed twice passes the first three checks and fails
    // the length rule (5 < 6), which shows register_hint_pwd.
    if (TextUtils.isEmpty(password)) {
      showSystemShortToast(getString(R.string.regesiter_user_hintpwd));
      mobileInput.requestFocus();
    } else if (TextUtils.isEmpty(confirmPassword)) {
      showSystemShortToast(getString(R.string.regesiter_user_hintcommitpwd));
      codeInput.requestFocus();
    } else if (!password.equals(confirmPassword)) {
      showSystemShortToast("两次密码输入不同");
      // Focus ends on codeInput, since the second requestFocus replaces the first.
      mobileInput.requestFocus();
      codeInput.requestFocus();
    } else if (!(password.length() >= 6 && password.length() <= 16)) {
      showSystemShortToast(getString(R.string.register_hint_pwd));
      mobileInput.requestFocus();
    } else {
      result = true;
    }
    return result;
  }



  /**
   * 提交更改密码
   */
  private void submitNewPassword() {
    // mobile and code are the intent values, so the code verified in step one is sent along with
    // the new password.
    NewChangePwdRequest req = new NewChangePwdRequest(mobile, code, password);

    req.setListener(new ProgressDismissListener<ApiResponse>(this) {
      @Override
      public void onResponse(ApiResponse response) {
        handleResponse(response);
      }

      public void handleResponse(ApiResponse response) {
        super.onResponse(response);
        // Success is judged by isError being false; the screen shows the toast and then finishes.
        if (!response.isError()) {
          ForgetPasswordActivitySecond.this.showSystemShortToast("修改成功");
          ForgetPasswordActivitySecond.this.finish();
        } else {
          ForgetPasswordActivitySecond.this.showSystemShortToast(response.getErrorMessage());
        }
      }
    });
    req.setErrorlistener(new DefaultErrorListener(this) {
      @Override
      public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        setDefaultMessage("修改失败");
      }
    });
    volleyHttpClient.sendChecked(3, req, false, false);
  }

  /**
   * Puts the mode with the mobile and code that readIntent reads and the change request sends.
   */
  public static void startAc(Context context, int mode, String mobile, String code) {
    Intent intent = new Intent(context, ForgetPasswordActivitySecond.class);
    intent.putExtra("mode", mode);
    intent.putExtra("mobile", mobile);
    intent.putExtra("code", code);
    context.startActivity(intent);
  }

  public void back(View view) {
    finish();
  }

  @OnClick({R.id.iv_btn_delete, R.id.iv_code_delete})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_btn_delete:
        // Clearing triggers the watcher, which hides the matching delete icon.
        cetMobileno.setText("");
        break;
      case R.id.iv_code_delete:
        cetCode.setText("");
        break;
    }
  }
}
