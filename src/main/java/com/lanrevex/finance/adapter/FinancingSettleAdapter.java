/*
 * Binds pending-settlement loan results into item_financing_settled rows. Each row shows the
 * title, then from the first repayment the amount still to settle, formatted to two decimals after
 * "待结算", and the expected repayment date.
 */
package com.lanrevex.finance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.response.FinancingSettledResponse;
import com.lanrevex.finance.utils.TextFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class FinancingSettleAdapter extends BaseQuickAdapter<FinancingSettledResponse.ResultsBean, BaseViewHolder> {

    public FinancingSettleAdapter(ArrayList list) {
        super(R.layout.item_financing_settled,list);
    }

    @Override
    protected void convert(BaseViewHolder holder, FinancingSettledResponse.ResultsBean resultsBean) {
        holder.setText(R.id.tv_invest_title, resultsBean.getLoanTitle());
        List<FinancingSettledResponse.ResultsBean.RepaymentsBean> repayments = resultsBean.getRepayments();
        // Only the first repayment is read. With no repayments the amount and date texts are
        // cleared; a null first entry or repayment leaves both views untouched.
        if (repayments != null && repayments.size()>0){
            FinancingSettledResponse.ResultsBean.RepaymentsBean repaymentsBean = repayments.get(0);
            if(repaymentsBean != null){
                FinancingSettledResponse.ResultsBean.RepaymentsBean.RepaymentBean repayment = repaymentsBean.getRepayment();
                if (repayment != null){
                    // formatTwoDecimals shapes the amount before 元 is appended; the due date is
                    // shown exactly as the bean returns it.
                    holder.setText(R.id.tv_invest_settle,"待结算 "+ TextFormatUtil.formatTwoDecimals(repayment.getAmount())+"元");
                    holder.setText(R.id.tv_invest_date,"预期回款日 "+repayment.getDueDate());
                }
            }
        }else {
            // Holders are recycled, so this clear is needed; without it a loan with no repayments
            // would keep the amount and date left by the previous loan bound to this row.
            holder.setText(R.id.tv_invest_settle,"");
            holder.setText(R.id.tv_invest_date,"");
        }
    }



}
