/*
 * Fills each row of a bank-card list with the bank's icon, its name and a line giving its single
 * and daily limits, and shows one chosen row in highlight colours. The caller supplies the list
 * through setBanks and the chosen index through setSelectedPosition. getView reads both each time
 * a row is drawn, so neither change shows until the list redraws, for example after
 * notifyDataSetChanged.
 */
package com.lanrevex.finance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevex.finance.R;
import com.lanrevex.finance.entity.Bank;
import com.lanrevex.finance.utils.BankIconUtil;
import com.lanrevex.finance.utils.NumberUtil;

import java.util.ArrayList;

/**
 * 银行卡列表Adapter
 */
public class BankListAdapter extends BaseAdapter {

    /**
     * -1 matches no row, so no row is highlighted until a position is set.
     */
    private int selectedPosition = -1;
    private ArrayList<Bank> banks;
    private Context context;

    public BankListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list, as before setBanks is called, counts as an empty list rather than raising
        // an error.
        return banks != null ? banks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BankViewHolder holder;
        // Rows are reused. A fresh view is inflated and its child views cached in a holder tag
        // only once, and a recycled view gets its holder back from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.listview_bank_list, null);
            holder = new BankViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_bank_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_bank_name);
            holder.rule = (TextView) convertView.findViewById(R.id.tv_bank_rule);

            convertView.setTag(holder);
        } else {
            holder = (BankViewHolder) convertView.getTag();
        }

        // 设置值
        Bank bank = banks.get(position);

        // 设置银行Icon
        holder.icon.setImageResource(BankIconUtil.getBankIcon(bank
                .getBankCode()));

        // Both branches set both colours, because a recycled view may still carry the highlight
        // from another position.
        if (position == selectedPosition) {
            holder.name.setTextColor(Color.parseColor("#E4780F"));
            holder.rule.setTextColor(Color.parseColor("#E4780F"));
        } else {
            holder.name.setTextColor(Color.parseColor("#424F57"));
            holder.rule.setTextColor(Color.parseColor("#999999"));
        }
        holder.name.setText(bank.getBankName());
        double singleQuota = bank.getSingleQuota();
        double everydayQuota = bank.getEverydayQuota();
        // Both limits are shown in the 万 unit, with each number as NumberUtil.formatNumber renders
        // it.
        String text = "单笔限额" + NumberUtil.formatNumber(singleQuota) + "万，单日限额" + NumberUtil.formatNumber(everydayQuota) + "万";
        holder.rule.setText(text);

        return convertView;
    }

    public void setSelectedPosition(int selectedPosition) {
        // 选择为当前
        if (selectedPosition != this.selectedPosition) {
            this.selectedPosition = selectedPosition;
        }
    }

    public void setBanks(ArrayList<Bank> banks) {
        this.banks = banks;
    }

    /**
     * ViewHolder类
     */
    class BankViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView rule;
    }
}
