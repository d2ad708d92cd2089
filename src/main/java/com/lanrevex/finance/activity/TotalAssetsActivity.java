/*
 * Shows a user's total assets and their parts, loaded by two chained requests, and gates withdraw
 * and recharge behind card binding and a pay password. onCreate binds views and reads userId, then
 * calls loadBalance, whose success stores the fund amounts and starts loadAssets. The second reply
 * splits the frozen amount and fills the text views. One progress dialog spans both requests and
 * is cancelled on the final success or on either error.
 */
package com.lanrevex.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.request.AccountBalanceRequest;
import com.lanrevex.finance.event.request.AssetsRequest;
import com.lanrevex.finance.model.UserFund;
import com.lanrevex.finance.event.response.AssetsResponse;
import com.lanrevex.finance.utils.TextFormatUtil;
import com.lanrevex.finance.utils.DefaultErrorListener;

public class TotalAssetsActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.tv_total_assets)
    TextView tv_total_assets;
    @Bind(R.id.tv_balance_cash)
    TextView tv_balance_cash;

    /**
     * 待收本金
     */
    @Bind(R.id.tv_daishou_captical)
    TextView tv_daishou_captical;
    /**
     * 待收收益
     */
    @Bind(R.id.tv_daishou_income)
    TextView tv_daishou_income;
    /**
     * 投资冻结
     */
    @Bind(R.id.tv_invest_freeze)
    TextView tv_invest_freeze;
    /**
     * 提现冻结
     */
    @Bind(R.id.tv_withdraw_freeze)
    TextView tv_withdraw_freeze;

    private String userId;
    
    /**
     * Holds the most recent balance reply; its amounts are copied into the fields below.
     */
    private UserFund balanceResponse;
    
    private double availableBalance; //可用资金
    /**
     * This is the whole frozen amount; loadAssets splits it into investment and withdrawal parts.
     */
    private double frozenBalance; //冻结金额
    private double dueInAmount; //应收金额
    private double outstandingPrincipal;
    private double outstandingInterest;
    private double withdrawFreezeAmount; //提现冻结
    private double investFreezeAmount; //投资冻结

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_assets);
        ButterKnife.bind(this);
        initViews();

        // This must run after initViews, because both requests use the userId read there.
        loadBalance();
    }

    private void loadBalance() {
        showProgress("获取信息");
        AccountBalanceRequest r = new AccountBalanceRequest(userId, UserFund.class);
        r.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                handleBalanceResponse((UserFund)o);
            }

            public void handleBalanceResponse(UserFund r) {
                balanceResponse = r;
                availableBalance = balanceResponse.getAvailableAmount();
                frozenBalance = balanceResponse.getFrozenAmount();
                dueInAmount = balanceResponse.getDueInAmount();
                outstandingPrincipal = balanceResponse.getOutstandingPrincipal();
                outstandingInterest = balanceResponse.getOutstandingInterest();
                // The assets request starts only here, so frozenBalance is already set when its
                // reply is split.
                loadAssets();
            }
        });
        r.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Closing the dialog on error keeps the screen usable; the toast shows the error
                // message after a dash prefix.
                cancelProgress();
                showSystemShortToast("---" + error.getMessage());
            }
        });
        volleyHttpClient.sendChecked(2, r, false, true);
    }

    private void loadAssets() {
        AssetsRequest r = new AssetsRequest(userId, AssetsResponse.class);
        r.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                handleAssetsResponse((AssetsResponse)o);
            }

            public void handleAssetsResponse(AssetsResponse r) {
                // The withdrawal freeze is whatever remains of the total frozen amount after the
                // investment freeze: frozen 500 and invest-frozen 300 give withdraw 200 and invest
                // 300.
                withdrawFreezeAmount = frozenBalance - r.getInvestFrozenAmount();
                investFreezeAmount = r.getInvestFrozenAmount();
                refreshAmounts();
                cancelProgress();
            }
        });
        r.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                cancelProgress();
                showSystemShortToast("---" + error.getMessage());
            }
        });
        volleyHttpClient.sendChecked(2, r, false, true);
    }

    private void refreshAmounts() {
        // The frozen amount counts once, in whole; the split above is for display only. For
        // example, available 1000 + frozen 500 + due-in 200 gives 1700.00.
        double totalAssets = availableBalance + frozenBalance + dueInAmount;
        //总资产、可用余额、待收资金、待收收益、投资冻结、提现冻结
        tv_total_assets.setText(TextFormatUtil.formatTwoDecimals(totalAssets));
        // Each sub-amount is formatted to two decimals and placed into the total_assest_money
        // string pattern.
        tv_balance_cash.setText(String.format(getString(R.string.total_assest_money),TextFormatUtil.formatTwoDecimals(availableBalance)));
        tv_daishou_captical.setText(String.format(getString(R.string.total_assest_money),TextFormatUtil.formatTwoDecimals(outstandingPrincipal)));
        tv_daishou_income.setText(String.format(getString(R.string.total_assest_money),TextFormatUtil.formatTwoDecimals(outstandingInterest)));
        tv_invest_freeze.setText(String.format(getString(R.string.total_assest_money),TextFormatUtil.formatTwoDecimals(investFreezeAmount)));
        tv_withdraw_freeze.setText(String.format(getString(R.string.total_assest_money),TextFormatUtil.formatTwoDecimals(withdrawFreezeAmount)));
    }

    private void initViews(){
        userId = preferenceStorageService.getUserId();
        title.setText(getString(R.string.total_assest));
        tv_right.setText(getString(R.string.total_assest_record));

        tv_right.setTextColor(getResources().getColor(R.color.blue2972D8));
    }

    /**
     * Starts this screen, passing the given amount under the TOTAL_ASSETS_MONEY extra.
     */
    public static void startAc(Context context, String money){
        Intent intent = new Intent(context, TotalAssetsActivity.class);
        intent.putExtra("TOTAL_ASSETS_MONEY", money);
        context.startActivity(intent);
    }

    public void back(View view) {
        finish();
    }

    @OnClick({R.id.tv_right, R.id.tv_withdraw, R.id.tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right: //交易记录
                TradeRecordsActivity.startAc(this);
                break;
            case R.id.tv_withdraw: //我要提现
                // Withdraw and recharge use the same order of checks: a bound card first, then a
                // pay password, and the target screen opens only when both are in place.
                if (!preferenceStorageService.isCardBound(preferenceStorageService.getUserId())) {
                    //未实名认证
                    startActivity(new Intent(this, Auth2Activity.class));
                } else if (!preferenceStorageService.isPayPasswordSet(preferenceStorageService.getUserId())) {
                    //没设过交易密码
                    ForgetTradePasswordActivity.startAc(TotalAssetsActivity.this,1);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, WithdrawDepositActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_recharge: //我要充值
                if (!preferenceStorageService.isCardBound(preferenceStorageService.getUserId())) {
                    //未实名认证
                    startActivity(new Intent(this, Auth2Activity.class));
                } else if (!preferenceStorageService.isPayPasswordSet(preferenceStorageService.getUserId())) {
                    //没设过交易密码
                    ForgetTradePasswordActivity.startAc(TotalAssetsActivity.this, 1);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, RechargeActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
}
