package com.lanrevex.finance.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrevex.finance.AppTestBase;

/** What the tests of my investments, coupons and the risk survey share: reading a screen's texts. */
abstract class PortfolioTestBase extends AppTestBase {

    /** The shown texts under a view, in tree order, joined by spaces. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(' ').append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
