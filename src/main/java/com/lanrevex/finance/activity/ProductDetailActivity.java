/*
 * Loads one loan by the id in the intent and fills the detail views, with invest, share and back
 * actions. onCreate binds the views, registers for EventBus and calls loadLoan. The answer goes to
 * showLoan, which stores it in the public loan field, also returned by getLoan. Investing first
 * fetches the user's fund and then opens CommitInvestActivity. Share and invest clicks do nothing
 * until a loan has loaded.
 */
package com.lanrevex.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.job.WXShareEvent;
import com.lanrevex.finance.event.request.SingleLoanRequest;
import com.lanrevex.finance.event.request.UserFundRequest;
import com.lanrevex.finance.fragment.RiskControlFragment;
import com.lanrevex.finance.model.Loan;
import com.lanrevex.finance.model.UserFund;
import com.lanrevex.finance.utils.CenterToast;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.LoanTextFormatter;
import com.lanrevex.finance.utils.TextFormatUtil;
import com.lanrevex.finance.view.ShareLoanDialog;
import com.lanrevex.finance.view.XXProgress;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 散标详情：利率、期限、金额和进度，风控信息，分享，立即投资
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {
    public Loan loan;
    private String loanId;
    private boolean isNoviceBie;
    private TextView tvTitle, tvRate, tvDuration, tvAmount, tvBalance, tvMin;
    private XXProgress progress;
    private Button btnInvest;

    public static void startAc(Context context, String loanId) {
        context.startActivity(new Intent(context, ProductDetailActivity.class).putExtra("loanid", loanId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        loanId = getIntent().getStringExtra("loanid");
        // False when the extra is absent; it is only passed on to CommitInvestActivity.
        isNoviceBie = getIntent().getBooleanExtra("isNoviceBie", false);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRate = (TextView) findViewById(R.id.tv_rate);
        tvDuration = (TextView) findViewById(R.id.tv_duration);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        tvMin = (TextView) findViewById(R.id.tv_min);
        progress = (XXProgress) findViewById(R.id.xp_progress);
        btnInvest = (Button) findViewById(R.id.btn_invest);
        btnInvest.setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        EventBus.getDefault().register(this);
        loadLoan();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadLoan() {
        // The success listener closes this progress dialog before showing the loan.
        showProgress("");
        SingleLoanRequest request = new SingleLoanRequest("/loan", loanId, Loan.class);
        request.setListener(new Response.Listener<Loan>() {
            @Override
            public void onResponse(Loan response) {
                cancelProgress();
                showLoan(response);
            }
        });
        request.setErrorlistener(new DefaultErrorListener(this));
        volleyHttpClient.sendChecked(1, request, false, false);
    }

    private void showLoan(Loan response) {
        // first is true only before any loan is stored, so RiskControlFragment is added once even
        // if showLoan runs again.
        boolean first = loan == null;
        loan = response;
        tvTitle.setText(loan.getTitle());
        // Shown rate = (rate − deduction rate) / 100; e.g. rate 1050 and deduction 50 give 1000 /
        // 100.0 = 10.0 before trailing zeros are trimmed.
        tvRate.setText(TextFormatUtil.trimTrailingZeros((loan.getRate() - loan.getLoanRequest().getDeductionRate()) / 100.0) + "%");
        tvDuration.setText(loan.getDuration().getCountDays() + "天");
        tvAmount.setText(TextFormatUtil.trimTrailingZeros(loan.getAmount()) + "元");
        tvBalance.setText(loan.getBalance() + "元");
        tvMin.setText(loan.getLoanRequest().getInvestRule().getMinAmount() + "元起投");
        // investPercent is divided by 100f, so 45 gives 0.45f.
        progress.setCurrent(loan.getInvestPercent() / 100f);
        // Both the enabled state and the label follow the loan status.
        btnInvest.setEnabled(isCanTouzi(loan.getStatus()));
        btnInvest.setText(LoanTextFormatter.getStatusText(loan.getStatus()));
        if (first) {
            // commitAllowingStateLoss lets the add go through even if the response lands after the
            // activity has saved its state.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_risk_control, new RiskControlFragment()).commitAllowingStateLoss();
        }
    }

    public Loan getLoan() {
        return loan;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_share:
                if (loan != null) {
                    new ShareLoanDialog().show(getSupportFragmentManager(), "share");
                }
                break;
            case R.id.btn_invest:
                if (loan != null) {
                    loadUserFund();
                }
                break;
        }
    }

    /**
     * 分享弹窗复制链接后的提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if ("COPY_LINK".equals(event)) {
            new CenterToast(this, 0, "复制成功").show();
        }
    }

    /**
     * 微信分享结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXShareEvent event) {
        // The toast follows the code: 0 shows success, -2 shows a cancelled share, and any other
        // value shows a failure.
        if (event.msg.errCode == 0) {
            new CenterToast(this, R.drawable.success, "分享成功").show();
        } else {
            new CenterToast(this, 0, event.msg.errCode == -2 ? "取消分享" : "分享失败").show();
        }
    }

    /**
     * 取得用户资金后进入投资确认页；未登录时由请求检查转到登录页
     */
    private void loadUserFund() {
        UserFundRequest request = new UserFundRequest(preferenceStorageService.getUserId());
        request.setListener(new Response.Listener<UserFund>() {
            @Override
            public void onResponse(UserFund userFund) {
                // loan is non-null here because the click handler checks it before loading the
                // fund.
                CommitInvestActivity.startAc(ProductDetailActivity.this, loan, userFund, isNoviceBie);
            }
        });
        request.setErrorlistener(new DefaultErrorListener(this));
        volleyHttpClient.sendChecked(2, request, false, true);
    }
}
