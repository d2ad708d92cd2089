/*
 * Locks the app behind the user's saved gesture. onCreate reads the user id, the isBack2Fore flag
 * and any stored error count, then sets up the pattern view. The view's cleared callback encodes
 * the drawn dots and compares them with the saved pattern string. A match resets the error count
 * and then either finishes this screen or opens MainActivity. A miss raises a per-user count kept
 * in SecurityPrefs together with its time, and the fifth miss in that window clears the gesture
 * and the saved login and offers a dialog back to login.
 */
package com.lanrevex.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.utils.ActivityStack;
import com.lanrevex.finance.utils.CenterToast;
import com.lanrevex.finance.utils.DateFormatUtil;
import com.lanrevex.finance.utils.SecurityPrefs;
import com.lanrevex.finance.view.MessageDialog;
import com.lanrevex.finance.view.patternLock.PatternCodec;
import com.lanrevex.finance.view.patternLock.PatternFeedback;
import com.lanrevex.finance.view.patternLock.PatternLockListener;
import com.lanrevex.finance.view.patternLock.PatternLockView;
import com.lanrevex.finance.view.patternLock.ResourceUtil;

import java.util.List;

/**
 * 手势密码登录界面
 */
public class GestureActivity extends BaseActivity {
    @Bind(R.id.tv_gesture_tip)
    TextView tv_gesture_tip;
    @Bind(R.id.patter_lock_view)
    PatternLockView mPatternLockView;

    /**
     * showTip uses this only when shake is true, which is why restoreErrorState can call showTip
     * before setupPatternView creates it.
     */
    private PatternFeedback patternHelper;
    private String userId;

    /**
     * Created with the activity on the main thread, so posted runnables run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * The user's stored encoded pattern; verifyPattern compares drawn patterns to it with
     * String.equals, so a null value here never matches.
     */
    private String savedPattern;
    private boolean inStealthMode = false;
    MessageDialog failDialog;
    MessageDialog forgetDialog;
    /**
     * Kept equal to 5 minus errorTimes by restoreErrorState and verifyPattern.
     */
    private int hasRemainingTimes = 5; // 输入密码错误,可以继续验证次数,默认为5次
    private int errorTimes = 0;
    /**
     * Read from the isBack2Fore extra. On success, true together with an existing main activity
     * means this screen only finishes instead of starting a new MainActivity.
     */
    private boolean isBack2Fore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_login);

        // userId has to be read first, because the error state, the saved pattern and the stealth
        // setting are all looked up per user.
        userId = preferenceStorageService.getUserId();

        readIntentExtras();
        restoreErrorState();

        savedPattern = SecurityPrefs.getInstance().getGesturePassword(userId);

        setupPatternView();
    }

    /**
     * 根据上次的错误时间来判断是否需要恢复密码的输入次数
     * */
    private void restoreErrorState() {
        // If isOneDayApart reports the last stored error and now as a day apart, the defaults of 0
        // errors and 5 remaining stay as they are.
        long now = System.currentTimeMillis();
        long errorTime = SecurityPrefs.getInstance().getGestureErrorTime(userId);
        boolean isReset = DateFormatUtil.isOneDayApart(errorTime, now);
        if(isReset)
            return;

        errorTimes = SecurityPrefs.getInstance().getGestureErrorTimes(userId);
        if(errorTimes<=0)
            return;

        // When reopen and show the error
        if(errorTimes>=5){
            // Five or more stored errors mean no tries are left. The gesture and the saved login
            // are cleared, and login opens while every other activity except login and main is
            // finished.
            clearGesture();
            LoginActivity.startAc(GestureActivity.this, true);
            ActivityStack.finishAllExceptLoginAndMain();
            finish();
        } else{
            // Example: 3 stored errors give 2 remaining, and the tip is formatted with 3 and then
            // 2. It does not shake, since nothing was just drawn.
            hasRemainingTimes = 5 - errorTimes;
            String errorCount = ResourceUtil.getString(GestureActivity.this, R.string.gesture_error_count_tip);
            String title = String.format(errorCount, errorTimes, hasRemainingTimes);
            int errorColor = ResourceUtil.getColor(GestureActivity.this, R.color.app_red);
            showTip(title, errorColor, false);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays false when the extra is missing.
            isBack2Fore = intent.getBooleanExtra("isBack2Fore",false);
        }
    }

    /**
     * 登录验证，根据参数确认正确与否。
     * 1.检测输入的密码是否正确，如果不正确则一天5次输错解除锁定；
     * 2.输入正确则直接登录，并清除输入错误的次数；
     * */
    private void verifyPattern(String drawnPattern) {
        // Read once before the comparison, so the one-day check below measures from the start of
        // this attempt.
        long loginTime = System.currentTimeMillis();
        // 输入密码正确则清除以前的错误密码次数
        // verify success
        if(drawnPattern.equals(savedPattern)) {
            // 清除以前的错误密码次数
            mPatternLockView.clearPattern();
            // Only the stored count is reset; the stored error time is left as it is.
            errorTimes = 0;
            hasRemainingTimes = 5;
            SecurityPrefs.getInstance().setGestureErrorTimes(userId, errorTimes);

            CenterToast mCenterToast = new CenterToast(GestureActivity.this , R.drawable.success , "解锁成功");
            mCenterToast.startCountdown(100);
            // Even with zero delay, the navigation runs only after the current callback returns,
            // after the success toast has started.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isBack2Fore && ActivityStack.hasMainActivity()) {
                        finish();
                    } else {
                        Intent intent24 = new Intent(GestureActivity.this, MainActivity.class);
                        startActivity(intent24);
                        finish();
                    }
                }
            }, 0);
            return;
        }

        // 上次输错已超过一天，则重新计算错误次数
        if (DateFormatUtil.isOneDayApart(SecurityPrefs.getInstance().getGestureErrorTime(userId), loginTime)) {
            // Restarts the window. The error time becomes now and the count becomes 0, so after
            // the increments below this miss counts as the first, leaving 4 tries.
            SecurityPrefs.getInstance().setGestureErrorTime(userId, System.currentTimeMillis());
            SecurityPrefs.getInstance().setGestureErrorTimes(userId, 0);
            hasRemainingTimes = 5;
            this.errorTimes = 0;
        } else {
            // 取得已保存的错误次数
            int errorTimes = SecurityPrefs.getInstance().getGestureErrorTimes(userId);
            this.errorTimes = errorTimes;
            hasRemainingTimes = 5 - errorTimes;
        }

        // 验证密码错误次数
        errorTimes++;
        // 剩余验证次数
        hasRemainingTimes--;

        // Example: 4 stored errors within the window become 5 here with 0 remaining. Input is
        // switched off, the max-error tip replaces the count, the fail dialog opens and the
        // gesture is cleared.
        if(errorTimes==5) {
            // 验证密码错误次数，防止密码猜测登录攻击
            mPatternLockView.setInputEnabled(false);
        }

        // Both the time and the count are written on every miss, so the one-day window is measured
        // from the latest miss.
        SecurityPrefs.getInstance().setGestureErrorTime(userId, System.currentTimeMillis());
        SecurityPrefs.getInstance().setGestureErrorTimes(userId, errorTimes);
        // A positive remaining count is formatted into the count tip, for example 2 tries left. At
        // zero or below, the fixed max message is shown.
        String title = hasRemainingTimes > 0
                ? String.format(ResourceUtil.getString(GestureActivity.this, R.string.gesture_error_count), hasRemainingTimes)
                : ResourceUtil.getString(GestureActivity.this, R.string.gesture_error_max);
        int errorColor = ResourceUtil.getColor(GestureActivity.this, R.color.app_red);
        showTip(title, errorColor, true);
        if(hasRemainingTimes<=0) {
            String message="手势密码已失效";
            String content="您已连续5次输错手势，请重新登录";
            showFailDialog(this, message, content, "重新登录", "取消");
            // Runs right after the dialog is shown, so the gesture and saved login are already
            // gone even if the dialog is never answered.
            clearGesture();
        }

        // The drawn dots are cleared after every miss so that the next attempt starts empty.
        mPatternLockView.clearPattern();
    }

    /**
     * Sets the tip's color and text. With shake, clearShake is called on the tip before a new
     * shake starts.
     */
    private void showTip(String title, int textColor, boolean shake) {
        tv_gesture_tip.setTextColor(textColor);
        tv_gesture_tip.setText(title);
        if (shake){
            patternHelper.clearShake(tv_gesture_tip);
            patternHelper.shake(tv_gesture_tip, 2);
        }
    }

    /**
     * Reads the user's stealth setting and sets up the view: square aspect ratio, no dot or
     * path-end animation, vibration on, input enabled and patternListener attached. It must run
     * after userId is set.
     */
    private void setupPatternView() {
        inStealthMode = SecurityPrefs.getInstance().isStealthMode(userId);
        patternHelper = new PatternFeedback(this);

        mPatternLockView.setAspectRatioEnabled(true);
        mPatternLockView.setDotAnimationDuration(0);
        mPatternLockView.setPathEndAnimationDuration(0); // Set no animation when path end
        mPatternLockView.setAspectRatio(1);
        mPatternLockView.setViewMode(PatternLockView.CORRECT);
        mPatternLockView.setInStealthMode(inStealthMode);
        mPatternLockView.setTactileFeedbackEnabled(true);
        mPatternLockView.setInputEnabled(true);
        mPatternLockView.addPatternLockListener(patternListener);
    }

    /**
     * Only onPatternCleared acts. It encodes the dot list against the view with PatternCodec and
     * passes the string to verifyPattern; the other callbacks do nothing.
     */
    private PatternLockListener patternListener = new PatternLockListener() {
        @Override
        public void onPatternStart() {
        }

        @Override
        public void onPatternCleared(List<PatternLockView.Dot> pattern) {
            String drawnPattern = PatternCodec.encode(mPatternLockView, pattern);
            verifyPattern(drawnPattern);
        }

        @Override
        public void onPatternComplete() {
        }

        @Override
        public void onPatternProgress(List<PatternLockView.Dot> pattern) {
        }
    };

    /**
     * Both text links share this handler. The last argument to showForgetDialog chooses the ok
     * action, with true meaning change account.
     */
    @OnClick({R.id.tv_forget_pwd, R.id.tv_other_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_pwd:
                showForgetDialog(this, "忘记手势", "是否删除已有手势密码？验证登录密码后请重新设置。","重新登录","取消", false);
                break;
            case R.id.tv_other_login:
                showForgetDialog(this, "更换账号", "确认退出当前账号，使用其他账号登录？","更换账号","取消", true);
                break;
        }
    }

    /**
     * Removes the user's stored gesture through SecurityPrefs and saves a logged-out state with
     * empty strings, so both the gesture and the saved login are dropped.
     */
    private void clearGesture(){
        SecurityPrefs.getInstance().clearGesture(userId);
        preferenceStorageService.saveLogin(false, "", "", "");
    }

    /**
     * Plain start with no extra. isBack2Fore stays false, so a successful unlock opens
     * MainActivity.
     */
    public static void startAc(Context context) {
        context.startActivity(new Intent(context, GestureActivity.class));
    }

    /**
     * Adds one boolean extra under the given key, and readIntentExtras reads only isBack2Fore.
     * NEW_TASK lets a non-activity context start the screen, and CLEAR_TOP finishes any activities
     * above an existing instance in its task.
     */
    public static void startAc(Context context, String key, boolean value) {
        Intent intent1 = new Intent(context, GestureActivity.class);
        intent1.putExtra(key, value);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent1);
    }

    public void back(View view) {
        finish();
    }

    /**
     * Builds the dialog only on the first call and reuses it after that. Back and outside touches
     * do not cancel it, and its cancel callback does nothing.
     */
    private void showFailDialog(final BaseActivity context, String title, String content,
                             String ok, String cancel) {
        if (failDialog == null) {
            boolean isCustomLayout = false;
            int layoutResId = R.layout.dialog_gesture;
            failDialog = new MessageDialog(context, R.style.transparentFrameWindowStyle, ok, cancel,
                    content, title, layoutResId, isCustomLayout);
            failDialog.setCanceledOnTouchOutside(false);
            failDialog.setCancelable(false);
            failDialog.setListener(new MessageDialog.DialogListener() {
                @Override
                public void onOkClick(View view) {
                    // Ok opens login and finishes every other activity except login and main
                    // before closing this screen.
                    LoginActivity.startAc(GestureActivity.this, true);
                    ActivityStack.finishAllExceptLoginAndMain();
                    failDialog.dismiss();
                    finish();
                }

                @Override
                public void onCancelClick(View view) {
                }
                @Override
                public void onDismiss() {
                }
            });
            // android:gravity="center_vertical|center_horizontal"
            failDialog.getWindow().setGravity(Gravity.CENTER);
        }
        failDialog.show();
    }
    /**
     * Builds a new dialog on every call, and its listener branches on isChangeAccount.
     */
    private void showForgetDialog(final BaseActivity context, String title, String content,
                                String ok, String cancel, final boolean isChangeAccount) {
        // Dropping failDialog means the next showFailDialog builds a fresh dialog.
        failDialog = null;

        boolean isCustomLayout = true;
        int layoutResId = R.layout.dialog_gesture_forget;
        forgetDialog = new MessageDialog(context, R.style.transparentFrameWindowStyle, ok, cancel,
                content, title, layoutResId, isCustomLayout);
        forgetDialog.setCanceledOnTouchOutside(false);
        forgetDialog.setListener(new MessageDialog.DialogListener() {
            @Override
            public void onOkClick(View view) {
                // change to another account
                if(isChangeAccount) {
                    // Changing account only drops the saved login; the stored gesture for this
                    // user id stays.
                    BaseActivity.preferenceStorageService.saveLogin(false, "", "", "");
                    LoginActivity.startAc(GestureActivity.this);
                    forgetDialog.dismiss();
                    finish();
                } else {
                    // forget the gesture
                    clearGesture();
                    // Forgetting also clears the gesture and saved login, and it finishes other
                    // activities except login and main.
                    LoginActivity.startAc(GestureActivity.this, true);
                    ActivityStack.finishAllExceptLoginAndMain();
                    forgetDialog.dismiss();
                    finish();
                }
            }

            @Override
            public void onCancelClick(View view) {
                // Cancel only closes the dialog, and the pattern screen stays usable.
                forgetDialog.dismiss();
            }
            @Override
            public void onDismiss() {
            }
        });
        // android:gravity="center_vertical|center_horizontal"
        forgetDialog.getWindow().setGravity(Gravity.CENTER);
        forgetDialog.show();
    }
}
