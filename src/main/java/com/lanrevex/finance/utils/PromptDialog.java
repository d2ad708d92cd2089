/*
 * Shows a title, a message and one or two buttons, and forwards button taps and dismissal to an
 * optional ButtonListener. The constructor only stores the four texts. The views are looked up and
 * filled in onCreate through initViews. The listener is read at the moment of each event, so
 * setListener works whether it is called before or after the dialog is shown. Neither button
 * closes the dialog by itself: closing is left to the listener or the platform, and each dismiss
 * then reports onDismiss.
 */
package com.lanrevex.finance.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrevex.finance.R;

public class PromptDialog extends Dialog {
    private String confirmText,cancelText,contentText,titleText;
    Context context;
    private Button confirmButton,cancelButton;
    private View divider;
    private TextView contentView;
    private TextView titleView;

    public ButtonListener listener = null;
    public PromptDialog(Context context, int themeResId, String confirmText, String cancelText, String contentText, String titleText) {
        super(context, themeResId);
        this.context = context;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompf);
        // This must follow setContentView, because initViews finds every view in that layout.
        initViews();
    }
    private void initViews() {
        confirmButton = (Button) findViewById(R.id.btn_ok);
        confirmButton.setText(confirmText);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        divider = findViewById(R.id.view_v);
        // Without cancel text the dialog shows only the confirm button
        if (cancelText==null){
            cancelButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }else
            cancelButton.setText(cancelText);
        contentView = (TextView) findViewById(R.id.dialog_content);
        contentView.setText(contentText);
        titleView = (TextView) findViewById(R.id.dialog_title);
        titleView.setText(titleText);
        // The cancel handler is attached even when the button is hidden; a GONE view receives no
        // taps, so it only fires when cancelText was given.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null)
                    listener.onCancel(view);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null)
                    listener.onConfirm(view);
            }
        });
    }


    @Override
    public void dismiss() {
        // onDismiss is reported after the platform dismissal on every call to dismiss. This
        // includes a button handler that calls dismiss itself, so a confirm tap followed by
        // dismiss produces onConfirm and then onDismiss.
        super.dismiss();
        if(listener != null) {
            listener.onDismiss();
        }

    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks the owner implements; onCancel and onConfirm receive the tapped button view.
     */
    public interface ButtonListener {
        public abstract void onCancel(View v);
        public abstract void onConfirm(View v);
        public abstract void onDismiss();
    }
}
