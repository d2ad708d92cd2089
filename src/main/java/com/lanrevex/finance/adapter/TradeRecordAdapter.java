/*
 * Binds each trade-record item into a row of the record list. A row shows a label for the trade
 * type, a signed and coloured amount and the time, plus a detail block that is shown only when the
 * item's click flag is set. The base quick adapter calls convert for each row with a recycled
 * holder, so each view is set from the current item alone. Operation and status codes are turned
 * into Chinese display words through fixed lookups.
 */
package com.lanrevex.finance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.response.TradeRecordsResponse;
import com.lanrevex.finance.utils.DateFormatUtil;
import com.lanrevex.finance.utils.NumberUtil;

import java.util.ArrayList;

public class TradeRecordAdapter extends BaseQuickAdapter<TradeRecordsResponse.ResultsBean,BaseViewHolder>{
    private Context context;
    /**
     * Every row uses the item_trade_records layout, and the given list becomes the base adapter's
     * data.
     */
    public TradeRecordAdapter(Context context, ArrayList data) {
        super(R.layout.item_trade_records, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeRecordsResponse.ResultsBean item) {
        final String type = item.getType();
        // The amount view tv_money; only its colour is set from the operation below.
        final TextView amountView = helper.getView(R.id.tv_money);

        // Each known type code picks its own string resource, and PAYFUND_INVEST_REPAY and
        // INVEST_REPAY share one label. A code outside these leaves tv_trade_type as it was.
        if ("INVEST".equals(type)) {
            helper.setText(R.id.tv_trade_type, mContext.getString(R.string.trade_record_toubiao));
        } else if ("FEE_WITHDRAW".equals(type))
        {
            helper.setText(R.id.tv_trade_type, mContext.getString(R.string.trade_record_free_withdraw));
        } else if ("WITHDRAW".equals(type)) {
            helper.setText(R.id.tv_trade_type, mContext.getString(R.string.trade_record_withdraw));
        } else if ("DEPOSIT".equals(type)) {
            helper.setText(R.id.tv_trade_type, mContext.getString(R.string.trade_record_deposit));
        } else if ("PAYFUND_INVEST_REPAY".equals(type) || "INVEST_REPAY".equals(type)) {
            helper.setText(R.id.tv_trade_type, mContext.getString(R.string.trade_record_have_pay));
        } else if ("PAYFUND_INVEST".equals(type)) {
            helper.setText(R.id.tv_trade_type, mContext.getString(R.string.trade_record_rongzia));
        } else if ("TRANSFER".equals(type)){
            helper.setText(R.id.tv_trade_type,mContext.getString(R.string.trade_record_transfer));
        } else if ("GOODSBUY".equals(type)){ helper.setText(R.id.tv_trade_type,mContext.getString(R.string.trade_record_goodsbuy));
        } else if ("OFFLINE_DEPOSIT".equals((type))){
            helper.setText(R.id.tv_trade_type,mContext.getString(R.string.trade_record_offline_deposit));

    }

        String operation = item.getOperation();
        // FREEZE, RELEASE and IN all show as incoming, in app_red with a + sign, while OUT shows
        // in green with a - sign. The trade_record_account format takes the sign first and the
        // formatted amount second. Any other operation leaves the text and colour of tv_money
        // untouched.
        if ("FREEZE".equals(operation) || "RELEASE".equals(operation) || "IN".equals(operation)) {
            amountView.setTextColor(mContext.getResources().getColor(R.color.app_red));
            helper.setText(R.id.tv_money, String.format(mContext.getString(R.string.trade_record_account), "+", NumberUtil.formatMoney(item.getAmount())));
        } else if ("OUT".equals(operation)) {
            amountView.setTextColor(mContext.getResources().getColor(R.color.green_33820D));
            helper.setText(R.id.tv_money, String.format(mContext.getString(R.string.trade_record_account), "-", NumberUtil.formatMoney(item.getAmount())));
        }
        helper.setText(R.id.tv_trade_time, DateFormatUtil.formatDateSeconds(item.getTimeRecorded()));
            // The detail block follows the item's click flag, so expanding a row means changing
            // that flag and redrawing the item.
            helper.getView(R.id.ll_detail).setVisibility(item.isClick() ? View.VISIBLE: View.GONE);
            RelativeLayout rl_trade_name = helper.getView(R.id.rl_trade_name);
            // The product-name row is shown only for the investing and repayment codes, the same
            // three that share labels above.
            if ("INVEST".equals(type) || "PAYFUND_INVEST_REPAY".equals(type) || "INVEST_REPAY".equals(type)) {
                rl_trade_name.setVisibility(View.VISIBLE);
            } else {
                rl_trade_name.setVisibility(View.GONE);
            }

            // A null hint and an empty hint both give an empty product name.
            if (item.getHint() == null || item.getHint().equals("")) {
                helper.setText(R.id.tv_trade_product_name, "");
            } else {
                helper.setText(R.id.tv_trade_product_name, item.getHint());
            }
            helper.setText(R.id.tv_trade_product_number, item.getHint());
            // The order number shown is newOrderId, or orderId when newOrderId is null.
            helper.setText(R.id.tv_trade_product_number, item.getNewOrderId() == null ? item.getOrderId() : item.getNewOrderId());
            helper.setText(R.id.tv_trade_product_date, DateFormatUtil.formatDate(item.getTimeRecorded()));

//        资金记录中的operation和status的替换字
            String operate = "";
            // An operation not listed here leaves operate empty, so tv_trade_operate is cleared.
            switch (item.getOperation()) {
                case "FREEZE":
                    operate = "冻结";
                    break;
                case "RELEASE":
                    operate = "解冻";
                    break;
                case "IN":
                    operate = "资金转入";
                    break;
                case "OUT":
                    operate = "资金转出";
                    break;
                default:
                    break;
            }
            helper.setText(R.id.tv_trade_operate, operate);

            // Status passes through an index first and then becomes text. For example, CUT_PENDING
            // gives 4 and then 代扣结果待查. An unknown status stays at -1, matches no case and leaves
            // the status text empty.
            int index = -1;
            String status = item.getStatus();
            switch (status) {
                case "SUCCESSFUL":
                    index = 5;
                    break;
                case "REJECTED":
                    index = 7;
                    break;
                case "CANCELED":
                    index = 8;
                    break;
                case "INITIALIZED":
                    index = 0;
                    break;
                case "PROCESSING":
                    index = 1;
                    break;
                case "AUDITING":
                    index = 2;
                    break;
                case "CUT_PENDING":
                    index = 4;
                    break;
                case "PAY_PENDING":
                    index = 3;
                    break;
                case "FAILED":
                    index = 6;
                    break;
                default:
                    break;
            }
            String statusText = "";
            switch (index) {
                case 0:
                    statusText = "初始";
                    break;
                case 1:
                    statusText = "处理中";
                    break;
                case 2:
                    statusText = "审核中";
                    break;
                case 3:
                    statusText = "支付结果待查";
                    break;
                case 4:
                    statusText = "代扣结果待查";
                    break;
                case 5:
                    statusText = "成功";
                    break;
                case 6:
                    statusText = "失败";
                    break;
                case 7:
                    statusText = "拒绝";
                    break;
                case 8:
                    statusText = "取消";
                    break;
                default:
                    break;
            }
            helper.setText(R.id.tv_trade_status, statusText);
        }


}
