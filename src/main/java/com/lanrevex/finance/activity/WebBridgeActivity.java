/*
 * Hosts an H5 page in a WebView and exposes this activity to the page's JavaScript as "rmxjr", so
 * the page can open native login, registration, product list, detail, dialog and share screens.
 * onCreate binds the views and registers with EventBus, then reads the title and url extras, which
 * configures the WebView and starts the load. The starting url is kept in strUrl and decides which
 * links count as the page's own. After the first own page finishes loading, the user id and access
 * token are pushed into the page, and a REFRESH_WEBVIEW_ACTION event rearms that push and reloads.
 * Share results arrive through EventBus and close the dialog opened by openShareDialog.
 */
package com.lanrevex.finance.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.job.WXShareEvent;
import com.lanrevex.finance.fragment.ProductListFragment;
import com.lanrevex.finance.utils.CenterToast;
import com.lanrevex.finance.utils.PhoneValidator;
import com.lanrevex.finance.utils.LogUtil;
import com.lanrevex.finance.utils.NetworkUtil;
import com.lanrevex.finance.view.ShareRegDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用于加载h5并且和h5进行交互的webView
 * 标题由外部传入
 */
public class WebBridgeActivity extends BaseActivity {

    private TextView mTitle;
    /**
     * Starting url from the intent; its host is the reference that isOwnPage compares every link
     * against.
     */
    private String strUrl;

    private WebView webview;

    private ProgressBar bar;

    private LinearLayout mLlEmptyView;

    private Button mBtnRefresh;

    /**
     * Same instance as this, used as the Context inside the anonymous Runnables and the WebView
     * clients.
     */
    private Activity mActivity;

    /**
     * Stays true until the first own-host page finishes loading, so user info is sent once per
     * load cycle; onStringEvent sets it back to true before a reload so the info is sent again.
     */
    private boolean firstInit = true;

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_bridge);
        mActivity = this;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // findView must run before getIntents, because getIntents writes to mTitle and configures
        // webview; without an intent, nothing is loaded.
        findView();

        getIntents();

        //网页失败重连
        mBtnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the current page; BridgeChromeClient hides the empty view again once
                // progress arrives while the network is connected.
                webview.reload();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering balances the register call in onCreate; otherwise EventBus keeps
        // delivering to, and referencing, the destroyed activity.
        super.onDestroy();
        // 注销注册事件监听
        EventBus.getDefault().unregister(this);
    }

    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
            mTitle.setText(intent.getStringExtra("mTitle"));
            // The same url that is loaded also becomes the reference host for isOwnPage.
            strUrl = intent.getStringExtra("url");
            webViewInitialByWebUrl(strUrl);
        }
    }

    /**
     * 在WebView内部加载完毕的时候调用的js
     */
    private void sendInfoToWeb() {
        // Empty strings are sent when no user is logged in, so the page still receives both calls.
        String userId = "";
        String userInfo = "";
        if (preferenceStorageService.isLoggedIn()) {
            userId = preferenceStorageService.getUserId();
            userInfo = preferenceStorageService.getAccessToken(userId);
        }
        // Calls the page-defined functions getId and getInfo; getInfo gets id, access token and
        // the platform tag, for example getInfo('42','tok','ANDROID').
        webview.loadUrl("javascript:getId('" + userId + "')");
        webview.loadUrl("javascript:getInfo('" + userId + "','" + userInfo + "','ANDROID')");
    }

    /**
     * Keeps own-host links in this WebView and hands every other link to the system as an
     * ACTION_VIEW intent.
     */
    private class BridgeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isOwnPage(url)) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    // If no app can open the link, the exception is caught and only the url is
                    // logged, so the tap does nothing visible.
                    LogUtil.debug(url);
                }
            }
            // Returning true in both branches tells the WebView that the navigation was handled
            // here.
            return true;
        }

        //网页加载完毕，首次加载时把用户信息传给网页
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only the first finished own-host page triggers sendInfoToWeb; later navigations and
            // pages on other hosts don't.
            if (firstInit && isOwnPage(url)) {
                sendInfoToWeb();
                firstInit = false;
            }
        }
    }

    /**
     * 显示加载进度和断网提示
     */
    private class BridgeChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 90 percent or more the bar is hidden and the page is treated as loaded; below
            // that the bar is shown again if it was hidden, so 45 shows the bar at 45.
            if (newProgress >= 90) {
                bar.setVisibility(View.GONE);
            } else {
                if (View.GONE == bar.getVisibility()) {
                    bar.setVisibility(View.VISIBLE);
                }
                bar.setProgress(newProgress);
            }

            // Connectivity is checked on every progress callback: when offline the empty view with
            // the refresh button is shown, and when online it is hidden if it is showing.
            if (!NetworkUtil.isNetworkConnected(mActivity)) {
                mLlEmptyView.setVisibility(View.VISIBLE);
            } else if (View.GONE != mLlEmptyView.getVisibility()) {
                mLlEmptyView.setVisibility(View.GONE);
            }
        }
    }


    private void webViewInitialByWebUrl(String url) {
        // JavaScript must be enabled and the activity registered as "rmxjr" before loadUrl, so the
        // page can reach the @JavascriptInterface methods. LOAD_NO_CACHE makes every load and
        // reload fetch from the network.
        LogUtil.debug(url);
        //使能web的JavaScript，否则，网页中JavaScript写的代码将无效。
        webview.getSettings().setJavaScriptEnabled(true);
        //添加一个对象，使得Js能够调用Android原生代码
        webview.addJavascriptInterface(this, "rmxjr");

        //设置是否支持HTML的“viewport”标签或者使用wide viewport
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不读取缓存
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webview.setWebViewClient(new BridgeWebViewClient());
        webview.setWebChromeClient(new BridgeChromeClient());
        webview.loadUrl(url);
    }

    private boolean isOwnPage(String url) {
        if (url == null || strUrl == null) {
            return false;
        }
        String host = Uri.parse(strUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private void findView() {
        mTitle = (TextView) findViewById(R.id.title);
        webview = (WebView) findViewById(R.id.web_agree);
        bar = (ProgressBar) findViewById(R.id.myProgressBar);
        mLlEmptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        mBtnRefresh = (Button) findViewById(R.id.btn_refresh);
    }

    public static void startAc(Context context, String title, String url) {
        Intent intent = new Intent(context, WebBridgeActivity.class);
        // These extra keys are the ones getIntents reads.
        intent.putExtra("mTitle", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public void back(View view) {
        // Steps back through the WebView's history when possible and finishes the activity only
        // when there is nothing to go back to.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as back(): history first, and otherwise the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();   //后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 接收微信分享结果事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(WXShareEvent event) {
        // Sticky subscription on the main thread. With no shareDialog yet the event is ignored;
        // otherwise the dialog is dismissed and errCode picks the toast: -2 cancelled, 0 success,
        // anything else failure.
        LogUtil.debug("获取分享结果");
        if (shareDialog == null) {
            return;
        }
        shareDialog.dismiss();
        switch (event.msg.errCode) {
            case -2:
                new CenterToast(mActivity, 0, "取消分享").show();
                break;
            case 0:
                new CenterToast(mActivity, R.drawable.success, "分享成功").show();
                break;
            default:
                new CenterToast(mActivity, 0, "分享失败").show();
                break;
        }
    }

    /**
     * 接收其他页面发来的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStringEvent(String message) {
        // Both checks run independently, so each known message triggers only its own action.
        if ("COPY_LINK".equals(message)){
            new CenterToast(mActivity, 0, "复制成功").show();
        }
        if ("REFRESH_WEBVIEW_ACTION".equals(message)){
            if(webview!=null) {
                // Rearming firstInit before the reload makes onPageFinished send the user info
                // again.
                firstInit = true;
                webview.reload();
            }
        }
    }

    /**
     * 跳转到App内部的登录页面
     */
    @JavascriptInterface
    public void goAppLogin() {
        // Methods called from JavaScript run on a WebView background thread, so each bridge method
        // posts its work to the UI thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mActivity, LoginActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 跳转到App内部的注册页面
     */
    @JavascriptInterface
    public void goAppReg() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mActivity, RegisterActivity.class);
                startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void goAppLoanList() {
        // Starts MainActivity and then drives its static pager and tab group and
        // ProductListFragment's static controls to the product tab with only the invest checkbox
        // checked; these static references must be non-null when this runs.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(mActivity, MainActivity.class));
                MainActivity.pager.setCurrentItem(1);
                MainActivity.tabGroup.check(R.id.rb_tab_product);
                ProductListFragment.viewPager.setCurrentItem(0);
                ProductListFragment.investCheckBox.setChecked(true);
                ProductListFragment.payfundCheckBox.setChecked(false);
            }
        });
    }

    @JavascriptInterface
    public void goAppPayfundList() {
        // Same steps as goAppLoanList, but only the payfund checkbox ends up checked.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(mActivity, MainActivity.class));
                MainActivity.pager.setCurrentItem(1);
                MainActivity.tabGroup.check(R.id.rb_tab_product);
                ProductListFragment.viewPager.setCurrentItem(0);
                ProductListFragment.investCheckBox.setChecked(false);
                ProductListFragment.payfundCheckBox.setChecked(true);
            }
        });
    }

    @JavascriptInterface
    public void goAppDetail(final String json) {
        // json should hold type and id. Logged-in users go to the product detail for INVEST or the
        // payfund detail for PAYFUND, any other type opens nothing, and logged-out users go to
        // login; for example {"type":"INVEST","id":"7"} opens product 7.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                BridgeData data = gson.fromJson(json, BridgeData.class);
                if (preferenceStorageService.isLoggedIn()) {
                    if (data.getType().equals("INVEST")) {
                        ProductDetailActivity.startAc(mActivity, data.getId());
                    } else if (data.getType().equals("PAYFUND")) {
                        PayfundDetailActivity.startAc(mActivity, data.getId());
                    }
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                LogUtil.debug(data.toString());
            }
        });
    }

    /**
     * Gson target for goAppDetail; the field names type and id must match the JSON keys.
     */
    class BridgeData {
        private String type;

        private String id;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "BridgeData{" +
                    "type='" + type + '\'' +
                    ", id='" + id + '\'' +
                    '}';
        }
    }

    /**
     * JS调用android中的方法
     */
    @JavascriptInterface
    public void openDialog(final String title, final String content, final String buttonText) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty title, as judged by PhoneValidator.isEmpty, is replaced with the
                // default title 示例应用.
                if (PhoneValidator.isEmpty(title)){
                    showH5Dialog(mActivity, "示例应用", content, buttonText);
                }else{
                    showH5Dialog(mActivity, title, content, buttonText);
                }
            }
        });
    }

    /**
     * Set by openShareDialog and read by onEvent; it stays null until the page first asks to
     * share.
     */
    ShareRegDialog shareDialog;

    @JavascriptInterface
    public void openShareDialog(){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentManager fm = getSupportFragmentManager();
                // Each request replaces the earlier reference, so onEvent only dismisses the
                // latest dialog.
                shareDialog = new ShareRegDialog();
                shareDialog.show(fm, "share_reg_dialog");
            }
        });
    }


}
