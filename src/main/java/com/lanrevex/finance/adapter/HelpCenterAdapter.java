/*
 * Renders help-center questions as collapsible rows, and each bean's isclick flag sets whether its
 * row is open. An open row loads the answer HTML into its WebView, turns the arrow up and swaps
 * which divider line shows. A closed row hides the detail block and loads nothing. The flag is
 * only read during binding, so a change to it shows only once the row is bound again.
 */
package com.lanrevex.finance.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.response.HelpCenterHotQuestResponse;
import com.lanrevex.finance.utils.TextFormatUtil;

import java.util.ArrayList;

public class HelpCenterAdapter extends BaseQuickAdapter<HelpCenterHotQuestResponse.ResultsBean, BaseViewHolder> {

    public HelpCenterAdapter(ArrayList list) {
        super(R.layout.item_help_center, list);
    }

    @Override
    protected void convert(final BaseViewHolder holder, HelpCenterHotQuestResponse.ResultsBean resultsBean) {
        holder.setText(R.id.tv_quest_title, resultsBean.getTitle());
        final ImageView iv_arrow = holder.getView(R.id.iv_arrow);

        // Both branches set the arrow, the detail block and both lines, so a recycled holder never
        // keeps the look of the other state.
        if (resultsBean.isclick()) {
            WebView webView = (WebView) holder.getView(R.id.webview);
            loadContent(webView, resultsBean.getContent());
            iv_arrow.setImageResource(R.drawable.money_message_up);
            holder.getView(R.id.ll_detail).setVisibility(View.VISIBLE);
            holder.getView(R.id.v_top_line).setVisibility(View.GONE);
            holder.getView(R.id.v_bottom_line).setVisibility(View.VISIBLE);
        } else {
            iv_arrow.setImageResource(R.drawable.money_message_down);
            holder.getView(R.id.ll_detail).setVisibility(View.GONE);
            holder.getView(R.id.v_top_line).setVisibility(View.VISIBLE);
            holder.getView(R.id.v_bottom_line).setVisibility(View.GONE);
        }

    }

    /**
     * Runs the content through stripFontSize and wraps it in a page whose CSS adds 10px side
     * margins, justifies the text and scales images to full width. The page is then loaded as
     * UTF-8 HTML with no base URL.
     */
    private void loadContent(WebView webView, String content) {
        String str = "<html><head><style type=\"text/css\"> body {margin-right:10px;margin-left:10px;text-align:justify;line-height:1.4em;word-wrap:break-word;}"
                + "img {width:100% !important;height:auto !important;}"
                + "</style></head><body>"
                + TextFormatUtil.stripFontSize(content)
                + "</body></html>";
        // 加载网页
        webView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
        webView.getSettings().setDefaultFontSize(14);
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(255);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebChromeClient(new WebChromeClient());
        // Returning true for ACTION_MOVE consumes drag events before the WebView handles them, so
        // the WebView itself does not scroll on drags; every other action still reaches it.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
    }

}
