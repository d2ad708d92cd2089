/*
 * Walks the card binding form from the settings screen: details are typed, a bank is picked on the
 * bank list screen and an SMS code is requested. A wrong code is refused with nothing bound on the
 * server, the right code binds the card, and the bank card screen then shows it. A second test
 * checks that a missing bank choice stops the code request.
 */
package com.lanrevex.finance.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanrevex.finance.FundsTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.standin.User;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class Auth2ActivityTest extends FundsTestBase {

    @Test
    public void bindsTheCardWithTheSmsCodeThenTheBankCardScreenShowsIt() throws Exception {
        final SettingActivity setting = openSettings("13800000031");
        click(setting, R.id.rl_bankcard);
        awaitStarted(setting);
        final Auth2Activity auth = follow(setting, Auth2Activity.class);
        type(auth, R.id.et_auth_name, "张三");
        type(auth, R.id.et_auth_idnumber, "11010519491231002X");
        type(auth, R.id.et_auth_bank_card, "6217000010001236789");
        type(auth, R.id.et_auth_tel, "13900000031");

        click(auth, R.id.rl_bank_select);
        Intent pick = started(auth, BankListActivity.class);
        BankListActivity banks = open(BankListActivity.class, pick);
        final ListView list = (ListView) banks.findViewById(R.id.lv_bank);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 3;
            }
        });
        View ccb = list.getAdapter().getView(1, null, list);
        assertEquals("单笔限额5万，单日限额20万", text(ccb, R.id.tv_bank_rule));
        list.performItemClick(ccb, 1, 1);
        // Robolectric does not pass results between separately built activities, so the bank
        // list's result code and data are handed to the form by hand.
        shadowOf(auth).receiveResult(pick, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("建设银行", text(auth, R.id.et_auth_bank));

        click(auth, R.id.tv_auth_sms_get);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the server holds a code for the card's phone and the get button is
                // disabled, so the request has gone through.
                return server.smsCode("13900000031") != null && !auth.findViewById(R.id.tv_auth_sms_get).isEnabled();
            }
        });
        // Types a code certain to differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        type(auth, R.id.et_auth_sms_code, "000000".equals(server.smsCode("13900000031")) ? "111111" : "000000");
        allowToast();
        withText(auth.getWindow().getDecorView(), "确认").performClick();
        awaitToast("验证码错误或已过期");
        // A refused code must leave the server's user without a card.
        assertNull(server.user("13800000031").bankCard);

        type(auth, R.id.et_auth_sms_code, server.smsCode("13900000031"));
        withText(auth.getWindow().getDecorView(), "确认").performClick();
        // the app keeps a second toast within two seconds to itself, so the bound flag tells the answer
        final User user = server.user("13800000031");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return session().isCardBound(user.id);
            }
        });
        assertEquals("张三", user.name);
        assertEquals("CCB", user.bankCard.get("bankCode").getAsString());

        // The same settings row that opened the form now leads to the card screen, because the
        // card is bound.
        click(setting, R.id.rl_bankcard);
        awaitStarted(setting);
        final BankCardActivity card = follow(setting, BankCardActivity.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Card number 6217000010001236789 ends in 6789, the tail the screen must show.
                return text(card, R.id.tv_bank_number).equals("尾号6789");
            }
        });
        assertEquals("建设银行", text(card, R.id.tv_bank_name));
    }

    @Test
    public void anUnpickedBankStopsTheSmsRequest() throws Exception {
        server.addUser("13800000032", PASSWORD);
        signIn("13800000032", PASSWORD);
        Auth2Activity auth = open(Auth2Activity.class);
        type(auth, R.id.et_auth_name, "张三");
        type(auth, R.id.et_auth_idnumber, "11010519491231002X");
        allowToast();
        click(auth, R.id.tv_auth_sms_get);
        // With no bank picked, the code request is refused with a toast asking for a bank.
        awaitToast("请选择银行");
    }
}
