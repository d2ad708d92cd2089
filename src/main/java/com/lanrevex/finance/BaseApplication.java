/*
 * Sets up process-wide services once, at start. The application context is stored, then
 * preferences, the lock context and three repositories are initialised, and a foreground tracker
 * listener is added. That listener opens GestureActivity when the app comes back from the
 * background, but only for a logged-in user who has a gesture set and only when neither the splash
 * nor the gesture screen is already on top.
 */
package com.lanrevex.finance;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lanrevex.finance.activity.GestureActivity;
import com.lanrevex.finance.utils.ActivityStack;
import com.lanrevex.finance.utils.NewsRepository;
import com.lanrevex.finance.utils.NoticeManager;
import com.lanrevex.finance.utils.PreferenceHelper;
import com.lanrevex.finance.utils.QueryHistoryManager;
import com.lanrevex.finance.utils.SecurityPrefs;
import com.lanrevex.finance.utils.UserSession;
import com.lanrevex.finance.view.patternLock.ForegroundTracker;
import com.lanrevex.finance.view.patternLock.LockContext;

/**
 * 全局Application：启动时初始化偏好设置、数据库、手势锁上下文和前后台监听
 */
public class BaseApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first; getAppContext returns null until this line runs.
        appContext = getApplicationContext();
        PreferenceHelper.init(appContext, "finance_prefs", Context.MODE_PRIVATE);
        LockContext.init(appContext);
        NewsRepository.getInstance().init(appContext);
        NoticeManager.getInstance().init(appContext);
        QueryHistoryManager.getInstance().init(appContext);
        // 从后台回到前台时，已登录且设置了手势密码的用户需先解锁
        ForegroundTracker.init(this).addListener(new ForegroundTracker.ForegroundListener() {
            /** False until the app first leaves the foreground: SplashActivity routes a cold start. */
            private boolean wasInBackground;

            @Override
            public void onBecameForeground() {
                UserSession session = UserSession.getInstance(appContext);
                String userId = session.getUserId();
                // SplashActivity routes a launcher start itself, and a lock screen in front needs no second one
                if (wasInBackground && !ActivityStack.isTopSplash() && !ActivityStack.isTopGesture() && session.isLoggedIn() && SecurityPrefs.getInstance().isGestureSet(userId)) {
                    Intent intent = new Intent(appContext, GestureActivity.class);
                    // isBack2Fore marks this launch as coming from the foreground check.
                    intent.putExtra("isBack2Fore", true);
                    // The application context has no task of its own, so starting an activity from
                    // it needs FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            @Override
            public void onBecameBackground() {
                // Set and never reset: after the first trip to the background, every later return
                // to the foreground is checked.
                wasInBackground = true;
            }
        });
    }

    public static Context getAppContext() {
        return appContext;
    }
}
