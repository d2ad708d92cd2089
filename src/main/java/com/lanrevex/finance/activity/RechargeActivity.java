/*
 * Lets the user top up from their first bound bank card by requesting an SMS code and then
 * confirming with it. onCreate starts a chain of calls: the configuration request fills in the
 * card details and the per-bank quotas, and only then is the daily-usage request sent, so
 * remainQuota can be computed. Two text watchers share the quota fields and the exceedsDailyLimit
 * flag to decide whether the SMS button and the confirm button can be used. A successful SMS
 * response stores orderId and starts CountDownTask, which locks the SMS button for about a minute.
 * The confirm request sends that orderId back together with the typed code.
 */
package com.lanrevex.finance.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.lanrevex.finance.event.request.RechargeConfRequest;
import com.lanrevex.finance.event.request.RechargeConfirmRequest;
import com.lanrevex.finance.event.request.RechargeLimitRequest;
import com.lanrevex.finance.event.request.RechargeSmsRequest;
import com.lanrevex.finance.event.response.BindCardAuthResponse;
import com.lanrevex.finance.event.response.CheckBankBindResponse;
import com.lanrevex.finance.event.response.RechargeConfResponse;
import com.lanrevex.finance.event.response.RechargeLimitResponse;
import com.lanrevex.finance.event.response.RechargeSmsResponse;
import com.lanrevex.finance.utils.BankInfo;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.LogUtil;
import com.lanrevex.finance.utils.TextFormatUtil;
import com.lanrevex.finance.view.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class RechargeActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    ImageView right;
    @Bind(R.id.iv_bankicon)
    ImageView ivBankIcon;
    @Bind(R.id.tv_bankcardname)
    TextView tvBankcardname;
    @Bind(R.id.tv_bankcardnumber)
    TextView tvBankcardnumber;
    @Bind(R.id.tv_bankcardmaxcash)
    TextView tvBankcardmaxcash;
    @Bind(R.id.et_cash)
    EditText etCash;
    @Bind(R.id.et_sms_code)
    EditText etSmsCode;
    @Bind(R.id.tv_get_sms)
    TextView tvGetSms;
    @Bind(R.id.btn_recharge)
    Button btnRecharge;
    @Bind(R.id.tv_excess_tip)
    TextView tv_excess_tip;
    /**
     * Read from preferences in onCreate and sent as the user identity with both configuration
     * requests.
     */
    private String userAccount;
    private String bankName;
    private String bankAccount;
    private String cashAmount;
    private String smsCode;
    /**
     * Set from the latest SMS response and sent with the confirm request, so a code must be
     * requested before confirming.
     */
    private String orderId;
    private String maxCashText;
    /**
     * Holds the interface value (in units of ten thousand) only until it has been displayed in
     * showCardInfo; after that it is multiplied by 10000 so it compares directly with the typed
     * amount.
     */
    private double singleQuota = 0;
    private double dailyQuota = 0;//接口以万为单位，保存时已换算成元
    /**
     * Value from the limit response; it is subtracted from dailyQuota to give remainQuota.
     */
    private double dayLimitMoney = 0;
    private double remainQuota = 0;
    /**
     * Written only by the amount watcher and read by the SMS-code watcher, so the two buttons stay
     * consistent with each other.
     */
    private boolean exceedsDailyLimit = false;
    private ArrayList<CheckBankBindResponse.BankAccount> bankAccounts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharges);
        title.setText(getString(R.string.recharge));
        right.setVisibility(View.VISIBLE);
        right.setImageResource(R.drawable.me_question);
        userAccount = preferenceStorageService.getUserId();
        // Both quotas stay 0 until the responses arrive, so any positive amount typed before then
        // is flagged as over the single-payment limit.
        loadRechargeConf();
        /**
         * 输入框监听器
         */
        this.setupInputListeners();
    }

    private void setupInputListeners() {
        etCash.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (isAmountParsable(etCash.getText().toString().trim())) {
                    double amount = Double.parseDouble(etCash.getText().toString().trim());
                    // Example: daily 200000 minus 150000 already used leaves remainQuota 50000, so
                    // an amount of 60000 sets the flag.
                    exceedsDailyLimit = amount > remainQuota;
                    // The single-payment check comes first, so an amount over both limits shows
                    // the single-payment tip.
                    if (amount > singleQuota) {// 先判断是否超过了单笔限额
                        tvGetSms.setEnabled(false);
                        tvGetSms.setTextColor(Color.parseColor("#ffffff"));
                        tvGetSms.setBackgroundColor(Color.parseColor("#C4C4C4"));
                        tv_excess_tip.setText("充值金额超该卡单笔限额");
                        tv_excess_tip.setVisibility(View.VISIBLE);
                        btnRecharge.setEnabled(false);
                    } else if (exceedsDailyLimit) {// 超过每日限额，验证码按钮不可用，确定按钮不可用
                        tvGetSms.setEnabled(false);
                        tvGetSms.setTextColor(Color.parseColor("#ffffff"));
                        tvGetSms.setBackgroundColor(Color.parseColor("#C4C4C4"));
                        tv_excess_tip.setVisibility(View.VISIBLE);
                        tv_excess_tip.setText("充值金额超该卡每日限额");
                        btnRecharge.setEnabled(false);
                    } else {
                        // The SMS button is re-enabled only when no countdown is running;
                        // otherwise the countdown's own re-enable in onCountdownFinished is left
                        // in charge.
                        tvGetSms.setEnabled(countDownTask == null || countDownTask.getStatus() == AsyncTask.Status.FINISHED);
                        tvGetSms.setTextColor(Color.parseColor("#e74034"));
                        tvGetSms.setBackgroundColor(Color.parseColor("#ffffff"));
                        tv_excess_tip.setVisibility(View.GONE);
                        // Recharge needs both a valid amount and a non-empty code. The SMS-code
                        // watcher repeats this check from the other side.
                        btnRecharge.setEnabled(!etSmsCode.getText().toString().trim().equals(""));// 充值金额验证通过且验证码已经填写,才可以点击确定按钮
                    }
                } else {// 金额为空时，验证码按钮不可用，确定按钮不可用
                    exceedsDailyLimit = false;
                    tvGetSms.setEnabled(false);
                    tvGetSms.setTextColor(Color.parseColor("#ffffff"));
                    tvGetSms.setBackgroundColor(Color.parseColor("#C4C4C4"));
                    tv_excess_tip.setVisibility(View.GONE);
                    btnRecharge.setEnabled(false);
                }
            }
        });
        etSmsCode.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Depends on exceedsDailyLimit as last set by the amount watcher; the
                // single-payment limit is checked again here because the flag covers only the
                // daily limit.
                if (isAmountParsable(etCash.getText().toString().trim()) && !etSmsCode.getText().toString().trim().equals("") && !exceedsDailyLimit) {// 限额验证通过且验证码已经填写
                    double amount = Double.parseDouble(etCash.getText().toString().trim());
                    if ((amount - singleQuota) > 0) {
                        btnRecharge.setEnabled(false);
                    } else {
                        btnRecharge.setEnabled(true);
                    }

                } else {
                    btnRecharge.setEnabled(false);
                }
            }
        });
    }

    /**
     * Accepts anything Double.parseDouble does, such as "12.5" or "1e3"; an empty string throws
     * and gives false. The stricter format check is in validateCash.
     */
    private boolean isAmountParsable(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @OnClick(R.id.btn_recharge)
    public void btnConfirm(View v) {
        // Only checks for empty fields; the limits were already enforced through the button's
        // enabled state.
        if (checkInputs()) {
            submitRecharge();
        }
    }

    /**
     * 对提交的信息进行一个简单校验
     */
    private boolean checkInputs() {
        // Reading the fields into cashAmount and smsCode here overwrites the amount validateCash
        // saved, with whatever is typed now.
        cashAmount = etCash.getText().toString().trim();
        smsCode = etSmsCode.getText().toString().trim();
        if (TextUtils.isEmpty(cashAmount)) {
            //金额不能为空
            showSystemShortToast(getString(R.string.hint_text_bank_cash));
            etCash.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(smsCode)) {
            //验证码不能为空
            showSystemShortToast(getString(R.string.login_user_hintcode));
            etSmsCode.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * 加载充值配置信息,获取银行卡信息及限额
     */
    private void loadRechargeConf() {
        showProgress("获取信息");
        RechargeConfRequest request = new RechargeConfRequest(userAccount, RechargeConfResponse.class);
        request.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleConfResponse((RechargeConfResponse) response);
            }

            public void handleConfResponse(RechargeConfResponse response) {
                showCardInfo(response);
                // The limit request is sent only after showCardInfo has set dailyQuota, because
                // its handler derives remainQuota from it.
                loadRechargeLimit();
                // The progress dialog closes as soon as the limit request is sent; that request's
                // own error listener only cancels the dialog again.
                cancelProgress();
            }
        });
        request.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                cancelProgress();
                showSystemShortToast(volleyError.getMessage());
            }
        });
        volleyHttpClient.sendChecked(2, request, false, true);
    }


    private void loadRechargeLimit() {
        RechargeLimitRequest request = new RechargeLimitRequest(userAccount, RechargeLimitResponse.class);
        request.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleLimitResponse((RechargeLimitResponse) response);
            }

            public void handleLimitResponse(RechargeLimitResponse response) {
                dayLimitMoney = response.getData();
                // Example: everyday quota 20 becomes 200000 yuan; with 30000 already used,
                // remainQuota is 170000.
                remainQuota = dailyQuota - dayLimitMoney; // 计算当日剩余可充值额度
                LogUtil.error("dayLimitMoney == " + dayLimitMoney + "remainQuota == " + remainQuota + " singleQuota == " + singleQuota);
            }
        });
        request.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                cancelProgress();
                showSystemShortToast(volleyError.getMessage());
            }
        });
        volleyHttpClient.sendChecked(2, request, false, true);
    }

    //显示卡片信息
    private void showCardInfo(RechargeConfResponse confResponse) {
        List<RechargeConfResponse.BindCardInfoBean> cardInfoBeanList = confResponse.getBindCardInfo();
        // Only the first bound card is shown and used for the quota lookup.
        if (cardInfoBeanList != null && cardInfoBeanList.size() > 0) {
            bankName = cardInfoBeanList.get(0).getAccount().getBank();
            ivBankIcon.setImageResource(BankInfo.getBankLogo(bankName));
            tvBankcardname.setText(BankInfo.getBankName(bankName));
            bankAccount = cardInfoBeanList.get(0).getAccount().getAccount();
            // Shows the last four digits of the account.
            String cardNum = bankAccount.substring(bankAccount.length() - 4, bankAccount.length());
            tvBankcardnumber.setText(String.format(getString(R.string.tv_charge_binkcard), cardNum));
        } else {
            showSystemShortToast("没有银行卡信息");
        }
        //最大限额
        List<RechargeConfResponse.BankInfoBean> bankInfoBeanList = confResponse.getBankInfo();
        if (bankInfoBeanList != null && bankInfoBeanList.size() > 0) {
            for (RechargeConfResponse.BankInfoBean bean : bankInfoBeanList) {
                // With no card, bankName stays null, so no entry matches and both quotas keep
                // their earlier values.
                if (bean.getBankCode().equals(bankName)) {
                    singleQuota = bean.getSingleQuota();
                    // Example: everyday quota 5 from the interface is stored as 50000.
                    dailyQuota = bean.getEverydayQuota() * 10000;
                    break;
                }
            }
            // The text is built before the conversion below, so it shows the value in the
            // interface's unit, e.g. 5.00, while the comparison uses 50000.
            maxCashText = String.format(getString(R.string.tv_charge_maxcash), TextFormatUtil.formatTwoDecimals(singleQuota));
            tvBankcardmaxcash.setText(maxCashText);
            singleQuota = singleQuota * 10000;
        }
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    private void submitRecharge() {
        showProgress("提交中");
        // The code is read again here rather than taken from smsCode, so it matches what is in the
        // field at send time.
        String ckeckcode = etSmsCode.getText().toString().trim();
        RechargeConfirmRequest confirmRequest = new RechargeConfirmRequest(ckeckcode, orderId, String.class);
        confirmRequest.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleConfirmResponse((String) response);
            }

            public void handleConfirmResponse(String response) {
                cancelProgress();
                // The raw response string is parsed with Gson into the success/error shape; on
                // failure only the first error message is shown.
                BindCardAuthResponse authResponse = new Gson().fromJson(response, new TypeToken<BindCardAuthResponse>() {
                }.getType());
                if (authResponse.isSuccess()) {
                    showSystemShortToast("充值成功");
                    // A plain string event on the default EventBus, received by any subscriber
                    // that accepts that string.
                    EventBus.getDefault().post("REFRESH_USERINFO_ACTION");
                    finish();
                } else {
                    showSystemShortToast(((BindCardAuthResponse.ErrorBean) authResponse.getError().get(0)).getMessage());
                }
            }
        });
        confirmRequest.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                cancelProgress();
                showSystemShortToast(volleyError.getMessage());
            }
        });
        volleyHttpClient.sendChecked(7, confirmRequest, false, true);
    }

    private boolean validateCash() {
        cashAmount = etCash.getText().toString().trim();
        if (TextUtils.isEmpty(cashAmount)) {
            //请输出转账金额
            showSystemShortToast(getString(R.string.hint_text_bank_cash));
            etCash.requestFocus();
        } else {
            //验证金额格式
            Pattern pattern = Pattern.compile("^(?!0+(?:\\.0+)?$)(?:[1-9]\\d*|0)(?:\\.\\d{1,2})?$");
            Matcher matcher = pattern.matcher(cashAmount);
            if (matcher.find()) {
                return true;
            } else {
                showSystemShortToast("输入的金额有误");
                etCash.requestFocus();
            }
        }
        return false;
    }

    @OnClick(R.id.tv_get_sms)
    public void tvGetSmsClick(View v) {
        // The stricter format check runs only on the SMS path; its side effect of setting
        // cashAmount supplies the amount for the SMS request.
        if (validateCash()) {
            requestSmsCode();
        }
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    private void requestSmsCode() {
        showProgress("获取验证码");
        final String account = preferenceStorageService.getUserId();
        // Uses the cashAmount stored by validateCash just before this call.
        RechargeSmsRequest sendcodeRequest = new RechargeSmsRequest(account, cashAmount, String.class);
        sendcodeRequest.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleSmsResponse((String) response);
            }

            public void handleSmsResponse(String response) {
                RechargeSmsResponse codeResponse = new Gson().fromJson(response, new TypeToken<RechargeSmsResponse>() {
                }.getType());
                if (codeResponse.isSuccess()) {
                    // A new task is created each time because an AsyncTask can be executed only
                    // once.
                    countDownTask = new CountDownTask();
                    countDownTask.execute();
                } else {
                    showSystemToast(codeResponse.getError().get(0).getMessage());
                }
                // orderId is taken whenever data is present, even when the response reports
                // failure.
                if (codeResponse.getData() != null) {
                    orderId = codeResponse.getData().getOrderId();
                }
                cancelProgress();
            }
        });
        sendcodeRequest.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                cancelProgress();
                showSystemShortToast("获取验证码失败");
            }
        });
        volleyHttpClient.sendChecked(7, sendcodeRequest, false, true);
    }

    public void back(View v) {
        finish();
    }

    public void rightIcon(View v) {
        startActivity(new Intent(this, HelpCenterActivity.class));
    }

    /**
     * Read by the amount watcher to avoid re-enabling the SMS button during a countdown, and
     * cancelled in onDestroy.
     */
    CountDownTask countDownTask;

    /**
     * onPreExecute locks the SMS button, doInBackground counts down on a worker thread, each tick
     * updates the label on the UI thread, and onPostExecute unlocks the button and restores its
     * text.
     */
    private class CountDownTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            tvGetSms.setEnabled(false);
            tvGetSms.setTextColor(Color.parseColor("#e74034"));
            tvGetSms.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        @Override
        protected void onPostExecute(Void result) {
            onCountdownFinished(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            showCountdown(values);
        }

        protected void onCountdownFinished(Void result) {
            // Reached only when the countdown ends normally; a cancelled task skips onPostExecute,
            // so the button stays locked.
            super.onPostExecute(result);
            //重新获取
            tvGetSms.setEnabled(true);
            tvGetSms.setText(getString(R.string.regesiter_getcode));
        }

        @Override
        protected Void doInBackground(Void... params) {
            return countDown(params);
        }

        protected Void countDown(Void... params) {
            // Counting from 60 down to 0 gives 61 ticks, and the first label, "60S", appears after
            // a one-second sleep, so the lock lasts about 61 seconds.
            for (int i = 60; i >= 0; i--) {
                if (isCancelled()) {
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

        protected void showCountdown(Integer... values) {
            super.onProgressUpdate(values);
            try {
                // Example: a tick value of 42 shows as "42S".
                tvGetSms.setText(values[0] + "S");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the background loop, so no label updates reach the views after the
        // activity is destroyed.
        if (countDownTask != null) {
            countDownTask.cancel(true);
            countDownTask = null;
            System.gc();
        }
    }
}
