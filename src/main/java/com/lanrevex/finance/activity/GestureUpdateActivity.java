/*
 * Runs the gesture-password screen in one of two modes chosen from the intent: verifying the
 * stored pattern, or drawing a new one twice to set it. onCreate reads the intent, then builds the
 * views and the lock view. The pattern listener sends each encoded drawing to verifyPattern while
 * isSetting is false and to handleDrawnPattern once it is true. A successful verification flips
 * that flag or, in the cancel flow, removes the gesture. Failed attempts are stored per user with
 * a timestamp, and the fifth within a day clears the gesture and the saved login and offers a
 * return to login.
 */
package com.lanrevex.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.utils.ActivityStack;
import com.lanrevex.finance.utils.CenterToast;
import com.lanrevex.finance.utils.DateFormatUtil;
import com.lanrevex.finance.utils.LogUtil;
import com.lanrevex.finance.utils.SecurityPrefs;
import com.lanrevex.finance.view.MessageDialog;
import com.lanrevex.finance.view.patternLock.PatternCodec;
import com.lanrevex.finance.view.patternLock.PatternFeedback;
import com.lanrevex.finance.view.patternLock.PatternLockListener;
import com.lanrevex.finance.view.patternLock.PatternLockView;
import com.lanrevex.finance.view.patternLock.ResourceUtil;

import java.util.List;

public class GestureUpdateActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_gesture_tip)
    TextView tv_gesture_tip;
    @Bind(R.id.patter_lock_view)
    PatternLockView mPatternLockView;
    @Bind(R.id.tv_gesture_forget)
    TextView tv_gesture_forget;
    @Bind(R.id.tv_gesture_reset)
    TextView tv_gesture_reset;
    /**
     * Created in initPatternLock, which runs after initViews, so the showTip calls made during
     * initViews must pass shake=false, and both of them do.
     */
    private PatternFeedback feedback;
    /**
     * Holds the first drawing while a pattern is being set; the confirming drawing must equal it,
     * and resetPattern blanks it.
     */
    private String firstPattern;
    /**
     * Loaded only when needVerify is true; in set mode it stays null, and verifyPattern is not
     * reached because isSetting starts true.
     */
    private String savedPattern;
    private Handler handler = new Handler();

    private boolean needVerify = true;
    /**
     * Decides where each finished drawing goes; it starts as the opposite of needVerify and turns
     * true after a successful verification.
     */
    private boolean isSetting = false;
    private String userKey;

    MessageDialog gestureDialog;
    MessageDialog forgetDialog;

    /**
     * Mirrors the failure counter stored for userKey; every path that updates remainingCount and
     * errorCount leaves them summing to 5.
     */
    private int remainingCount = 5;//剩余次数
    private int errorCount = 0;
    private boolean isFirstInput = true;    //设置手势是 用户输入第一次密码
    private boolean inStealthMode = false;  // 是否隐藏手势
    private boolean isCancelGesture = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_update);
        // userKey scopes every SecurityPrefs read and write, so the pattern, flags and failure
        // counts are kept per user.
        userKey = preferenceStorageService.getUserId();
        // readIntent must run first because initViews and initPatternLock both branch on the
        // needVerify flag it sets.
        readIntent();
        initViews();
        initPatternLock();
    }
    private void handleDrawnPattern(String pattern) {
        // An encoded drawing shorter than 4 characters is rejected without being stored, and
        // isFirstInput is left unchanged. The tip names the short-pattern rule on a first drawing
        // and a mismatch on a confirming one.
        if (pattern.length() < 4) {
            showTip(isFirstInput ? ResourceUtil.getString(this, R.string.gesture_pwd_less_tip) : ResourceUtil.getString(this, R.string.gesture_pwd_sure_error_tip), ResourceUtil.getColor(this, R.color.app_red), false);
            mPatternLockView.clearPattern();
        } else {
            // 设置字符密码
            if (isFirstInput) {
                // The first valid drawing is held only in memory; nothing is saved until a second
                // drawing matches it, and the now visible reset link lets the user discard it.
                isFirstInput = false;
                firstPattern = pattern;
                tv_gesture_reset.setVisibility(View.VISIBLE);
                showTip("请再次确认密码", ResourceUtil.getColor(this, R.color.light_gray), false);
                mPatternLockView.clearPattern();
            } else {
                if (firstPattern.equals(pattern)) {
                    // On a match the pattern and the gesture-set flag are saved for userKey. The
                    // screen then closes after 1000 ms, the same length as the toast countdown.
                    SecurityPrefs.getInstance().setGesturePassword(firstPattern, userKey);
                    SecurityPrefs.getInstance().setGestureSet(true, userKey);
                    new CenterToast(this, R.drawable.success, "设置成功").startCountdown(1000);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);

                } else {//两次密码不一致
                    String text = "与上一次绘制不一致，请重新绘制";
                    showTip(text, ResourceUtil.getColor(this, R.color.app_red), true);
                    // firstPattern is kept, so the user only has to redo the confirming drawing
                    // unless they tap reset.
                    mPatternLockView.clearPattern();
                }
            }
        }
    }
    private void verifyPattern(String pattern) {
        long now = System.currentTimeMillis();
        mPatternLockView.clearPattern();
        // On success the stored failure counter goes back to 0. A cancel request then clears the
        // gesture and closes the screen; otherwise showRegisterTip turns isSetting on so the next
        // drawing starts setting a new pattern.
        if (pattern.equals(savedPattern)) {
            //验证成功
            errorCount = 0;
            remainingCount = 5;
            remainingCount = 5;
            SecurityPrefs.getInstance().setGestureErrorTimes(userKey, errorCount);
            showRegisterTip(ResourceUtil.getString(this, R.string.gesture_verify_success_tip));
            if (isCancelGesture) { // 为取消手势密码
                clearGestureAndFinish();
            } else {
                showRegisterTip(ResourceUtil.getString(this, R.string.gesture_verify_success_tip));
                title.setText("设置手势密码");
            }
            return;
        }
        // 当日内出现错误5次后，24小时重置为0
        if (DateFormatUtil.isOneDayApart(SecurityPrefs.getInstance().getGestureErrorTime(userKey), now)) {
            SecurityPrefs.getInstance().setGestureErrorTime(userKey, System.currentTimeMillis());
            SecurityPrefs.getInstance().setGestureErrorTimes(userKey, 0);
            remainingCount = 5;
            errorCount = 0;
        } else {
            errorCount = SecurityPrefs.getInstance().getGestureErrorTimes(userKey);
            remainingCount = 5 - errorCount;
        }
        ++errorCount;
        --remainingCount;
        // At the fifth failure the lock view stops taking input, so no further attempt can be
        // drawn behind the dialog.
        if (errorCount == 5) mPatternLockView.setInputEnabled(false);
        LogUtil.error("errorVerifyCount == " + errorCount + "  verifyValidCount == " + remainingCount);
        // The failure time is rewritten on every miss, so the one-day window is measured from the
        // most recent failure rather than the first.
        SecurityPrefs.getInstance().setGestureErrorTime(userKey, System.currentTimeMillis());
        SecurityPrefs.getInstance().setGestureErrorTimes(userKey, errorCount);
        String text;
        if (remainingCount > 0)
            text = (String.format(ResourceUtil.getString(this, R.string.gesture_error_count), remainingCount));
        else
            text = (ResourceUtil.getString(this, R.string.gesture_error_max));

        showTip(text, ResourceUtil.getColor(this, R.color.app_red), true);
        // With no attempts left, the gesture and the stored login state are cleared and the dialog
        // offering a new login is shown.
        if (remainingCount <= 0) {
            clearGesturePassword();
            showGestureDialog(this, "手势密码已失效", "您已连续5次输错手势，请重新登录", "重新登录", "取消");

        }
    }
    private void showRegisterTip(String text) {
        // Turning isSetting on sends every later drawing to handleDrawnPattern. The forget link is
        // hidden because it only applies to verification.
        isSetting = true;
        showTip(text, ResourceUtil.getColor(this, R.color.light_gray), false);
        tv_gesture_forget.setVisibility(View.GONE);
        mPatternLockView.clearPattern();
    }
    private void showTip(String text, int color, boolean shake) {
        tv_gesture_tip.setTextColor(color);
        tv_gesture_tip.setText(text);
        // Only error tips shake; informational tips pass false.
        if (shake) {
            feedback.clearShake(tv_gesture_tip);
            feedback.shake(tv_gesture_tip, 2);
        }
    }
    private void initPatternLock() {
        if (needVerify) {
            savedPattern = SecurityPrefs.getInstance().getGesturePassword(userKey);
            inStealthMode = SecurityPrefs.getInstance().isStealthMode(userKey);
        }
        feedback = new PatternFeedback(this);
        mPatternLockView.setAspectRatioEnabled(true);
        mPatternLockView.setDotAnimationDuration(0);
        mPatternLockView.setPathEndAnimationDuration(0);
        mPatternLockView.setAspectRatio(1);
        mPatternLockView.setViewMode(PatternLockView.CORRECT);
        mPatternLockView.setInStealthMode(inStealthMode);
        mPatternLockView.setTactileFeedbackEnabled(true);
        mPatternLockView.setInputEnabled(true);
        // The listener is added only after the view is configured, so drawings reach verifyPattern
        // or handleDrawnPattern only from that point on.
        mPatternLockView.addPatternLockListener(patternListener);
    }
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to verifying first and to not cancelling, and the
            // two-argument startAc relies on this. Without an intent, the field defaults give the
            // same result.
            needVerify = intent.getBooleanExtra("isNeedVerify", true);
            isCancelGesture = intent.getBooleanExtra("ISCANCLEGESTURE", false);
            isSetting = needVerify ? false : true;
        }
    }
    private void initViews() {
        title.setTextColor(ResourceUtil.getColor(this, R.color.black_4d4d4d));
        SpannableString spannableString = new SpannableString(ResourceUtil.getString(this, R.string.gesture_forget));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), 0);
        tv_gesture_forget.setText(spannableString);

        spannableString = new SpannableString(ResourceUtil.getString(this, R.string.repeat_draw_clear));
        UnderlineSpan underlineSpan2 = new UnderlineSpan();
        spannableString.setSpan(underlineSpan2, 0, spannableString.length(), 0);
        tv_gesture_reset.setText(spannableString);
        tv_gesture_reset.setVisibility(View.GONE);

        if (needVerify) {
            title.setText("验证手势密码");
            tv_gesture_forget.setVisibility(View.VISIBLE);
        } else {
            title.setText("设置手势密码");
            tv_gesture_forget.setVisibility(View.GONE);
            showRegisterTip(ResourceUtil.getString(this, R.string.regist_gesture));
        }
        // Failures recorded within the last day are shown on entry. For example, 3 stored failures
        // give a tip with 3 used and 2 left, while older failures are left for verifyPattern to
        // reset.
        if (!DateFormatUtil.isOneDayApart(SecurityPrefs.getInstance().getGestureErrorTime(userKey), System.currentTimeMillis())) {
            errorCount = SecurityPrefs.getInstance().getGestureErrorTimes(userKey);
            LogUtil.error("errorVerifyCount == " + errorCount);
            if (errorCount > 0) {
                remainingCount = (5 - errorCount);
                showTip(String.format(ResourceUtil.getString(this, R.string.gesture_error_count_tip), errorCount, remainingCount), ResourceUtil.getColor(this, R.color.app_red), false);
            }
        }
    }
    PatternLockListener patternListener = new PatternLockListener() {

        @Override
        public void onPatternStart() {
        }

        @Override
        public void onPatternCleared(List<PatternLockView.Dot> pattern) {
            // The finished drawing is handled in onPatternCleared rather than onPatternComplete.
            // Its encoded string goes to verification until isSetting turns true.
            String drawnString = PatternCodec.encode(mPatternLockView, pattern);
            if (!isSetting) verifyPattern(drawnString);
            else handleDrawnPattern(drawnString);
        }

        @Override
        public void onPatternComplete() {
        }

        @Override
        public void onPatternProgress(List<PatternLockView.Dot> progressPattern) {
            // Do nothing
        }
    };
    @OnClick({R.id.tv_gesture_forget, R.id.tv_gesture_reset, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Any partial drawing is cleared before CompleteActivity opens.
                mPatternLockView.clearPattern();
                startActivity(new Intent(this, CompleteActivity.class));
                break;
            case R.id.tv_gesture_forget:
                showForgetDialog(this, "忘记手势", "是否删除已有手势密码？验证登录密码后请重新设置。", "重新登录", "取消", false);
                break;
            case R.id.tv_gesture_reset:
                resetPattern();
                break;
        }
    }

    private void clearGestureAndFinish() {
        SecurityPrefs.getInstance().clearGesture(userKey);
        finish();
    }
    private void resetPattern() {
        mPatternLockView.clearPattern();
        // Returning to the first-input state makes the next accepted drawing the new firstPattern.
        // The reset link stays hidden until such a drawing is accepted.
        isFirstInput = true;
        firstPattern = "";
        tv_gesture_reset.setVisibility(View.GONE);
        showTip(ResourceUtil.getString(this, R.string.regist_gesture), ResourceUtil.getColor(this, R.color.light_gray),false );
    }
    private void showGestureDialog(BaseActivity activity, String title, String content, String okText, String cancelText) {
        // The dialog is built once and reused, so its texts come from the first call. Back presses
        // and outside touches cannot dismiss it.
        if (gestureDialog == null) {
            gestureDialog = new MessageDialog(activity, R.style.transparentFrameWindowStyle, okText, cancelText, content, title, R.layout.dialog_gesture, false);
            gestureDialog.setCanceledOnTouchOutside(false);//外部触摸
            gestureDialog.setCancelable(false);
            gestureDialog.setListener(new MessageDialog.DialogListener() {
                @Override
                public void onOkClick(View v) {
                    // Confirming opens login and closes every other activity except login and
                    // main, then dismisses the dialog and finishes this one.
                    LoginActivity.startAc(GestureUpdateActivity.this, true);
                    ActivityStack.finishAllExceptLoginAndMain();
                    gestureDialog.dismiss();
                    finish();
                }
                @Override
                public void onDismiss() {
                }
                @Override
                public void onCancelClick(View v) {

                }
            });
            gestureDialog.getWindow().setGravity(Gravity.CENTER);
        }
        gestureDialog.show();
    }
    /**
     * 清除手势密码
     */
    private void clearGesturePassword() {
        SecurityPrefs.getInstance().clearGesture(userKey);
        // Besides the gesture, the stored login state is overwritten with false and empty strings.
        preferenceStorageService.saveLogin(false, "", "", "");
    }
    /**
     * Also requests the cancel flow, in which a successful verification removes the gesture
     * instead of leading to a new one.
     */
    public static void startAc(Context context, boolean isNeedVerify, boolean isCancelGesture) {
        Intent intent = new Intent(context, GestureUpdateActivity.class);
        intent.putExtra("isNeedVerify", isNeedVerify);
        intent.putExtra("ISCANCLEGESTURE", isCancelGesture);
        context.startActivity(intent);
    }
    /**
     * Omits the cancel extra, so readIntent treats it as false.
     */
    public static void startAc(Context context, boolean isNeedVerify) {
        Intent intent = new Intent(context, GestureUpdateActivity.class);
        intent.putExtra("isNeedVerify", isNeedVerify);
        context.startActivity(intent);
    }
    /**
     * Closing mid-setup discards firstPattern, since it lives only in this activity's field.
     */
    public void back(View view) {
        finish();
    }
    //忘记手势密码
    private void showForgetDialog(BaseActivity activity, String title, String content, String okText, String cancelText, boolean isShowNotification) {
        // Built once like gestureDialog but without setCancelable(false), so only outside touches
        // are blocked. Its cancel button just dismisses it.
        if (forgetDialog == null) {
            forgetDialog = new MessageDialog(activity, R.style.transparentFrameWindowStyle, okText, cancelText, content, title, R.layout.dialog_gesture_forget, true);
            forgetDialog.setCanceledOnTouchOutside(false);//外部触摸
            forgetDialog.setListener(new MessageDialog.DialogListener() {
                @Override
                public void onOkClick(View v) {
                    // Confirming does the same cleanup as clearGesturePassword before switching to
                    // login.
                    SecurityPrefs.getInstance().clearGesture(userKey);
                    preferenceStorageService.saveLogin(false, "", "", "");
                    LoginActivity.startAc(GestureUpdateActivity.this, true);
                    ActivityStack.finishAllExceptLoginAndMain();
                    forgetDialog.dismiss();
                    finish();
                }
                @Override
                public void onDismiss() {
                }
                @Override
                public void onCancelClick(View v) {
                    forgetDialog.dismiss();
                }
            });
            forgetDialog.getWindow().setGravity(Gravity.CENTER);
        }
        forgetDialog.show();
    }
}
