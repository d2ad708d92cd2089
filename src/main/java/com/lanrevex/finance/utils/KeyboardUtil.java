/*
 * Hides the soft keyboard for a window through InputMethodManager, using the window token of its
 * decor view.
 */
package com.lanrevex.finance.utils;

import android.content.Context;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
	public static void hideKeyboard(Context context, Window window) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
		imm.hideSoftInputFromWindow(window.peekDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
