/*
 * Shows one notice fetched from the server, using the id passed in the starting intent. onCreate
 * reads the id, sets the top bar title and starts the request while a progress dialog is shown. A
 * reply fills the title, the formatted publish date and the HTML body. A null reply shows a toast,
 * and a network error shows a toast and closes the screen.
 */
package com.lanrevex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.request.NoticeDetailRequest;
import com.lanrevex.finance.event.response.Notice;
import com.lanrevex.finance.utils.DateFormatUtil;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.ProgressDismissListener;
import com.lanrevex.finance.utils.TextFormatUtil;

/**
 * Notice details.
 *
 */
public class NoticeDetailActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.web_view)
    WebView webview;

    /**
     * Read from the intent extra notice_id in onCreate, before the request is built.
     */
    private String noticeId;
    /**
     * Set only when a non-null notice arrives.
     */
    private Notice notice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);

        // The id must be read before fetchNoticeDetail, which builds the request from it.
        readNoticeId();
        initTitle();

        fetchNoticeDetail();
    }

    /**
     * fetch notice from server
     */
    private void fetchNoticeDetail() {
        showProgress("获取公告信息");

        NoticeDetailRequest request = new NoticeDetailRequest(this.noticeId, Notice.class);
        request.setListener(new ProgressDismissListener(NoticeDetailActivity.this) {
            @Override
            public void onResponse(Object response) {
                handleResponse ((Notice) response);
            }

            // Dismisses the dialog before calling the parent's onResponse, then shows either the
            // notice or a failure toast.
            public void handleResponse (Notice response) {
                cancelProgress();
                super.onResponse(response);
                if (response != null) {
                    notice = response;
                    showNotice(notice);
                } else {
                    showSystemToast("获取信息失败");
                }
            }
        });
        request.setErrorlistener(new DefaultErrorListener(NoticeDetailActivity.this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After the toast the screen closes, so no part of the notice is shown.
                super.onErrorResponse(error);
                cancelProgress();
                showSystemToast("网络连接错误，请重试");
                finish();
            }
        });

        volleyHttpClient.sendChecked(
                1, request, false, false);
    }


    /**
     * show notice details page.
     * @param notice the notice to show
     */
    private void showNotice(Notice notice) {
        tv_title.setText(notice.getTitle());
        // The raw publish date goes through DateFormatUtil before display.
        tv_date.setText(DateFormatUtil.formatDate(notice.getPubDate()));
        loadHtmlContent(notice.getContent());
    }

    /**
     * Using WebView to load html content.
     * @param content html content.
     */
    private void loadHtmlContent(String content) {
        // Wraps the body in a page whose viewport matches the device width with zoom off. Its CSS
        // scales images to full width, keeps 15px side margins, justifies the text and breaks long
        // words. The content first passes through TextFormatUtil.stripFontSize.
        String htmlData = "<html>" +
                "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"/>" +
                "<style type=\"text/css\">" +
                " img {width:100%;height:auto;}" +
                "body {margin-right:15px;margin-left:15px;color:#666666;text-align:justify;word-wrap:break-word;}" +
                "</style>" +
                "</head>" +
                "<body>"
                + TextFormatUtil.stripFontSize(content)
                + "</body>" + "</html>";
        // No base URL or history URL is given, and the page is read as UTF-8.
        webview.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);

        // These settings follow the load call: a default font size of 13 and a single-column
        // layout.
        webview.getSettings().setDefaultFontSize(13);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Move events are consumed here, so the web view does not receive them and
                // dragging does not scroll it. Other events, such as taps, pass through because
                // false is returned.
                if (event.getAction() == MotionEvent.ACTION_MOVE){
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Initialize topbar.
     */
    private void initTitle() {
        title.setText("公告详情");
    }

    /**
     * Read notice id from intent
     */
    private void readNoticeId() {
        Intent intent = this.getIntent();
        noticeId = intent.getStringExtra("notice_id");
    }

    /**
     * Click the back button.
     */
    public void back(View v) {
        this.finish();
    }
}
