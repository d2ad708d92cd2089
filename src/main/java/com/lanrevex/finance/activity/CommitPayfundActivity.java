/*
 * Shows a purchase screen for one fund product, where the user picks an amount and submits it. The
 * Payfund and UserFund arrive as serializable intent extras that initData reads. Every onResume
 * reloads the user's fund from the server, and the response calls updateViews, which resets the
 * amount to a starting value and reattaches a text watcher. The watcher and updateViews keep
 * commitEnabled and the commit button text in line with the available balance, while the step
 * buttons and checkInvestAmount enforce the amount limits. Committing opens a password dialog
 * whose confirm sends the invest request; on success the code posts refresh events and finishes
 * all activities except the main ones.
 */
package com.lanrevex.finance.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.ApiResponse;
import com.lanrevex.finance.event.request.LianLianInvestRequest;
import com.lanrevex.finance.event.request.UserFundRequest;
import com.lanrevex.finance.model.Payfund;
import com.lanrevex.finance.model.UserFund;
import com.lanrevex.finance.utils.ActivityStack;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.ProgressDismissListener;
import com.lanrevex.finance.utils.TextFormatUtil;
import com.lanrevex.finance.view.PayPwdDialog;

import org.greenrobot.eventbus.EventBus;

public class CommitPayfundActivity extends BaseActivity {

    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_remain_money)
    TextView tvRemainMoney;
    @Bind(R.id.tv_all_money)
    TextView tvAllMoney;
    @Bind(R.id.tv_available_money)
    TextView tvAvailableMoney;
    @Bind(R.id.tv_invest_money)
    TextView tvInvestMoney;
    @Bind(R.id.cb_agree)
    CheckBox cbAgree;
    @Bind(R.id.btn_commit)
    Button btnCommit;

    /**
     * Taken from payfund.getBalance() in initData. Comparing it with minInvest picks the starting
     * amount and decides whether the amount is fixed at exactly this value or may be stepped.
     */
    private int remainBalance; // 金额
    private Payfund payfund;
    private UserFund userFund;
    private String projectTitle; // 标题
    /**
     * maxInvest, minInvest and stepAmount come from the loan request's invest rule. The plus and
     * minus buttons move the amount by stepAmount, but only to values from minInvest up to the
     * smaller of maxInvest and remainBalance.
     */
    private int maxInvest;
    private int minInvest;
    private int stepAmount; // 步长
    private String couponCode = "";//红包
    /**
     * Refreshed from userFund each time updateViews runs, then compared against the amount to
     * switch the button between buy and recharge.
     */
    private double availableMoney;//判断余额是否足够投资
    /**
     * When false, the commit button opens RechargeActivity instead of validating. updateViews and
     * the text watcher set it.
     */
    private boolean commitEnabled = true;//是否可以点击确认购买按钮
    /**
     * Kept so updateViews can remove the previous watcher before adding a new one; without that,
     * each onResume reload would stack another watcher on the field.
     */
    private TextWatcher investWatcher;

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_payfund);
        ButterKnife.bind(this);
        // initData only reads the extras. The views are filled later by updateViews once
        // loadUserFund returns.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the balance on every resume, including the first after onCreate and the return
        // from RechargeActivity, so the buy or recharge state follows the latest balance.
        loadUserFund();
    }

    private void initData() {
        Intent data = getIntent();
        // Requires the mPayfund extra that startAc writes; the loan request and its invest rule
        // are read without null checks to get min, max and step.
        if (data != null) {
            payfund = (Payfund) data.getSerializableExtra("mPayfund");
            userFund = (UserFund) data.getSerializableExtra("fund");
            remainBalance = payfund.getBalance();
            maxInvest = payfund.getLoanRequest().getInvestRule().getMaxAmount();
            minInvest = payfund.getLoanRequest().getInvestRule().getMinAmount();
            stepAmount = payfund.getLoanRequest().getInvestRule().getStepAmount();
            projectTitle = payfund.getTitle();
        }
    }

    private void updateViews() {
        // Reads the userFund field, which handleUserFund overwrites with the server response just
        // before calling this.
        availableMoney = userFund.getAvailableAmount();
        tvCancel.setVisibility(View.GONE);
        title.setText(projectTitle);
        // The remaining amount shown is the total minus the amount already invested, computed from
        // payfund. The stepping and validation logic uses remainBalance from getBalance instead.
        tvRemainMoney.setText(TextFormatUtil.formatAmountSimple(payfund.getAmount() - payfund.getInvestAmount()) + "元");
        tvAllMoney.setText(TextFormatUtil.formatAmountSimple(payfund.getAmount()) + "元");
        tvAvailableMoney.setText(TextFormatUtil.formatAmount(availableMoney) + "元");
        // Removing the old watcher first means the setText calls below do not trigger it, and only
        // one watcher stays attached after repeated reloads.
        if (investWatcher != null) {
            tvInvestMoney.removeTextChangedListener(investWatcher);
        }




        // The starting amount is minInvest when the remainder can cover it, otherwise the whole
        // remainder. Example: with min 100 and remainder 500 the field shows 100; with remainder
        // 60 it shows 60, and the step buttons then refuse to move it.
        if (remainBalance >= minInvest) {
            tvInvestMoney.setText(minInvest + "");
            if (availableMoney < minInvest) {
                commitEnabled = false;
                btnCommit.setText("余额不足,请充值");
            } else {
                commitEnabled = true;
                btnCommit.setText("确认购买");
            }
        } else {
            tvInvestMoney.setText(remainBalance + "");
            if (availableMoney < remainBalance) {
                commitEnabled = false;
                btnCommit.setText("余额不足,请充值");
            } else {
                commitEnabled = true;
                btnCommit.setText("确认购买");
            }
        }

        investWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Parses the field text rather than the Editable. Every setText in this class
                // writes an integer string.
                int i = Integer.parseInt(tvInvestMoney.getText().toString());

                // Only the available balance is checked here; the min, max and remainder limits
                // are left to the step buttons and checkInvestAmount.
                if (availableMoney < i) {
                    commitEnabled = false;
                    btnCommit.setText("余额不足，请充值");
                }else {
                    commitEnabled = true;
                    btnCommit.setText("确认购买");
                }
            }
        };
        tvInvestMoney.addTextChangedListener(investWatcher);
    }

    /**
     * Puts the extras under the same keys that initData reads.
     */
    public static void startAc(Context context, Payfund payfund, UserFund fund) {
        Intent intent = new Intent(context, CommitPayfundActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("mPayfund", payfund);
        data.putSerializable("fund", fund);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    public void back(View view) {
        finish();
    }

    // 验证投资额
    private boolean checkInvestAmount() {
        boolean result = false;
        // The checks run in a fixed order and stop at the first failure, each showing its own
        // toast: agreement box, max amount, available balance, then the remainder and minimum
        // rules.
        if (!cbAgree.isChecked()) {
            showSystemShortToast("请阅读并同意相关协议");
            return result;
        } else {
            String beginInvestText = tvInvestMoney.getText().toString().trim();
            int beginInvest = Integer.parseInt(beginInvestText);
            int maxAmount = payfund.getLoanRequest().getInvestRule().getMaxAmount();
            if (!TextUtils.isEmpty(beginInvestText)) {
                if (beginInvest > maxAmount) {
                    showSystemShortToast("目前投资金额大于最大投资额"
                            + TextFormatUtil.formatAmount((double) payfund.getLoanRequest().getInvestRule().getMaxAmount()));
                    return result;
                } else {
                    if (beginInvest > availableMoney) {
                        showSystemShortToast("目前投资金额大于账户余额"
                                + TextFormatUtil.formatAmount(availableMoney) + "元");
                        return result;
                    } else if (beginInvest > maxInvest) {
                        showSystemShortToast("目前投资金额大于最大投资额"
                                + TextFormatUtil.formatAmount((double) maxInvest) + "元");
                        return result;
                    }
                    // When the remainder is below the minimum, the only accepted amount is exactly
                    // the remainder. For example, with min 100 and remainder 60, the amount 60
                    // passes and 50 is rejected. Otherwise the amount must lie between minInvest
                    // and remainBalance.
                    if (remainBalance < minInvest) {
                        if (beginInvest != remainBalance) {
                            showSystemShortToast("投资金额必须为标的剩余金额"
                                    + TextFormatUtil.formatAmount((double) remainBalance) + "元");
                            return result;
                        }
                    } else {
                        if (beginInvest > remainBalance) {
                            showSystemShortToast("目前投资金额大于剩余投资额"
                                    + TextFormatUtil.formatAmount((double) remainBalance) + "元");
                            return result;
                        }
                        if (beginInvest < minInvest) {
                            showSystemShortToast("目前投资金额小于最小投资额"
                                    + TextFormatUtil.formatAmount((double) minInvest) + "元");
                            return result;
                        }
                    }
                    return true;
                }
            } else {
                showSystemShortToast("投资金额不能为空");
                return result;
            }
        }
    }

    private void invest(String tradPwd) {
        showProgress("购买中");
        // The user id, product id, password, amount text and couponCode go into one tender
        // request; the path template takes a single argument through %1$s.
        LianLianInvestRequest request = new LianLianInvestRequest("/payfundinvest/tender/%1$s",
                preferenceStorageService.getUserId(), payfund.getId(), tradPwd, tvInvestMoney.getText().toString().trim(), couponCode,
                ApiResponse.class);
        request.setListener(new ProgressDismissListener(this) {
            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                handleInvestResponse(apiResponse);
            }

            public void handleInvestResponse(ApiResponse apiResponse) {
                super.onResponse(apiResponse);
                if (apiResponse.isSuccess()) {
                    showSystemShortToast("购买成功");
                    // Plain string events are posted on the default EventBus so subscribers
                    // elsewhere can refresh user and product data; then the balance is reloaded
                    // and the activity stack is cleared down to the main activities.
                    EventBus.getDefault().post("REFRESH_USERINFO_ACTION");
                    EventBus.getDefault().post("REFRESH_PAYFUND_ACTION");
                    loadUserFund();
                    ActivityStack.finishAllExceptMainActivities();
                } else {
                    String errMsg;
                    // Any failure while reading the first error message, such as a missing or
                    // empty error list, falls back to the generic failure toast.
                    try {
                        errMsg = apiResponse.getError().get(0).getMessage();
                    } catch (Exception e) {
                        errMsg = "投资失败";
                    }
                    showSystemShortToast(errMsg);
                }
            }
        });
        request.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                showSystemShortToast("网络连接错误，请重试");
            }
        });
        volleyHttpClient.sendChecked(4, request, false, true);
    }

    @OnClick({R.id.tv_agree, R.id.iv_sub, R.id.iv_add, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                WebViewActivity.startAc(this, "风险提示及确认书", 3
                        , "https://www.finance-app.example/h5/" + payfund.getLoanRequest().getRiskBookUrl(), "");
                break;
            case R.id.iv_sub:
                decreaseInvestAmount();
                break;
            case R.id.iv_add:
                increaseInvestAmount();
                break;
            case R.id.btn_commit:

                // When commitEnabled is false the balance is short, so the button acts as a
                // recharge shortcut; on return, onResume reloads the balance and recomputes the
                // state.
                if (commitEnabled) {
                    if (checkInvestAmount()) {
                        showPayPwdDialog();
                    }
                } else {
                    startActivity(new Intent(this, RechargeActivity.class));
                }
                break;
        }
    }

    private void decreaseInvestAmount() {
        int current = Integer.parseInt(tvInvestMoney.getText().toString());
        int after = current - stepAmount;
        // A remainder below the minimum fixes the amount at the remainder, so both buttons refuse
        // to change it. Example with min 100 and step 50: 150 goes to 100, but at 100 the press is
        // refused because 50 is below 100.
        if (remainBalance < minInvest) {
            showSystemShortToast("投资金额不可少于剩余金额");
        } else if (after < minInvest) {
            showSystemShortToast("投资金额不可少于起投金额");
        } else {
            tvInvestMoney.setText(after + "");
        }
    }

    private void increaseInvestAmount() {
        int current = Integer.parseInt(tvInvestMoney.getText().toString());
        int after = current + stepAmount;
        if (remainBalance < minInvest) {
            showSystemShortToast("投资金额不可超过剩余金额");
        } else if (after > maxInvest) {
            showSystemShortToast("投资金额不可超过投资限额");
        } else if (after > remainBalance) {
            showSystemShortToast("投资金额不可超过剩余金额");
        } else {
            tvInvestMoney.setText(after + "");
        }
    }

    public void loadUserFund() {
        UserFundRequest userFundRequest = new UserFundRequest(preferenceStorageService.getUserId());
        userFundRequest.setListener(new ProgressDismissListener(this) {
            @Override
            public void onResponse(Object response) {
                UserFund userFund = (UserFund) response;
                handleUserFund(userFund);
            }

            public void handleUserFund(UserFund userFund) {
                super.onResponse(userFund);
                // A null response keeps the previous userFund and views and only shows a toast.
                if (userFund != null) {
                    CommitPayfundActivity.this.userFund=userFund;
                    // This balance text is written again straight away by updateViews, using the
                    // same formatter.
                    CommitPayfundActivity.this.tvAvailableMoney.setText(TextFormatUtil.formatAmount(CommitPayfundActivity.this.userFund.getAvailableAmount())
                            + "元");
                    updateViews();
                } else {
                    showSystemShortToast("获取账户余额失败");
                }
            }
        });
        userFundRequest.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                showSystemShortToast("网络连接异常，账户余额获取失败");
            }
        });
        volleyHttpClient.sendChecked(2, userFundRequest, false, true);
    }

    /**
     * 显示交易密码弹出框
     */
    private void showPayPwdDialog() {
        // The dialog is shown before its listener is set. Confirm dismisses it first, so after an
        // empty password the user must tap commit again to reopen it.
        final PayPwdDialog dialog = new PayPwdDialog(this);
        dialog.show();
        dialog.setConfirmListener(new PayPwdDialog.OnPwdConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // The password is trimmed before the check, so one made only of spaces counts as
                // empty and never reaches invest.
                if (TextUtils.isEmpty(dialog.getPwd().trim())) {
                    showSystemShortToast("请输入交易密码");
                } else {
                    invest(dialog.getPwd().trim());
                }
            }
        });

    }
}
