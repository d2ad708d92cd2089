/*
 * Shows an app-update prompt. It has the current and latest version numbers with both highlighted,
 * the release notes, an update button and a close icon that can be hidden. Views are bound in
 * onCreate, so the view fields stay null until the dialog is first shown. Close clicks, update
 * clicks and dismissal are forwarded to an UpdateListener. Each handler reads the listener when it
 * fires, so the listener may be set before or after show.
 */
package com.lanrevex.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevex.finance.R;
import com.lanrevex.finance.utils.SpanUtils;

public class UpdateDialog extends Dialog {

    private ImageView closeIcon;
    private TextView versionText, updateButton, contentText;
    /**
     * Public, and also set through setListener; while it is null, clicks and dismissal are
     * ignored.
     */
    public UpdateListener listener = null;
    private boolean hideClose;
    Context context;
    private String currentVersion;
    private String latestVersion;
    private String content;
    public UpdateDialog(Context context, String currentVersion, String latestVersion, String content, boolean hideClose) {
        // The dialog uses a fixed window style resource rather than the default dialog theme.
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
        this.hideClose = hideClose;
        this.currentVersion = currentVersion;
        this.latestVersion = latestVersion;
        this.content = content;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_update);
        versionText = (TextView) findViewById(R.id.tv_version_content);
        updateButton = (TextView) findViewById(R.id.tv_update);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        // GONE takes the icon out of the layout, which leaves the update button as the only
        // control.
        if (hideClose) {
            closeIcon.setVisibility(View.GONE);
        }
        // Must run after versionText is bound above, because showVersionContent writes into it.
        showVersionContent();
        contentText = (TextView) findViewById(R.id.dialog_content);
        contentText.setText(content);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCloseClick(view);
                }
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onUpdateClick(view);
                }
            }
        });
    }

    /**
     * 高亮显示版本号
     */
    private void showVersionContent() {
        // The same two strings that fill the format are passed to the highlighter, so the version
        // numbers in the formatted text are the parts that get colored.
        String[] impText = {currentVersion, latestVersion};
        String format = context.getResources().getString(R.string.app_update_version);
        // The string resource takes current then latest as its two format arguments.
        String formatted = String.format(format, currentVersion, latestVersion);
        versionText.setText(SpanUtils.highlight(Color.parseColor("#ff7815"), formatted, impText));
    }

    @Override
    public void dismiss() {
        // The listener is notified only after the dialog has actually been dismissed, and on every
        // call to dismiss().
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void setListener(UpdateListener listener){
        this.listener = listener;
    }

    public interface UpdateListener {
        void onDismiss();
        void onUpdateClick(View view);
        void onCloseClick(View view);

    }
}
