package com.lanrevex.finance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrevex.finance.activity.MainActivity;
import com.lanrevex.finance.fragment.AccountFragment;
import com.lanrevex.finance.utils.ActivityStack;
import com.lanrevex.finance.utils.ClickUtil;
import com.lanrevex.standin.User;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the account tab and the money screens share: users with money, the account
 * tab of the main screen, following the app from screen to screen and reading its dialogs.
 */
public abstract class FundsTestBase extends AppTestBase {
    protected static final String PASSWORD = "abc12345";
    protected static final String TRADE_PASSWORD = "trade123";

    /**
     * The app's screen stack and session are static and outlive a test: screens and the sign-in of
     * other tests would count as this one's.
     */
    @Before
    @After
    public void forgetOtherTests() {
        ActivityStack.activities.clear();
        session().saveLogin(false, "", "", "");
    }

    /**
     * The app shows no toast within two seconds, on the wall clock, of the last one (ClickUtil); a
     * user waits that out before the step whose toast the test reads.
     */
    protected static void waitOutToastPause() throws Exception {
        java.lang.reflect.Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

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

    /** Logs in and opens the main screen on its "my" tab. */
    protected MainActivity accountTab(String mobile) throws Exception {
        Activity login = login(mobile, PASSWORD);
        // the screens login leads on to are not followed here
        while (shadowOf(login).getNextStartedActivity() != null) {
            continue;
        }
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.rb_tab_my).performClick();
        return main;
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

    protected static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Types into a field the way a user does, who taps it first (Robolectric keeps the focus apart). */
    protected static void enter(Activity activity, int id, String text) {
        activity.findViewById(id).requestFocus();
        shadowOf(activity).setCurrentFocus(activity.findViewById(id));
        type(activity, id, text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The intent of the screen the given one started last, checked to open the expected screen. */
    protected static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected, intent == null ? null : shadowOf(intent).getIntentClass());
        return intent;
    }

    /** Waits until the given screen has started another one. */
    protected static void awaitStarted(final Activity from) throws Exception {
        await(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
    }

    /** Opens the screen the given one started last, as Android would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, next(from, expected)).setup().get();
    }

    /** The dialog shown last, which must be showing. */
    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(true, dialog != null && dialog.isShowing());
        return dialog;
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
