/*
 * Lists message-center entries, each with an unread marker, title, content, send time and a
 * full-content view that can open and close. Each bean's isclick flag sets whether that view is
 * open and which arrow image shows. A tap on the arrow goes to the OnMoreClickListener given at
 * construction, along with the arrow view, the position and the bean.
 */
package com.lanrevex.finance.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.response.MessageCenterResponse;
import com.lanrevex.finance.utils.DateFormatUtil;

import java.util.ArrayList;

public class MessageCenterAdapter extends BaseQuickAdapter<MessageCenterResponse.ResultsBean, BaseViewHolder> {

    private OnMoreClickListener moreClickListener;
    public MessageCenterAdapter(OnMoreClickListener moreClickListener,ArrayList list ) {
        super(R.layout.item_message_center, list);
        this.moreClickListener = moreClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MessageCenterResponse.ResultsBean resultsBean) {
        // Any status other than exactly "READ", case included, shows the unread marker.
        if (resultsBean.getStatus().equals("READ")){
            holder.getView(R.id.tv_message_alert).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.tv_message_alert).setVisibility(View.VISIBLE);
        }

        holder.setText(R.id.tv_message_title,resultsBean.getBody().getTitle());
        holder.setText(R.id.tv_message_content,resultsBean.getBody().getContent());
        holder.setText(R.id.tv_message_time,DateFormatUtil.formatDateMinute(resultsBean.getBody().getSentTime()));
        // The expandable view repeats the same content text; only its visibility changes with
        // isclick.
        holder.setText(R.id.tv_message_more,resultsBean.getBody().getContent());
        ImageView iv_message_more = holder.getView(R.id.iv_message_more);
        if (resultsBean.isclick()) {
            iv_message_more.setImageResource(R.drawable.money_message_up);
            holder.getView(R.id.tv_message_more).setVisibility(View.VISIBLE);
        }else {
            iv_message_more.setImageResource(R.drawable.money_message_down);
            holder.getView(R.id.tv_message_more).setVisibility(View.GONE);
        }
        // The position is captured at bind time, so the callback gets the layout position the row
        // had when it was last bound.
        final int position = holder.getLayoutPosition();
        holder.getView(R.id.iv_message_more).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                moreClickListener.onMoreClick((ImageView) holder.getView(R.id.iv_message_more),position,resultsBean);

            }
        });
    }

    //更多的点击回调的方法
    public interface OnMoreClickListener{
        /**
         * Called with the arrow ImageView, the position captured at bind time and the bound bean.
         */
        void onMoreClick(ImageView ivMessageMore, int position,
                         MessageCenterResponse.ResultsBean resultsBean);

    }

}
