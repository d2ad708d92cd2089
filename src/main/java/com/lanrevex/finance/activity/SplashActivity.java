/*
 * Shows a splash screen for 1.5 seconds, then runs a swipeable guide on the first launch of a
 * version code, or otherwise routes the user onward. Routing fires the red-packet list request,
 * acts on deep-link query parameters, and then picks gesture unlock or the main screen from how
 * old the saved login is. A successful red-packet reply with a current event becomes two alarms,
 * login and start, timed on the elapsed-realtime clock. The one Handler holds the delayed step,
 * and onDestroy clears it so the step cannot run after the activity is gone.
 */
package com.lanrevex.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.response.RedPacketResponse;
import com.lanrevex.finance.receiver.AlarmReceiver;
import com.lanrevex.finance.utils.DateFormatUtil;
import com.lanrevex.finance.utils.AlarmScheduler;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.LogUtil;
import com.lanrevex.finance.utils.SecurityPrefs;
import com.tencent.android.tpush.XGPushManager;

public class SplashActivity extends BaseActivity {
    private String simpleName = getClass().getSimpleName();
    private Button homeButton;
    /**
     * The order of this array is the page order, and its length sets both the page count and the
     * index of the last page, where the home button shows.
     */
    private int[] guideImages = {R.drawable.start_1, R.drawable.start_2, R.drawable.start_3, R.drawable.start_4};

    private ViewPager viewPager;
    private GuideAdapter guideAdapter;

    private String loanId;
    private String payfundId;
    private String activityId;
    private long startTime = -1;
    private long timeoutMillis = 60000;
    private Activity activity;
    /**
     * Created during construction on the main thread, so the posted runnable runs on the UI thread
     * and may touch views.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_splash);

        // When XGPushManager.onActivityStarted gives back a non-null result, the splash closes at
        // once, with no guide, no routing and no red-packet request.
        Object flag =XGPushManager.onActivityStarted(this);
        if (flag!=null){
            finish();
            return;
        }
        // A one-element array lets the anonymous Runnable read a value that is assigned after the
        // declaration, which a plain non-final local would not allow.
        final boolean[] isNewVersion = {false};
        //是否是新版本
        isNewVersion[0] = preferenceStorageService.isFirstLaunch(getVersionCode(this));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //新版本就显示引导页
                if (isNewVersion[0]) {
                    Animation animation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.alpha);
                    // Fill-after keeps guideImage in the animation's end state instead of snapping
                    // back when the animation ends.
                    animation.setFillAfter(true);
                    findViewById(R.id.guideImage).startAnimation(animation);
                    showGuide();
                } else {
                    navigateNext();
                }
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        // Dropping every pending callback stops the 1500 ms runnable from starting the guide or
        // navigating after the user has already left the splash.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Runs only on returning launches. The red-packet request and any deep-link screens start
     * before the login routing, and the finish() at the end removes the splash in every branch.
     */
    private void navigateNext() {
        fetchRedPacket();
        handleDeepLink();
        //检查时间，如果手势解锁，则跳转手势密码，否则跳转mainActivity
        String userId=preferenceStorageService.getUserId();
        long currentTimeMillis = System.currentTimeMillis();
        // A login older than a week is cleared and Main opens signed out. With a gesture set, only
        // the week limit applies. Without one, a one-day gap also clears the login, but Main still
        // opens.
        if (preferenceStorageService.isLoggedIn()) {
            if (DateFormatUtil.isOneWeekApart(SecurityPrefs.getInstance().getLoginSuccessTime(userId), currentTimeMillis)) {
                // Saving a logged-out state with empty strings clears the stored login, so the
                // MainActivity started next opens signed out.
                preferenceStorageService.saveLoginDetails(false, "", "","","","");
                startActivity(new Intent(this, MainActivity.class));
            } else {
                if (SecurityPrefs.getInstance().isGestureSet(userId)) {
                    // This is the only branch that does not start MainActivity; the gesture screen
                    // becomes the sole destination.
                    GestureActivity.startAc(this);
                } else {
                    if (DateFormatUtil.isOneDayApart(SecurityPrefs.getInstance().getLoginSuccessTime(userId), currentTimeMillis)) {
                        preferenceStorageService.saveLoginDetails(false, "", "","","","");
                    }
                    startActivity(new Intent(this, MainActivity.class));
                }
            }
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * Asks for the red-packet list and, if an event is current, schedules the login and start alarms
     * relative to elapsed realtime.
     */
    private void fetchRedPacket() {
        LogUtil.debugWithTag("fetchRedPacketSplashActivity","请求红包雨");
        ApiRequest apiRequest = new ApiRequest("/redpacket/list", RedPacketResponse.class);
        apiRequest.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                handleRedPacket((RedPacketResponse) o);
            }

            public void handleRedPacket(RedPacketResponse getRedPacketResponse) {
                // Nothing happens unless the reply is a success and it marks an event as current;
                // otherwise no alarm is set.
                if (getRedPacketResponse.isSuccess() && getRedPacketResponse.getData().isIsCurrent()) {

                    // The current event's string form is parsed by Gson into a CurrentBean, and
                    // only its begin time is used.
                    String jsonCurrent=getRedPacketResponse.getData().getCurrent().toString();
                    Gson gson=new Gson();
                    RedPacketResponse.DataBean.CurrentBean currentBean=gson.fromJson(jsonCurrent,RedPacketResponse.DataBean.CurrentBean.class);
                    // diff measures how far the event start lies after the server's own time in
                    // the same reply, so the device's wall clock plays no part.
                    long diff=currentBean.getBeginTime()-getRedPacketResponse.getData().getDate();

                    long nowElapsed=SystemClock.elapsedRealtime();//当前时间
                    // This maps the start onto elapsed realtime: with nowElapsed 1,000,000 and
                    // diff 600,000, the event begins at 1,600,000 on that clock.
                    long baseTime=nowElapsed+diff;//红包开始时间

                    LogUtil.debugWithTag("开机时间",nowElapsed+"|||||"+ DateFormatUtil.formatDateSeconds(nowElapsed));

                    LogUtil.debugWithTag("时间差",diff+"|||||"+ DateFormatUtil.formatDateSeconds(diff));

                    Intent intentLogin;
                    Intent intentStart;
                    // The event is far enough ahead. The login alarm fires loginIntervalMillis
                    // before the start and the start alarm fires delayMillis before it; with diff
                    // 600,000 and a 300,000 login interval, login fires at 1,300,000 in the
                    // example above.
                    if (diff>AlarmReceiver.loginIntervalMillis){//集体登录时间-列表中时间差，得到要分配的开始时间
                        intentLogin = new Intent(AlarmReceiver.loginAction);
                        AlarmScheduler.scheduleAlarm(activity,baseTime-AlarmReceiver.loginIntervalMillis,AlarmReceiver.loginRequestCode,intentLogin);

                        intentStart=new Intent(AlarmReceiver.startAction);
                        AlarmScheduler.scheduleAlarm(activity,baseTime-AlarmReceiver.delayMillis,AlarmReceiver.startRequestCode,intentStart);
                    }

                    // The event is already inside the login window but not yet inside the start
                    // lead, so login fires now and the start alarm keeps its lead.
                    if (diff<=AlarmReceiver.loginIntervalMillis&&diff>AlarmReceiver.delayMillis){//集体登录时间-列表中时间差，得到要分配的开始时间

                        intentLogin = new Intent(AlarmReceiver.loginAction);
                        AlarmScheduler.scheduleAlarm(activity,nowElapsed,AlarmReceiver.loginRequestCode,intentLogin);

                        intentStart=new Intent(AlarmReceiver.startAction);
                        AlarmScheduler.scheduleAlarm(activity,baseTime-AlarmReceiver.delayMillis,AlarmReceiver.startRequestCode,intentStart);
                    }

                    // The event is within the start lead or already past it (diff can be
                    // negative), so both alarms fire at once at nowElapsed.
                    if (diff<=AlarmReceiver.delayMillis){
                        intentLogin = new Intent(AlarmReceiver.loginAction);
                        AlarmScheduler.scheduleAlarm(activity,nowElapsed,AlarmReceiver.loginRequestCode,intentLogin);

                        intentStart=new Intent(AlarmReceiver.startAction);
                        AlarmScheduler.scheduleAlarm(activity,nowElapsed,AlarmReceiver.startRequestCode,intentStart);
                    }
                }
            }
        });
        apiRequest.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure is only logged after the default handling; routing goes on anyway,
                // because navigateNext never waits for this reply.
                super.onErrorResponse(error);
                LogUtil.debug("获取红包活动失败");
            }
        });
        volleyHttpClient.sendChecked(1, apiRequest, false, false);
    }

    /**
     * Shows the guide pager over the splash; the only way out is the home button on the last page.
     */
    private void showGuide() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        homeButton = (Button) findViewById(R.id.btnHome);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //引导页最后一页点击
                fetchRedPacket();
                // Recording the current version code makes isFirstLaunch false on the next start,
                // so the guide appears once per version.
                preferenceStorageService.markLaunched(getVersionCode(SplashActivity.this));
                // This path opens MainActivity directly and skips the login-age checks and
                // deep-link handling that navigateNext does.
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setVisibility(View.VISIBLE);

        guideAdapter = new GuideAdapter();
        viewPager.setAdapter(guideAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the index of the leftmost visible page. With four images, the button
                // is visible only while page 3 is leftmost and is hidden as soon as a drag back to
                // page 2 begins.
                if (position == guideImages.length - 1) {
                    homeButton.setVisibility(View.VISIBLE);
                    // The fade_in animation is loaded once in showGuide and reused on every scroll
                    // callback.
                    homeButton.setAnimation(animation);
                } else {
                    homeButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    private class GuideAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is made for each page the pager asks for; destroyItem removes pages
            // the pager lets go.
            ImageView imageView = new ImageView(SplashActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(guideImages[position]);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object that instantiateItem returns, so an identity
            // comparison matches them.
            return view == object;
        }
    }

    /**
     * 接收外部链接跳转参数
     */
    private void handleDeepLink() {
        // The three parameters are checked independently, so a link carrying several of them
        // starts several screens. When signed out, the id goes to LoginActivity under "loanid",
        // with a type of INVEST, PAYFUND or ACTIVITY naming the target.
        Uri uri = getIntent().getData();
        if (null != uri) {
            loanId = uri.getQueryParameter("loan");
            payfundId = uri.getQueryParameter("payfund");
            activityId = uri.getQueryParameter("activity");
            if (loanId != null) {
                if (preferenceStorageService.isLoggedIn()) {
                    Intent intent = new Intent(this, ProductDetailActivity.class);
                    intent.putExtra("loanid", loanId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("loanid", loanId);
                    intent.putExtra("type", "INVEST");
                    startActivity(intent);
                }
            }
            if (payfundId != null) {
                if (preferenceStorageService.isLoggedIn()) {
                    Intent intent = new Intent(this, PayfundDetailActivity.class);
                    // The payfund id travels under the same "loanid" extra key that the loan case
                    // uses.
                    intent.putExtra("loanid", payfundId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("loanid", payfundId);
                    intent.putExtra("type", "PAYFUND");
                    startActivity(intent);
                }
            }
            if (activityId != null) {
                if (preferenceStorageService.isLoggedIn()) {
                    String url="https://www.app-host.example/h5/app/RedPacketRain";
                    // The activity id is not passed on; a signed-in user gets a fixed red-packet
                    // rain page in the web view, titled 红包雨.
                    WebBridgeActivity.startAc(SplashActivity.this,"红包雨",url);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("loanid", activityId);
                    intent.putExtra("type", "ACTIVITY");
                    startActivity(intent);
                }
            }
        }
    }
}
