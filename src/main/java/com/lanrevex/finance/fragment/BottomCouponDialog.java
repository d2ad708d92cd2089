/*
 * Builds a full-width dialog anchored to the bottom of the screen that lists the coupons passed
 * under the "list" argument. onCreateDialog sizes the window, reads the argument and binds the
 * views with ButterKnife before it calls initAdapter, because initAdapter needs mRecyclerView to
 * be bound. The adapter and the item-click handler share the same coupons list, so selection flags
 * set in the handler show up when the adapter redraws.
 */
package com.lanrevex.finance.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrevex.finance.R;
import com.lanrevex.finance.adapter.InvestCouponAdapter;
import com.lanrevex.finance.entity.InvestCoupon;
import com.lanrevex.finance.event.job.InvestCouponEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet of coupons. Picking a coupon or closing the sheet hands an InvestCouponEvent to
 * EventBus.getDefault().post and dismisses the dialog.
 */
public class BottomCouponDialog extends DialogFragment {
    @Bind(R.id.bs_rv)
    RecyclerView mRecyclerView;

    private InvestCouponAdapter adapter;
    private List<InvestCoupon> coupons = new ArrayList<>();

    /**
     * Kept in a field so that both click handlers can dismiss it; it is set in onCreateDialog.
     */
    Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout);
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        // 设置宽度为屏宽、靠近屏幕底部。
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度持平
        // The height is 60% of the display height, truncated to an int: a 1920-pixel display gives
        // (int) 1152.0, which is 1152 pixels.
        lp.height = (int) (0.6 * getActivity().getWindowManager().getDefaultDisplay().getHeight());
        window.setAttributes(lp);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, the empty list from the field initializer stays in place and the
            // sheet shows no rows.
            coupons = (List<InvestCoupon>) bundle.getSerializable("list");
        }

        ButterKnife.bind(this, dialog);
        initAdapter();
        return dialog;
    }

    private void initAdapter() {
        adapter = new InvestCouponAdapter(coupons);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every selection flag is cleared first so that only the tapped coupon stays
                // selected, and notifyDataSetChanged then redraws all rows.
                for (int i = 0; i < coupons.size(); i++) {
                    coupons.get(i).setSelected(false);
                }
                coupons.get(position).setSelected(true);

                adapter.notifyDataSetChanged();

                // The event carries the tapped coupon's placement id and the display name of its
                // coupon package.
                EventBus.getDefault().post(new InvestCouponEvent(coupons.get(position).getPlacement().getId(), coupons.get(position).getPlacement().getCouponPackage().getDisplayName()));
                dialog.dismiss();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
    }


    @OnClick(R.id.tv_close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                // The fixed id "cancle_select_poupon" marks the choice of no coupon, so
                // subscribers can tell it apart from a real placement id.
                EventBus.getDefault().post(new InvestCouponEvent("cancle_select_poupon", "不使用优惠券"));
                dialog.dismiss();
                break;
        }
    }
}
