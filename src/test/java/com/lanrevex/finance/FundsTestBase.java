package com.lanrevex.finance;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrevex.finance.activity.MainActivity;
import com.lanrevex.finance.fragment.AccountFragment;
import com.lanrevex.standin.User;

import java.util.ArrayList;
import java.util.List;

/**
 * What the tests of the account tab and the money screens share: users with money, the account
 * tab of the main screen and the views of the app's dialogs.
 */
public abstract class FundsTestBase extends AppTestBase {
    protected static final String TRADE_PASSWORD = "trade123";

    /** A user with this balance whose card (建设银行, ending 6789) is bound and trade password set. */
    protected User cardUser(String mobile, double balance) {
        User user = server.addUser(mobile, PASSWORD);
        user.name = "张三";
        user.idNumber = "11010519491231002X";
        user.paymentPassword = TRADE_PASSWORD;
        user.bankCard = new JsonObject();
        user.bankCard.addProperty("bankCode", "CCB");
        user.bankCard.addProperty("cardNo", "6217000010001236789");
        user.bankCard.addProperty("mobile", mobile);
        user.balance = balance;
        return user;
    }

    /** As accountTab, for a user who bound the card and set the trade password on this device. */
    protected MainActivity accountTabOfCardUser(String mobile) throws Exception {
        MainActivity main = accountTab(mobile);
        session().setCardBound(session().getUserId(), true);
        session().setPayPasswordSet(session().getUserId(), true);
        return main;
    }

    /** The view of the main screen's account tab. */
    protected static View tab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AccountFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no account tab");
    }

    /** Every view under the root of the given type, in layout order. */
    protected static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> found = new ArrayList<V>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The first view under the root whose text is the given one. */
    protected static TextView withText(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }
}
