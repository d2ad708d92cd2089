/*
 * Shows the coupon usage rules in a WebView. onCreate binds the views and calls loadRules, which
 * sends a CMS request for the rules entry. The response listener takes the content field of the
 * first element of the JSON array into ruleContent, removes inline style attributes, and passes
 * the HTML to showRuleHtml. showRuleHtml wraps the HTML in a page with its own stylesheet and sets
 * up the WebView so that it cannot scroll.
 */
package com.lanrevex.finance.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.request.CMSRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponRuleActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.web_view)
    WebView mWebView;
    //奖券规则
    private String ruleContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_rule);
        // Binding has to come before the setText below, because mTitle is null until then.
        ButterKnife.bind(this);
        mTitle.setText("使用规则");
        loadRules();
    }

    /**
     * 返回
     */
    public void back(View v) {
        finish();
    }

    private void loadRules() {
        // If encoding throws, the path ends with an empty name segment.
        String param = "";
        try {
            param = URLEncoder.encode("奖券规则", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        CMSRequest request = new CMSRequest("/category/OTHER/name/" + param);
        request.setListener(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseRuleResponse(response);
            }

            public void parseRuleResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // Only the first element of the top-level array is read. opt returns null
                        // for an empty array, which the check below handles, and a body that is
                        // not an array throws and is caught.
                        JSONObject body = (JSONObject) new JSONArray(response).opt(0);
                        if (body != null) {
                            ruleContent = body.optString("content");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // If parsing failed, ruleContent keeps its earlier value, so a failed first
                    // response loads nothing.
                    if (!TextUtils.isEmpty(ruleContent)) {
                        ruleContent = stripInlineStyles(ruleContent);
                        showRuleHtml(mWebView, ruleContent);
                    }
                }
            }
        });

        volleyHttpClient.sendChecked(5, request, false, false);
    }

    private String stripInlineStyles(String input) {
        // Matches style attributes with a non-empty double-quoted value. For example, <p
        // style="color:red">x</p> becomes <p >x</p>, so only the stylesheet added in showRuleHtml
        // styles the page.
        Pattern pattern = Pattern.compile("style=\"([^\"]+)\"");
        Matcher matcher = pattern.matcher(input);
        return matcher.replaceAll("");
    }

    private void showRuleHtml(WebView webview, String content) {
        webview.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"/><style type=\"text/css\"> img {width:100%;height:auto;}body {text-align:justify;word-wrap:break-word;}</style></head><body>"
                        + content + "</body></html>",
                "text/html", "utf-8", null);

        webview.getSettings().setDefaultFontSize(16);// 设置字体大小
        webview.setBackgroundColor(Color.parseColor("#ffffff"));// 背景色
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.setWebChromeClient(new WebChromeClient());
        //禁止滑动
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true only for ACTION_MOVE consumes drag events, so the page cannot
                // scroll, while down and up events still reach the WebView.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
    }


}
