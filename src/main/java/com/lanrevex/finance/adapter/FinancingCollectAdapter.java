/*
 * Binds collected-investment results into the same item_financing_settled layout the settled lists
 * use, reusing its views for the invested amount and the submit time.
 */
package com.lanrevex.finance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.response.FinancingCollectResponse;
import com.lanrevex.finance.utils.DateFormatUtil;

import java.util.ArrayList;

public class FinancingCollectAdapter extends BaseQuickAdapter<FinancingCollectResponse.ResultsBean, BaseViewHolder> {

    public FinancingCollectAdapter(ArrayList list) {
        super(R.layout.item_financing_settled,list);
    }

    @Override
    protected void convert(BaseViewHolder holder, FinancingCollectResponse.ResultsBean resultsBean) {
        holder.setText(R.id.tv_invest_title, resultsBean.getLoanTitle());

        // The amount is concatenated unformatted, unlike the two-decimal amounts in the settled
        // adapters; the submit time goes through DateFormatUtil.formatDate.
        holder.setText(R.id.tv_invest_settle,"投资金额 "+resultsBean.getAmount()+"元");
        holder.setText(R.id.tv_invest_date,"投资时间 "+ DateFormatUtil.formatDate(resultsBean.getSubmitTime()));

    }


}
