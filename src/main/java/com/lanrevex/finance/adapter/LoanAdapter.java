/*
 * Binds loan products into listview_loan_list rows. Each bind parses optional product tags from
 * the loan request's client JSON and fills in the title, term and minimum amount. It sets the
 * progress bar from the status or the invest percentage, and shows the rate either as one figure
 * or as a base plus a bonus when a deduction rate exists. It then styles the status badge by
 * status, using the Activity's strings and colors.
 */
package com.lanrevex.finance.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lanrevex.finance.R;
import com.lanrevex.finance.model.ClientPriv;
import com.lanrevex.finance.model.Loan;
import com.lanrevex.finance.utils.TextFormatUtil;
import com.lanrevex.finance.utils.string.StringUtil;
import com.lanrevex.finance.view.XXProgress;

import java.math.BigDecimal;
import java.util.List;

public class LoanAdapter extends BaseQuickAdapter<Loan, BaseViewHolder> {

    /**
     * Used only for getString and getResources calls during convert.
     */
    private Activity activity;
    public LoanAdapter(List<Loan> data, Activity activity) {
        super(R.layout.listview_loan_list, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, Loan loan) {
        XXProgress progress  = holder.getView(R.id.progress);
        // The product-tag JSON is parsed on every bind. An empty string leaves both tag views
        // hidden.
        String clientPriv = loan.getLoanRequest().getClientPriv().trim();
        // Both tag views are hidden first so a recycled holder cannot keep tags from the previous
        // loan; only the branches below make them visible again.
        holder.setVisible(R.id.tv_tag,false);
        holder.setVisible(R.id.tv_tag1,false);
        if (!StringUtil.isEmpty(clientPriv)){
            //标签
            Gson gson = new Gson();
            ClientPriv fromJson = gson.fromJson(clientPriv, ClientPriv.class);
            String productTags = fromJson.getProductTags();
            if (StringUtil.isEmpty(productTags)){
                 holder.setVisible(R.id.tv_tag,false);
            }else {
                 // Only the first two pipe-separated tags are shown: "A|B|C" puts A in tv_tag and
                 // B in tv_tag1 and drops C. A string with no pipe goes whole into tv_tag.
                 if (productTags.contains("|")){
                     String[] split = productTags.split("\\|");
                     String tag1 = split[0];

                     holder.setVisible(R.id.tv_tag,true).setText(R.id.tv_tag,tag1);
                     if (split.length > 1){
                         holder.setVisible(R.id.tv_tag1,true).setText(R.id.tv_tag1,split[1]);
                     }
                 }else {
                     holder.setVisible(R.id.tv_tag,true).setText(R.id.tv_tag, productTags);
                 }
            }
        }
        // The minimum-amount block is visible only when the loan request's bidUsers string is null
        // or empty.
        holder.setVisible(R.id.ll_loan_min, TextUtils.isEmpty(loan.getLoanRequest().getBidUsers()));
        // The %1$d pattern needs an integral minimum amount; a value of any other type makes
        // String.format throw.
        holder.setText(R.id.tv_product_title, loan.getTitle())
                .setText(R.id.tv_loan_days,String.format(activity.getString(R.string.product_limit_day),loan.getDuration().getCountDays()))
                .setText(R.id.tv_loan_min,String.format("%1$d元",
                        loan.getLoanRequest().getInvestRule().getMinAmount()));
        // Settled and cleared loans always draw a full bar. Any other status uses investPercent on
        // a 0–100 scale, so 45 becomes 0.45.
        switch (loan.getStatus()){
            case "SETTLED":
                progress.setCurrent(1f);
                break;
            case "CLEARED":
                progress.setCurrent(1f);
                break;
            default:
                double percent = loan.getInvestPercent() /100.0;
                BigDecimal b = new BigDecimal(percent);
                progress.setCurrent(b.floatValue());
                break;
        }
        // Rates are divided by 100 for display. With no deduction, a rate of 850 passes 8.5 to
        // formatTwoDecimals and the bonus views stay hidden. With a deduction of 200, the main
        // figure is (850-200)/100 = 6.5 and the floating figure is 2, both through
        // trimTrailingZeros, and the plus sign and second percent sign are shown.
        if (loan.getLoanRequest().getDeductionRate() == 0){
            holder.setVisible(R.id.tv_product_percent_floating,false)
                    .setVisible(R.id.text_add_sign,false)
                    .setVisible(R.id.tv_percent_sign1,false)
                    .setText(R.id.tv_product_percent,TextFormatUtil.formatTwoDecimals((double) (loan.getRate()-loan.getLoanRequest().getDeductionRate())/100));
        }else {
            holder.setVisible(R.id.tv_product_percent_floating,true)
                    .setVisible(R.id.text_add_sign,true)
                    .setVisible(R.id.tv_percent_sign1,true)
                    .setText(R.id.tv_product_percent,TextFormatUtil.trimTrailingZeros((double) (loan.getRate()-loan.getLoanRequest().getDeductionRate())/100))
                    .setText(R.id.tv_product_percent_floating,TextFormatUtil.trimTrailingZeros((double) loan.getLoanRequest().getDeductionRate()/100));
        }
        // OPENED is the only status with a non-alternate progress bar and the red badge. A status
        // not listed here leaves the badge text, colors and progress mode as the recycled holder
        // last had them.
        switch(loan.getStatus()) {
            case "OPENED": // 投资中
                progress.setAlternate(false);
                holder.setText(R.id.tv_loan_status,activity.getString(R.string.status_touzi))
                        .setTextColor(R.id.tv_loan_status, activity.getResources().getColor(R.color.app_red))
                        .setBackgroundRes(R.id.tv_loan_status,R.drawable.tv_red_backgroud);
                break;
            case "FINISHED":  // 满标
                progress.setAlternate(true);
                holder.setText(R.id.tv_loan_status,activity.getString(R.string.status_manbiao))
                        .setTextColor(R.id.tv_loan_status, activity.getResources().getColor(R.color.gray_999999))
                        .setBackgroundRes(R.id.tv_loan_status,R.drawable.tv_gray_background);
                break;
            case "SCHEDULED": // 即将开始
                progress.setAlternate(true);
                holder.setText(R.id.tv_loan_status,"即将开始")
                        .setTextColor(R.id.tv_loan_status, activity.getResources().getColor(R.color.yelloworange))
                        .setBackgroundRes(R.id.tv_loan_status,R.drawable.tv_yellow_background);
                break;
            case "SETTLED": //待结算
                progress.setAlternate(true);
                holder.setText(R.id.tv_loan_status,activity.getString(R.string.status_shouyi))
                        .setTextColor(R.id.tv_loan_status, activity.getResources().getColor(R.color.gray_999999))
                        .setBackgroundRes(R.id.tv_loan_status,R.drawable.tv_gray_background);
                break;
            case "CLEARED": //已结清
                progress.setAlternate(true);
                holder.setText(R.id.tv_loan_status,activity.getString(R.string.status_jieqing))
                        .setTextColor(R.id.tv_loan_status, activity.getResources().getColor(R.color.gray_999999))
                        .setBackgroundRes(R.id.tv_loan_status,R.drawable.tv_gray_background);
                break;
        }
    }
}
