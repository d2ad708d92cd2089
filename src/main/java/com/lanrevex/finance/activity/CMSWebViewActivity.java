/*
 * Displays a titled HTML page whose content is fetched from a URL given in the starting intent.
 * startAc builds that intent with title and url extras; onCreate then binds the views, copies the
 * extras into both title views and the url field, and requests the content. The response is parsed
 * as a JSON array, and the content of its first entry is loaded into the WebView as HTML. A
 * WebChromeClient subclass follows page progress to show, update or hide the progress bar.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.request.CMSRequest;
import com.lanrevex.finance.event.response.CMSResponse;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.ProgressDismissListener;
import com.lanrevex.finance.utils.ListUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CMSWebViewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleView;
    private TextView subtitleView;

    /**
     * Set from the intent's "url" extra; remains null when there is no intent.
     */
    private String url;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_web);

        // Views must be bound first, because readIntentExtras writes into titleView and
        // subtitleView.
        bindViews();
        readIntentExtras();
        loadAgreement(url);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            titleView.setText(intent.getStringExtra("title"));
            // Both the title bar and the subtitle view show the same "title" extra.
            subtitleView.setText(intent.getStringExtra("title"));
            url = intent.getStringExtra("url");
        }
    }

    private void loadHtml(String data) {
        // Loads the HTML string directly as the page, decoded as UTF-8, instead of navigating to a
        // URL.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

        // Fits the content to the screen width and lays text out in one column; the next settings
        // enable pinch and built-in zoom controls.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        // Installing this client is what makes page loading progress drive the progress bar.
        webView.setWebChromeClient(new WebProgressChromeClient());
    }


    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        subtitleView = (TextView) findViewById(R.id.tv_introducetitle);
        webView = (WebView) findViewById(R.id.web_agree);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
    }

    /**
     * Entry point for other screens: the "title" and "url" extras written here are the ones
     * readIntentExtras reads.
     */
    public static void startAc(Context ct, String title, String url) {
        Intent intent = new Intent(ct, CMSWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        ct.startActivity(intent);
    }

    public void back(View v) {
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

    /**
     * Opens a progress dialog, then sends a CMSRequest for the given URL; the success listener
     * closes the dialog before parsing.
     */
    public void loadAgreement(String url) {
        CMSRequest request = new CMSRequest(url);
        showProgress("加载中");
        request.setListener(new ProgressDismissListener(this) {
            @Override
            public void onResponse(Object o) {
                parseContent((String) o);
            }

            public void parseContent(String data) {
                // Passes the raw data to ProgressDismissListener's own handling before parsing it
                // here.
                super.onResponse(data);
                // Dismissed before parsing, so the dialog closes even when the content turns out
                // to be empty or invalid.
                cancelProgress();
                if (!TextUtils.isEmpty(data)) {
                    List<CMSResponse> response = new ArrayList<CMSResponse>();
                    try {
                        Type listType = new TypeToken<ArrayList<CMSResponse>>() {
                        }.getType();
                        Gson gson = new Gson();
                        response = gson.fromJson(data, listType);

                        if (!ListUtils.isEmpty(response)) {
                            CMSResponse cmsResponse = response.get(0);
                            // Only the first entry's content is rendered; further entries are
                            // ignored.
                            String content = cmsResponse.getContent();
                            loadHtml(content);

                        } else {
                            showSystemShortToast("获取协议失败，请重试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showSystemShortToast("获取协议失败，请重试");
                    }
                } else {
                    showSystemShortToast("获取协议失败，请重试");
                }

            }
        });
        request.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Delegates entirely to DefaultErrorListener with no extra handling here.
                super.onErrorResponse(error);
            }
        });
        volleyHttpClient.sendChecked(5, request, false, false);
    }

    /*
     * 根据网页加载进度显示或隐藏ProgressBar
     */
    private class WebProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Above 90 the bar is hidden, e.g. at 95 it disappears; at 40 it is made visible again
            // if hidden and set to 40.
            if (newProgress > 90) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            }else {
                if (View.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);//设置进度值
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
