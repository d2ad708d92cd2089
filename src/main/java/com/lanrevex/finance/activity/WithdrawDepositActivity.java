/*
 * Lets the user withdraw their available balance to their bound bank card. On creation it requests
 * the withdraw configuration, and fillWithdrawConfig stores the card details, minimum amount, fee
 * state and balance in fields that the input checks read later. Text watchers and the area picker
 * re-run updateConfirmButton, which enables confirm when branch, amount, area and balance all
 * pass. Submitting checks the minimum, asks for the trade password and sends the withdraw request;
 * a failed reply opens a dialog offering a retry or the forgot-password screen. Province and city
 * data come from a JSON asset and are shown in a two-level picker through the handler.
 */
package com.lanrevex.finance.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.entity.JsonsBean;
import com.lanrevex.finance.event.ApiResponse;
import com.lanrevex.finance.event.request.WithdrawConfirmRequest;
import com.lanrevex.finance.event.request.WithdrawConfsRequest;
import com.lanrevex.finance.event.response.WithdrawConfsResponse;
import com.lanrevex.finance.utils.AssetReader;
import com.lanrevex.finance.utils.BankInfo;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.PromptDialog;
import com.lanrevex.finance.utils.TextFormatUtil;
import com.lanrevex.finance.view.PayPwdDialog;
import com.lanrevex.finance.view.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class WithdrawDepositActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    ImageView right;
    @Bind(R.id.imv_bank_icon)
    ImageView ivBankIcon;
    @Bind(R.id.iv_btn_delete_pas)
    ImageView ivBtnDelete;
    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    @Bind(R.id.tv_bank_number)
    TextView tvBankNumber;
    @Bind(R.id.tv_province)
    TextView tvProvince;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.et_bank_branch_name)
    EditText etBankBranchName;
    @Bind(R.id.tv_charge_free)
    TextView tvChargeFree;
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.tv_all_money)
    TextView tvAllMoney;
    @Bind(R.id.tv_surplus_money)
    TextView tvSurplusMoney;
    @Bind(R.id.btn_withdraw_confirm)
    Button btnWithdrawConfirm;

    /**
     * Set only by the password dialog's confirm callback, just before submitWithdraw reads it.
     */
    private String tradePassword;
    private String userId;
    private String bankName;
    /**
     * The full card number from the configuration; only its last four characters are shown.
     */
    public String bankCardNumber;
    private String bankBranchName;
    /**
     * The free count, invest count and withdraw count below come from the configuration and
     * together decide chargeFree.
     */
    private int freeWithdrawCount;
    private int investCount;
    private int withdrawCount;
    /**
     * The configured minimum; checkMinAmount raises the effective minimum to at least 10.
     */
    private double minWithdrawAmount;
    /**
     * Overwritten by both amount checks on each call; it is the value that submitWithdraw sends.
     */
    private double withdrawAmount;
    private double availableAmount;
    /**
     * The upper limit for an entered amount. It stays 0 until the configuration arrives, so any
     * positive amount counts as too much before then.
     */
    private double withdrawableMoney;
    private boolean chargeFree;

    /**
     * Created on first use and reused on later password failures.
     */
    PromptDialog passwordErrorDialog;

    /**
     * ButterKnife.bind must come before any view access, and userId must be read before
     * loadWithdrawConfig builds its request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_deposit);
        ButterKnife.bind(this);
        userId = preferenceStorageService.getUserId();
        title.setText(getString(R.string.draw_money));
        right.setVisibility(View.VISIBLE);
        right.setImageResource(R.drawable.me_question);
        loadWithdrawConfig();
        initListeners();
    }

    /**
     * Shows a progress indicator; both the success and the error path cancel it.
     */
    private void loadWithdrawConfig() {
        showProgress("获取信息");
        WithdrawConfsRequest request = new WithdrawConfsRequest(userId, WithdrawConfsResponse.class);
        request.setListener(new Response.Listener<WithdrawConfsResponse>() {
            @Override
            public void onResponse(WithdrawConfsResponse withdrawConfsResponse) {
                // A null response only shows a toast; the progress indicator is still cancelled
                // below.
                if (withdrawConfsResponse == null) {
                    showSystemShortToast("获取数据失败");
                } else {
                    fillWithdrawConfig(withdrawConfsResponse);
                }
                cancelProgress();
            }
        });
        request.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                cancelProgress();
                showSystemShortToast("---" + volleyError.getMessage());
            }
        });
        volleyHttpClient.sendChecked(2, request, false, true);
    }

    /**
     * Only the first bound card is used; with no card, the fee and balance fields are still
     * filled.
     */
    private void fillWithdrawConfig(WithdrawConfsResponse withdrawConfsResponse) {
        List<WithdrawConfsResponse.BindCardInfoBean> bindCard = withdrawConfsResponse.getBindCardInfo();
        if (bindCard != null && bindCard.size() > 0) {
            String bankCode = bindCard.get(0).getAccount().getBank();
            ivBankIcon.setImageResource(BankInfo.getBankLogo(bankCode));
            bankName = BankInfo.getBankName(bankCode);
            tvBankName.setText(bankName);
            bankCardNumber = bindCard.get(0).getAccount().getAccount();
            // Takes the last four characters, e.g. "6222021234567890" gives "7890".
            String cardEnd = bankCardNumber.substring(bankCardNumber.length() - 4, bankCardNumber.length());
            tvBankNumber.setText(String.format(getString(R.string.tv_charge_binkcard), cardEnd));
        } else {
            showSystemShortToast("没有银行卡信息");
        }
        // These configuration values arrive as strings and are parsed here.
        minWithdrawAmount = Double.parseDouble(withdrawConfsResponse.getWithdrawConf().getData().getWithdraw_MinAmount());
        freeWithdrawCount = Integer.parseInt(withdrawConfsResponse.getWithdrawConf().getData().getWithdraw_FreeCount());
        withdrawCount = Integer.parseInt(withdrawConfsResponse.getWithdrawConf().getData().getWithdrawcount());
        investCount = Integer.parseInt(withdrawConfsResponse.getWithdrawConf().getData().getInvestcount());
        availableAmount = withdrawConfsResponse.getUserfund().getAvailableAmount();
        tvSurplusMoney.setText(String.format(getString(R.string.tv_surplus_money), TextFormatUtil.formatTwoDecimals(availableAmount)));
        // Free only after at least one investment and while free withdrawals remain: free 3 and
        // withdrawn 1 gives 2 > 0, so free; withdrawn 3 gives 0, so charged; invest 0 is always
        // charged.
        if (investCount > 0) {
            chargeFree = ((freeWithdrawCount - withdrawCount) > 0);
        } else {
            chargeFree = false;
        }
        // Both branches set withdrawableMoney to the full balance; only the fee label differs.
        if (chargeFree) {
            withdrawableMoney = availableAmount;
            tvChargeFree.setText(String.format(getString(R.string.tv_withdraw_charge), "免费"));
        } else {
            withdrawableMoney = availableAmount;
            tvChargeFree.setText(String.format(getString(R.string.tv_withdraw_charge), "2元"));
        }
    }

    /**
     * The branch watcher calls updateConfirmButton in both onTextChanged and afterTextChanged, so
     * each edit checks the button twice.
     */
    private void initListeners() {
        etBankBranchName.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateConfirmButton();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                updateConfirmButton();
            }
        });

        etAccount.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The delete icon shows for any non-empty text, spaces included, because this test
                // does not trim.
                if (!etAccount.getText().toString().equals("")) {
                    ivBtnDelete.setVisibility(View.VISIBLE);
                } else {
                    ivBtnDelete.setVisibility(View.GONE);
                }
                updateConfirmButton();
            }
        });

        ivBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the amount watcher again, which hides the icon and
                // disables confirm.
                etAccount.setText("");
            }
        });
    }

    /**
     * Because of short-circuit evaluation, checkWithdrawAmount, and its balance-label update, runs
     * only when the branch name and amount are both non-blank.
     */
    private void updateConfirmButton() {
        if (etBankBranchName.getText().toString().equals("")
                || etAccount.getText().toString().trim().equals("")
                || !checkWithdrawAmount()
                || !areaSelected) {
            btnWithdrawConfirm.setEnabled(false);
        } else {
            btnWithdrawConfirm.setEnabled(true);
        }
    }

    //选择的省份
    private String province;
    //选择的城市
    private String city;
    //是否选中
    private boolean areaSelected = false;
    //所有省
    private ArrayList<JsonsBean> provinces = new ArrayList<>();
    //所有省对应的市
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    /**
     * Started only by message 0x001; a non-null value stops a second thread from starting.
     */
    private Thread thread;
    /**
     * Set when message 0x002 arrives, just before the picker is shown.
     */
    private boolean isLoaded = false;

    /**
     * Returns false only when the amount is unreadable or exceeds withdrawableMoney; a blank
     * amount counts as enough. It also switches the balance label between the normal gray
     * balance and a red shortage notice.
     */
    private boolean checkWithdrawAmount() {
        boolean amountEnough = true;
        if (etAccount.getText().toString().trim().equals("")) {
            withdrawAmount = 0;
            tvSurplusMoney.setText(String.format(getString(R.string.tv_surplus_money), TextFormatUtil.formatTwoDecimals(availableAmount)));
            tvSurplusMoney.setTextColor(getResources().getColor(R.color.gray_999999));
        } else {
            try {
                // An unparsable amount shows a toast on every keystroke and returns false without
                // changing the balance label.
                withdrawAmount = Double.parseDouble(etAccount.getText().toString().trim());
            } catch (NumberFormatException e) {
                showSystemShortToast("提现金额格式不正确");
                return false;
            }
            // Strictly greater: with 100 withdrawable, 100 passes and 100.01 turns the label red.
            if (withdrawAmount > withdrawableMoney) {
                tvSurplusMoney.setText("可用余额不足");
                tvSurplusMoney.setTextColor(getResources().getColor(R.color.app_red));
                amountEnough = false;
            } else {
                tvSurplusMoney.setText(String.format(getString(R.string.tv_surplus_money), TextFormatUtil.formatTwoDecimals(availableAmount)));
                tvSurplusMoney.setTextColor(getResources().getColor(R.color.gray_999999));
            }
        }
        return amountEnough;
    }

    /**
     * Closes the screen without submitting anything.
     */
    public void back(View v) {
        finish();
    }

    /**
     * The area check only shows its toast here; the password dialog opens when the amount meets
     * the minimum and the balance covers the configured minimum.
     */
    @OnClick(R.id.btn_withdraw_confirm)
    public void tvSubmit() {
        checkProvinceSelected();
        if (checkMinAmount()) {
            // Compares the balance with the configured minimum, not with the floor of 10 used in
            // checkMinAmount.
            if (availableAmount >= minWithdrawAmount) {
                showTradePasswordDialog();
            } else {
                showSystemShortToast("您的账户可用余额不足最小提现金额，请先充值");
            }
        }
    }

    private boolean checkProvinceSelected() {
        if (!areaSelected) {
            showSystemShortToast("请选着省/直辖市");
            return false;
        }
        return true;
    }

    /**
     * Re-parses the amount itself. Config "5" gives minimum 10, so 8 shows a toast naming 10;
     * config "50" gives minimum 50.
     */
    private boolean checkMinAmount() {
        try {
            withdrawAmount = Double.parseDouble(etAccount.getText().toString().trim());
        } catch (NumberFormatException e) {
            showSystemShortToast("提现金额格式不正确");
            return false;
        }
        double minimum = Math.max(10, minWithdrawAmount);
        if (withdrawAmount < minimum) {
            showSystemShortToast("最小提现金额为" + TextFormatUtil.trimTrailingZeros(minimum) + "元");
            return false;
        }
        return true;
    }

    @OnClick(R.id.tv_all_money)
    public void tvAllMoney() {
        // setText fires the amount watcher, so the label and the confirm state refresh.
        etAccount.setText(TextFormatUtil.formatTwoDecimals(withdrawableMoney));
    }

    /**
     * The amount is sent as a double turned into a string, e.g. 100.0 becomes "100.0"; province
     * and city are whatever the picker last set.
     */
    private void submitWithdraw() {
        bankBranchName = etBankBranchName.getText().toString().trim();
        showProgress("提现提交中...");
        WithdrawConfirmRequest request = new WithdrawConfirmRequest(userId, tradePassword, withdrawAmount + "", province, city, bankBranchName, ApiResponse.class);
        request.setListener(new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                // Success posts a string event on the default EventBus, shows a toast and closes
                // the screen. Any non-success reply is handled as a wrong password.
                if (response.isSuccess()) {
                    EventBus.getDefault().post("REFRESH_USERINFO_ACTION");
                    showSystemShortToast("提现申请已提交，等待处理。");
                    finish();
                } else {
                    showPasswordErrorDialog(WithdrawDepositActivity.this);
                }
                cancelProgress();
            }
        });
        request.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                cancelProgress();
                showSystemShortToast("---" + volleyError.getMessage());
            }
        });
        volleyHttpClient.sendChecked(4, request, false, true);
    }

    /**
     * Opens the help center screen.
     */
    public void rightIcon(View v) {
        startActivity(new Intent(this, HelpCenterActivity.class));
    }

    /**
     * Reads the area data on this thread; the picker appears once the handler processes the
     * message posted at the end.
     */
    @OnClick(R.id.rl_select_city)
    public void rlSelectCity() {
        loadAreaData();
    }

    /**
     * The picker reports positions; options1 indexes provinces and the matching entry of cities,
     * and options3 is not used because there are only two levels.
     */
    private void showCityPicker() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = provinces.get(options1).getPickerViewText();
                // Depends on cities holding one list per province, in the same order as provinces.
                city = cities.get(options1).get(option2);
                areaSelected = true;
                // Runs after areaSelected is set, so the area condition can now pass.
                updateConfirmButton();
                tvProvince.setText(province);
                tvCity.setText(city);

            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(18).setOutSideCancelable(false).build();
        pvOptions.setPicker(provinces, cities);
        pvOptions.show();
    }

    /**
     * Replaces provinces but appends each province's city list to cities, then posts 0x002.
     */
    private void loadAreaData() {
        AssetReader reader = new AssetReader();
        String data = reader.readAsset(WithdrawDepositActivity.this, "province.json");
        provinces = parseProvinceJson(data);
        for (int i = 0; i < provinces.size(); i++) {// 遍历省
            ArrayList<String> cityList = new ArrayList<>();// 该省的城市列表
            // The new list above is discarded and replaced by the province's own city list.
            cityList = provinces.get(i).getC();
            cities.add(cityList);
        }
        // Queued on the handler, so the picker is shown after the current click callback returns.
        handler.sendEmptyMessage(0x002);
    }

    /**
     * Converts each array element to a JsonsBean with Gson. On any exception it posts 0x003 and
     * returns the entries parsed so far, which may be empty.
     */
    public ArrayList<JsonsBean> parseProvinceJson(String data) {
        ArrayList<JsonsBean> detail = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                JsonsBean jsonBean = gson.fromJson(object.toString(), JsonsBean.class);
                detail.add(jsonBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(0x003);
        }
        return detail;
    }

    /**
     * Created as a field initializer when the activity is constructed, so it binds to that
     * thread's looper and handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Parses the area data on a background thread, at most once per activity instance.
                case 0x001:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        Toast.makeText(WithdrawDepositActivity.this, "开始解析数据", Toast.LENGTH_SHORT).show();
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市数据
                                loadAreaData();

                            }
                        });
                        thread.start();
                    }
                    break;

                // Hides the soft keyboard from the focused view's window, then shows the picker.
                case 0x002:
                    isLoaded = true;
                    if (isLoaded) {
                        //隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        showCityPicker();
                    } else {
                        Toast.makeText(WithdrawDepositActivity.this, "数据暂未解析成功，请等待", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Reports a parse failure.
                case 0x003:
                    Toast.makeText(WithdrawDepositActivity.this, "解析数据失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * The confirm listener is set after show. The dialog closes on confirm before the input is
     * checked, so a blank password shows a toast and the user must press submit again.
     */
    private void showTradePasswordDialog() {
        final PayPwdDialog payPwdDialog = new PayPwdDialog(this);
        payPwdDialog.show();
        payPwdDialog.setConfirmListener(new PayPwdDialog.OnPwdConfirmListener() {
            @Override
            public void onConfirm() {
                payPwdDialog.dismiss();
                if (TextUtils.isEmpty(payPwdDialog.getPwd().trim())) {
                    showSystemShortToast("请输入交易密码");
                } else {
                    // Stored trimmed, and submitWithdraw reads it immediately.
                    tradePassword = payPwdDialog.getPwd().trim();
                    submitWithdraw();
                }
            }
        });
    }

    /**
     * Only the first call builds and sets up the dialog; later calls just show it again. Confirm
     * reopens the password dialog, and cancel opens the forgot-password screen with mode 2.
     */
    public void showPasswordErrorDialog(Context context) {
        if (passwordErrorDialog == null) {
            passwordErrorDialog = new PromptDialog(
                    context, R.style.transparentFrameWindowStyle, "重新输入", "忘记密码",
                    "交易密码错误", "示例应用");
            passwordErrorDialog.setCanceledOnTouchOutside(false);
            passwordErrorDialog.setListener(new PromptDialog.ButtonListener() {
                @Override
                public void onDismiss() {
                }

                @Override
                public void onConfirm(View view) {
                    showTradePasswordDialog();
                    passwordErrorDialog.dismiss();
                }

                @Override
                public void onCancel(View view) {
                    Intent intent = new Intent(WithdrawDepositActivity.this, ForgetTradePasswordActivity.class);
                    intent.putExtra("mode", 2);
                    startActivity(intent);
                    passwordErrorDialog.dismiss();
                }
            });
            // Gravity is set only once, on the newly built dialog.
            passwordErrorDialog.getWindow().setGravity(Gravity.CENTER);
            passwordErrorDialog.show();
        } else {
            passwordErrorDialog.show();
        }
    }
}
