/*
 * Binds invest coupons into item_invest_coupon rows. Each row shows the coupon package's display
 * name, the expiry date with a "前有效" suffix, and a use button whose selected state follows the
 * coupon's flag.
 */
package com.lanrevex.finance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrevex.finance.R;
import com.lanrevex.finance.entity.InvestCoupon;
import com.lanrevex.finance.utils.DateFormatUtil;

import java.util.List;

public class InvestCouponAdapter extends BaseQuickAdapter<InvestCoupon, BaseViewHolder> {

    public InvestCouponAdapter(List<InvestCoupon> data) {
        super(R.layout.item_invest_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, InvestCoupon coupon) {
        holder.setText(R.id.tv_name,coupon.getPlacement().getCouponPackage().getDisplayName())
                .setText(R.id.tv_time,DateFormatUtil.formatDate(coupon.getPlacement().getTimeExpire())+"前有效")
                .getView(R.id.tv_use_coupon).setSelected(coupon.isSelected());
        // The button is a child-click target, so selection changes go to the adapter's item-child
        // click listener; convert reads isSelected, so the row must be bound again for a new state
        // to show.
        holder.addOnClickListener(R.id.tv_use_coupon);
    }
}
