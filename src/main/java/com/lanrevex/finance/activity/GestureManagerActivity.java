/*
 * Shows and edits the per-user gesture settings kept in SecurityPrefs: a toggle for whether a
 * gesture is set, a toggle for stealth mode and a row for changing the gesture. refreshViews reads
 * the stored state into the toggles and shows the detail rows only when a gesture exists. It runs
 * in onCreate and again in onResume, so changes made in GestureUpdateActivity appear on return.
 * Toggling either switch writes a setting or opens GestureUpdateActivity.
 */
package com.lanrevex.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.utils.SecurityPrefs;
import com.lanrevex.finance.view.XXBtn;

public class GestureManagerActivity extends BaseActivity {
    @Bind(R.id.rl_password)
    RelativeLayout rl_password;
    @Bind(R.id.btn_toggle_gesture)
    XXBtn btn_toggle_gesture;
    @Bind(R.id.btn_toggle_instealmode)
    XXBtn btn_toggle_instealmode;

    @Bind(R.id.v_password)
    View v_password;
    @Bind(R.id.rl_gesture_line)
    RelativeLayout rl_gesture_line;
    @Bind(R.id.v_gesture_line)
    View v_gesture_line;
    @Bind(R.id.title)
    TextView title;

    /**
     * Copies of the stored flags, refreshed on each call to refreshViews.
     */
    private boolean gestureEnabled = false;
    private boolean inStealthMode = false;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_manager);

        // userId must be set before refreshViews, which reads both flags per user.
        userId = preferenceStorageService.getUserId();
        refreshViews();
        // Listeners are attached after the first refresh, so the first setChecked calls have no
        // listener to fire.
        setupListeners();
    }

    private void setupListeners() {
        btn_toggle_gesture.setOnCheckedChangeListener(new XXBtn.CheckedListener() {
            @Override
            public void onCheckedChanged(XXBtn view, boolean isChecked) {
                // Checking the toggle opens GestureUpdateActivity with false. onResume re-reads
                // the stored state, so the toggle ends up showing whether a gesture was actually
                // saved. A refresh that only shows the stored state asks for nothing.
                if (isChecked == SecurityPrefs.getInstance().isGestureSet(userId)) {
                    return;
                }
                if (isChecked) {
                    // Open gesture update page
                    GestureUpdateActivity.startAc(GestureManagerActivity.this, false);
                } else {
                    // Turning it off asks for the gesture first; onResume shows the outcome
                    GestureUpdateActivity.startAc(GestureManagerActivity.this, true, true);
                }
            }
        });

        btn_toggle_instealmode.setOnCheckedChangeListener(new XXBtn.CheckedListener() {
            @Override
            public void onCheckedChanged(XXBtn view, boolean isChecked) {
                // Save setting: Stealth mode or not
                SecurityPrefs.getInstance().setStealthMode(!isChecked, userId);
            }
        });
    }

    @OnClick({R.id.rl_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_password:
                // Open gesture update page
                GestureUpdateActivity.startAc(GestureManagerActivity.this, true);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshViews();
    }

    private void refreshViews() {
        // Active setting
        title.setText("手势密码");
        gestureEnabled = SecurityPrefs.getInstance().isGestureSet(userId);
        inStealthMode = SecurityPrefs.getInstance().isStealthMode(userId);
        if(gestureEnabled) {
            btn_toggle_gesture.setChecked(true);
        } else {
            btn_toggle_gesture.setChecked(false);
        }
        // Example: a stored stealth value of true leaves this toggle unchecked.
        btn_toggle_instealmode.setChecked(inStealthMode?false:true);

        // Show or hide detail
        int visible = gestureEnabled ? View.VISIBLE : View.GONE;
        rl_password.setVisibility(visible);
        v_password.setVisibility(visible);
        rl_gesture_line.setVisibility(visible);
        v_gesture_line.setVisibility(visible);
    }

    public void back(View view) {
        finish();
    }

    public static void startAc(Context context) {
        context.startActivity(new Intent(context, GestureManagerActivity.class));
    }
}
