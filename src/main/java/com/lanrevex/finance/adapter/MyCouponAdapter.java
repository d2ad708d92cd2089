/*
 * Binds each coupon record to the item_coupon row by switching first on the coupon's status and
 * then on its package type. A usable coupon gets a label and background that depend on its type,
 * plus a red action label. Used, redeemed and expired coupons keep the type label but share one
 * greyed-out background, and every text view turns dark grey. All four known statuses fill the
 * same expiry, display name, description and par value fields from the coupon package. The hosting
 * Activity supplies color resources, and taps on the action text are reported through the base
 * adapter's child-click mechanism.
 */
package com.lanrevex.finance.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrevex.finance.R;
import com.lanrevex.finance.entity.MyCoupon2;
import com.lanrevex.finance.utils.DateFormatUtil;

import java.util.List;

public class MyCouponAdapter extends BaseQuickAdapter<MyCoupon2.DataBean.ResultsBean, BaseViewHolder> {
    /**
     * Held only to resolve color resources while binding. Its getResources() is called on every
     * bind, so it must stay non-null for as long as the adapter binds rows.
     */
    Activity activity;
    public MyCouponAdapter(List<MyCoupon2.DataBean.ResultsBean> data,Activity activity) {
        // Every row uses the single item_coupon layout, and the list passed in becomes the
        // adapter's data, bound one item at a time through convert.
        super(R.layout.item_coupon, data);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCoupon2.DataBean.ResultsBean item) {
        // The switch on String calls equals on the status, so getStatus() must not return null or
        // the bind throws NullPointerException before any case is tried. Matching is exact and
        // case-sensitive, so a lowercase status falls to default.
        switch (item.getStatus()) {
            case "PLACED":
                // Picks the label and background per package type, with rebate, interest and
                // principal coupons each getting their own drawable. An unrecognised type sets
                // neither, so the row keeps whatever label and background the reused view last
                // showed.
                switch (item.getCouponPackage().getType()) {
                    case "REBATE":
                        helper.setText(R.id.tv_coupon_type,"返现券");
                        helper.setBackgroundRes(R.id.ll_coupon_type, R.drawable.coupon_fanxian);
                        break;
                    case "INTEREST":
                        helper.setText(R.id.tv_coupon_type,"加息券");
                        helper.setBackgroundRes(R.id.ll_coupon_type, R.drawable.coupon_jiaxi);
                        break;
                    case "PRINCIPAL":
                        helper.setText(R.id.tv_coupon_type,"投资红包");
                        helper.setBackgroundRes(R.id.ll_coupon_type, R.drawable.coupon_hongbao);
                        break;
                    default:
                        break;
                }
                // Only placed coupons reach this call; the call at the end of convert registers
                // the same view for every status.
                helper.addOnClickListener(R.id.tv_use_coupon);
                // The action label reads "use now" in app red for a usable coupon.
                helper.setText(R.id.tv_use_coupon,"立即使用").setTextColor(R.id.tv_use_coupon,activity.getResources().getColor(R.color.app_red));
                // The expiry line puts the "valid until" prefix before the formatted
                // getTimeExpire(). The other three fields copy the display name, description and
                // friendly par value straight from the coupon package, with no change per type.
                helper.setText(R.id.tv_time_expire, "有效期至" + DateFormatUtil.formatDate(item.getTimeExpire()))
                        .setText(R.id.tv_display_name, item.getCouponPackage().getDisplayName())
                        .setText(R.id.tv_coupon_limit, item.getCouponPackage().getDescription())
                        .setText(R.id.tv_coupon_num, item.getCouponPackage().getFriendlyParValue());
                break;
            // For used coupons the background is always the shared coupon_used drawable and the
            // type label turns dark grey; only the label text still depends on the type.
            case "USED":
              switch (item.getCouponPackage().getType()) {
                  case "REBATE":
                      helper.setText(R.id.tv_coupon_type,"返现券").setTextColor(R.id.tv_coupon_type,activity.getResources().getColor(R.color.darkgray));
                      helper.setBackgroundRes(R.id.ll_coupon_type, R.drawable.coupon_used);
                      break;
                  case "INTEREST":
                      helper.setText(R.id.tv_coupon_type,"加息券").setTextColor(R.id.tv_coupon_type,activity.getResources().getColor(R.color.darkgray));
                      helper.setBackgroundRes(R.id.ll_coupon_type, R.drawable.coupon_used);
                      break;
                  case "PRINCIPAL":
                      helper.setText(R.id.tv_coupon_type,"投资红包").setTextColor(R.id.tv_coupon_type,activity.getResources().getColor(R.color.darkgray));
                      helper.setBackgroundRes(R.id.ll_coupon_type, R.drawable.coupon_used);
                      break;
                  default:
                      break;
              }
              // The action label reads "used". It and the four fields below are painted dark grey
              // so the whole row looks inactive.
              helper.setText(R.id.tv_use_coupon,"已使用").setTextColor(R.id.tv_use_coupon,activity.getResources().getColor(R.color.darkgray));
                helper.setText(R.id.tv_time_expire, "有效期至" + DateFormatUtil.formatDate(item.getTimeExpire())).setTextColor(R.id.tv_time_expire,activity.getResources().getColor(R.color.darkgray))
                        .setText(R.id.tv_display_name, item.getCouponPackage().getDisplayName()).setTextColor(R.id.tv_display_name,activity.getResources().getColor(R.color.darkgray))
                        .setText(R.id.tv_coupon_limit, item.getCouponPackage().getDescription()).setTextColor(R.id.tv_coupon_limit,activity.getResources().getColor(R.color.darkgray))
                        .setText(R.id.tv_coupon_num, item.getCouponPackage().getFriendlyParValue()).setTextColor(R.id.tv_coupon_num,activity.getResources().getColor(R.color.darkgray));
                break;
            // Redeemed coupons render exactly like used ones, including the "used" action label;
            // the two cases differ only in the status string they match.
            case "REDEEMED":
                switch (item.getCouponPackage().getType()) {
                    case "REBATE":
                        helper.setText(R.id.tv_coupon_type,"返现券").setTextColor(R.id.tv_coupon_type,activity.getResources().getColor(R.color.darkgray));
                        helper.setBackgroundRes(R.id.ll_coupon_type, R.drawable.coupon_used);
                        break;
                    case "INTEREST":
                        helper.setText(R.id.tv_coupon_type,"加息券").setTextColor(R.id.tv_coupon_type,activity.getResources().getColor(R.color.darkgray));
                        helper.setBackgroundRes(R.id.ll_coupon_type, R.drawable.coupon_used);
                        break;
                    case "PRINCIPAL":
                        helper.setText(R.id.tv_coupon_type,"投资红包").setTextColor(R.id.tv_coupon_type,activity.getResources().getColor(R.color.darkgray));
                        helper.setBackgroundRes(R.id.ll_coupon_type, R.drawable.coupon_used);
                        break;
                    default:
                        break;
                }
                helper.setText(R.id.tv_use_coupon,"已使用").setTextColor(R.id.tv_use_coupon,activity.getResources().getColor(R.color.darkgray));
                helper.setText(R.id.tv_time_expire, "有效期至" + DateFormatUtil.formatDate(item.getTimeExpire())).setTextColor(R.id.tv_time_expire,activity.getResources().getColor(R.color.darkgray))
                        .setText(R.id.tv_display_name, item.getCouponPackage().getDisplayName()).setTextColor(R.id.tv_display_name,activity.getResources().getColor(R.color.darkgray))
                        .setText(R.id.tv_coupon_limit, item.getCouponPackage().getDescription()).setTextColor(R.id.tv_coupon_limit,activity.getResources().getColor(R.color.darkgray))
                        .setText(R.id.tv_coupon_num, item.getCouponPackage().getFriendlyParValue()).setTextColor(R.id.tv_coupon_num,activity.getResources().getColor(R.color.darkgray));
                break;
            // Expired coupons share the greyed-out styling of used ones. The difference is the
            // action label, which reads "expired".
            case "EXPIRED":
                switch (item.getCouponPackage().getType()) {
                    case "REBATE":
                        helper.setText(R.id.tv_coupon_type,"返现券").setTextColor(R.id.tv_coupon_type,activity.getResources().getColor(R.color.darkgray));
                        helper.setBackgroundRes(R.id.ll_coupon_type, R.drawable.coupon_used);
                        break;
                    case "INTEREST":
                        helper.setText(R.id.tv_coupon_type,"加息券").setTextColor(R.id.tv_coupon_type,activity.getResources().getColor(R.color.darkgray));
                        helper.setBackgroundRes(R.id.ll_coupon_type, R.drawable.coupon_used);
                        break;
                    case "PRINCIPAL":
                        helper.setText(R.id.tv_coupon_type,"投资红包").setTextColor(R.id.tv_coupon_type,activity.getResources().getColor(R.color.darkgray));
                        helper.setBackgroundRes(R.id.ll_coupon_type, R.drawable.coupon_used);
                        break;
                    default:
                        break;
                }
                helper.setText(R.id.tv_use_coupon,"已过期").setTextColor(R.id.tv_use_coupon,activity.getResources().getColor(R.color.darkgray));
                helper.setText(R.id.tv_time_expire, "有效期至" + DateFormatUtil.formatDate(item.getTimeExpire())).setTextColor(R.id.tv_time_expire,activity.getResources().getColor(R.color.darkgray))
                        .setText(R.id.tv_display_name, item.getCouponPackage().getDisplayName()).setTextColor(R.id.tv_display_name,activity.getResources().getColor(R.color.darkgray))
                        .setText(R.id.tv_coupon_limit, item.getCouponPackage().getDescription()).setTextColor(R.id.tv_coupon_limit,activity.getResources().getColor(R.color.darkgray))
                        .setText(R.id.tv_coupon_num, item.getCouponPackage().getFriendlyParValue()).setTextColor(R.id.tv_coupon_num,activity.getResources().getColor(R.color.darkgray));
                break;
            // Any other status sets no view at all, so the row shows only what an earlier binding
            // left. It still gets the click registration below.
            default:
                break;
        }
        // Runs for every status, so the owner's child-click listener is called for used, redeemed
        // and expired rows too, not only for placed ones.
        helper.addOnClickListener(R.id.tv_use_coupon);
    }
}
