/*
 * Binds each Payfund loan product to a list row. The row shows up to two tags parsed from the loan
 * request's client JSON, the title, term and minimum investment, a net rate, a progress bar and a
 * colored status badge. Status drives two separate decisions: how full the XXProgress bar is, and
 * which label, color and background the badge gets.
 */
package com.lanrevex.finance.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lanrevex.finance.R;
import com.lanrevex.finance.model.ClientPriv;
import com.lanrevex.finance.model.Payfund;
import com.lanrevex.finance.utils.StringUtils;
import com.lanrevex.finance.utils.TextFormatUtil;
import com.lanrevex.finance.view.XXProgress;

import java.util.List;

public class PayfundAdapter extends BaseQuickAdapter<Payfund, BaseViewHolder> {
    Activity activity;
    public PayfundAdapter(List<Payfund> data, Activity activity) {
        super(R.layout.listview_payfund_list, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Payfund item) {
        XXProgress progressView = (XXProgress)helper.getView(R.id.progress);
        //Gson转Json对象
        String tagStr=item.getLoanRequest().getClientPriv().trim();
        // Both tag views are hidden at the start of every bind, so an empty client string or a
        // missing productTags value leaves them hidden on a reused row.
        helper.setVisible(R.id.tv_tag, false);
        helper.setVisible(R.id.tv_tag1, false);
        if(!StringUtils.isEmpty(tagStr)) {
            // A non-empty string that Gson cannot parse into ClientPriv makes fromJson throw
            // JsonSyntaxException, which aborts the bind.
            final ClientPriv clientPriv = new Gson().fromJson(tagStr, ClientPriv.class);
            String productTags = clientPriv.getProductTags();
            if (StringUtils.isEmpty(productTags)) {
                helper.setVisible(R.id.tv_tag, false);
            } else {
                if (productTags.contains("|")) {
                    // split takes a regex, so the pipe is escaped. Only the first two pieces are
                    // shown: "A|B|C" puts A in tv_tag and B in tv_tag1. split drops trailing empty
                    // pieces, so "A|" yields one piece and tv_tag1 stays hidden.
                    String[] tags = productTags.split("\\|");
                    String firstTag = tags[0];
                    helper.setVisible(R.id.tv_tag, true);
                    helper.setText(R.id.tv_tag, firstTag);
                    if (tags.length > 1) {
                        helper.setVisible(R.id.tv_tag1, true);
                        helper.setText(R.id.tv_tag1, tags[1]);
                    }
                } else {
                    helper.setVisible(R.id.tv_tag, true);
                    helper.setText(R.id.tv_tag, productTags);
                }
            }
        }
            // The %1$d pattern requires getMinAmount() to return an integer type; a floating-point
            // value would throw IllegalFormatConversionException. The day count is inserted into
            // the product_limit_day string resource.
            helper.setText(R.id.tv_product_title, item.getTitle()).setText(R.id.tv_loan_days, String.format(activity.getString(R.string.product_limit_day), item.getDuration().getCountDays())).setText(R.id.tv_loan_min, String.format("%1$d元", item.getLoanRequest().getInvestRule().getMinAmount()));

            // Settled and cleared products show a full bar. Any other status divides investPercent
            // by 100 as a float, so 45 becomes 0.45.
            switch (item.getStatus()) {
                case "SETTLED":
                    progressView.setCurrent(1);
                    break;
                case "CLEARED":
                    progressView.setCurrent(1);
                    break;
                default:
                    progressView.setCurrent(item.getInvestPercent() / 100f);
                    break;
            }

            // The shown rate is the product rate minus the loan's deduction rate, divided by 100;
            // for example, rate 850 with deduction 50 gives 8.0 before formatting.
            helper.setText(R.id.tv_product_percent, TextFormatUtil.formatTwoDecimals((item.getRate() - item.getLoanRequest().getDeductionRate()) / 100.0));

            // Only OPENED turns the alternate progress style off and uses the red badge. SCHEDULED
            // gets yellow, while FINISHED, SETTLED and CLEARED share the gray badge with their own
            // labels. Unknown statuses leave both the badge and the progress style as they were.
            switch (item.getStatus()) {
                case "OPENED":
                    progressView.setAlternate(false);
                    helper.setText(R.id.tv_loan_status, activity.getString(R.string.status_touzi)).setTextColor(R.id.tv_loan_status, activity.getResources().getColor(R.color.app_red)).setBackgroundRes(R.id.tv_loan_status, R.drawable.tv_red_backgroud);
                    break;
                case "SCHEDULED":
                    progressView.setAlternate(true);
                    helper.setText(R.id.tv_loan_status, "即将开始").setTextColor(R.id.tv_loan_status, activity.getResources().getColor(R.color.yelloworange)).setBackgroundRes(R.id.tv_loan_status, R.drawable.tv_yellow_background);
                    break;
                case "FINISHED":
                    progressView.setAlternate(true);
                    helper.setText(R.id.tv_loan_status, activity.getString(R.string.status_manbiao)).setTextColor(R.id.tv_loan_status, activity.getResources().getColor(R.color.gray_999999)).setBackgroundRes(R.id.tv_loan_status, R.drawable.tv_gray_background);
                    break;
                case "SETTLED":
                    progressView.setAlternate(true);
                    helper.setText(R.id.tv_loan_status, activity.getString(R.string.status_shouyi)).setTextColor(R.id.tv_loan_status, activity.getResources().getColor(R.color.gray_999999)).setBackgroundRes(R.id.tv_loan_status, R.drawable.tv_gray_background);
                    break;
                case "CLEARED":
                    progressView.setAlternate(true);
                    helper.setText(R.id.tv_loan_status, activity.getString(R.string.status_jieqing)).setTextColor(R.id.tv_loan_status, activity.getResources().getColor(R.color.gray_999999)).setBackgroundRes(R.id.tv_loan_status, R.drawable.tv_gray_background);
                    break;
                default:
                    break;
            }

    }

}
