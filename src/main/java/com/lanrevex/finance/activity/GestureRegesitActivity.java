/*
 * Lets a user register a pattern-lock gesture by drawing it twice, or skip that step. onCreate
 * reads the user id and the entry flags, sets up the labels, then configures the lock view and
 * attaches a listener that works as a two-step state machine on isFirstDraw and firstGesture. When
 * the second draw matches, the gesture and its set flag are saved under the user id, a toast
 * shows, and after 500 ms the screen closes toward the main or completion screen. The skip label
 * and the back key both open one confirmation dialog, whose OK button leaves the same way.
 */
package com.lanrevex.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.utils.CenterToast;
import com.lanrevex.finance.utils.LogUtil;
import com.lanrevex.finance.utils.SecurityPrefs;
import com.lanrevex.finance.view.MessageDialog;
import com.lanrevex.finance.view.patternLock.PatternCodec;
import com.lanrevex.finance.view.patternLock.PatternFeedback;
import com.lanrevex.finance.view.patternLock.PatternLockListener;
import com.lanrevex.finance.view.patternLock.PatternLockView;
import com.lanrevex.finance.view.patternLock.ResourceUtil;

import java.util.List;

/**
 * 手势注册页
 */
public class GestureRegesitActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.tv_gesture_tip)
    TextView tv_gesture_tip;
    @Bind(R.id.patter_lock_view)
    PatternLockView mPatternLockView;
    @Bind(R.id.tv_gesture_reset)
    TextView tv_gesture_reset;

    /**
     * While isFirstDraw is true, the next valid draw is stored as firstGesture; once it is false,
     * each draw is compared against firstGesture. resetPattern puts both back to the start.
     */
    private boolean isFirstDraw = true;
    /**
     * True when SecurityPrefs already reports a gesture for this user; it is used only to choose
     * stealth mode.
     */
    private boolean hasGesture = false;
    private String firstGesture;
    private String phoneNumber;
    private boolean fromLogin = false;
    private boolean fromRegister = false;
    /**
     * Created in setupPatternLock before the listener is added, so the shaking path of showTip,
     * which only the listener reaches, finds it set.
     */
    private PatternFeedback tipAnimator;
    MessageDialog confirmDialog;
    /**
     * Created with the activity on the main thread and used only to delay navigation after a
     * successful save.
     */
    private Handler handler = new Handler();

    private PatternLockListener patternListener = new PatternLockListener() {
        @Override
        public void onPatternCleared(List<PatternLockView.Dot> pattern) {
            // The drawn dots are encoded to a string, and that string's length is the only size
            // check: fewer than 4 characters counts as too short.
            String passwd = PatternCodec.encode(mPatternLockView, pattern);
            if (passwd.length() < 4) {
                // A short first draw just shows the minimum-dots tip. A short second draw shows
                // the mismatch tip with a shake but keeps firstGesture, so the user can retry the
                // confirmation.
                if (isFirstDraw) {
                    showTip("至少连接4个点，请重新输入", ResourceUtil.getColor(GestureRegesitActivity.this, R.color
                            .app_red), false);
                } else {
                    showTip("与上一次绘制不一致，请重新绘制", ResourceUtil.getColor(GestureRegesitActivity.this, R.color
                            .app_red), true);
                }
                mPatternLockView.clearPattern();

            } else {
                // On the first valid draw, remember it, reveal the reset label so the user can
                // start over, and ask for a confirming draw.
                if (isFirstDraw) {
                    isFirstDraw = false;
                    firstGesture = passwd;
                    tv_gesture_reset.setVisibility(View.VISIBLE);
                    showTip("请再次确认密码", ResourceUtil.getColor(GestureRegesitActivity.this, R.color.light_gray),
                            false);
                    mPatternLockView.clearPattern();

                } else {
                    // Both writes are keyed by phoneNumber, the same key that setupPatternLock
                    // passes to isGestureSet.
                    if (firstGesture.equals(passwd)) {
                        //设置个人手势密码
                        SecurityPrefs.getInstance().setGesturePassword(firstGesture, phoneNumber);
                        //保存用户的手势是否已经设置
                        SecurityPrefs.getInstance().setGestureSet(true, phoneNumber);
                        mPatternLockView.clearPattern();

                        //提示框
                        new CenterToast(GestureRegesitActivity.this, R.drawable.success, "设置成功").startCountdown(500);
                        //等待提示框显示完成
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (fromLogin) {  //如果是从登录页前来的,返回到主页
                                    Intent i = new Intent(GestureRegesitActivity.this, MainActivity.class);
                                    startActivity(i);
                                } else if (fromRegister) { //如果是从注册页前来的，进入完成页
                                    CompleteActivity.startAc(GestureRegesitActivity.this);
                                }
                                finish();
                            }
                        }, 500);

                    } else {
                        showTip("与上一次绘制不一致，请重新绘制", ResourceUtil.getColor(GestureRegesitActivity.this, R.color
                                .app_red), true);
                        mPatternLockView.clearPattern();
                    }
                }
            }
        }

        @Override
        public void onPatternComplete() {
        }

        @Override
        public void onPatternStart() {
            Log.e(this.getClass().getName(), "Pattern drawing started");
        }

        @Override
        public void onPatternProgress(List<PatternLockView.Dot> progressPattern) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_regesit);
        // phoneNumber holds the user id from the base activity's storage service and is the key
        // for every SecurityPrefs call here.
        phoneNumber = preferenceStorageService.getUserId();
        readIntentExtras();
        setupViews();
        // The listener is attached only at the end of this call, after tipAnimator exists, so no
        // draw can reach showTip before setup is done.
        setupPatternLock();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Missing extras default to false. With both flags off, a saved gesture only finishes the
        // activity and a confirmed skip does nothing.
        if (intent != null) {
            fromLogin = intent.getBooleanExtra("isFromLogin", false);
            fromRegister = intent.getBooleanExtra("isFromRegister", false);
        }
    }

    private void showTip(String tip, int color, boolean shake) {
        tv_gesture_tip.setTextColor(color);
        tv_gesture_tip.setText(tip);
        // Only the mismatch tips pass shake as true; every other tip just changes color and text.
        if (shake) {
            tipAnimator.clearShake(tv_gesture_tip);
            tipAnimator.shake(tv_gesture_tip, 2);
        }
    }

    private void setupPatternLock() {
        hasGesture = SecurityPrefs.getInstance().isGestureSet(phoneNumber);
        tipAnimator = new PatternFeedback(this);
        // Dot and path animations are turned off and the grid is kept square. Stealth mode, which
        // hides the drawn path, is on only when a gesture is already stored for this user.
        mPatternLockView.setAspectRatioEnabled(true);
        mPatternLockView.setDotAnimationDuration(0);
        mPatternLockView.setPathEndAnimationDuration(0);
        mPatternLockView.setAspectRatio(1);
        mPatternLockView.setViewMode(PatternLockView.CORRECT);
        mPatternLockView.setInStealthMode(hasGesture);
        mPatternLockView.setTactileFeedbackEnabled(true);
        mPatternLockView.setInputEnabled(true);
        mPatternLockView.addPatternLockListener(this.patternListener);
    }

    private void setupViews() {
        btn_back.setVisibility(View.GONE);
        title.setText("设置手势密码");
        tv_right.setText("跳过");
        tv_right.setTextSize(15);
        tv_right.setTextColor(ResourceUtil.getColor(this, R.color.blue2972D8));
        tv_right.setVisibility(View.VISIBLE);
        // The reset label is underlined across its whole text and stays hidden until the first
        // valid draw.
        String resetPass = ResourceUtil.getString(this, R.string.repeat_draw_clear);
        SpannableString span = new SpannableString(resetPass);
        span.setSpan(new UnderlineSpan(), 0, resetPass.length(), 0);
        tv_gesture_reset.setText(span);
        tv_gesture_reset.setVisibility(View.GONE);
    }


    @OnClick({R.id.tv_right, R.id.tv_gesture_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                showSkipDialog(this, "提示", ResourceUtil.getString(this, R.string.gesture_skip_tip), "知道了", "取消");
                break;
            case R.id.tv_gesture_reset:
                resetPattern();
                break;
        }
    }

    private void onSkipConfirmed() {
        // With neither flag set, neither branch runs: the dialog has closed and the user stays on
        // this screen.
        if (fromLogin) { //如果是从登录页面前来的
            LogUtil.error("用户登录后进入设置手势密码");
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        if (fromRegister) { //如果是从注册页前来的
            LogUtil.error("isFromRegister");
            mPatternLockView.clearPattern();
            //用户选择跳过设置手势密码
            CompleteActivity.startAc(this); //进入完成页面
            finish();
        }
    }

    private void resetPattern() {
        mPatternLockView.clearPattern();
        isFirstDraw = true;
        // firstGesture can safely be emptied here because isFirstDraw is true, so the next valid
        // draw replaces it before any comparison.
        firstGesture = "";
        tv_gesture_reset.setVisibility(View.GONE);
        showTip(ResourceUtil.getString(this, R.string.regist_gesture), ResourceUtil.getColor(this, R.color
                .light_gray), false);
    }


    public static void startAc(Context context) {
        Intent intent = new Intent(context, GestureRegesitActivity.class);
        context.startActivity(intent);
    }

    /**
     * For readIntentExtras to pick up the value, key must be "isFromLogin" or "isFromRegister";
     * this activity reads no other key.
     */
    public static void startAc(Context context, String key, boolean b) {
        Intent intent = new Intent(context, GestureRegesitActivity.class);
        intent.putExtra(key, b);
        context.startActivity(intent);
    }

    public void back(View view) {
        finish();
    }

    private void showSkipDialog(BaseActivity context, String title, String msg, String success, String error) {
        // The dialog is built once and then reused, so title, message and button texts passed on
        // later calls have no effect. It ignores outside touches and back presses, so the user has
        // to answer with its buttons.
        if (confirmDialog == null) {
            confirmDialog = new MessageDialog(context, R.style.transparentFrameWindowStyle, success, error, msg, title,
                    R.layout.dialog_gesture, false);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setCancelable(false);

            confirmDialog.setListener(new MessageDialog.DialogListener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onOkClick(View view) {
                    // The dialog is dismissed before onSkipConfirmed may start another screen and
                    // finish this one.
                    confirmDialog.dismiss();
                    onSkipConfirmed();
                }

                @Override
                public void onCancelClick(View view) {

                }
            });
            confirmDialog.getWindow().setGravity(Gravity.CENTER);
        }
        confirmDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and replaced by the skip dialog, so this screen cannot be left with the
        // back key; all other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 触发返回键事件
            showSkipDialog(this, "提示", ResourceUtil.getString(this, R.string.gesture_skip_tip), "知道了", "取消");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
