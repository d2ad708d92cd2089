/*
 * Shows search results in two row layouts, company entries and information entries, chosen per
 * item by a MultiTypeDelegate. Both layouts highlight the keyword in the title in a fixed red.
 * Information rows also load a cover image, show a marker for flagged items and use a relative
 * date; company rows use a different date format. The keyword from setKeyword is read at bind
 * time, so a change applies only to rows bound afterwards.
 */
package com.lanrevex.finance.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lanrevex.finance.R;
import com.lanrevex.finance.entity.QueryHistoryBean;
import com.lanrevex.finance.utils.DateFormatUtil;
import com.lanrevex.finance.utils.SpanUtils;
import com.lanrevex.finance.utils.image.ImageLoader;

import java.util.ArrayList;

public class QueryMultiResultAdapter extends BaseQuickAdapter<QueryHistoryBean.DataBean.ListBean, BaseViewHolder> {

    private String keyword;
    /**
     * These two values must match the literal 0 and 1 cases in convert, which switch on the
     * registered view type.
     */
    int informationType=0;
    int companyType=1;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public QueryMultiResultAdapter(ArrayList datas) {
        super(datas);

        setMultiTypeDelegate(new MultiTypeDelegate<QueryHistoryBean.DataBean.ListBean>() {
            @Override
            protected int getItemType(QueryHistoryBean.DataBean.ListBean item) {
                if (item != null) {
                    // An item counts as a company entry when its type name equals the company
                    // label or its type id equals the fixed id; otherwise it is information.
                    // getType() and its name must be non-null, and so must the id whenever the
                    // name does not match.
                    return !item.getType().getName().equals("公司")&&!item.getType().getId().equals("8a80cb815d53fc61015d54010c320078")? informationType :companyType ;
                }
                // A null item falls back to 0, the information layout.
                return 0;
            }
        });

        // Maps companyType to the company layout and informationType to the information layout.
        getMultiTypeDelegate().registerItemType(companyType, R.layout.item_news_company_query).registerItemType(informationType, R.layout.item_news_information_query);

    }

    @Override
    protected void convert(BaseViewHolder helper, QueryHistoryBean.DataBean.ListBean item) {
        switch (helper.getItemViewType()){
            case 0:
                ImageView imageview = helper.getView(R.id.iv_icon);
                ImageLoader.getInstance().loadImage(mContext,item.getCoverImg(), 4,imageview);
                View tipLayout = helper.getView(R.id.iv_tip);
                // An order flag of 1 shows the marker and any other value hides it, which also
                // clears it on reused rows.
                tipLayout.setVisibility(item.getOrderFlag() == 1 ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_company, item.getSourcesName());
                helper.setText(R.id.tv_date, DateFormatUtil.formatRelative(item.getSubTime()));
                helper.setText(R.id.tv_title, SpanUtils.highlight(Color.parseColor("#e74034"), item.getTitle(), keyword));
                break;
            case 1:
                helper.setText(R.id.tv_date,DateFormatUtil.formatSmart(item.getSubTime()));
                helper.setText(R.id.tv_company,item.getSourcesName());
                helper.setText(R.id.tv_title,SpanUtils.highlight(Color.parseColor("#e74034"),item.getTitle(),keyword));
                break;
        }
    }
}
