package com.lanrevex.finance.activity;

import android.content.Intent;

import com.lanrevex.finance.FundsTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.standin.User;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class TotalAssetsActivityTest extends FundsTestBase {

    @Test
    public void showsTheBreakdownOfTheUsersAssets() throws Exception {
        User user = server.addUser("13800000021", PASSWORD);
        user.balance = 1000;
        user.frozen = 300;
        user.dueIn = 500;
        user.outstandingPrincipal = 450;
        user.outstandingInterest = 50;
        MainActivity main = accountTab("13800000021");
        click(tab(main), R.id.rl_total_amt);
        final TotalAssetsActivity assets = follow(main, TotalAssetsActivity.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The total is balance + frozen + due-in: 1000 + 300 + 500 = 1800.00. The
                // outstanding principal and interest (450 + 50) are not added again.
                return text(assets, R.id.tv_total_assets).equals("1800.00");
            }
        });
        assertEquals("1000.00元", text(assets, R.id.tv_balance_cash));
        assertEquals("450.00元", text(assets, R.id.tv_daishou_captical));
        assertEquals("50.00元", text(assets, R.id.tv_daishou_income));
        // The frozen 300 is shown as invest freeze, which leaves withdraw freeze at 0.00.
        assertEquals("300.00元", text(assets, R.id.tv_invest_freeze));
        assertEquals("0.00元", text(assets, R.id.tv_withdraw_freeze));
    }

    @Test
    public void withdrawAndRechargeNeedTheCardThenTheTradePassword() throws Exception {
        server.addUser("13800000022", PASSWORD);
        MainActivity main = accountTab("13800000022");
        click(tab(main), R.id.rl_total_amt);
        TotalAssetsActivity assets = follow(main, TotalAssetsActivity.class);
        String userId = session().getUserId();

        // The order matters: with no card bound, withdraw goes to card binding first.
        click(assets, R.id.tv_withdraw);
        started(assets, Auth2Activity.class);
        session().setCardBound(userId, true);
        // With the card bound but no trade password, recharge opens the password screen in mode 1.
        click(assets, R.id.tv_recharge);
        Intent setPassword = started(assets, ForgetTradePasswordActivity.class);
        assertEquals(1, setPassword.getIntExtra("mode", 0));
        session().setPayPasswordSet(userId, true);
        // With both set, each button reaches its own screen.
        click(assets, R.id.tv_withdraw);
        started(assets, WithdrawDepositActivity.class);
        click(assets, R.id.tv_recharge);
        started(assets, RechargeActivity.class);
    }
}
