/*
 * Caches one Typeface built from an asset font: getInstance gives a shared manager, and its first
 * getTypeface call creates the typeface that every later call returns.
 */
package com.lanrevex.finance.utils.font;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Holds the typeface of the news tab titles, loaded once from assets.
 */
public class FontManager {

    private static final String FONT_PATH = "fonts/tab_title.ttf";

    private static FontManager instance;
    private Typeface typeface;

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public Typeface getTypeface(Context context) {
        if (typeface == null) {
            // Later calls ignore the context they pass.
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_PATH);
        }
        return typeface;
    }
}
