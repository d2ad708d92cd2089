/*
 * Binds single-layout search result rows: a cover image, a marker for flagged items, a source
 * label, a relative date, and a title with the keyword highlighted in the app's red.
 */
package com.lanrevex.finance.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrevex.finance.R;
import com.lanrevex.finance.entity.QueryHistoryBean;
import com.lanrevex.finance.utils.DateFormatUtil;
import com.lanrevex.finance.utils.SpanUtils;
import com.lanrevex.finance.utils.image.ImageLoader;

public class QueryResultAdapter extends BaseQuickAdapter<QueryHistoryBean.DataBean.ListBean, BaseViewHolder> {

    private String keyword;

    protected QueryResultAdapter() {
        // Starts with no data, so items must be supplied later through the base adapter.
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryHistoryBean.DataBean.ListBean item) {
        ImageView imageview = helper.getView(R.id.iv_icon);
        ImageLoader.getInstance().loadImage(mContext,item.getCoverImg(), 4,imageview);
        View tipLayout = helper.getView(R.id.iv_tip);
        tipLayout.setVisibility(item.getOrderFlag() == 1 ? View.VISIBLE : View.GONE);
        // A source of "0" gets one fixed name and any other value gets the other. equals is called
        // on getSources(), so it must be non-null.
        helper.setText(R.id.tv_company, item.getSources().equals("0")?"人民网":"示例资讯");
        helper.setText(R.id.tv_date, DateFormatUtil.formatRelative(item.getSubTime()));
        helper.setText(R.id.tv_title, SpanUtils.highlight(mContext.getColor(R.color.app_red), item.getTitle(), keyword));
    }
}
