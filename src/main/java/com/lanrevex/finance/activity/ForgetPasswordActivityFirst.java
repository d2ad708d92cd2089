/*
 * Runs the first step of a password reset: the user enters a mobile number, requests a code, types
 * the code, and on server approval moves to ForgetPasswordActivitySecond. The get-code button goes
 * through validateMobileAndSend and then checkMobileRegistered. A non-success reply there triggers
 * sendUpdatePwdCode, whose success starts CountdownTask to lock the button. The done key on the
 * code field calls getMessage, which runs validateInput and then checkCodeAndProceed. The mobile
 * and code fields hold the trimmed text from the last validation, and they are what the requests
 * and the next screen receive; mode only picks the title.
 */
package com.lanrevex.finance.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import com.lanrevex.finance.event.request.CheckCodeRequest;
import com.lanrevex.finance.event.request.CheckMobileRequest;
import com.lanrevex.finance.event.request.GetUpdatePwdCodeRequest;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.ProgressDismissListener;
import com.lanrevex.finance.utils.PhoneValidator;

/**
 * 忘记密码第一步
 */
public class ForgetPasswordActivityFirst extends BaseActivity {

  /**
   * Same view as mobileInput: ButterKnife binds this from R.id.cet_mobileno and initViews looks up
   * the same id, so the text watcher and the validators act on one field.
   */
  @Bind(R.id.cet_mobileno) EditText cetMobileno;


  @Bind(R.id.cet_code) EditText cetCode;

  private EditText mobileInput;
  private EditText codeInput;
  private TextView titleView;
  private TextView getCodeButton;
  /**
   * Holds the running countdown so onDestroy can cancel it; a new task is assigned on each
   * successful code send.
   */
  CountdownTask countdownTask;

  /**
   * Trimmed input captured by validateMobileAndSend or validateInput; the request builders read
   * these fields, not the views.
   */
  private String mobile;
  private String code;
  /**
   * Set to 1 when the intent lacks a "mode" extra; only the value 2 changes behaviour, by choosing
   * the update-password title.
   */
  private int mode;
  @Bind(R.id.iv_btn_delete) ImageView ivBtnDelete;
  @Bind(R.id.iv_code_delete) ImageView ivCodeDelete;



  @Override
  @TargetApi(14)
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forgetpwd_first);
    // Binding must come after setContentView so the ids resolve, and before initViews, which
    // attaches watchers to the bound fields.
    ButterKnife.bind(this);
    // readIntentMode runs before initViews because the title choice there depends on mode.
    readIntentMode();
    initViews();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // cancel(true) sets the cancelled flag and interrupts the sleeping worker, so the countdown
    // loop exits instead of publishing to a destroyed screen.
    if (countdownTask != null) {
      countdownTask.cancel(true);
      countdownTask = null;
      System.gc();
    }

  }

  /**
   * 检查手机号是否被注册
   */
  private void checkMobileRegistered() {
    CheckMobileRequest req = new CheckMobileRequest(mobile);
    req.setListener(new ProgressDismissListener<ApiResponse>(this) {
      @Override
      public void onResponse(ApiResponse response) {
        handleResponse(response);
      }

      public void handleResponse(ApiResponse response) {
        // The parent listener's onResponse runs before the branch below.
        super.onResponse(response);
        // A success reply here means the number has no account, so the user gets a not-registered
        // toast and no code is sent; any other reply goes on to sendUpdatePwdCode.
        if (response.isSuccess()) {
          ForgetPasswordActivityFirst.this.showSystemShortToast("手机号尚未注册");
        } else {
          sendUpdatePwdCode();
        }
      }


    });
    req.setErrorlistener(new DefaultErrorListener(this) {
      @Override
      public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        setDefaultMessage("手机号验证失败");
      }


    });
    volleyHttpClient.sendChecked(3, req, false, false);
  }

  private void readIntentMode() {
    Intent intent = getIntent();
    // With no intent, mode keeps its default of 0, which is not 2 and so also selects the reset
    // title.
    if (intent != null) {
      mode = intent.getIntExtra("mode", 1);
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
        // Only the done action submits; returning false for other actions lets the default editor
        // handling continue.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          getMessage(null);
          return true;
        }
        return false;
      }
    });
    getCodeButton = (TextView) findViewById(R.id.btn_getcode);
    getCodeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        validateMobileAndSend();
      }
    });

    // Example: startAc(ctx, 2) shows updatepwd, while startAc(ctx, 1) or a missing extra shows
    // reset_pwd.
    if (mode == 2) {
      titleView.setText(getString(R.string.updatepwd));
    } else {
      titleView.setText(getString(R.string.reset_pwd));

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

        // The delete icon is visible only while the field has text: typing one digit shows it, and
        // clearing the field hides it again.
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
    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    // checkCodeAndProceed relies on validateInput having just refreshed mobile and code from the
    // views.
    if (validateInput()) {
      checkCodeAndProceed();
    }

  }


  /**
   * 验证输入
   */
  private boolean validateInput() {
    mobile = mobileInput.getText().toString().trim();
    code = codeInput.getText().toString().trim();
    boolean result = false;

    // Checks run in order and stop at the first failure, which shows its toast and focuses the
    // offending field. For example, a valid number with an empty code shows login_user_hintcode
    // and focuses codeInput.
    if (TextUtils.isEmpty(mobile)) {
      showSystemShortToast(getString(R.string.login_user_hintname));
      mobileInput.requestFocus();
    } else if (!PhoneValidator.isMobileNumber(mobile)) {
      showSystemShortToast(getString(R.string.regesiter_phonewrongtype));
      mobileInput.requestFocus();
    } else if (TextUtils.isEmpty(code)) {
      showSystemShortToast(getString(R.string.login_user_hintcode));
      codeInput.requestFocus();
    } else {
      result = true;
    }
    return result;
  }

  /**
   * 验证手机号并发送验证码
   */
  private void validateMobileAndSend() {
    // Only the number is checked here; the code field may still be empty when a code is requested.
    mobile = mobileInput.getText().toString().trim();
    if (TextUtils.isEmpty(mobile)) {
      showSystemShortToast("请输入手机号码");
      mobileInput.requestFocus();
    } else if (PhoneValidator.isMobileNumber(mobile)) {
      checkMobileRegistered();
    } else {
      showSystemShortToast("请输入正确的手机号码");
      mobileInput.requestFocus();
    }
  }

  /**
   * 发送验证码
   */
  private void sendUpdatePwdCode() {
    GetUpdatePwdCodeRequest req = new GetUpdatePwdCodeRequest(mobile);

    req.setListener(new ProgressDismissListener<ApiResponse>(this) {
      @Override
      public void onResponse(ApiResponse response) {
        handleResponse(response);
      }

      public void handleResponse(ApiResponse response) {
        super.onResponse(response);
        if (response.isSuccess()) {
          // A new task is started for each successful send, and its onPreExecute disables the
          // button, so no further send can be requested until the countdown ends.
          countdownTask = new CountdownTask();
          countdownTask.execute();
        } else {
          ForgetPasswordActivityFirst.this.showSystemShortToast(response.getErrorMessage());
        }
      }
    });
    req.setErrorlistener(new DefaultErrorListener(this) {
      @Override
      public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        setDefaultMessage("获取验证码失败");
      }
    });
    volleyHttpClient.sendChecked(1, req, false, false);
  }


  @OnClick({R.id.iv_btn_delete, R.id.iv_code_delete})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_btn_delete:
        // Setting empty text fires the watcher from initViews, which hides this icon.
        cetMobileno.setText("");
        break;
      case R.id.iv_code_delete:
        cetCode.setText("");
        break;
    }
  }

  /**
   * readIntentMode reads this mode back; it is not forwarded to the second screen.
   */
  public static void startAc(Context context, int mode) {
    Intent intent = new Intent(context, ForgetPasswordActivityFirst.class);
    intent.putExtra("mode", mode);
    context.startActivity(intent);
  }

  /**
   * 验证验证码并跳转至第二步
   */
  private void checkCodeAndProceed() {
    CheckCodeRequest req = new CheckCodeRequest(mobile, code);
    req.setListener(new ProgressDismissListener<ApiResponse>(this) {
      @Override
      public void onResponse(ApiResponse response) {
        handleResponse(response);
      }

      public void handleResponse(ApiResponse response) {
        super.onResponse(response);
        if (response.isSuccess()) {
          // The intent carries mobile and code but no mode, so the second screen's readIntent
          // falls back to 1.
          Intent intent = new Intent(ForgetPasswordActivityFirst.this, ForgetPasswordActivitySecond.class);
          intent.putExtra("mobile", mobile);
          intent.putExtra("code", code);
          ForgetPasswordActivityFirst.this.startActivity(intent);
          // Finishing removes this step from the back stack, so pressing back on step two does not
          // return here.
          ForgetPasswordActivityFirst.this.finish();
        } else {
          ForgetPasswordActivityFirst.this.showSystemShortToast(response.getErrorMessage());
        }

      }
    });
    req.setErrorlistener(new DefaultErrorListener(this) {
      @Override
      public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        setDefaultMessage("获取验证码失败");
      }

    });
    volleyHttpClient.sendChecked(3, req, false, false);


  }

  /**
   * Counts down from 60 to 0 on a background thread while the get-code button shows the remaining
   * seconds and stays disabled.
   */
  private class CountdownTask extends AsyncTask<Void, Integer, Void> {

    @Override
    protected void onPreExecute() {
      getCodeButton.setEnabled(false);
      super.onPreExecute();
    }

    /**
     * AsyncTask calls this only when the task was not cancelled, so after onDestroy the button is
     * left untouched.
     */
    @Override
    protected void onPostExecute(Void result) {
      getCodeButton.setEnabled(true);
      getCodeButton.setText(getString(R.string.regesiter_getcode));
      super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Void... params) {
      // Example: 61 iterations each sleep one second before publishing, so the label reads 60S
      // after the first second and 0S after about 61 seconds, and then onPostExecute restores the
      // text. The isCancelled check lets cancel end the loop early.
      for (int i = 60; i >= 0 && !isCancelled(); i--) {
        try {
          System.out.println("---------" + i);
          Thread.sleep(1000);
          publishProgress(i);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
      super.onProgressUpdate(values);
      try {
        // values[0] is the single seconds count passed by publishProgress.
        getCodeButton.setText(values[0] + "S");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  /**
   * Closes this step without sending any request.
   */
  public void back(View view) {
    finish();
  }
}
