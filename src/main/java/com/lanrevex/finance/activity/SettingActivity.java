/*
 * Runs the settings screen. It fills rows from locally stored user data, refreshes the survey
 * label from the server, and restores and persists the night-mode and push toggles. It also shows
 * the combined size of the app's files and cache directories and routes row taps to other screens
 * or actions. onCreate binds views before registering with the default EventBus, and onDestroy
 * unregisters, so the two subscribers receive events only while the screen exists. String events
 * refresh the nickname or survey label from storage, and a FontSizeEvent stores a new font size
 * and shows its label.
 */
package com.lanrevex.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.BaseApplication;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.job.FontSizeEvent;
import com.lanrevex.finance.event.request.SurveyAnswerRequest;
import com.lanrevex.finance.utils.ActivityStack;
import com.lanrevex.finance.utils.CacheUtil;
import com.lanrevex.finance.utils.FileSizeUtil;
import com.lanrevex.finance.utils.LogUtil;
import com.lanrevex.finance.utils.SecurityPrefs;
import com.lanrevex.finance.utils.TextFormatUtil;
import com.lanrevex.finance.view.FontSizeDialog;
import com.lanrevex.finance.view.XXBtn;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置Activity
 */

public class SettingActivity extends BaseActivity {

    /**
     * Holds this activity so anonymous listeners, where this means the listener, can build
     * intents. It is set in onCreate.
     */
    Activity activity;
    /**
     * Replaced with a new dialog on every tap of the font-size row.
     */
    FontSizeDialog fontSizeDialog;

    @Bind(R.id.tv_nickname)
    TextView mTvNickname;
    @Bind(R.id.tv_bankcard)
    TextView mTvBankcard;
    @Bind(R.id.tv_survey)
    TextView mTvSurvey;
    @Bind(R.id.tv_mobile)
    TextView mTvMobile;
    @Bind(R.id.tv_clear_cache)
    TextView mTvClearCache;
    @Bind(R.id.tv_fontsize)
    TextView tv_fontsize;

    @Bind(R.id.btn_logout)
    Button mBtnLogout;
    @Bind(R.id.btn_toggle)
    XXBtn mBtnToggle;

    @Bind(R.id.btn_toggle_nightmode)
    XXBtn btn_toggle_nightmode;

    /**
     * Found by id in initViews rather than bound, and given a fixed title.
     */
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // Registering must follow ButterKnife.bind. The String subscriber is sticky, so EventBus
        // can deliver a stored event during register, and that handler writes to bound text views.
        EventBus.getDefault().register(this);
        activity = this;
        initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops holding this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, the last sticky String event reaches this method at
     * registration, and later posts arrive as usual. Any value other than the two handled ones is
     * ignored, including the DAY_NIGHT_MODE string this class posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String s) {
        if (s == "UPDATE_NICKNAME") {
            mTvNickname.setText(preferenceStorageService.getNickname(preferenceStorageService.getUserId()));
        }
        if (s == "UPDATE_SURVEY_TYPE") {
            mTvSurvey.setText(preferenceStorageService.getType(preferenceStorageService.getUserId()));
        }
    }

    /**
     * Sends the survey request and, without waiting, shows the stored type, or 未测评 when it is
     * empty. The response arrives later and may overwrite the label.
     */
    private void loadSurvey() {
        //从服务器端查询更新此信息
        SurveyAnswerRequest surveyAnswerRequest = new SurveyAnswerRequest(preferenceStorageService.getUserId(), String.class);
        surveyAnswerRequest.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleSurveyResult((String) response);
            }

            // Responses of ten characters or fewer are ignored and the cached label stays. Longer
            // ones are parsed as a JSON array, and the rank field of its first object picks a
            // label. For example, rank C stores 平衡型 for the current user, and the label is then
            // reloaded from storage.
            private void handleSurveyResult(String strResponse) {
                int length = strResponse.length();
                try {
                    if (length > 10) {
                        JSONArray jsonArray = new JSONArray(strResponse);
                        JSONObject jsonObject = (JSONObject) jsonArray.opt(0);
                        String type = jsonObject.optString("rank");
                        //保存此信息
                        switch (type) {
                            case "A":
                                preferenceStorageService.setType("激进型", preferenceStorageService.getUserId());
                                break;
                            case "B":
                                preferenceStorageService.setType("成长型", preferenceStorageService.getUserId());
                                break;
                            case "C":
                                preferenceStorageService.setType("平衡型", preferenceStorageService.getUserId());
                                break;
                            case "D":
                                preferenceStorageService.setType("稳健型", preferenceStorageService.getUserId());
                                break;
                            case "E":
                                preferenceStorageService.setType("保守型", preferenceStorageService.getUserId());
                                break;
                        }
                        //更新视图
                        mTvSurvey.setText(preferenceStorageService.getType(preferenceStorageService.getUserId()));
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON array lands here and leaves both storage and the
                    // label unchanged.
                    e.printStackTrace();
                }
            }
        });
        volleyHttpClient.sendChecked(6, surveyAnswerRequest, false, true);

        String type = preferenceStorageService.getType(preferenceStorageService.getUserId());
        if (type.equals("")) {
            mTvSurvey.setText("未测评");
        } else {
            mTvSurvey.setText(type);
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("设置");

        String mobile = preferenceStorageService.getMobile();
        // Numbers shorter than 11 characters are not shown at all, and the layout's own text stays
        // in place.
        if (mobile.length() >= 11) {
            mTvMobile.setText(TextFormatUtil.maskPhone(mobile));
        }
        String nickname = preferenceStorageService.getNickname(preferenceStorageService.getUserId());
        if (nickname.equals("")) {
            mTvNickname.setText("未设置");
        } else {
            mTvNickname.setText(nickname);
        }

        // Each loader below reads its own stored state and writes its own row. None of them
        // depends on another's result.
        loadSurvey();
        updateFontSize();
        initNightModeToggle();
        initPushToggle();
        updateCacheSize();
    }

    /**
     * Maps the stored font size to a label: 14, 17, 19, 21 and 23 give 小, 中, 大, 超大 and 巨大. Any
     * other value, such as 18, falls back to 中.
     */
    private void updateFontSize() {
        SecurityPrefs securityPrefs = SecurityPrefs.getInstance();
        int fontSize = securityPrefs.getFontSize();


        String fontSizeTxt = "中";
        switch (fontSize) {
            case 14:
                fontSizeTxt = "小";
                break;

            case 17:
                fontSizeTxt = "中";
                break;

            case 19:
                fontSizeTxt = "大";
                break;

            case 21:
                fontSizeTxt = "超大";
                break;

            case 23:
                fontSizeTxt = "巨大";
                break;

        }

        tv_fontsize.setText(fontSizeTxt);
    }

    /**
     * The stored state is applied before the listener is attached, so restoring it does not run
     * the handler below.
     */
    private void initNightModeToggle() {
        if (SecurityPrefs.getInstance().isNightMode()) {
            btn_toggle_nightmode.setChecked(true);
        } else {
            btn_toggle_nightmode.setChecked(false);
        }

        // On each change the new state is saved first. The background is then dimmed to 0.4 or
        // restored to 1.0, and DAY_NIGHT_MODE is posted so other subscribers can react.
        btn_toggle_nightmode.setOnCheckedChangeListener(new XXBtn.CheckedListener() {
            @Override
            public void onCheckedChanged(XXBtn  compoundButton, boolean isChecked) {
                if (isChecked) {
                    SecurityPrefs.getInstance().setNightMode(true);
                    dimBackground(0.4f, 0.4f);

                    LogUtil.error("btn_toggle_nightmode isChecked == " + isChecked);
                } else {
                    SecurityPrefs.getInstance().setNightMode(false);
                    dimBackground(1.0f, 1.0f);
                    LogUtil.error("btn_toggle_nightmode isChecked == " + isChecked);
                }

                EventBus.getDefault().post("DAY_NIGHT_MODE");
            }
        });
    }

    /**
     * Follows the same pattern as the night-mode toggle, but the flag is stored per user id. A
     * change also calls XGPushManager to register or unregister push with the application context.
     */
    private void initPushToggle() {
        //用于本地存储开关状态
        if (preferenceStorageService.isReceivePush(preferenceStorageService.getUserId())) {
            mBtnToggle.setChecked(true);
        } else {
            mBtnToggle.setChecked(false);
        }
        // set check change listener
        mBtnToggle.setOnCheckedChangeListener(new XXBtn.CheckedListener() {
            @Override
            public void onCheckedChanged(XXBtn compoundButton, boolean isChecked) {
                if (isChecked) {
                    preferenceStorageService.setReceivePush(preferenceStorageService.getUserId(), true);
                    // 开启信鸽push
                    XGPushManager.registerPush(BaseApplication.getAppContext());
                    LogUtil.error("mBtnToggle isChecked == " + isChecked);
                } else {
                    // 关闭信鸽push
                    preferenceStorageService.setReceivePush(preferenceStorageService.getUserId(), false);
                    XGPushManager.unregisterPush(BaseApplication.getAppContext());
                    LogUtil.error("mBtnToggle isChecked == " + isChecked);
                }
            }
        });
    }

    /**
     * Adds the byte sizes of getFilesDir and getCacheDir; for example, 2000 and 500 bytes give
     * 2500 before formatting. A total of 0 shows 0KB, and any other total is passed to
     * FileSizeUtil.formatFileSize.
     */
    private void updateCacheSize() {
        File dataDir = getFilesDir();
        File cacheDir = getCacheDir();

        long sizeOfDataDir = FileSizeUtil.directorySize(dataDir);
        long sizeOfCacheDir = FileSizeUtil.directorySize(cacheDir);

        long totalSize = 0;
        totalSize += sizeOfDataDir;
        totalSize += sizeOfCacheDir;

        String sizeText = "0KB";

        if (totalSize > 0) {
            // 格式化
            sizeText = FileSizeUtil.formatFileSize(totalSize);
        }

        mTvClearCache.setText(sizeText);
    }

    /**
     * Closes the screen. It is public and takes a View so it can serve as a click handler.
     */
    public void back(View view) {
        finish();
    }

    @OnClick({R.id.rl_nickname, R.id.rl_bankcard, R.id.rl_survey, R.id.rl_password, R.id.rl_help,
            R.id.rl_feedback, R.id.rl_clear_cache, R.id.rl_about_us, R.id.btn_logout, R.id.rl_fontsize})
    public void onViewClicked(View view) {
        // Each case matches one of the ids listed in @OnClick, and the generated binder routes all
        // ten to this method.
        switch (view.getId()) {
            case R.id.rl_nickname:
                Intent intent = new Intent(activity, NickNameActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_bankcard:
                // Does not navigate directly, because the server's answer decides which screen
                // opens.
                checkBankCard();
                break;

            case R.id.rl_survey:
                Intent intent2 = new Intent(this, QuestionActivity.class);//测评
                startActivity(intent2);
                break;

            case R.id.rl_password:
                Intent intent3 = new Intent(this, AccountSafeActivity.class);//修改密码
                startActivity(intent3);

                break;
            case R.id.rl_help:
                Intent intent4 = new Intent(this, HelpCenterActivity.class);//帮助中心
                startActivity(intent4);
                break;
            case R.id.rl_feedback:
                Intent intent5 = new Intent(activity, FeedbackActivity.class);//意见反馈
                startActivity(intent5);
                break;

            case R.id.rl_clear_cache:
                // Runs the CacheUtil clearing steps on the application context and deleteDirectory
                // on the cache and files directories. It then recomputes the size so the row shows
                // what remains.
                CacheUtil.clearWebViewData(getApplicationContext());
                CacheUtil.clearDatabases(getApplicationContext());
                CacheUtil.clearSharedPrefs(getApplicationContext());
                CacheUtil.clearExternalCache(getApplicationContext());
                CacheUtil.deleteDirectory(getCacheDir() + "", false);
                CacheUtil.deleteDirectory(getFilesDir() + "", false);

                updateCacheSize();

                showSystemShortToast("缓存已清理");
                break;

            case R.id.rl_about_us:
                Intent intent6 = new Intent(activity, AboutUsActivity.class);// 关于我们
                startActivity(intent6);
                break;

            case R.id.btn_logout:
                // A logged-in user gets the logout dialog. Otherwise the button opens the login
                // screen and calls ActivityStack.finishAllExceptLogin.
                if (preferenceStorageService.isLoggedIn()) {
                    showLogOutDialog(activity);
                } else {
                    Intent intentLogin = new Intent(activity, LoginActivity.class);
                    startActivity(intentLogin);
                    ActivityStack.finishAllExceptLogin();
                }
                break;

            case R.id.rl_fontsize:

                FragmentManager ft = getSupportFragmentManager();
                // Creates a fresh dialog each time. The FontSizeEvent subscriber below is what
                // saves a size and updates the label.
                fontSizeDialog = new FontSizeDialog();
                fontSizeDialog.show(ft, "setting_dialog");
                break;
            default:
                break;
        }
    }

    /**
     * Saves event.fontSize and shows event.msg directly as the label, without the mapping in
     * updateFontSize. The two must agree for the label to stay the same after the screen reopens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FontSizeEvent event) {
        LogUtil.debug("设置字体" + event.msg + " " + event.fontSize);

        SecurityPrefs securityPrefs = SecurityPrefs.getInstance();
        securityPrefs.setFontSize(event.fontSize);

        tv_fontsize.setText(event.msg);
    }

    /**
     * Asks the server for the user's fund accounts. A response longer than ten characters opens
     * BankCardActivity, and anything shorter opens Auth2Activity. The intents use the activity
     * field because inside the listener this refers to the listener.
     */
    private void checkBankCard() {
        ApiRequest fundAccountRequest = new ApiRequest(
                String.format("/user/%1$s/fundaccounts", preferenceStorageService.getUserId()),
                String.class);
        fundAccountRequest.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleFundAccountResult((String) response);
            }

            private void handleFundAccountResult(String strResponse) {
                int length = strResponse.length();
                if (length > 10) {
                    Intent intent = new Intent();
                    intent.setClass(activity, BankCardActivity.class);
                    startActivity(intent);
                } else {
                    Intent goAuth = new Intent(activity, Auth2Activity.class);//银行卡认证
                    startActivity(goAuth);
                }
            }
        });
        volleyHttpClient.sendChecked(6, fundAccountRequest, false, true);
    }


}
