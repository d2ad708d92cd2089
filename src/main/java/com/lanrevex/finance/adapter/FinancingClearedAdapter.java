/*
 * Binds cleared-loan results into item_financing_settled rows. Each row shows the loan title, then
 * the first repayment's amount, formatted to two decimals after the "已结算" label, and its actual
 * repayment date.
 */
package com.lanrevex.finance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.response.FinancingClearedResponse;
import com.lanrevex.finance.utils.TextFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class FinancingClearedAdapter extends BaseQuickAdapter<FinancingClearedResponse.ResultsBean, BaseViewHolder> {

    public FinancingClearedAdapter(ArrayList list) {
        super(R.layout.item_financing_settled,list);
    }

    @Override
    protected void convert(BaseViewHolder holder, FinancingClearedResponse.ResultsBean resultsBean) {
        holder.setText(R.id.tv_invest_title, resultsBean.getLoanTitle());
        List<FinancingClearedResponse.ResultsBean.RepaymentsBean> repayments = resultsBean.getRepayments();
        // Only the first repayment is read. A null or empty list clears the amount and date
        // views; a null first entry or repayment leaves them unset.
        if (repayments != null && repayments.size()>0){
            FinancingClearedResponse.ResultsBean.RepaymentsBean repaymentsBean = repayments.get(0);
            if(repaymentsBean != null){
                FinancingClearedResponse.ResultsBean.RepaymentsBean.RepaymentBean repayment = repaymentsBean.getRepayment();
                if (repayment != null){
                    // The amount goes through formatTwoDecimals before the 元 suffix is added; the
                    // due date is concatenated as returned.
                    holder.setText(R.id.tv_invest_settle,"已结算 "+ TextFormatUtil.formatTwoDecimals(repayment.getAmount())+"元");
                    holder.setText(R.id.tv_invest_date,"实际回款日 "+repayment.getDueDate());
                }
            }
        }else {
            // Row holders are reused, so both texts must be cleared here; otherwise a loan with no
            // repayments would show the amount and date of whichever loan last used this holder.
            holder.setText(R.id.tv_invest_settle,"");
            holder.setText(R.id.tv_invest_date,"");
        }
    }



}
