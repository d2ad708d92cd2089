/*
 * Serves as the common base for the app's screens. onCreate sets the window brightness, hides the
 * action bar, pushes the activity onto ActivityStack, and builds the Volley queue, HttpService,
 * UserSession and request dispatcher that subclasses reuse. onResume registers an AlarmReceiver
 * for the login and start actions, and onPause unregisters it. When onStop found the app no longer
 * in the foreground, the next onResume fetches the red-packet event and schedules reminders from
 * the server's times. Everything else is shared helpers: prompt, progress, picker, call, update,
 * login, logout and auth dialogs, plus throttled toasts, slide transitions, cache paths, error
 * parsing and package or display queries.
 */
package com.lanrevex.finance;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.lanrevex.finance.activity.Auth2Activity;
import com.lanrevex.finance.activity.ForgetPasswordActivityFirst;
import com.lanrevex.finance.activity.LoginActivity;
import com.lanrevex.finance.activity.MainActivity;
import com.lanrevex.finance.config.ApiConfig;
import com.lanrevex.finance.config.HttpService;
import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.ApiResponse;
import com.lanrevex.finance.event.request.LogOutRequest;
import com.lanrevex.finance.event.response.RedPacketResponse;
import com.lanrevex.finance.model.ApiHttp400Error;
import com.lanrevex.finance.model.ApiHttpError;
import com.lanrevex.finance.model.HttpError;
import com.lanrevex.finance.receiver.AlarmReceiver;
import com.lanrevex.finance.service.UpdateService;
import com.lanrevex.finance.utils.ActivityStack;
import com.lanrevex.finance.utils.AlarmScheduler;
import com.lanrevex.finance.utils.ClickUtil;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.LogUtil;
import com.lanrevex.finance.utils.PromptDialog;
import com.lanrevex.finance.utils.RequestDispatcher;
import com.lanrevex.finance.utils.SecurityPrefs;
import com.lanrevex.finance.utils.UserSession;
import com.lanrevex.finance.utils.wheelview.WheelAdapter;
import com.lanrevex.finance.utils.wheelview.WheelScrollListener;
import com.lanrevex.finance.utils.wheelview.WheelView;
import com.lanrevex.finance.view.UpdateDialog;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * 替代传统Activity
 */

public abstract class BaseActivity extends FragmentActivity {
    public final static int WLAN_FALSE = 100001;
    private static final String TAG = "BaseActivity";
    /**
     * Static, so it is shared by every instance. Each onCreate assigns it again from
     * UserSession.getInstance, and logout and sendLogoutRequest read it.
     */
    public static UserSession preferenceStorageService;
    /**
     * The dispatcher built in onCreate. Requests are not sent through it directly but through
     * volleyHttpClient, which is what its configure call returned.
     */
    public RequestDispatcher client;
    public HttpService httpService;
    public BaseApplication phone;
    public RequestDispatcher volleyHttpClient;
    public InputMethodManager imm;
    /**
     * Any dialog a subclass stores here is dismissed in onDestroy if it is still showing.
     */
    public Dialog mDialog;
    public PromptDialog loginDialog;
    protected RequestQueue mQueue;
    /**
     * The login, login-failure, logout, auth and update dialogs are created on first use and then
     * reused. loginFaileTimesDialog and h5Dialog are rebuilt on every call.
     */
    PromptDialog loginFaileDialog;
    PromptDialog loginFaileTimesDialog;
    PromptDialog logOutDialog;
    PromptDialog authDialog;
    PromptDialog h5Dialog;
    UpdateDialog mUpdateDialog;
    private Context mContext;
    /**
     * Starts true, so the first onResume does not fetch the red-packet event. onStop overwrites it
     * with the result of isAppOnForeground.
     */
    private boolean appStatusFlag = true;
    private Dialog chooseSingeDialog = null;
    private Dialog chooseDoubleDialog = null;
    private Dialog call_dialog = null;
    /**
     * At most one progress dialog is tracked. showProgress replaces it, and cancelProgress clears
     * it.
     */
    public Dialog progressDialog;
    Button btn_call;
    /**
     * Kept in a field because the dial button's listener is created only once. The listener reads
     * this value when it is clicked.
     */
    private String callNumber;
    /**
     * A new receiver is created on each onResume and unregistered in onPause. Those two calls must
     * stay paired, or unregisterReceiver throws IllegalArgumentException.
     */
    private AlarmReceiver mReceiver;
    private IntentFilter filter;


    /**
     * Setup order matters here. The window alpha and pan mode are applied right after super, and
     * the activity is pushed onto ActivityStack so that logout can later finish it. httpService
     * must exist before the dispatcher is built from it.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNightMode();//设置夜间模式
        //键盘弹出时平移窗口
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        ActionBar actionBar = null;
        // Any exception from getActionBar is only printed and leaves actionBar null, so the hide
        // step is skipped rather than failing onCreate.
        try {
            actionBar = getActionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (actionBar != null) {
            actionBar.hide();
        }
        mContext = this;
        // Balanced by ActivityStack.remove in onDestroy. logout depends on this stack through
        // finishAllExceptLogin.
        ActivityStack.push(this);
        // ----------HTTP请求工具类------------
        mQueue = Volley.newRequestQueue(this);
        // 全局变量
        phone = (BaseApplication) getApplication();

        httpService = HttpService.getInstance(getApplicationContext());

        //个人账户设置
        preferenceStorageService = UserSession.getInstance(getApplicationContext());

        client = new RequestDispatcher(httpService);
        // The request helpers use volleyHttpClient, the object returned by configure. onDestroy
        // sets it to null, so fetchRedPacket and sendLogoutRequest must run before that point.
        volleyHttpClient = client.configure(httpService, ApiConfig.baseUrl, ApiConfig.clientId, ApiConfig.clientSecret, this);
        //键盘管理
        imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * Each setContentView overload binds ButterKnife only after super has inflated the layout, so
     * annotated view fields can find their views. onDestroy unbinds.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }


    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ButterKnife.bind(this);
    }

    //设置夜间模式，背景色0.4
    public void setNightMode() {
        // Night mode sets the window alpha to 0.4. Otherwise the alpha is set to 1, which is fully
        // opaque and undoes an earlier dim.
        if (SecurityPrefs.getInstance().isNightMode())
            dimBackground(0.4f, 0.4f);
        else
            dimBackground(1f, 1f);
    }

    /**
     * A ValueAnimator with zero duration delivers the end value at once, so with from and to both
     * 0.4 the window alpha simply becomes 0.4. The listener copies the window attributes, changes
     * the alpha and writes them back with setAttributes, because editing the params object alone
     * does not update the window.
     */
    public void dimBackground(final float from, final float to) {
        final Window window = getWindow();
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = (Float) animation.getAnimatedValue();
                window.setAttributes(params);
            }
        });
        valueAnimator.start();
    }


    /**
     * volleyHttpClient is cleared after the dialog is dismissed. Any request helper that runs
     * after this point would throw NullPointerException.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // 关闭对话框
        if (mDialog != null) {
            if (mDialog.isShowing())
                mDialog.dismiss();
        }
        volleyHttpClient = null;
        // 移除该Activity
        ActivityStack.remove(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // appStatusFlag is false only if the last onStop saw the app out of the foreground.
        // Returning from the background therefore refreshes the red-packet reminders.
        if (!appStatusFlag) {
            // app 从后台唤醒，进入前台
            fetchRedPacket();
        }
        mReceiver = new AlarmReceiver();
        filter = new IntentFilter();
        filter.addAction(AlarmReceiver.loginAction);
        filter.addAction(AlarmReceiver.startAction);
        registerReceiver(mReceiver, filter);


    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        // Unregisters the instance registered in onResume. Moving the registration elsewhere would
        // break this pairing.
        unregisterReceiver(mReceiver);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // If the process no longer has foreground importance when this activity stops, the flag
        // becomes false and the next onResume refetches.
        appStatusFlag = isAppOnForeground();
    }


    //获取红包雨活动并设置提醒闹钟
    private void fetchRedPacket() {
        // Requests /redpacket/list. Reminders are scheduled only when the response reports success
        // and a current event; any other answer schedules nothing.
        LogUtil.debugWithTag("fetchRedPacketBaseActivity", "请求红包雨");
        ApiRequest request = new ApiRequest("/redpacket/list",
                RedPacketResponse.class);
        request.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                onRedPacket((RedPacketResponse) response);
            }

            public void onRedPacket(RedPacketResponse response) {
                if (response.isSuccess() && response.getData().isIsCurrent()) {
                    //获取红包雨开始时间
                    long startTime = new Gson().fromJson(response.getData().getCurrent().toString(), RedPacketResponse.DataBean.CurrentBean.class).getBeginTime();
                    //计算服务器时间与开始的差值
                    long currentRedBegin = startTime - response.getData().getDate();
                    //换算为以开机时间为基准的开始时间
                    long nowElapsed = SystemClock.elapsedRealtime();
                    // Uses the gap between the server's begin time and the server's own date,
                    // added to the device's elapsed realtime, so the device wall clock plays no
                    // part. Example: begin 10,000,000 and server date 9,400,000 give a gap of
                    // 600,000 ms, so beginElapsed is now plus 600,000.
                    long beginElapsed = nowElapsed + currentRedBegin;

                    // The gap is compared against loginIntervalMillis and delayMillis. In this
                    // branch both reminders keep their full lead before the begin time. Example:
                    // if the login lead were 300,000 ms, a 600,000 ms gap would place the login
                    // reminder at now plus 300,000.
                    if (currentRedBegin > AlarmReceiver.loginIntervalMillis) { //距离开始超过登录提前量，按提前量设置提醒
                        //登录提醒
                        Intent intent = new Intent(AlarmReceiver.loginAction);
                        // The login and start reminders each pass their own request code and
                        // intent action, and the receiver registered in onResume listens for both
                        // actions.
                        AlarmScheduler.scheduleAlarm(mContext, beginElapsed - AlarmReceiver.loginIntervalMillis, AlarmReceiver.loginRequestCode, intent);
                        //开始提醒
                        Intent it1 = new Intent(AlarmReceiver.startAction);
                        AlarmScheduler.scheduleAlarm(mContext, beginElapsed - AlarmReceiver.delayMillis, AlarmReceiver.startRequestCode, it1);
                    }
                    // The gap is already inside the login lead but still beyond the start lead.
                    // The login reminder fires immediately, while the start reminder still sits
                    // delayMillis before the begin time.
                    if (currentRedBegin <= AlarmReceiver.loginIntervalMillis && currentRedBegin > AlarmReceiver.delayMillis) { //在登录提前量以内，立即登录提醒
                        //立即登录提醒
                        Intent intent = new Intent(AlarmReceiver.loginAction);
                        AlarmScheduler.scheduleAlarm(mContext, nowElapsed, AlarmReceiver.loginRequestCode, intent);
                        //开始提醒
                        Intent it1 = new Intent(AlarmReceiver.startAction);
                        AlarmScheduler.scheduleAlarm(mContext, beginElapsed - AlarmReceiver.delayMillis, AlarmReceiver.startRequestCode, it1);

                    }
                    // The gap is at or below the start lead, including zero or negative values
                    // once the event has begun. Both reminders target the current elapsed time.
                    if (currentRedBegin <= AlarmReceiver.delayMillis) {//在开始提前量以内，立即提醒
                        //立即登录提醒
                        Intent intent = new Intent(AlarmReceiver.loginAction);
                        AlarmScheduler.scheduleAlarm(mContext, nowElapsed, AlarmReceiver.loginRequestCode, intent);
                        //立即开始提醒
                        Intent it1 = new Intent(AlarmReceiver.startAction);
                        AlarmScheduler.scheduleAlarm(mContext, nowElapsed, AlarmReceiver.startRequestCode, it1);
                    }

                }
            }
        });
        // The shared DefaultErrorListener handling runs first, then the failure is only logged. No
        // reminders are scheduled on error.
        request.setErrorlistener(new DefaultErrorListener(mContext) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                LogUtil.debug("获取红包活动失败");
            }
        });
        // Sent through volleyHttpClient, which onDestroy sets to null. This method is reached only
        // from onResume, which comes before that point.
        volleyHttpClient.sendChecked(1, request, false, false);
    }


    /**
     * 显示提示框，只有一个按钮
     *
     * @param message       提示消息
     * @param btnClickInter 按钮点击监听器，null表示不显示按钮
     */
    public void showPromptDialog(final String message,
                                 DialogInterface.OnClickListener btnClickInter) {
        // setCancelable(false) blocks dismissal with the back key. With a null listener no button
        // is added either, so nothing in this method closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                BaseActivity.this);
        builder.setMessage(message);
        builder.setCancelable(false);
        if (btnClickInter != null)
            builder.setPositiveButton(
                    BaseActivity.this.getResources().getString(
                            R.string.btn_ok), btnClickInter);
        builder.create().show();
    }

    /**
     * 显示进度加载框
     *
     * @param strMsg 显示的文本
     */
    public void showProgress(String strMsg) {
        // Dismisses and drops any earlier dialog first. Without this step the old dialog would
        // stay on screen with no reference left to dismiss it.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        progressDialog = new Dialog(BaseActivity.this,
                R.style.progress_dialog);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        TextView msg = (TextView) progressDialog
                .findViewById(R.id.id_tv_loadingmsg);
        // strMsg must not be null, because isEmpty would throw. An empty string shows the default
        // loading text instead.
        if (strMsg.isEmpty()) {
            msg.setText("正在加载");
        } else {
            msg.setText(strMsg);
        }
        progressDialog.show();
    }

    /**
     * 取消进度加载框显示
     */
    public void cancelProgress() {
        // Does nothing when no dialog is tracked, so calling it more than once is harmless.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 系统提示语（LENGTH_LONG）
     *
     * @param message
     */
    public void showSystemToast(String message) {
        // The toast appears only when ClickUtil.isRapidClick returns false, so repeated calls can
        // be suppressed. The long toast passes 3000 and the short one passes 2000.
        if (!ClickUtil.isRapidClick(3000)) {
            Toast.makeText(BaseActivity.this, message, Toast.LENGTH_LONG).show();
        }
    }


    public void showSystemShortToast(String message) {
        if (!ClickUtil.isRapidClick(2000)) {
            Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * overridePendingTransition has to follow the start call to apply to that transition. Starting
     * a screen uses the left-hand slide pair, and finish uses the mirrored right-hand pair.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }


    /**
     * 获取缓存的存储位置
     *
     * @param uniqueName 不同类型的数据按照uniqueName种类分别放到不同的文件夹下
     * @return 当SD卡已挂载的时候，就调用getExternalCacheDir()方法来获取缓存路径，
     * 否则（或获取失败时）就调用getCacheDir()方法获取缓存路径
     */
    public File getDiskCacheDir(String uniqueName) {
        // Falls back to the internal cache when external storage is not mounted, or when reading
        // the external path throws, for example when getExternalCacheDir returns null. Example:
        // "bitmap" yields the cache path plus "/bitmap". The folder itself is not created here.
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                cachePath = getExternalCacheDir().getPath();
            } catch (Exception e) {
                cachePath = getCacheDir().getPath();
            }
        } else {
            cachePath = getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * 处理json错误信息
     */
    public HttpError apiHttpErrorjsonToGson(NetworkResponse response) {

        // The body is decoded with the charset named in the response headers. Status 400 is mapped
        // to ApiHttp400Error and every other status to ApiHttpError. Any exception, such as a
        // malformed body or a null response, is printed and null is returned, so callers must
        // handle null.
        Gson mGson;
        String jsonurl;
        HttpError mHttpError = null;
        // 将错误的json串变为模型
        try {
            mGson = new Gson();
            jsonurl = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            if (response.statusCode == 400) {
                mHttpError = mGson.fromJson(jsonurl,
                        ApiHttp400Error.class);
            } else {
                mHttpError = mGson.fromJson(jsonurl,
                        ApiHttpError.class);
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return mHttpError;
    }


    /**
     * 单项选择View(1个滚轮)
     */
    protected void showChooseDateDialog(final String[] item, String itemTag) {
        // 加载单项选择View
        View chooseSingeView = getLayoutInflater().inflate(
                R.layout.wheelview_dialog, null);
        // 创建单项选择Dialog
        chooseSingeDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        // Each call inflates a new view and replaces chooseSingeDialog, so the picker always
        // reflects the items passed in.
        chooseSingeDialog.setContentView(chooseSingeView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 获取窗口对象及参数对象
        Window dialogWindow = chooseSingeDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置窗口的初始位置
        lp.x = 0;
        // The window is full width and as tall as its content, offset downward by the display
        // height so it sits against the bottom of the screen.
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        // 设置窗口显示大小
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 将属性设置给窗体
        chooseSingeDialog.onWindowAttributesChanged(lp);
        TextView tv = (TextView) chooseSingeView.findViewById(R.id.wheelview_dialog_tv);
        tv.setText(itemTag);
        final WheelView wv1 = (WheelView) chooseSingeView.findViewById(R.id.empty);
        wv1.setAdapter(new WheelAdapter<String>(item));
        wv1.setVisibleItems(5);

        Button btn = (Button) chooseSingeView.findViewById(R.id.wheelview_dialog_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hands the selected index, its label and the tag to getChooseDialog. The tag lets
                // a subclass that opens several pickers tell the results apart. Example: items
                // {"A","B","C"} with the wheel on 2 give getChooseDialog(2, "C", tag).
                getChooseDialog(wv1.getCurrentItem(), item[wv1.getCurrentItem()], itemTag);
                chooseSingeDialog.dismiss();
            }
        });
        // 设置Dialog点击外围消失
        chooseSingeDialog.setCanceledOnTouchOutside(true);
        // 显示Dialog
        chooseSingeDialog.show();
    }

    /**
     * Empty hook that subclasses override to receive picker results. The single picker passes the
     * chosen index; the double picker always passes 0 and a comma-joined pair.
     */
    protected void getChooseDialog(int currentItem, String s, String tag) {
        // 子类重写
    }

    /**
     * 双项选择View(两个滚轮、联动)
     */
    protected void showChooseDateDialog(final String[] firstItems, final String[][] secondItems, String doubleItemTag) {
        // 加载双项选择View
        View chooseDoubleView = getLayoutInflater().inflate(R.layout.doublewheelview_dialog, null);
        // 创建双项选择Dialog
        chooseDoubleDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        // Built afresh on each call, like the single picker, and stored in chooseDoubleDialog so
        // the confirm button can dismiss it.
        chooseDoubleDialog.setContentView(chooseDoubleView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 获取窗口对象及参数对象
        Window dialogWindow = chooseDoubleDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置窗口的初始位置
        lp.x = 0;
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        // 设置窗口显示大小
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 将属性设置给窗体
        chooseDoubleDialog.onWindowAttributesChanged(lp);
        TextView tv = (TextView) chooseDoubleView.findViewById(R.id.wheelview_dialog_tv);
        tv.setText(doubleItemTag);
        final WheelView wv1 = (WheelView) chooseDoubleView.findViewById(R.id.wv_first);
        final WheelView wv2 = (WheelView) chooseDoubleView.findViewById(R.id.wv_second);
        wv1.setAdapter(new WheelAdapter<String>(firstItems));
        wv1.setVisibleItems(5);
        // Links the two wheels. When the first wheel stops on index n, the second wheel is
        // reloaded with secondItems[n] and reset to 0, so secondItems needs a row for every index
        // of firstItems.
        wv1.addScrollListener(new WheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel, int oldValue, int newValue) {
                wv2.setAdapter(new WheelAdapter<String>(secondItems[newValue]));
                wv2.setCurrentItem(0);
            }
        });
        wv2.setVisibleItems(5);
        wv1.setCurrentItem(1);
        wv1.setCurrentItem(0);

        Button btn = (Button) chooseDoubleView.findViewById(R.id.wheelview_dialog_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: firstItems {"A","B"} and secondItems {{"a1"},{"b1","b2"}}, with both
                // wheels on 1, give "B,b2". The index argument is fixed at 0.
                String chooseInfo = firstItems[wv1.getCurrentItem()]
                        + ","
                        + secondItems[wv1.getCurrentItem()][wv2.getCurrentItem()];
                getChooseDialog(0, chooseInfo, doubleItemTag);
                chooseDoubleDialog.dismiss();
            }
        });
        // 设置Dialog点击外围消失
        chooseDoubleDialog.setCanceledOnTouchOutside(true);
        // 显示Dialog
        chooseDoubleDialog.show();
    }

    //理财状态判断
    protected boolean isCanTouzi(String finaStatus) {
        // Only the exact string OPENED returns true. Since equals is called on the argument, a
        // null status throws NullPointerException.
        boolean canBuy = false;
        if (finaStatus.equals("OPENED")) {
            canBuy = true;
        }
        return canBuy;
    }


    public void showLoginDialog(final Context context) {
        // Built once and then re-shown. The context and listener captured on the first call stay
        // in effect for every later call.
        if (loginDialog == null) {
            loginDialog = new PromptDialog(context,
                    R.style.transparentFrameWindowStyle, "登  录", "关  闭",
                    "您还没有登录，请登录", getString(R.string.app_name));
            loginDialog.setCanceledOnTouchOutside(false);
            loginDialog.setCancelable(false);
            loginDialog.setListener(new PromptDialog.ButtonListener() {

                @Override
                public void onConfirm(View v) {
                    Intent itLogin = new Intent(context, LoginActivity.class);
                    startActivity(itLogin);
                    // If MainActivity's tab group has the "my" tab checked, the dialog stays open
                    // after LoginActivity is launched. Any other tab dismisses it. This reads the
                    // static tabGroup, which must be set.
                    if (MainActivity.tabGroup.getCheckedRadioButtonId() == R.id.rb_tab_my) {

                    } else {
                        loginDialog.dismiss();
                    }

                }

                @Override
                public void onCancel(View v) {
                    // When shown from MainActivity, cancelling switches the tab group back to the
                    // main tab before the dialog closes.
                    if (context instanceof MainActivity) {
                        MainActivity.tabGroup.check(R.id.rb_tab_main);
                    }
                    loginDialog.dismiss();
                }

                @Override
                public void onDismiss() {

                }
            });

            loginDialog.getWindow().setGravity(Gravity.CENTER);
            loginDialog.show();
        } else {
            loginDialog.show();

        }

    }


    //登出请求
    private void sendLogoutRequest() {
        // The request is built from the stored user id. Both listeners are empty, so the server's
        // answer does not affect the local logout that follows.
        LogOutRequest request = new LogOutRequest(preferenceStorageService.getUserId());
        request.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                onLogOut((ApiResponse) response);
            }

            public void onLogOut(ApiResponse response) {


            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });

        volleyHttpClient.sendChecked(4, request, false, true);
    }

    /**
     * Rebuilt on every call. Only the close label is passed as a button. Confirm dismisses the
     * dialog and, when action equals CLOSE, finishes the given activity. TextUtils.equals returns
     * false for a null action.
     */
    public void showH5Dialog(final Activity activity, String title, String text, final String action) {

        h5Dialog = new PromptDialog(activity,
                R.style.transparentFrameWindowStyle, "关  闭", null,
                text, title);
        h5Dialog.setCanceledOnTouchOutside(false);
        h5Dialog.setListener(new PromptDialog.ButtonListener() {

            @Override
            public void onConfirm(View v) {
                h5Dialog.dismiss();
                if (TextUtils.equals(action, "CLOSE")) {
                    activity.finish();
                }

            }

            @Override
            public void onCancel(View v) {
                h5Dialog.dismiss();
            }

            @Override
            public void onDismiss() {

            }

        });

        h5Dialog.getWindow().setGravity(Gravity.CENTER);
        h5Dialog.show();


    }

    public void showLogOutDialog(final Context context) {

        // Cached like the login dialog. Confirm performs the server request and then the local
        // logout, and cancel only closes the dialog.
        if (logOutDialog == null) {
            logOutDialog = new PromptDialog(context,
                    R.style.transparentFrameWindowStyle, "退  出", "关  闭",
                    "您确定要退出登录账户吗？", "示例应用");
            logOutDialog.setCanceledOnTouchOutside(false);
            logOutDialog.setListener(new PromptDialog.ButtonListener() {

                @Override
                public void onConfirm(View v) {
                    //发送退出请求
                    sendLogoutRequest();

                    // sendLogoutRequest reads the user id when it builds its request. It must
                    // therefore run before logout() rewrites the stored login details.
                    logout(context);
                    logOutDialog.dismiss();

                }

                @Override
                public void onCancel(View v) {
                    logOutDialog.dismiss();
                }

                @Override
                public void onDismiss() {

                }
            });

            logOutDialog.getWindow().setGravity(Gravity.CENTER);
            logOutDialog.show();
        } else {
            logOutDialog.show();
        }

    }



    /**
     * The dialog is created on the first call only. Later calls re-show it with the version,
     * message, force flag and URL given the first time, and the new arguments are not used.
     */
    public void showUpdateDialog(final Context context, String version, String versionCode, String message, boolean forceUpdate, final String updateUrl) {

        if (mUpdateDialog == null) {
            mUpdateDialog = new com.lanrevex.finance.view.UpdateDialog(context, version, versionCode, message, forceUpdate);

            mUpdateDialog.setCancelable(false);
            mUpdateDialog.setCanceledOnTouchOutside(false);
            mUpdateDialog.setListener(new com.lanrevex.finance.view.UpdateDialog.UpdateListener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onUpdateClick(View v) {
                    //发送更新逻辑
                    UpdateService.UpdateTaskBuilder.create(updateUrl).start(context);
                    // Starts the download task for updateUrl through UpdateService with the given
                    // context, then closes the dialog.
                    mUpdateDialog.dismiss();
                }

                @Override
                public void onCloseClick(View v) {
                    mUpdateDialog.dismiss();
                }
            });

            mUpdateDialog.getWindow().setGravity(Gravity.CENTER);
            mUpdateDialog.show();
        } else {
            mUpdateDialog.show();
        }
    }


    public void showCallDialog(final String phoneNumber) {

        // Assigned before the cached check, so both the first and later calls update the number
        // that the dial listener will use.
        callNumber = phoneNumber;
        if (call_dialog == null) {
            // 加载拨号View
            View callView = getLayoutInflater().inflate(
                    R.layout.call_dialog, null);
            // 创建拨号Dialog
            call_dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
            call_dialog.setContentView(callView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 获取窗口对象及参数对象
            Window dialogWindow = call_dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 设置窗口的初始位置
            lp.x = 0;
            // Uses the same bottom placement as the picker dialogs: full width, content height,
            // offset by the display height.
            lp.y = getWindowManager().getDefaultDisplay().getHeight();
            // 设置窗口显示大小
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // 将属性设置给窗体
            call_dialog.onWindowAttributesChanged(lp);
            // 设置Dialog点击外围消失
            call_dialog.setCanceledOnTouchOutside(true);
            // 显示Dialog
            call_dialog.show();
            btn_call = (Button) callView.findViewById(R.id.btn_call);
            btn_call.setText(phoneNumber);
            Button btn_cancle = (Button) callView.findViewById(R.id.btn_cancle);
            btn_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A null or empty number does nothing, and the dialog stays open.
                    if (callNumber == null || callNumber.equals("")) {
                    } else {
                        //封装了一个拨打电话的intent
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callNumber));
                        // ACTION_DIAL only opens the dialer with the number filled in; it does not
                        // place the call.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        call_dialog.dismiss();
                    }
                }
            });

            btn_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call_dialog.dismiss();
                }
            });
        } else {
            // A reused dialog updates the label. The dial listener reads the latest number.
            btn_call.setText(phoneNumber);
            call_dialog.show();
        }

    }


    public void logout(Context context) {
        // Overwrites the stored login details with false and empty strings, then opens
        // LoginActivity and asks ActivityStack to finish the other screens.
        preferenceStorageService.saveLoginDetails(false, "", "", "", "", "");

        //跳转登录界面
        startActivity(new Intent(context,
                LoginActivity.class));
        //关闭其他界面
        ActivityStack.finishAllExceptLogin();
    }


    public void showLoginFaileDialog(final Context context) {
        // Cached after the first call. Confirm opens the dialer with the support number from the
        // tel: URI, and cancel only closes the dialog.
        if (loginFaileDialog == null) {
            loginFaileDialog = new PromptDialog(context,
                    R.style.transparentFrameWindowStyle, "联系客服", "取    消",
                    "账号密码错误次数过多,请联系客服\n55501-2-3-4", "账户已锁定");
            loginFaileDialog.setCanceledOnTouchOutside(false);
            loginFaileDialog.setListener(new PromptDialog.ButtonListener() {

                @Override
                public void onConfirm(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "55501234"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    loginFaileDialog.dismiss();
                }

                @Override
                public void onCancel(View v) {
                    loginFaileDialog.dismiss();

                }

                @Override
                public void onDismiss() {

                }
            });

            loginFaileDialog.getWindow().setGravity(Gravity.CENTER);
            loginFaileDialog.show();
        } else {
            loginFaileDialog.show();
        }
    }


    public void showAuthDialog(final Context context) {
        // Cached after the first call. Confirm starts Auth2Activity from this activity rather than
        // from the given context.
        if (authDialog == null) {
            authDialog = new PromptDialog(context,
                    R.style.transparentFrameWindowStyle, "是", "否",
                    "您还没有进行实名认证，是否要进行实名认证？", getString(R.string.app_name));

            authDialog.setCanceledOnTouchOutside(false);
            authDialog.setListener(new PromptDialog.ButtonListener() {

                @Override
                public void onConfirm(View v) {
                    Intent itLogin = new Intent(BaseActivity.this, Auth2Activity.class);
                    startActivity(itLogin);
                    authDialog.dismiss();
                }

                @Override
                public void onCancel(View v) {
                    authDialog.dismiss();

                }

                @Override
                public void onDismiss() {

                }
            });

            authDialog.getWindow().setGravity(Gravity.CENTER);
            authDialog.show();
        } else {
            authDialog.show();
        }
    }


    public void showLoginFaileTimesDialog(final Context context, int times) {

        LogUtil.debug(times);
        // Rebuilt on each call because the count is part of the message. Example: times 3 gives a
        // message saying three tries remain. Both buttons clear the field after dismissing, and
        // the cancel button opens ForgetPasswordActivityFirst first.
        loginFaileTimesDialog = new PromptDialog(context,
                R.style.transparentFrameWindowStyle, "重新输入", "找回密码",
                "账号或密码错误,您还有" + times + "次机会,连续输错5次," + "账号将被暂时锁定。", getString(R.string.app_name));
        loginFaileTimesDialog.setCanceledOnTouchOutside(false);
        loginFaileTimesDialog.setListener(new PromptDialog.ButtonListener() {

            @Override
            public void onConfirm(View v) {
                loginFaileTimesDialog.dismiss();
                loginFaileTimesDialog = null;
            }

            @Override
            public void onCancel(View v) {
                startActivity(new Intent(context,ForgetPasswordActivityFirst.class));
                loginFaileTimesDialog.dismiss();
                loginFaileTimesDialog = null;


            }

            @Override
            public void onDismiss() {

            }
        });

        loginFaileTimesDialog.getWindow().setGravity(Gravity.CENTER);
        loginFaileTimesDialog.show();
    }








    //判断app当前状态
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Looks for a running process whose name matches the package name exactly and whose
        // importance is IMPORTANCE_FOREGROUND. A null list or no match returns false.
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcesses.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }


    // ================获取Apk相关信息================
    // ---------获取App的版本号---------
    public final int getVersionCode(Context context) {
        // Returns 0 if the package lookup throws NameNotFoundException.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    // ---------获取App的版本名---------
    public final String getVersionName(Context context) {
        // Returns an empty string if the package lookup fails.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    // ---------获取设备的宽度---------
    public final int getPhoneWidth() {
        // Returns the width in pixels of the default display's current metrics, so the value
        // follows the current orientation.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int phoneHeight = dm.heightPixels;
        int phoneWidht = dm.widthPixels;
        return phoneWidht;
    }


}
