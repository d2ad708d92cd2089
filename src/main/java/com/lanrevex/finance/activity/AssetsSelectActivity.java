/*
 * Lets the user pick a filter for a transaction list and hands it back to the calling activity
 * through a result Intent. Tapping a filter entry stores a type extra and returns RESULT_OK. That
 * extra is a query-string fragment of one or more type=... pairs. Tapping the time row opens a
 * year-month picker; choosing a month stores the all-types fragment plus a formatted time extra
 * and returns result code 2. Both paths write to the one resultIntent and then finish the
 * activity.
 */
package com.lanrevex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AssetsSelectActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    ImageView right;
    @Bind(R.id.tv_invest)
    TextView tv_invest;
    @Bind(R.id.tv_deposit)
    TextView tv_deposit;
    @Bind(R.id.tv_withdraw)
    TextView tv_withdraw;
    @Bind(R.id.tv_payfund_invest)
    TextView tv_payfund_invest;
    @Bind(R.id.tv_clear)
    TextView tv_clear;
    @Bind(R.id.tv_transfer)
    TextView tv_transfer;
    @Bind(R.id.rl_select_time)
    RelativeLayout rl_select_time;//选择时间

    /**
     * Built once in onCreate and reused each time the time row is tapped. onSelectTime assumes it
     * is non-null.
     */
    private TimePickerView timePicker;
    /**
     * Created in onCreate. Both onSelect and the picker callback put extras on this one instance
     * before passing it to setResult.
     */
    private Intent resultIntent;//返回type参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_select);
        // The picker's listener reads resultIntent only when a time is chosen, so creating
        // resultIntent on the next line is still early enough.
        initTimePicker();
        resultIntent = new Intent();
        // initTitle writes to the bound title field, so it must run after setContentView.
        initTitle();
    }

    @OnClick({R.id.tv_all, R.id.tv_invest, R.id.tv_deposit, R.id.tv_withdraw, R.id.tv_payfund_invest, R.id.tv_clear, R.id.tv_transfer})
    public void onSelect(TextView textView) {
        // There is no default case, so a click from any other id sets nothing and leaves the
        // activity open.
        switch (textView.getId()) {
            case R.id.tv_all:
                // Ten type pairs joined with '&' select every category. The caller receives the
                // whole fragment as one string extra.
                resultIntent.putExtra("type", "type=INVEST&type=WITHDRAW&type=DEPOSIT&type=INVEST_REPAY&type=FEE_WITHDRAW&" +
                        "type=TRANSFER&type=OFFLINE_DEPOSIT&type=GOODSBUY&type=PAYFUND_INVEST&type=PAYFUND_INVEST_REPAY");
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
            case R.id.tv_invest:
                resultIntent.putExtra("type", "type=INVEST");
                setResult(RESULT_OK, resultIntent);
                finish();

                break;
            case R.id.tv_deposit:
                resultIntent.putExtra("type", "type=DEPOSIT");
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
            case R.id.tv_withdraw:
                resultIntent.putExtra("type", "type=WITHDRAW");
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
            case R.id.tv_payfund_invest:
                resultIntent.putExtra("type", "type=PAYFUND_INVEST");
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
            case R.id.tv_clear:
                // Clear maps to two types at once, giving the fragment
                // type=INVEST_REPAY&type=PAYFUND_INVEST_REPAY.
                resultIntent.putExtra("type", "type=INVEST_REPAY&type=PAYFUND_INVEST_REPAY");
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
            case R.id.tv_transfer:
                resultIntent.putExtra("type", "type=TRANSFER");
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
        }

    }

    /**
     * 初始化title
     */
    private void initTitle() {
        title.setText("筛选交易");

    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here and 11 below are the first and last months.
        // These two calendars bound the range the picker lets the user scroll through.
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2088, 11, 28);
        //时间选择器
        timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A time choice sets type to the full ten-type fragment, so the caller filters by
                // time across all categories.
                resultIntent.putExtra("type", "type=INVEST&type=WITHDRAW&type=DEPOSIT&type=INVEST_REPAY&type=FEE_WITHDRAW&" +
                        "type=TRANSFER&type=OFFLINE_DEPOSIT&type=GOODSBUY&type=PAYFUND_INVEST&type=PAYFUND_INVEST_REPAY");
                resultIntent.putExtra("time", formatTime(date));
                // Result code 2 differs from RESULT_OK, so the caller can tell a time choice from
                // a type choice by the code alone.
                setResult(2, resultIntent);
                finish();
            }
        }).setTitleText("选择时间")
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年、月
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(0xFF444444)
                .setContentSize(21)
                .setDate(selectedDate)//初始日期
                .setRangDate(startDate, endDate)// 起始日期，结束日期
                .setBackgroundId(0x00FFFFFF)
                .setDecorView((ViewGroup) null)
                .build();
    }

    /**
     * Date转string
     */
    private String formatTime(Date date) {
        // This pattern yields a 19-character, zero-padded string with 24-hour time, using the
        // device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Finishes without calling setResult, so the caller gets RESULT_CANCELED with no extras.
     */
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.rl_select_time)
    public void onSelectTime() {
        timePicker.show();
    }

}
