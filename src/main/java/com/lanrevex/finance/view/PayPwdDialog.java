package com.lanrevex.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.lanrevex.finance.R;

/**
 * Asks for the trade password. Confirm hands over to the listener, which reads the entry with
 * getPwd(); cancel only closes the dialog.
 */
public class PayPwdDialog extends Dialog {

    private EditText pwdInput;
    private OnPwdConfirmListener confirmListener;

    public PayPwdDialog(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
        setContentView(R.layout.dialog_pay_pwd);
        pwdInput = (EditText) findViewById(R.id.et_pay_pwd);
        findViewById(R.id.tv_pay_pwd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_pay_pwd_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.onConfirm();
            }
        });
    }

    public void setConfirmListener(OnPwdConfirmListener listener) {
        confirmListener = listener;
    }

    /**
     * The text as typed, untrimmed.
     */
    public String getPwd() {
        return pwdInput.getText().toString();
    }

    public interface OnPwdConfirmListener {
        void onConfirm();
    }
}
