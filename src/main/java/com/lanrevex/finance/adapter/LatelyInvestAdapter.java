/*
 * Shows recent investments as rows holding a masked login name, the amount in 元 and the submit
 * time as yyyy-MM-dd HH:mm:ss. The list starts empty and is replaced through setInvests. getView
 * reads it on each draw and reuses row views through a holder kept in the view tag.
 */
package com.lanrevex.finance.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrevex.finance.R;
import com.lanrevex.finance.model.Invest;
import com.lanrevex.finance.utils.NumberUtil;
import com.lanrevex.finance.utils.date.DateStringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter - 最新投资列表Adapter
 */
public class LatelyInvestAdapter extends BaseAdapter {

    private Activity activity;
    private List<Invest> invests;
    private String integerUnit;

    public LatelyInvestAdapter(Activity activity) {
        this.activity = activity;
        // Starting with an empty list makes getCount return 0 before any data arrives.
        this.invests = new ArrayList<Invest>();
        this.integerUnit = activity.getString(R.string.integer);
    }

    @Override
    public int getCount() {
        return (invests != null ? invests.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return invests.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InvestViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.listview_latelyinvest, null);
            holder = new InvestViewHolder();
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_latelyinvest_name);
            holder.moneyView = (TextView) convertView
                    .findViewById(R.id.tv_latelyinvest_money);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.tv_latelyinvest_date);
            convertView.setTag(holder);
        } else {
            holder = (InvestViewHolder) convertView.getTag();
        }

        Invest invest = invests.get(position);
        String name = invest.getUserLoginName();
        // A name with an underscore keeps the characters at indices 5 and 6, and any other name
        // keeps those at 4 and 5. The last two characters follow, with seven asterisks between.
        // For example, user_ab1234 gives ab*******34, and 13812345678 gives 23*******78. The name
        // needs at least 7 characters in the first branch and 6 in the second.
        if (name.contains("_")) {
            holder.nameView.setText(name.substring(5, 7) + "*******" + name.substring(name.length() - 2));
        } else {
            holder.nameView.setText(name.substring(4, 6) + "*******" + name.substring(name.length() - 2));
        }

        holder.moneyView.setText(NumberUtil.formatNumber(invest.amount) + "元");
        // submitTime is read as epoch milliseconds, as the Date(long) constructor expects.
        holder.dateView.setText(DateStringUtil.format(new Date(invest.submitTime), "yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

    public void setInvests(List<Invest> invests) {
        // Nothing is redrawn here, so the caller has to notify the adapter before the new rows
        // show.
        this.invests = invests;
    }

    class InvestViewHolder {
        private TextView nameView;
        private TextView moneyView;
        private TextView dateView;
    }
}
