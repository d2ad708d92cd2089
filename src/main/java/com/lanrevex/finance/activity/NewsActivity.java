/*
 * Shows one news article in detail. The article id comes from the intent and builds the detail
 * URL; the JSON response is fetched with OkGo and parsed with Gson. The header views are then
 * filled, and the body is wrapped in styled HTML inside a WebView whose script reports image taps
 * back to Java. Share, settings and favorite stay disabled until a response arrives. EventBus
 * delivers share results, string commands from the dialogs and font-size changes; the body is kept
 * in a field so a size change re-renders it without a new request. Favorites are confirmed with
 * the server and mirrored in NewsRepository, and every request is tagged with the activity so
 * onDestroy can cancel it.
 */
package com.lanrevex.finance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.bridge.ImageBridge;
import com.lanrevex.finance.entity.NewsBean;
import com.lanrevex.finance.entity.table.News;
import com.lanrevex.finance.event.job.FontSizeEvent;
import com.lanrevex.finance.event.job.WXShareEvent;
import com.lanrevex.finance.event.response.BaseBooleanResponse;
import com.lanrevex.finance.utils.ActivityStack;
import com.lanrevex.finance.utils.CenterToast;
import com.lanrevex.finance.utils.DateFormatUtil;
import com.lanrevex.finance.utils.LogUtil;
import com.lanrevex.finance.utils.NewsRepository;
import com.lanrevex.finance.utils.SecurityPrefs;
import com.lanrevex.finance.utils.TextFormatUtil;
import com.lanrevex.finance.view.FontSizeDialog;
import com.lanrevex.finance.view.SettingDialog;
import com.lanrevex.finance.view.ShareDialog;
import com.lanrevex.finance.view.StateView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * newsId and newsTitle come from intent extras in init, and newsUrl is built from newsId; with
     * no id extra, string concatenation puts the text "null" in the URL.
     */
    private String newsId,newsTitle,newsUrl;
    private Activity activity;
    /**
     * Last parsed detail response; it is assigned before showNewsData runs because loadHtmlContent
     * reads its type from here.
     */
    private NewsBean newsBean;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.iv_setting)
    ImageView iv_setting;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    @Bind(R.id.cb_collect)
    CheckBox cb_collect;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_icon)
    ImageView iv_icon;
    @Bind(R.id.tv_company)
    TextView tv_company;
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.tv_author)
    TextView tv_author;
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;
    /**
     * Overlay injected into mFlContent that switches between loading, retry and content;
     * tryTextView is the retry button inside its error layout.
     */
    private StateView stateView;
    private TextView tryTextView;
    /**
     * Local record written by addCollect; fillNewsEntity fills it from a successful response, and
     * fillNewsIdAndTitle sets only id and title after a failed one.
     */
    private News newsEntity;
    ShareDialog shareDialog;
    SettingDialog settingDialog;
    FontSizeDialog fontSizeDialog;
    /**
     * Article HTML kept so a FontSizeEvent can re-render it; it stays empty until a response
     * carries content.
     */
    private String content = "";
    private int fontSize;
    /**
     * Non-null only after a successful response with data; the font-size handler checks it before
     * re-rendering.
     */
    private NewsBean.DataBean dataBean;
    @Bind(R.id.layout_net_404)
    LinearLayout layout_net_404;

    private String msgType = "";


    /**
     * Order matters: views must be bound before initStateView injects into mFlContent; init must
     * set newsId and newsUrl before updateCollectState and getMessage use them; bindClickListeners
     * needs tryTextView from initStateView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        activity = this;
        newsEntity = new News();
        initStateView();
        setViewsEnabled(false);
        init();
        updateCollectState();
        getMessage();
        bindClickListeners();
    }

    /**
     * Toggles both clickable and enabled on the three toolbar actions; called with false before
     * the fetch and with true on any HTTP success.
     */
    private void setViewsEnabled(boolean enabled) {
        cb_collect.setClickable(enabled);
        cb_collect.setEnabled(enabled);

        iv_share.setClickable(enabled);
        iv_share.setEnabled(enabled);

        iv_setting.setClickable(enabled);
        iv_setting.setEnabled(enabled);
    }

    /**
     * The error layout must contain tv_try, otherwise tryTextView is null and bindClickListeners
     * throws when it sets the listener.
     */
    private void initStateView() {
        stateView = StateView.inject(mFlContent);
        stateView.setLoadingResource(R.layout.include_net_state_loading);
        stateView.setRetryResource(R.layout.include_net_state_error);

        tryTextView = (TextView) stateView.getRetryView().findViewById(R.id.tv_try);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels every OkGo request tagged with this activity, so no callback runs against
        // destroyed views.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Priority 1 puts this subscriber ahead of lower-priority ones. When no share dialog was
     * opened here, it returns early and the event goes on to other subscribers. Otherwise it
     * dismisses the dialog and maps errCode to a result: 0 reports the share to the server and
     * shows success, -2 shows cancelled, and any other code shows failure. Finally it cancels
     * delivery so later subscribers do not handle the same result.
     */
    @Subscribe(priority = 1)
    public void onEvent(WXShareEvent event) {
        LogUtil.debug("获取分享结果");
        if (shareDialog == null) {
            return;
        }
        shareDialog.dismiss();
        switch (event.msg.errCode) {
            case 0:
//分享成功
                requestShare();
                new CenterToast(activity, R.drawable.success, "分享成功").show();
                break;
            case -2:
//用户取消分享
                new CenterToast(activity, 0, "取消分享").show();
                break;
            default:
//分享失败
                new CenterToast(activity, 0, "分享失败").show();
                break;
        }
        EventBus.getDefault().cancelEventDelivery(event);
    }




    /**
     * Sticky, so a matching string posted before this activity registered is still delivered at
     * registration. The handler recognizes three commands and ignores any other string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStringEvent(String message) {
        if (message == "COPY_LINK") {
            new CenterToast(activity, 0, "复制成功").show();
        } else if (message == "DAY_NIGHT_MODE") {
            // Flips the stored night flag, then dims by 0.4 when the new value is night and
            // restores 1 otherwise, and forwards a follow-up command on the bus.
            SecurityPrefs.getInstance().setNightMode(!SecurityPrefs.getInstance().isNightMode());
            if (SecurityPrefs.getInstance().isNightMode()) {
                dimBackground(0.4f, 0.4f);
            } else {
                dimBackground(1f, 1f);
            }
            EventBus.getDefault().post("DAY_NIGHT_MODE_TOMAIN");
        } else if (message == "NEWS_TEXTSIZE_SETTING") {
            // A new FontSizeDialog is created on every command; its choice comes back as a
            // FontSizeEvent.
            FragmentManager fm = getSupportFragmentManager();
            fontSizeDialog = new FontSizeDialog();
            fontSizeDialog.show(fm, "setting_dialog");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FontSizeEvent event) {
        // The size is saved first so later articles open with it; the current page is re-rendered
        // only once an article has loaded.
        SecurityPrefs.getInstance().setFontSize(event.fontSize);
        fontSize = event.fontSize;
        if (dataBean != null) {
            loadHtmlContent(content, fontSize);
        }
    }

    /**
     * Tells the server the article was shared, called only from the success branch of the share
     * result; a network error shows the connection hint.
     */
    private void requestShare() {
        OkGo.<String>post("https://service.example/api/v1/share").tag(this)
                .params("newsId", newsId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseBooleanResponse baseBooleanResponse = new Gson().fromJson(response.body(), new TypeToken<BaseBooleanResponse>() {
                        }.getType());
                        if (baseBooleanResponse != null && baseBooleanResponse.isSuccess()) {
                        } else if (baseBooleanResponse != null && !baseBooleanResponse.isSuccess()) {
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        showProgress("请检查网络");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void init() {
        if (getIntent() != null) {
            newsId = getIntent().getStringExtra("newsId");
            // The extra key is spelled "nesTitle" to match the three-argument startAc.
            newsTitle = getIntent().getStringExtra("nesTitle");
            newsUrl = "https://service.example/api/v1/news/" + newsId;
            msgType = getIntent().getStringExtra("msgType");
        }
    }


    public NewsBean.DataBean getDataBean() {
        return dataBean;
    }

    /**
     * Runs before the network request, so the checkbox reflects only whether a local record exists
     * for newsId.
     */
    private void updateCollectState() {
        News news = NewsRepository.getInstance().findNews(newsId);
        cb_collect.setChecked(news != null);
    }

    /**
     * 获取资讯详情
     */
    private void getMessage() {
        // Shows the loading view; the tagged request is cancelled in onDestroy.
        stateView.showLoading();
        OkGo.<String>get(newsUrl).tag(this)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Enabled on any HTTP success, even when the body reports a business
                        // failure.
                        setViewsEnabled(true);

                        NewsBean newsBean = new Gson().fromJson(response.body(), new TypeToken<NewsBean>() {
                        }.getType());
                        // Stored on the field before showNewsData, since loadHtmlContent
                        // dereferences this.newsBean.
                        NewsActivity.this.newsBean = newsBean;
                        if (newsBean.isSuccess()) {
                            NewsBean.DataBean dataBean = newsBean.getData();
                            layout_net_404.setVisibility(View.GONE);
                            // With success but no data, showContent is never called, so the
                            // loading view stays up.
                            if (dataBean != null) {
                                showNewsData(dataBean);
                                stateView.showContent();
                            }
                        } else {
                            // On a business failure the 404 layout is shown over the content and
                            // only id and title are filled; the first entry of the error list is
                            // shown, so that list is expected to be non-empty.
                            layout_net_404.setVisibility(View.VISIBLE);
                            stateView.showContent();
                            fillNewsIdAndTitle();
                            showProgress(newsBean.getError().get(0).getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Switches to the retry view; its button calls getMessage again, which
                        // shows loading first.
                        stateView.showRetry();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so any progress message is dismissed
                        // either way.
                        cancelProgress();
                    }
                });
    }

    private void fillNewsIdAndTitle() {
        newsEntity.setId(newsId);
        // Prefixing with "" turns a missing title into the text "null" rather than a null title.
        newsEntity.setTitle("" + newsTitle);
    }

    private void showNewsData(NewsBean.DataBean dataBean) {
        this.dataBean = dataBean;

        tv_title.setText("" + dataBean.getTitle());
        // Prefers the origin name and falls back to the sources name when the origin is empty or
        // null.
        tv_company.setText(TextUtils.isEmpty(dataBean.getOriginName())? dataBean.getSourcesName(): dataBean.getOriginName());
        tv_author.setVisibility(TextUtils.isEmpty(dataBean.getAuthor())?View.GONE:View.VISIBLE);
        tv_author.setText("" + dataBean.getAuthor());
        tv_date.setText(DateFormatUtil.formatDateMinute(dataBean.getSubTime()));
        // Content is rendered only when present, using the saved font size; fillNewsEntity runs
        // either way.
        if (dataBean.getContent() != null) {
            content = "" + dataBean.getContent();
            fontSize = SecurityPrefs.getInstance().getFontSize();
            loadHtmlContent(content, fontSize);
        }
        fillNewsEntity(dataBean);
    }

    /**
     * Builds the page from content: font sizes are stripped, and each pair of full-width spaces
     * (U+3000) is removed so CSS indentation takes over. The CSS gives body 16px side margins and
     * paragraphs a 2em first-line indent; images fill the width, and "p img" shifts them left by
     * 2em to cancel that indent.
     */
    private void loadHtmlContent(String content, int fontSize) {
        String data = TextFormatUtil.stripFontSize(content).replace("\u3000\u3000", "");

        // For the article type matched by this id or by its name, the body is wrapped in one p
        // element so it gets the paragraph indent; getType must not return null.
        if (newsBean.getData().getType().getId().equals("8a80cb815d53fc61015d54010c320078") ||
                newsBean.getData().getType().getName().equals("公司")) {
            data = "<p>" + data + "</p>";
        }

        String htmlStr = "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"/>"
                + "<style type=\"text/css\"> img {width:100%;height:auto;}" +
                "p img {margin-left:-2em;}" +
                "body {margin-right:16px;margin-left:16px;text-align:justify;line-height:1.8em;word-wrap:break-word;}" +
                "p{text-indent:2em;word-wrap:break-word;}" +
                "span {word-wrap:break-word;}" + "</style>"
                + "</head><body>" + data
                + "</body></html>";

        LogUtil.debug(htmlStr);

        // JavaScript must be on and the bridge registered for the onPageFinished script to call
        // openImg and getImgArray on ImageBridge.
        webview.getSettings().setJavaScriptEnabled(true);//设置支持javascript脚本
        webview.addJavascriptInterface(new ImageBridge(this), "lanrevex");
        webview.loadDataWithBaseURL(null, htmlStr, "text/html", "utf-8", null);
        webview.getSettings().setDefaultFontSize(fontSize);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.setBackgroundColor(0); // 设置背景色
        webview.getBackground().setAlpha(255); // 设置填充透明度 范围：0-255
        webview.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);
        // The image script is injected only after the page finishes loading, when its img elements
        // exist.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                NewsActivity.this.injectImageScript(view);
            }
        });
        // 拦截滑动事件，网页自身不滚动
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE is consumed; down and up events still reach the page, so taps
                // on images work.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
    }

    /**
     * 为网页中的图片绑定点击事件，并回传图片地址列表
     */
    private void injectImageScript(WebView view) {
        // Joins every img src with a trailing semicolon, so two images give "a.jpg;b.jpg;", and
        // passes the list to getImgArray; it also sets each image's onclick to openImg with that
        // image's src.
        view.loadUrl("javascript:(function  pic(){var imgList = \"\";var imgs = document.getElementsByTagName(\"img\");for(var i=0;i<imgs.length;i++){var img = imgs[i];imgList = imgList + img.src +\";\";img.onclick = function(){window.lanrevex.openImg(this.src);}}window.lanrevex.getImgArray(imgList);})()");
    }

    /**
     * 绑定控件监听
     */
    private void bindClickListeners() {
        // All four toolbar views share onClick, which dispatches on view id.
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        cb_collect.setOnClickListener(this);
        iv_setting.setOnClickListener(this);

        tryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMessage();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回键操作
                // When no MainActivity is in the stack, MainActivity is started instead, and this
                // activity is not finished in that branch.
                if (ActivityStack.hasMainActivity()) {
                    finish();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
                break;
            case R.id.iv_share:
                FragmentManager fm = getSupportFragmentManager();
                // A new dialog is kept in shareDialog on every tap; the WXShareEvent handler needs
                // it to dismiss the dialog.
                shareDialog = new ShareDialog();
                shareDialog.show(fm, "share_dialog");
                break;
            case R.id.cb_collect://收藏
                toggleCollect();
                break;
            case R.id.iv_setting:
                FragmentManager fm2 = getSupportFragmentManager();
                settingDialog = new SettingDialog();
                settingDialog.show(fm2, "setting_dialog");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Same back rule as the toolbar button; super.onKeyDown still runs for every key.
                if (ActivityStack.hasMainActivity()) {
                    finish();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the checked state after the click has already toggled it: unchecked means the user
     * removed the favorite, checked means they added it.
     */
    private void toggleCollect() {
        if (!cb_collect.isChecked()) {
            cb_collect.setChecked(false);
            cancelCollect();
        } else {
            // The box is reset to unchecked; only addCollect sets it back to checked after
            // success.
            cb_collect.setChecked(false);

            News news = NewsRepository.getInstance().findNews(newsId);
            // A record left by a cancel that failed is still a favorite, so it is kept as one.
            if (news != null) {
                addCollect();
            } else {
                // No local record, so the server is asked first; only a success body calls
                // addCollect, and a failure body leaves the box unchecked.
                OkGo.<String>post("https://service.example/api/v1/favorites").tag(this)
                        .params("newsId", newsId)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                BaseBooleanResponse baseBooleanResponse = new Gson().fromJson(response.body(), new TypeToken<BaseBooleanResponse>() {
                                }.getType());
                                if (baseBooleanResponse != null && baseBooleanResponse.isSuccess()) {
                                    addCollect();
                                } else if (baseBooleanResponse != null && !baseBooleanResponse.isSuccess()) {
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                // A network error shows the connection hint; the box stays
                                // unchecked.
                                showProgress("请检查网络");
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        });
            }
        }
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        OkGo.<String>post("https://service.example/api/v1/cancel").tag(this)
                .params("newsId", newsId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseBooleanResponse baseBooleanResponse = new Gson().fromJson(response.body(), new TypeToken<BaseBooleanResponse>() {
                        }.getType());
                        // On success, an existing local record is updated, and MY_COLLECT is
                        // posted only when one was found; the toast shows whether or not a record
                        // existed.
                        if (baseBooleanResponse != null && baseBooleanResponse.isSuccess()) {
                            News news = NewsRepository.getInstance().findNews(newsId);
                            if (news != null) {
                                NewsRepository.getInstance().updateNews(news);
                                EventBus.getDefault().post("MY_COLLECT");
                            }
                            new CenterToast(NewsActivity.this, 0, "已取消收藏").show();
                        } else if (baseBooleanResponse != null && !baseBooleanResponse.isSuccess()) {
                            new CenterToast(NewsActivity.this, 0, "取消收藏失败").show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        showProgress("请检查网络");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Copies the server fields into the entity that addCollect stores, so favoriting before a
     * successful load stores only the id and title, or nothing.
     */
    private void fillNewsEntity(NewsBean.DataBean dataBean) {
        newsEntity.setId(dataBean.getId());
        newsEntity.setTitle(dataBean.getTitle());
        newsEntity.setTopFlag(dataBean.getTopFlag());
        newsEntity.setTopTime(dataBean.getTopTime());
        newsEntity.setCreateTime(dataBean.getCreateTime());
        newsEntity.setUpdateTime(dataBean.getUpdateTime());
        newsEntity.setSubTime(dataBean.getSubTime());
        newsEntity.setSources(dataBean.getSources());
        newsEntity.setCoverImg(dataBean.getCoverImg());
        newsEntity.setOrderFlag(dataBean.getOrderFlag());
        newsEntity.setReadCount(dataBean.getReadCount());
        newsEntity.setFavoritesCount(dataBean.getFavoritesCount());
        newsEntity.setShareCount(dataBean.getShareCount());
        newsEntity.setContent(dataBean.getContent());
    }

    /**
     * Checks the box, marks the entity as collected, writes it through NewsRepository, then posts
     * MY_COLLECT and shows the collected toast.
     */
    private void addCollect() {
        cb_collect.setChecked(true);
        newsEntity.setIsCollect(true);
        if (NewsRepository.getInstance().findNews(newsId) != null) {
            NewsRepository.getInstance().deleteNews(newsEntity);
        } else {
            NewsRepository.getInstance().insertNews(newsEntity);
        }
        EventBus.getDefault().post("MY_COLLECT");
        new CenterToast(this, 0, "已收藏").show();
    }

    /**
     * Opens an article with an id only, so newsTitle stays null.
     */
    public static void startAc(Context context, String newsId) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("newsId", newsId);
        context.startActivity(intent);
    }

    public static void startAcBytusong(Context context, String newsId) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("newsId", newsId);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startAc(Context context, String newsId, String nesTitle) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("newsId", newsId);
        // Passes the title under the "nesTitle" key that init reads.
        intent.putExtra("nesTitle", nesTitle);
        context.startActivity(intent);
    }
}
