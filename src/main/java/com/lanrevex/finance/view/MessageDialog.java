/*
 * Builds a themed dialog from a caller-supplied layout resource. When the dialog is created it
 * fills the OK button, cancel button, content and title from the constructor strings. Button
 * clicks and every dismissal go to an optional DialogListener. The layout needs views with ids
 * btn_ok, btn_cancel, view_v, dialog_content and dialog_title, because initViews uses each lookup
 * without a null check. The click handlers read the listener field when clicked, so setListener
 * works before or after show.
 */
package com.lanrevex.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrevex.finance.R;

public class MessageDialog extends Dialog {
	private Button okButton;
	private Button cancelButton;
	private View divider;

	private boolean showCancel = true;
	public DialogListener listener = null;

	Context context;

	private String okText, cancelText, content, title;
	private int layoutId;

	public MessageDialog(Context context, int theme, String okText,
			String cancelText, String content, String title, int layoutId,
			boolean showCancel) {
		super(context, theme);
		this.context = context;
		this.okText = okText;
		this.cancelText = cancelText;
		this.content = content;
		this.title = title;
		this.layoutId = layoutId;
		this.showCancel = showCancel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		setContentView(layoutId);
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setText(okText);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		divider = (View) findViewById(R.id.view_v);

		// A null cancelText hides the cancel button and divider here, but the showCancel branch
		// below sets their visibility again. So with showCancel true they reappear, showing the
		// layout's own button text.
		if (cancelText == null) {
			cancelButton.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		} else
			cancelButton.setText(cancelText);

		TextView info = (TextView) findViewById(R.id.dialog_content);
		info.setText(content);

		TextView infoTitle = (TextView) findViewById(R.id.dialog_title);
		infoTitle.setText(title);

		if (showCancel) {
			cancelButton.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		} else {
			cancelButton.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onCancelClick(v);
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onOkClick(v);
			}
		});
	}

	/**
	 * The listener hears onDismiss after the base dismissal, for each dismiss call, including
	 * calls made from its own click callbacks.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if (listener != null)
			listener.onDismiss();
	}

	public void setListener(DialogListener l) {
		listener = l;
	}

	public interface DialogListener {
		void onDismiss();

		void onOkClick(View view);

		void onCancelClick(View view);
	}
}
