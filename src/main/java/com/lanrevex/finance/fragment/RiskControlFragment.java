/*
 * Shows the guarantee HTML of the loan held by the hosting ProductDetailActivity in a WebView.
 * initWebView reads that text, and loadGuarantee loads it as UTF-8 HTML with no base URL before
 * setting zoom and layout options. Links tapped inside the page open in the same WebView.
 */
package com.lanrevex.finance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrevex.finance.BaseFragment;
import com.lanrevex.finance.R;
import com.lanrevex.finance.activity.ProductDetailActivity;

public class RiskControlFragment extends BaseFragment {
    private WebView webView;
    private ProductDetailActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        // The cast requires a ProductDetailActivity host whose loan is already set when the view
        // is created.
        activity = (ProductDetailActivity) getActivity();
        initWebView(view);
        return view;
    }

    private void initWebView(View view) {
        webView = (WebView) view.findViewById(R.id.web_agree);
        loadGuarantee(activity.loan.getLoanRequest().getGuaranteeInfo());
    }

    private void loadGuarantee(String guaranteeInfo) {
        String mimType = "text/html";// 定义HTML类型的文本
        String encoding = "utf-8";// 定义文本的编码方式
        webView.loadDataWithBaseURL(null, guaranteeInfo, mimType, encoding, null);// 加载数据
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Scale is given in percent, so the content starts at double size.
        webView.setInitialScale(200);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // 已下是与webview的交互
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new GuaranteeWebViewClient());
    }

    private class GuaranteeWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL keeps navigation inside this WebView instead of
            // handing the link to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
