/*
 * Shows a portfolio summary with three amounts above a pager of three fragment tabs, in one of two
 * modes chosen by an intent flag. onCreate binds the views, reads the flag into the static
 * isInvest, and sets the title and caption for that mode. It then loads the user id, starts one
 * statistics request and builds the tabs. The request's success listener stores the four returned
 * amounts, derives totalAmount and writes the three formatted values to the header. Both success
 * and error close the progress indicator that was opened before sending.
 */
package com.lanrevex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.adapter.TabLayoutFragmentAdapter;
import com.lanrevex.finance.event.request.PayFundInvestRequest;
import com.lanrevex.finance.event.response.PayFundInvestResponse;
import com.lanrevex.finance.fragment.FinancingClearedFragment;
import com.lanrevex.finance.fragment.FinancingCollectFragment;
import com.lanrevex.finance.fragment.FinancingSettledFragment;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.TextFormatUtil;

import java.util.ArrayList;

/**
 * 定期理财
 */
public class RegularFinancingActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_financing_cash)
    TextView tv_financing_cash;
    @Bind(R.id.tv_earned_income)
    TextView tv_earned_income;
    @Bind(R.id.tv_earning_income)
    TextView tv_earning_income;
    @Bind(R.id.tl_layout)
    TabLayout tl_layout;
    @Bind(R.id.vp_pager)
    ViewPager vp_pager;

    @Bind(R.id.tv_des_payfund)
    TextView mTvDesPayfund;

    private TabLayoutFragmentAdapter tabAdapter;
    private String[] tabTitles = {"收益中", "募集中", "已结清"};
    private FinancingCollectFragment collectFragment;
    private FinancingSettledFragment settledFragment;
    private FinancingClearedFragment clearedFragment;
    private ArrayList<Fragment> fragments;
    private String userId;

    /**
     * Intent extra key read by readIntentFlags. A missing extra counts as true.
     */
    public static String investExtraKey = "isInvest";

    /**
     * This field is static, so it holds the mode of the most recently created instance and is
     * shared by every instance of this class.
     */
    public static boolean isInvest;

    private double investFrozenAmount;
    private double investInterestAmount;
    private double outstandingInterest;
    private double outstandingPrincipal;

    /**
     * Header total. Which amounts it includes depends on isInvest; see handleInvestData.
     */
    private double totalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regular_financing);
        ButterKnife.bind(this);
        readIntentFlags();
        if (!isInvest) {
            title.setText(getString(R.string.trade_record_rongzi));
            mTvDesPayfund.setText("待收最大收益 (元)");
        } else {
            title.setText(getString(R.string.regular_financing));
        }
        // userId must be loaded before requestData runs, because requestData passes it into the
        // request.
        userId = preferenceStorageService.getUserId();

        requestData();
        setupTabs();
    }


    /**
     * When getIntent returns null, isInvest keeps whatever value an earlier instance left in it.
     */
    private void readIntentFlags() {
        Intent intent = getIntent();
        if (intent != null) {
            isInvest = intent.getBooleanExtra(investExtraKey, true);
        }
    }

    private void requestData() {
        showProgress("获取数据中...");
        // Both templates carry a %1$s slot. The user id is handed to the request alongside the
        // template rather than formatted in here.
        String url = null;
        if (isInvest) {
            url = "/user/%1$s/statistics/loaninvest";
        } else {
            url = "/user/%1$s/statistics/payfundinvest";
        }

        PayFundInvestRequest request = new PayFundInvestRequest(url,
                userId, PayFundInvestResponse.class);

        request.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleInvestData((PayFundInvestResponse) response);
            }

            // Runs on success. In invest mode, principal 1000, interest 50 and frozen 200 give a
            // total of 1250. In the other mode interest is left out, giving 1200.
            private void handleInvestData(PayFundInvestResponse payFundResponse) {
                investFrozenAmount = payFundResponse.getInvestFrozenAmount();
                investInterestAmount = payFundResponse.getInvestInterestAmount();
                outstandingInterest = payFundResponse.getOutstandingInterest();
                outstandingPrincipal = payFundResponse.getOutstandingPrincipal();
                if (isInvest) {
                    totalAmount = outstandingPrincipal + outstandingInterest + investFrozenAmount;
                } else {
                    totalAmount = outstandingPrincipal + investFrozenAmount;
                }


                updateSummary();
                cancelProgress();
            }
        });
        // Here this is still the activity, since this listener is created directly in the
        // activity's own method rather than inside another anonymous class.
        request.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                RegularFinancingActivity.this.cancelProgress();
                // Shows the request's error message, prefixed with three dashes, after the default
                // handling has run.
                RegularFinancingActivity.this.showSystemShortToast("---" + error.getMessage());
            }
        });

        volleyHttpClient.sendChecked(2, request, false, true);

    }

    /**
     * Creates three new fragments and hands them, with tabTitles, to the adapter.
     * setupWithViewPager then builds the tab strip from that adapter's pages.
     */
    private void setupTabs() {
        fragments = new ArrayList<>();

        settledFragment = FinancingSettledFragment.newInstance();
        collectFragment = FinancingCollectFragment.newInstance();
        clearedFragment = FinancingClearedFragment.newInstance();

        fragments.add(settledFragment);
        fragments.add(collectFragment);
        fragments.add(clearedFragment);
        tabAdapter = new TabLayoutFragmentAdapter(getSupportFragmentManager(), this, tabTitles, fragments);
        vp_pager.setAdapter(tabAdapter);
        tl_layout.setupWithViewPager(vp_pager);
    }


    public void back(View view) {
        finish();
    }


    /**
     * Shows the total, the earned interest and the outstanding interest, each formatted by
     * TextFormatUtil.formatTwoDecimals. It is called only from the success path.
     */
    private void updateSummary(){
        tv_financing_cash.setText(TextFormatUtil.formatTwoDecimals(totalAmount));
        tv_earned_income.setText(TextFormatUtil.formatTwoDecimals(investInterestAmount));
        tv_earning_income.setText(TextFormatUtil.formatTwoDecimals(outstandingInterest));
    }

}
