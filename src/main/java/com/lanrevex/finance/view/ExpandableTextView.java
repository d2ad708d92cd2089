package com.lanrevex.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

/**
 * A text that shows its first lines and expands to the full text on click. In a list the
 * expanded flag of each row is kept in a map shared by the rows, keyed by position.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 4;

    private boolean expanded;
    private SparseBooleanArray expandStates;
    private int position;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the text and restores this position's expanded flag from states (collapsed when
     * unset).
     */
    public void setText(CharSequence text, SparseBooleanArray states, int position) {
        this.expandStates = states;
        this.position = position;
        expanded = states.get(position, false);
        setMaxLines(expanded ? Integer.MAX_VALUE : MAX_COLLAPSED_LINES);
        setText(text);
    }

    /**
     * Toggles between collapsed and expanded and stores the new flag.
     */
    @Override
    public void onClick(View v) {
        expanded = !expanded;
        if (expandStates != null) {
            expandStates.put(position, expanded);
        }
        setMaxLines(expanded ? Integer.MAX_VALUE : MAX_COLLAPSED_LINES);
    }
}
