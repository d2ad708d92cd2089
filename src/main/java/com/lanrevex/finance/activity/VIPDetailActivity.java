/*
 * Shows the user's membership level and validity, and renders a membership description fetched as
 * HTML into a WebView. onCreate binds the views and then starts two independent requests, one for
 * the current user and one for the content entry. Their replies can arrive in either order,
 * because each one updates only its own views.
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
import com.lanrevex.finance.entity.WhoAmI;
import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.request.CMSRequest;
import com.lanrevex.finance.utils.DateFormatUtil;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VIPDetailActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.tv_vip)
    TextView mTvVip;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.web_view)
    WebView mWebView;
    private WhoAmI userInfo;
    /**
     * Holds the content string. It stays null until a reply yields one.
     */
    private String vipContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        ButterKnife.bind(this);
        loadUserInfo();
        loadVipContent();
        mTitle.setText("会员中心");
    }

    private void loadUserInfo() {
        ApiRequest req = new ApiRequest("/whoami", WhoAmI.class);
        req.setListener(new Response.Listener<WhoAmI>() {
            @Override
            public void onResponse(WhoAmI response) {
                userInfo = response;
                if (userInfo != null) {
                    // An empty priv means an ordinary member with indefinite validity. Only the
                    // exact value VIP shows the end date, and any other value leaves both texts as
                    // the layout set them.
                    if (TextUtils.isEmpty(userInfo.getUser().getPriv())) {
                        mTvVip.setText("普通会员");
                        mTvTime.setText("长期有效");
                    } else if (userInfo.getUser().getPriv().equals("VIP")) {
                        mTvVip.setText("VIP会员");
                        mTvTime.setText(DateFormatUtil.formatDate(userInfo.getUser().getEndDate()));
                    }
                }
            }
        });
        volleyHttpClient.sendChecked(2, req, false, true);
    }

    private void loadVipContent() {
        CMSRequest req = new CMSRequest("/category/OTHER/name/APPVIP");
        req.setListener(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        // The reply is a JSON array, and only its first object's content is used.
                        // optString gives an empty string when the key is absent, and that empty
                        // string still reaches the web view.
                        JSONObject jsonObject = (JSONObject) new JSONArray(response).opt(0);
                        if (jsonObject != null) {
                            vipContent = jsonObject.optString("content");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // When parsing throws, vipContent keeps its earlier value, which is null on
                    // first load, so nothing is rendered.
                    if (vipContent != null) {
                        vipContent = removeInlineStyles(vipContent);
                        setupWebView(mWebView, vipContent);
                    }
                }
            }
        });
        volleyHttpClient.sendChecked(5, req, false, false);
    }

    private String removeInlineStyles(String rawText) {
        // Strips whole double-quoted style attributes, so <p style="color:red">text</p> becomes <p
        // >text</p> and the page's own CSS decides the look.
        Pattern pattern = Pattern.compile("style=\"([^\"]+)\"");
        return pattern.matcher(rawText).replaceAll("");
    }

    private void setupWebView(WebView webView, String content) {
        // The content is wrapped in a page whose CSS stretches every image to the view width with
        // proportional height. With a null base URL, relative links have no base.
        webView.loadDataWithBaseURL(null, "<html><head><style type=\"text/css\"> img {width:100%;height:auto;}</style></head><body>" + content + "</body></html>", "text/html", "utf-8", null);
        webView.setBackgroundColor(Color.parseColor("#ffffff"));
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for move events consumes them, so dragging does not scroll the
                // web view, while taps and other actions still reach it.
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });
    }

    /**
     * Closes the screen. The View parameter matches a click handler signature.
     */
    public void back(View view) {
        finish();
    }
}
