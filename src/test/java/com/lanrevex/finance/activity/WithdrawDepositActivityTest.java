/*
 * Tests the withdrawal screen against the test server's user records. openAndFill reaches the
 * screen from the account tab of a user with a card, waits for the balance and fills in the
 * branch, the amount and the province and city wheels, which leaves the confirm button enabled.
 * payWith then opens the password dialog and submits it. With the correct password the balance
 * falls, the ledger gets a fee and a withdrawal, and the request carries the picked branch, city
 * and province. With a wrong password the balance and ledger stay as they were.
 */
package com.lanrevex.finance.activity;

import android.app.Dialog;
import android.widget.NumberPicker;

import com.lanrevex.finance.FundsTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.standin.User;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WithdrawDepositActivityTest extends FundsTestBase {

    @Test
    public void withdrawsToTheBranchPickedAndTheBalanceFalls() throws Exception {
        User user = cardUser("13800000061", 1000);
        WithdrawDepositActivity withdraw = openAndFill("13800000061");
        assertEquals("浙江省", text(withdraw, R.id.tv_province));
        assertEquals("杭州市", text(withdraw, R.id.tv_city));

        allowToast();
        payWith(withdraw, TRADE_PASSWORD);
        awaitToast("提现申请已提交，等待处理。");
        // The 1000 yuan balance minus the 500 yuan requested leaves 500, so the fee is not taken
        // from the balance on top of the withdrawal.
        assertEquals(500, user.balance, 0.001);
        // no investment yet, so the 2 yuan fee is charged
        assertEquals("FEE_WITHDRAW", user.ledger.get(0).get("type").getAsString());
        // The withdrawal entry is 500 less the 2 yuan fee: 498.
        assertEquals(498, user.ledger.get(1).get("amount").getAsDouble(), 0.001);
        boolean sent = false;
        // Every recorded request is scanned, and it passes if any one holds the withdraw path, the
        // branch and city together, and the province.
        for (String request : server.requests()) {
            sent |= request.contains("/zjpay/withdraw/request/") && request.contains("branchName=西湖支行, city=杭州市")
                    && request.contains("province=浙江省");
        }
        assertTrue(sent);
    }

    @Test
    public void aWrongTradePasswordIsRefused() throws Exception {
        User user = cardUser("13800000062", 1000);
        WithdrawDepositActivity withdraw = openAndFill("13800000062");
        payWith(withdraw, "wrong999");
        // Waits for the error dialog's content view to exist before its text is read.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog().findViewById(R.id.dialog_content) != null;
            }
        });
        assertEquals("交易密码错误", text(dialog().getWindow().getDecorView(), R.id.dialog_content));
        // Nothing is charged: the balance is still 1000 and the ledger has no entries.
        assertEquals(1000, user.balance, 0.001);
        assertTrue(user.ledger.isEmpty());
    }

    /** The withdraw screen from the account tab with 500 yuan, a branch and 浙江省 杭州市 picked. */
    private WithdrawDepositActivity openAndFill(String mobile) throws Exception {
        MainActivity main = accountTabOfCardUser(mobile);
        click(tab(main), R.id.tv_withdraw);
        final WithdrawDepositActivity withdraw = follow(main, WithdrawDepositActivity.class);
        // Waits for the account's 1000 yuan to arrive on the screen before anything is typed.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(withdraw, R.id.tv_surplus_money).equals("可提现金额1000.00元");
            }
        });
        assertEquals("建设银行", text(withdraw, R.id.tv_bank_name));
        type(withdraw, R.id.et_bank_branch_name, "西湖支行");
        enter(withdraw, R.id.et_account, "500");
        click(withdraw, R.id.rl_select_city);
        Dialog picker = dialog();
        // The first wheel is the province and the second is the city.
        List<NumberPicker> wheels = views(picker.getWindow().getDecorView(), NumberPicker.class);
        spin(wheels.get(0), wheels.get(0).getDisplayedValues(), "浙江省");
        // The city wheel's entries are read only after the province has been turned, because that
        // turn's listener may have changed them.
        spin(wheels.get(1), wheels.get(1).getDisplayedValues(), "杭州市");
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        // Runs pending main-looper work, so the picked place reaches the screen before the button
        // is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(withdraw.findViewById(R.id.btn_withdraw_confirm).isEnabled());
        return withdraw;
    }

    /** Turns the wheel to the entry showing this text, as a user's swipe does. */
    private static void spin(NumberPicker wheel, String[] entries, String entry) {
        // setValue alone does not notify the listener, so the old and new values are kept to pass
        // to it as a swipe would. If the entry is absent, indexOf gives -1.
        int old = wheel.getValue();
        int value = java.util.Arrays.asList(entries).indexOf(entry);
        wheel.setValue(value);
        NumberPicker.OnValueChangeListener listener = shadowOf(wheel).getOnValueChangeListener();
        if (listener != null) {
            listener.onValueChange(wheel, old, value);
        }
    }

    private static void payWith(WithdrawDepositActivity withdraw, String password) {
        click(withdraw, R.id.btn_withdraw_confirm);
        // The click on confirm opens the pay-password dialog, which is the one read here.
        Dialog pay = dialog();
        ((android.widget.TextView) pay.findViewById(R.id.et_pay_pwd)).setText(password);
        pay.findViewById(R.id.tv_pay_pwd_confirm).performClick();
    }
}
