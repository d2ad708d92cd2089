package com.lanrevex.finance.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrevex.finance.R;
import com.lanrevex.finance.entity.table.QueryHistory;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<QueryHistory, BaseViewHolder> {
private OnDeleteListener listener;

    public SearchHistoryAdapter(List data, OnDeleteListener listener) {
        super(R.layout.item_query_history, data);
        this.listener = listener;
    }
    public interface OnDeleteListener{
        void onDelete(ImageView view,int position,QueryHistory item);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryHistory item) {
        // Row text is the value of helper.getLayoutPosition() followed by a dot and the stored content.
        helper.setText(R.id.tv_content,   helper.getLayoutPosition()+"."+item.getContent() );

        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // helper.getLayoutPosition() is read at click time, not bind time. listener must be non-null,
                // since it is called without a check.
                listener.onDelete((ImageView) v,helper.getLayoutPosition(),item);
            }
        });



    }
}
