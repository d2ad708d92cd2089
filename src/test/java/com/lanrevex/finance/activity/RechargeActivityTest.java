/*
 * Tests the recharge screen reached from the account tab of a user with a bound card. openRecharge
 * opens it and keeps the main activity in the main field, so the first test can check the tab's
 * balance after recharging with an SMS code. The second test seeds an earlier deposit made today.
 * It then checks that amounts over the card's single limit or its remaining daily limit show a tip
 * and keep the SMS button disabled.
 */
package com.lanrevex.finance.activity;

import android.view.View;

import com.google.gson.JsonObject;
import com.lanrevex.finance.FundsTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.standin.User;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RechargeActivityTest extends FundsTestBase {
    /**
     * Set by openRecharge and read after the recharge screen has finished.
     */
    private MainActivity main;

    @Test
    public void rechargesWithTheSmsCodeAndTheBalanceRises() throws Exception {
        final User user = cardUser("13800000051", 100);
        final RechargeActivity recharge = openRecharge("13800000051", "1000");
        assertEquals("建设银行", text(recharge, R.id.tv_bankcardname));
        assertEquals("尾号6789", text(recharge, R.id.tv_bankcardnumber));
        assertEquals("单笔限额5.00万元", text(recharge, R.id.tv_bankcardmaxcash));

        click(recharge, R.id.tv_get_sms);
        // The SMS button disables itself once a code is sent, and entering a valid amount
        // afterwards does not enable it again.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.smsCode("13800000051") != null && !recharge.findViewById(R.id.tv_get_sms).isEnabled();
            }
        });
        type(recharge, R.id.et_cash, "1000");
        assertFalse(recharge.findViewById(R.id.tv_get_sms).isEnabled());
        type(recharge, R.id.et_sms_code, server.smsCode("13800000051"));
        allowToast();
        click(recharge, R.id.btn_recharge);
        awaitToast("充值成功");
        // cardUser starts the balance at 100, so 100 + 1000 = 1100.
        assertEquals(1100, user.balance, 0.001);
        assertEquals("DEPOSIT", user.ledger.get(0).get("type").getAsString());
        assertTrue(recharge.isFinishing());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(tab(main), R.id.tv_avaliable_amt_num).equals("1100.00元");
            }
        });
    }

    @Test
    public void amountsOverTheSingleOrTheRemainingDailyQuotaAreStopped() throws Exception {
        User user = cardUser("13800000052", 0);
        JsonObject earlier = new JsonObject();
        earlier.addProperty("type", "DEPOSIT");
        earlier.addProperty("amount", 180000);
        // The current time puts this deposit in today's total.
        earlier.addProperty("time", System.currentTimeMillis());
        user.ledger.add(earlier);
        RechargeActivity recharge = openRecharge("13800000052", "20000");
        View tip = recharge.findViewById(R.id.tv_excess_tip);
        assertEquals(View.GONE, tip.getVisibility());

        // 50000.01 just exceeds the single limit of 50000 shown as 5.00万元.
        type(recharge, R.id.et_cash, "50000.01");
        assertEquals("充值金额超该卡单笔限额", text(recharge, R.id.tv_excess_tip));
        assertFalse(recharge.findViewById(R.id.tv_get_sms).isEnabled());
        // With 180000 already deposited and 20000 accepted by openRecharge, 20000.01 exceeds what
        // is left of the day's quota.
        type(recharge, R.id.et_cash, "20000.01");
        assertEquals("充值金额超该卡每日限额", text(recharge, R.id.tv_excess_tip));
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertFalse(recharge.findViewById(R.id.tv_get_sms).isEnabled());
        // A lone dot is not a valid amount, so the button stays disabled.
        type(recharge, R.id.et_cash, ".");
        assertFalse(recharge.findViewById(R.id.tv_get_sms).isEnabled());
    }

    /** The recharge screen from the account tab, once its card and quotas have come and the amount passes. */
    private RechargeActivity openRecharge(String mobile, final String amount) throws Exception {
        main = accountTabOfCardUser(mobile);
        click(tab(main), R.id.tv_recharge);
        final RechargeActivity recharge = follow(main, RechargeActivity.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The amount is typed again on every poll because it is judged valid only once the
                // card and quotas have arrived.
                type(recharge, R.id.et_cash, amount);
                return recharge.findViewById(R.id.tv_get_sms).isEnabled();
            }
        });
        return recharge;
    }
}
