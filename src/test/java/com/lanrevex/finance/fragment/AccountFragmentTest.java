/*
 * Tests the main screen's account tab. The first test seeds a user's balance, frozen amount,
 * amount due, interest, a coupon, a VIP level and a stored news item, then checks the figures and
 * counts shown and the switch that hides the amounts. The second checks that, when logged out, the
 * assets row leads to login. The third destroys a main screen while the server holds its answers.
 * It then waits until the account request has finished and no OkGo call is running, and idles the
 * main looper so late callbacks run against the closed screen.
 */
package com.lanrevex.finance.fragment;

import android.os.Looper;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.lanrevex.finance.FundsTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.activity.LoginActivity;
import com.lanrevex.finance.activity.MainActivity;
import com.lanrevex.finance.activity.TotalAssetsActivity;
import com.lanrevex.finance.config.HttpService;
import com.lanrevex.finance.entity.table.News;
import com.lanrevex.finance.utils.NewsRepository;
import com.lanrevex.standin.User;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AccountFragmentTest extends FundsTestBase {

    @Test
    public void showsTheUsersBalancesCountsAndHidesThemOnTheSwitch() throws Exception {
        User user = server.addUser("13800000011", PASSWORD);
        user.balance = 1000;
        user.frozen = 200;
        user.dueIn = 50.5;
        // The total shown is 1000 + 200 + 50.5 = 1250.50 yuan, which leaves out the earned
        // interest.
        user.interestEarned = 12.34;
        user.priv = "VIP";
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", "c-1");
        coupon.addProperty("status", "PLACED");
        user.coupons.add(coupon);
        News news = new News();
        news.setId("n-1");
        NewsRepository.getInstance().insertNews(news);

        MainActivity main = accountTab("13800000011");
        final View tab = tab(main);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(tab, R.id.tv_total_amt_num).equals("1250.50元");
            }
        });
        click(tab, R.id.rl_total_amt);
        // The extra passed on is the plain number "1250.5", while the tab shows it formatted as
        // "1250.50元".
        assertEquals("1250.5", started(main, TotalAssetsActivity.class).getStringExtra("TOTAL_ASSETS_MONEY"));
        assertEquals("1000.00元", text(tab, R.id.tv_avaliable_amt_num));
        assertEquals("12.34", text(tab, R.id.tv_interest_amount));
        assertEquals("1", text(tab, R.id.tv_coupon_num));
        assertEquals("1", text(tab, R.id.tv_col_num));
        // The "VIP" privilege level makes the icon visible.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_vip_icon).getVisibility());

        // The first click masks both amounts with asterisks, and a second click brings the figures
        // back.
        click(tab, R.id.iv_hide_money);
        assertEquals("*******", text(tab, R.id.tv_avaliable_amt_num));
        assertEquals("*******", text(tab, R.id.tv_total_amt_num));
        click(tab, R.id.iv_hide_money);
        assertEquals("1000.00元", text(tab, R.id.tv_avaliable_amt_num));
    }

    @Test
    public void loggedOutTheAssetsRowAsksToLogIn() throws Exception {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.rb_tab_my).performClick();
        // When logged out, the row still opens the assets screen, and that screen starts login.
        click(tab(main), R.id.rl_total_amt);
        TotalAssetsActivity assets = follow(main, TotalAssetsActivity.class);
        started(assets, LoginActivity.class);
    }

    @Test
    public void answersThatArriveAfterTheMainScreenClosedChangeNothing() throws Exception {
        server.addUser("13800000012", PASSWORD);
        signIn("13800000012", PASSWORD);
        final List<String> answered = new ArrayList<String>();
        // Records the URL of each Volley request as it finishes, including the answers that arrive
        // after the screen is gone.
        HttpService.queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                answered.add(request.getUrl());
            }
        });
        // the stand-in answers nothing until the user has left the main screen
        synchronized (server) {
            // The whole lifecycle, from setup through destroy, runs under the lock, so no request
            // made during setup can be answered before the screen is destroyed.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both clients must be done: Volley has finished the account request and OkGo has
                // no running call.
                return answered.toString().contains("/app/account/")
                        && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
            }
        });
        // Delivers any callbacks still queued for the destroyed screen. The test passes if none of
        // them throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
