/*
 * Binds news items into item_news_information rows, each with a cover image, title, relative date,
 * tip icon and source name.
 */
package com.lanrevex.finance.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrevex.finance.R;
import com.lanrevex.finance.entity.MainNewsBean;
import com.lanrevex.finance.utils.DateFormatUtil;
import com.lanrevex.finance.utils.image.ImageLoader;

import java.util.ArrayList;

public class MainNewsAdapter extends BaseQuickAdapter<MainNewsBean.DataBean.ListBean, BaseViewHolder> {

    public MainNewsAdapter(ArrayList data) {
        super(R.layout.item_news_information, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, MainNewsBean.DataBean.ListBean item) {
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        ImageLoader.getInstance().loadImage(mContext,item.getCoverImg(),4,iv_icon);
        holder.setText(R.id.tv_title,item.getTitle());
        holder.setText(R.id.tv_date, DateFormatUtil.formatRelative(item.getSubTime()));
        int tipVisible ;
        // Only orderFlag 1 shows the tip icon; every other value, 0 included, hides it.
        if(item.getOrderFlag()==1){
            tipVisible = View.VISIBLE;
        }else {
            tipVisible = View.GONE;
        }
        holder.getView(R.id.iv_tip).setVisibility(tipVisible);
        String company = item.getOriginName();
        // originName is used when it is non-empty; a null or empty originName falls back to
        // sourcesName.
        holder.setText(R.id.tv_company, TextUtils.isEmpty(company) ? item.getSourcesName():company);
    }


}
