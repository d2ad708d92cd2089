/*
 * Walks a user through a payfund product, from the product list to a completed purchase. Two
 * accounts are seeded: one with an earlier 500 investment in pf-1, which feeds the latest-invests
 * tab, and the buyer, with a balance of 1000 and a trade password. The test checks the detail
 * screen's fields and its attachment and record tabs. It then sets the buyer's session flags so
 * the invest button changes from authentication to buying, and it pays through the commit screen
 * and the password dialog. The final asserts read the server's data to confirm that the balances
 * and records changed.
 */
package com.lanrevex.finance.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.fragment.ProductListFragment;
import com.lanrevex.finance.fragment.ProductScreens;
import com.lanrevex.standin.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayfundDetailActivityTest extends AppTestBase {

    @Test
    public void payfundDetailShowsItsTabsAndIsBought() throws Exception {
        JsonObject earlier = new JsonObject();
        earlier.addProperty("loanId", "pf-1");
        earlier.addProperty("amount", 500);
        earlier.addProperty("time", 1767300000000L);
        server.addUser("13800000099", "abc12345").invests.add(earlier);
        User user = server.addUser("13800000078", "abc12345");
        user.balance = 1000;
        user.paymentPassword = "pay12345";
        login("13800000078", "abc12345");

        MainActivity main = open(MainActivity.class);
        ProductListFragment tab = ProductScreens.open(main);
        click(main, R.id.cb_payfund);
        ProductScreens.payfundRow(tab, 0).performClick();
        Intent toDetail = awaitStarted(main, PayfundDetailActivity.class);
        assertEquals("pf-1", toDetail.getStringExtra("loanid"));

        // without real-name authentication the button leads there first
        ActivityController<PayfundDetailActivity> controller = Robolectric.buildActivity(PayfundDetailActivity.class, toDetail).setup();
        final PayfundDetailActivity detail = controller.get();
        // The fields are read only after the asynchronous load has set the loaded flag.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return detail.loaded;
            }
        });
        assertEquals("立即认证", text(detail, R.id.btn_touzi));
        assertEquals("月月盈", text(detail, R.id.tv_detail_title));
        assertEquals("6.5", text(detail, R.id.tv_product_percent));
        assertEquals("240,000元", text(detail, R.id.tv_detail_remain));
        assertEquals("到期还本付息", text(detail, R.id.tv_detail_type));
        assertEquals("18周岁以上", text(detail, R.id.tv_detail_age));

        // the attachments of the details tab open as pages
        RecyclerView files = (RecyclerView) detail.findViewById(R.id.rv_filelist);
        // Two attachments are expected; tapping the first starts a web page whose extras carry the
        // product's manual path.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return files.getAdapter().getItemCount() == 2;
            }
        });
        files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.file_name).performClick();
        Intent page = awaitStarted(detail, WebViewActivity.class);
        assertTrue(page.toString(), String.valueOf(page.getExtras()).contains("payfund/pf-1/manual"));

        // the latest invests tab lists others' investments, names masked
        click(detail, R.id.btn_record);
        final ListView records = (ListView) detail.findViewById(R.id.lv_productlatelyinvest);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return records.getAdapter().getCount() == 1;
            }
        });
        TextView name = (TextView) records.getAdapter().getView(0, null, records).findViewById(R.id.tv_latelyinvest_name);
        // The one record is the other account's earlier investment, shown with its name masked.
        assertEquals("00*******99", name.getText().toString());

        // with authentication, trade password and risk level in place, it buys
        String id = session().getUserId();
        session().setCardBound(id, true);
        session().setPayPasswordSet(id, true);
        session().setType("稳健型", id);
        // Pausing and resuming lets the screen read the changed session again; the await below
        // holds until the button reads "立即投资".
        controller.pause().resume();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, R.id.btn_touzi).equals("立即投资");
            }
        });
        click(detail, R.id.btn_touzi);
        final CommitPayfundActivity commit = open(CommitPayfundActivity.class, awaitStarted(detail, CommitPayfundActivity.class));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text(commit, R.id.tv_invest_money).equals("100");
            }
        });
        // The amount starts at 100, and one tap of iv_add raises it to 200, the figure every
        // assert below depends on.
        click(commit, R.id.iv_add);
        click(commit, R.id.btn_commit);
        android.app.Dialog dialog = dialog();
        ((TextView) dialog.findViewById(R.id.et_pay_pwd)).setText("pay12345");
        dialog.findViewById(R.id.tv_pay_pwd_confirm).performClick();
        // Runs the main-looper work queued by the dialog's confirm before polling for the commit
        // screen to finish.
        shadowOf(Looper.getMainLooper()).idle();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return commit.isFinishing();
            }
        });
        // Trace: the buyer pays 200, so 1000 - 200 = 800, and the product's 240,000 remaining
        // drops to 239800; the buyer's first invest and ledger entries record the payfund
        // purchase.
        assertEquals(800, user.balance, 0.001);
        assertEquals(239800, server.data("payfunds").get(0).getAsJsonObject().get("balance").getAsInt());
        assertEquals("PAYFUND", user.invests.get(0).get("product").getAsString());
        assertEquals("PAYFUND_INVEST", user.ledger.get(0).get("type").getAsString());
    }
}
