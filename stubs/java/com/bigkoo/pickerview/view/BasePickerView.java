package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Stand-in for the pickers' base: a dialog with a cancel / title / confirm bar above a row of wheels
 * (framework NumberPickers). Confirm hands the choice to the subclass, then closes the dialog.
 */
public abstract class BasePickerView {

    protected final Context context;
    private final Dialog dialog;
    private final LinearLayout wheels;

    protected BasePickerView(Context context, String title, boolean outSideCancelable) {
        this.context = context;
        // This stub always uses a Dialog. The library by default lays its picker into the
        // activity's decor view as a bottom panel, and uses a dialog only when asked to.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(outSideCancelable);

        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        Button submit = new Button(context);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dialog.dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        bar.addView(submit);

        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(wheels);
        dialog.setContentView(root);
    }

    /** Adds a wheel, followed by its label when the label is not empty. */
    protected NumberPicker addWheel(String label) {
        NumberPicker wheel = new NumberPicker(context);
        wheels.addView(wheel);
        if (label != null && label.length() > 0) {
            TextView labelView = new TextView(context);
            labelView.setText(label);
            wheels.addView(labelView);
        }
        return wheel;
    }

    protected abstract void onSubmit(View clickView);

    public void show() {
        dialog.show();
    }
}
