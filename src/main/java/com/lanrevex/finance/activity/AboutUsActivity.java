/*
 * Shows the about screen: creation displays the installed version name and starts a background
 * fetch of a version JSON feed. That fetch's callback stores the parsed Version in latestVersion
 * and shows mTvVersion only when a newer code exists. Row taps compare the stored Version with the
 * installed versionCode to toast or open an update dialog, open the dialer, or fetch a company
 * introduction from the CMS and show it in WebViewActivity.
 */
package com.lanrevex.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.request.CMSRequest;
import com.lanrevex.finance.model.Version;
import com.lanrevex.finance.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.tv_version)
    TextView mTvVersion;
    @Bind(R.id.tv_version_top)
    TextView mTvVersionTop;
    /**
     * Kept so the anonymous CMS listener can pass the activity to WebViewActivity.
     */
    private Activity activity;
    /**
     * Overwritten by each successful check, and set to null when the body parses to nothing.
     */
    private Version latestVersion;
    private String versionName;
    private int versionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        activity = this;
        mTitle.setText("关于我们");
        // true lets the callback toast when the installed version is already current; the marker
        // visibility is updated either way.
        checkUpdate(true);
        versionName = getVersionName(this);
        versionCode = getVersionCode(this);
        mTvVersionTop.setText(versionName);
    }

    public void back(View view){
        finish();
    }

    @OnClick({R.id.rl_version, R.id.rl_weixin, R.id.rl_url, R.id.rl_tel, R.id.rl_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_version:
                // checkUpdate returns before its request finishes, so the branches below read the
                // latestVersion left by the last check that completed, or null if none has.
                checkUpdate(false);
                // Example: with installed code 12, a feed code of 12 gives the latest-version
                // toast and a code of 13 opens the update dialog.
                if(null == latestVersion) {
                    showSystemShortToast("网络连接错误");
                } else if(latestVersion.getVersionCode() <= versionCode) {
                    showSystemShortToast("当前版本为最新版本");
                } else {
                    String updateinfo = latestVersion.getContent();
                    // The feed carries line breaks as the two characters backslash and n, and this
                    // turns them into real newlines for the dialog.
                    updateinfo = updateinfo.replace("\\n","\n");
                    showUpdateDialog(this, latestVersion.getVersionName(), latestVersion.getVersionSize(), updateinfo, latestVersion.isForceUpdate(), latestVersion.getUrl());
                }
                break;
            case R.id.rl_tel:
                String telstr = "5550100";
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" +telstr));
                startActivity(intent);
                break;
            case R.id.rl_company:
                loadCompanyIntro();
                break;
        }
    }

    private void loadCompanyIntro() {
        String title = "";
        try {
            // The category name is a path segment, so it is percent-encoded as UTF-8; if encoding
            // fails the segment stays empty.
            title = URLEncoder.encode("APP公司介绍", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        CMSRequest companyIntro = new CMSRequest("/category/INTRODUCTION/name/" + title);
        companyIntro.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object result) {
                handleIntroResponse((String) result);
            }
            public void handleIntroResponse(String result){
                if (null != result) {
                    try {
                        JSONArray array = new JSONArray(result);
                        // Only the first array element is used; opt returns null for an empty
                        // array, which leaves content empty.
                        JSONObject banner = (JSONObject) array.opt(0);
                        String content = banner != null ? banner.optString("content") : "";
                        // optString gives an empty string for a missing key, so content is never
                        // null here and WebViewActivity opens even when the text is empty.
                        if (null != content) {
                            WebViewActivity.startAc(activity,"关于我们", 1,"",content);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        volleyHttpClient.sendChecked(5, companyIntro, false, false);
    }

    private void checkUpdate(final boolean flag){
        String url = "https://news.app-server.example/api/v1/app.json";
        OkGo.<String>get(url).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                String result = response.body();
                Gson gson = new Gson();
                // Gson returns null for an empty body, which the check below handles by leaving
                // latestVersion null and returning.
                Version v = gson.fromJson(
                        result, Version.class);
                latestVersion = v;
                if (v == null) {
                    return;
                }
                LogUtil.error("v.getVersionCode() == "+v.getVersionCode()+"  currentVersionNo == "+versionCode);
                if (v.getVersionCode() <= versionCode) {
                    if (flag) {
                        showSystemShortToast("当前版本为最新版本");
                    }
                    if (null != mTvVersion) {
                        mTvVersion.setVisibility(View.GONE);
                    }
                } else {
                    if (null != mTvVersion) {
                        mTvVersion.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                // Unlike the up-to-date toast, the failure toast appears whatever flag is.
                showSystemToast("检查更新失败，请重试");
            }
        });
    }
}
