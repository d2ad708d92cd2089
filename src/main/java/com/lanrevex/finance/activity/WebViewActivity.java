/*
 * Shows a title and one of three bodies, chosen by the mode extra: given HTML content, an
 * agreement fetched from the server, or a web page. onCreate binds the views and reads title,
 * mode, url and content from the intent, then dispatches. Mode 1 wraps content in showHtmlContent,
 * and mode 2 requests the agreement list and renders the first entry through the same
 * showHtmlContent. Mode 3 loads url with JavaScript enabled. Any other mode, including the default
 * 0 when the extra is missing, leaves the WebView empty. Every mode installs
 * ProgressWebChromeClient to drive the progress bar.
 */
package com.lanrevex.finance.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.request.CMSRequest;
import com.lanrevex.finance.event.response.CMSResponse;
import com.lanrevex.finance.utils.ListUtils;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.LogUtil;
import com.lanrevex.finance.utils.ProgressDismissListener;
import com.lanrevex.finance.utils.TextFormatUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于加载h5页面或显示协议等HTML内容
 */
public class WebViewActivity extends BaseActivity {

    //声明控件
    private TextView titleView;

    /**
     * Receives the same title extra as titleView.
     */
    private TextView introduceTitleView;

    private WebView webView;

    //网页加载进度条
    private ProgressBar progressBar;

    //页面模式：1.显示HTML内容 2.请求协议 3.加载网页
    private int mode;

    //网页地址或协议请求地址
    private String url;

    //HTML内容
    private String content;

    /**
     * 加入@TargetApi注解指定Api等级
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_web);
        //绑定控件
        bindViews();
        //接收上个页面的传递过来的Intent
        loadIntentData();
        // Mode 2 is asynchronous: the page stays blank until the request callback calls
        // showHtmlContent.
        if (mode == 2) {
            //请求协议
            requestAgreement(url);
        } else if(mode == 3){
            //加载网页
            loadWebUrl(url);
        }else if (mode == 1) {
            //显示传过来的html内容
            showHtmlContent(content);
        }

    }

    /**
     * 加载上个页面传递下来的Intent
     * 包括标题、页面模式、网址和HTML内容
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            titleView.setText(intent.getStringExtra("title"));
            introduceTitleView.setText(intent.getStringExtra("title"));
            // A missing mode extra yields 0, which matches no branch in onCreate.
            mode = intent.getIntExtra("mode", 0);
            url = intent.getStringExtra("url");
            content = intent.getStringExtra("content");
        }
    }

    /**
     * 显示传入进来的HTML内容
     */
    private void showHtmlContent(String content) {
        StringBuilder builder = new StringBuilder();
        // Wraps the fragment in a minimal document whose viewport fits the device width and
        // disables user scaling; the content first passes through TextFormatUtil.stripFontSize.
        builder.append("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"/></head><body>");
        builder.append(TextFormatUtil.stripFontSize(content)).append("</body></html>");
        // With a null base URL, relative links and images in the content have no origin to resolve
        // against.
        webView.loadDataWithBaseURL(null, builder.toString(), "text/html", "utf-8", null);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebChromeClient(new ProgressWebChromeClient());
    }

    private void loadWebUrl(String url) {
        LogUtil.debug(url);

        // Unlike showHtmlContent, this path installs UrlLoadingWebViewClient so followed links
        // stay in this WebView, and it enables zoom gestures while hiding the built-in zoom
        // buttons.
        webView.getSettings().setJavaScriptEnabled(true);
        //缩放至屏幕大小
        webView.getSettings().setLoadWithOverviewMode(true);
        //支持viewport
        webView.getSettings().setUseWideViewPort(true);
        //设置网页自适应屏幕
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //支持缩放
        webView.getSettings().setSupportZoom(true);
        //不显示内置缩放控件
        webView.getSettings().setBuiltInZoomControls(false);

        webView.setWebViewClient(new UrlLoadingWebViewClient());
        // 显示加载进度
        webView.setWebChromeClient(new ProgressWebChromeClient());
        webView.loadUrl(url);

    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        introduceTitleView = (TextView) findViewById(R.id.tv_introducetitle);
        webView = (WebView) findViewById(R.id.web_agree);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);

    }

    /**
     * 启动页面
     */
    public static void startAc(Context context, String title, int mode, String url, String content) {
        // mode should be 1, 2 or 3; content is used only by mode 1 and url only by modes 2 and 3.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("mode", mode);
        intent.putExtra("url", url);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    /**
     * 关闭当前页面
     */
    public void back(View view) {
        // Closes the activity directly, without stepping back through WebView history.
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    //内部webViewClient类
    private class UrlLoadingWebViewClient extends WebViewClient {
        //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this WebView, whatever its host; returning true marks it as
            // handled.
            view.loadUrl(url);
            return true;
        }
    }

    //设置进度条
    private class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides only above 90: at 91 it hides, while at 90 it still shows progress 90.
            if (newProgress > 90) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (View.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    /**
     * 请求/用户授权协议(信息)
     */
    public void requestAgreement(String url) { //请求服务协议
        // Shows a progress dialog and sends a CMSRequest for url through volleyHttpClient; on
        // success the body is parsed as a JSON array of CMSResponse.
        CMSRequest userAuthRequest = new CMSRequest(url);
        showProgress("加载中");
        userAuthRequest.setListener(new ProgressDismissListener(this) {
            @Override
            public void onResponse(Object response) {
                // The response is cast to String; handleAgreementResponse calls the parent
                // onResponse and cancelProgress before parsing.
                handleAgreementResponse((String) response);
            }

            public void handleAgreementResponse(String response) {
                super.onResponse(response);
                cancelProgress();
                // An empty body, an empty list such as "[]" or a parse exception all lead to the
                // same retry toast and leave the page blank.
                if (!TextUtils.isEmpty(response)) {
                    List<CMSResponse> protocolList = new ArrayList<>();
                    try {
                        Type jsonType = new TypeToken<ArrayList<CMSResponse>>() {
                        }.getType();
                        Gson gson = new Gson();
                        protocolList = gson.fromJson(response, jsonType);

                        if (!ListUtils.isEmpty(protocolList)) {
                            // Only the first entry is shown, so a list of two agreements displays
                            // just the first one's content.
                            String content = protocolList.get(0).getContent();
                            showHtmlContent(content);
                        } else {
                            showSystemToast("获取协议失败，请重试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showSystemToast("获取协议失败，请重试");
                    }
                } else {
                    showSystemToast("获取协议失败，请重试");
                }
            }
        });
        userAuthRequest.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
            }
        });
        volleyHttpClient.sendChecked(5, userAuthRequest, false, false);
    }


}
