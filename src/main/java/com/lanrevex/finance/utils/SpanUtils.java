package com.lanrevex.finance.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Coloured highlights inside a text.
 */
public class SpanUtils {

    /**
     * Colours every occurrence of each target in text. Null or empty targets are skipped, so a
     * search with no keyword yet returns the plain text.
     */
    public static SpannableString highlight(int color, String text, String... targets) {
        SpannableString span = new SpannableString(text);
        for (String target : targets) {
            if (TextUtils.isEmpty(target)) {
                continue;
            }
            int start = text.indexOf(target);
            while (start >= 0) {
                span.setSpan(new ForegroundColorSpan(color), start, start + target.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(target, start + target.length());
            }
        }
        return span;
    }
}
