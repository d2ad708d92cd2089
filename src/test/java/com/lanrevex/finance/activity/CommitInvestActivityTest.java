/*
 * Follows an investment from a loan's detail screen to the commit screen against the test server,
 * for a signed-in user whose balance and trade password the helpers set. The helpers chain in
 * order: investor signs in, coupon gives the user placed coupons, commit opens the detail screen
 * and waits until the balance and the starting amount are shown, pickCoupon takes the first coupon
 * offered, and commitWith confirms with a trade password. Tests then read the server's user, loan,
 * coupon and ledger records to check what one invest changed, along with the amount rules, coupon
 * filtering and refusals.
 */
package com.lanrevex.finance.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.standin.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommitInvestActivityTest extends AppTestBase {
    /**
     * Every String event posted on the default EventBus while this instance is registered; only
     * the invest test registers, to see the user-info refresh event.
     */
    private final List<String> posted = new ArrayList<String>();

    @Subscribe
    public void onEvent(String event) {
        posted.add(event);
    }

    /** A signed-in user with this balance and trade password "pay12345". */
    private User investor(String mobile, double balance) throws Exception {
        // The server's User record is returned so tests can read its balance, invests and ledger
        // after a commit.
        User user = server.addUser(mobile, "abc12345");
        user.balance = balance;
        user.paymentPassword = "pay12345";
        login(mobile, "abc12345");
        return user;
    }

    /** A placed coupon of the user, usable from minimumInvest yuan on. */
    private static JsonObject coupon(User user, String id, String type, double minimumInvest, double parValue) {
        // Builds the coupon as the server's JSON with status PLACED and displayName equal to id,
        // so the commit screen shows the id as the coupon's name; the same object is kept in
        // user.coupons, so a later read of its status sees what the server did with it.
        JsonObject coupon = JsonParser.parseString("{\"id\":\"" + id + "\",\"status\":\"PLACED\",\"timeExpire\":4102444800000,"
                + "\"couponPackage\":{\"type\":\"" + type + "\",\"displayName\":\"" + id + "\",\"minimumInvest\":" + minimumInvest
                + ",\"parValue\":" + parValue + "}}").getAsJsonObject();
        user.coupons.add(coupon);
        return coupon;
    }

    /** From the loan's detail screen, the invest button, to the commit screen with the fund loaded. */
    private static CommitInvestActivity commit(String loanId) throws Exception {
        return commit(new Intent().putExtra("loanid", loanId));
    }

    /**
     * The given intent opens the detail screen, not the commit screen; the commit screen is
     * whatever the invest button starts.
     */
    private static CommitInvestActivity commit(Intent toDetail) throws Exception {
        final ProductDetailActivity detail = ProductDetailActivityTest.openDetail(toDetail);
        click(detail, R.id.btn_invest);
        // earlier screens (the login's) started others; take the commit screen
        final CommitInvestActivity commit = open(CommitInvestActivity.class, awaitStarted(detail, CommitInvestActivity.class));
        // The fund request is asynchronous; both texts being non-empty marks that the balance and
        // the starting amount have been filled in.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text(commit, R.id.tv_available_money).length() > 0 && text(commit, R.id.tv_invest_money).length() > 0;
            }
        });
        return commit;
    }

    /** Opens the coupon sheet and takes the first coupon it offers. */
    private static void pickCoupon(final CommitInvestActivity commit) throws Exception {
        click(commit, R.id.tv_check_coupon);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The coupon sheet is a fragment; clicking before it is added would find no sheet
                // to pick from.
                return commit.couponDialog.isAdded();
            }
        });
        // Takes the latest dialog, which is the sheet, and idles the main looper so the choice
        // reaches the commit screen before callers read the coupon name.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_use_coupon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Commits and enters the trade password in the dialog that opens. */
    private static void commitWith(CommitInvestActivity commit, String password) {
        // The commit button opens the trade password dialog; dialog() takes it, the password is
        // typed and confirmed, and the looper is idled so the request starts.
        click(commit, R.id.btn_commit);
        android.app.Dialog dialog = dialog();
        ((TextView) dialog.findViewById(R.id.et_pay_pwd)).setText(password);
        dialog.findViewById(R.id.tv_pay_pwd_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void investsWithACouponAndTheTradePassword() throws Exception {
        // Traced: balance 5000, amount 1000 raised by one step of 100 to 1100, coupon of 50 usable
        // from 1000; the user pays 1100 - 50 = 1050 and keeps 3950, while the loan's remainder
        // drops by the full 1100, from 350000 to 348900, and its invested amount rises to 151100.
        User user = investor("13800000074", 5000);
        JsonObject coupon = coupon(user, "cp-50", "PRINCIPAL", 1000, 50);
        // Registered before the commit so the refresh event posted on success is caught.
        EventBus.getDefault().register(this);
        final CommitInvestActivity commit = commit("loan-2");
        assertEquals("5,000.00元", text(commit, R.id.tv_available_money));
        assertEquals("1000", text(commit, R.id.tv_invest_money));
        click(commit, R.id.iv_add);
        assertEquals("1100", text(commit, R.id.tv_invest_money));

        pickCoupon(commit);
        assertEquals("cp-50", text(commit, R.id.tv_coupon_name));

        allowToast();
        commitWith(commit, "pay12345");
        awaitToast("购买成功");
        // A successful invest also posts REFRESH_USERINFO_ACTION and finishes the screen.
        assertTrue(posted.contains("REFRESH_USERINFO_ACTION"));
        assertTrue(commit.isFinishing());
        assertEquals(5000 - 1050, user.balance, 0.001);
        assertEquals("USED", coupon.get("status").getAsString());
        JsonObject loan = server.data("loans").get(1).getAsJsonObject();
        assertEquals(348900, loan.get("balance").getAsInt());
        assertEquals(151100, loan.get("investAmount").getAsInt());
        assertEquals("loan-2", user.invests.get(0).get("loanId").getAsString());
        assertEquals(1100, user.invests.get(0).get("amount").getAsInt());
        assertEquals("INVEST", user.ledger.get(0).get("type").getAsString());
        assertEquals(1050, user.ledger.get(0).get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void aCouponIsDroppedWhenTheAmountResetsOnReturn() throws Exception {
        User user = investor("13800000078", 5000);
        // This coupon needs 1100, so it is usable only after one step up from 1000.
        JsonObject coupon = coupon(user, "cp-1100", "PRINCIPAL", 1100, 50);
        final CommitInvestActivity commit = commit("loan-2");
        click(commit, R.id.iv_add);
        pickCoupon(commit);
        assertEquals("cp-1100", text(commit, R.id.tv_coupon_name));

        // back on the screen, as after the recharge page, the fund reloads and the amount resets
        commit.loadUserFund();
        // Once the amount is back at 1000, under the coupon's 1100 minimum, the coupon is no
        // longer applied: the full 1000 is charged, 5000 to 4000, and the coupon stays PLACED.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text(commit, R.id.tv_invest_money).equals("1000");
            }
        });
        allowToast();
        commitWith(commit, "pay12345");
        awaitToast("购买成功");
        assertEquals("PLACED", coupon.get("status").getAsString());
        assertEquals(4000, user.balance, 0.001);
    }

    @Test
    public void amountStaysWithinTheRuleTheRemainderAndTheBalance() throws Exception {
        investor("13800000075", 250);
        // min 100, max 300, step 100, 250 left
        JsonObject small = server.data("loans").get(1).getAsJsonObject().deepCopy();
        small.addProperty("id", "loan-small");
        small.addProperty("amount", 1000);
        small.addProperty("investAmount", 750);
        small.addProperty("balance", 250);
        small.getAsJsonObject("loanRequest").add("investRule",
                JsonParser.parseString("{\"minAmount\":100,\"maxAmount\":300,\"stepAmount\":100}"));
        // The same object sits in the server's loan list, so changing its balance further down
        // changes what the next commit screen loads.
        server.data("loans").add(small);
        CommitInvestActivity commit = commit("loan-small");
        // The starting amount is the rule's minimum, 100.
        assertEquals("100", text(commit, R.id.tv_invest_money));
        allowToast();
        // 100 - 100 would go under the minimum, so the amount stays at 100 and a toast refuses the
        // step.
        click(commit, R.id.iv_sub);
        assertEquals("投资金额不可少于起投金额", ShadowToast.getTextOfLatestToast());
        click(commit, R.id.iv_add);
        allowToast();
        // 200 + 100 = 300 is within maxAmount but over the 250 left, so the amount stays at 200.
        click(commit, R.id.iv_add);
        assertEquals("投资金额不可超过剩余金额", ShadowToast.getTextOfLatestToast());
        assertEquals("200", text(commit, R.id.tv_invest_money));

        // under the minimum left: only the whole remainder, 60, can be invested; the balance of 250 covers it
        small.addProperty("balance", 60);
        // 60 is below minAmount 100, so the amount becomes the whole remainder and any step up is
        // refused.
        commit = commit("loan-small");
        assertEquals("60", text(commit, R.id.tv_invest_money));
        allowToast();
        click(commit, R.id.iv_add);
        assertEquals("投资金额不可超过剩余金额", ShadowToast.getTextOfLatestToast());
        assertEquals("确认购买", text(commit, R.id.btn_commit));

        // more than the balance turns the button into a way to recharge
        server.user("13800000075").balance = 50;
        // With a balance of 50 against the 60 needed, the button changes its text and a click
        // starts RechargeActivity.
        commit = commit("loan-small");
        assertEquals("余额不足,请充值", text(commit, R.id.btn_commit));
        click(commit, R.id.btn_commit);
        assertEquals(RechargeActivity.class, nextStarted(commit));
    }

    @Test
    public void wrongTradePasswordIsRefused() throws Exception {
        // A wrong password changes nothing: the balance, the invests and loan-2's remainder of
        // 350000 stay as they were.
        User user = investor("13800000076", 5000);
        CommitInvestActivity commit = commit("loan-2");
        allowToast();
        commitWith(commit, "wrong999");
        awaitToast("交易密码错误");
        assertEquals(5000, user.balance, 0.001);
        assertEquals(0, user.invests.size());
        assertEquals(350000, server.data("loans").get(1).getAsJsonObject().get("balance").getAsInt());
    }

    @Test
    public void onlyCouponsTheAmountReachesAndTheLoanAllowsAreOffered() throws Exception {
        User user = investor("13800000077", 5000);
        // At the starting 1000 only cp-ok counts: cp-1200 needs 1200, cp-big is disabled by the
        // server and cp-used is not PLACED.
        coupon(user, "cp-ok", "PRINCIPAL", 1000, 50);
        coupon(user, "cp-1200", "INTEREST", 1200, 0);
        // more than loan-2 can still take (350000): the server marks it disabled
        coupon(user, "cp-big", "PRINCIPAL", 400000, 500);
        JsonObject used = coupon(user, "cp-used", "PRINCIPAL", 100, 10);
        used.addProperty("status", "USED");
        final CommitInvestActivity commit = commit("loan-2");
        // The coupon count is filled in asynchronously once the coupons are loaded.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text(commit, R.id.tv_coupon_num).equals("1");
            }
        });
        // Two steps of 100 reach 1200, which brings in cp-1200 and raises the count to 2.
        click(commit, R.id.iv_add);
        click(commit, R.id.iv_add);
        assertEquals("1200", text(commit, R.id.tv_invest_money));
        assertEquals("2", text(commit, R.id.tv_coupon_num));

        // the novice loan, opened from its panel, offers rebate coupons only
        coupon(user, "cp-rebate", "REBATE", 100, 20);
        // With isNoviceBie set, only cp-rebate of the user's coupons is offered, even though cp-ok
        // and cp-1200 are still placed.
        final CommitInvestActivity novice = commit(new Intent().putExtra("loanid", "loan-1").putExtra("isNoviceBie", true));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text(novice, R.id.tv_coupon_num).equals("1");
            }
        });
        assertEquals("cp-rebate", novice.availableCoupons.get(0).getPlacement().getId());
    }
}
