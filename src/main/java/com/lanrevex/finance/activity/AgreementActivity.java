/*
 * Shows an HTML document passed in by the caller: startAc puts a title and markup into the intent,
 * and onCreate loads the markup into a WebView with JavaScript and zoom enabled. Load progress is
 * reported through a progress bar.
 */
package com.lanrevex.finance.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;

/*
协议内容展示页面
*/
public class AgreementActivity extends BaseActivity{

    private TextView titleView, subtitleView;
    private WebView webView;
    private ProgressBar progressBar;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_agreement_web);
        initViews();
        loadContent();
    }

    private void loadContent() {
        Intent intent = getIntent();
        if (intent != null) {
            titleView.setText(intent.getStringExtra("title"));
            // The same title extra fills both the title bar and the subtitle.
            subtitleView.setText(intent.getStringExtra("title"));
            String html = intent.getStringExtra("content");
            // The content extra is rendered as markup with no base address, so a URL passed here
            // would appear as text rather than be fetched.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // 200 is a percentage, so the page starts at twice its normal size.
            webView.setInitialScale(200);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setWebChromeClient(new ProgressWebChromeClient());
        }

    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        subtitleView = (TextView) findViewById(R.id.tv_introducetitle);
        webView = (WebView) findViewById(R.id.web_agree);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
    }

    /**
     * The url parameter is stored under the content extra, which loadContent treats as HTML.
     */
    public static void startAc(Context context, String title, String url){
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", url);
        context.startActivity(intent);
    }

    public void back(View view){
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
     * Inner class so it can reach progressBar.
     */
    private class ProgressWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Example: progress 50 shows the bar at 50, re-showing it if an earlier page hid it,
            // while progress 95 or 100 hides it.
            if (newProgress > 90) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (View.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);//设置进度值
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
