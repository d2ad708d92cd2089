/*
 * Binds platform notices to rows and tracks read state through the NoticeManager singleton. Each
 * bind looks the notice up by id and stores it if it is unknown. The unread marker is shown unless
 * the stored copy is marked read.
 */
package com.lanrevex.finance.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrevex.finance.R;
import com.lanrevex.finance.entity.NoticeBean;
import com.lanrevex.finance.utils.DateFormatUtil;
import com.lanrevex.finance.utils.NoticeManager;

import java.util.ArrayList;

public class NoticePlatformAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {
    public NoticePlatformAdapter(ArrayList datas) {
        super(R.layout.item_notice_platform, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean item) {
        String id=item.getId();
        helper.setText(R.id.tv_message_title,item.getTitle());
        helper.setText(R.id.tv_message_time, DateFormatUtil.formatDateMinute(item.getPubDate()));
        NoticeBean noticeBean=NoticeManager.getInstance().findNotice(id);

        // Binding has a side effect: the first time a notice with an unknown id is displayed, the
        // item is inserted as received. Scrolling through the list therefore stores every notice
        // that gets shown.
        if(noticeBean==null){
            NoticeManager.getInstance().insert(item);
            helper.getView(R.id.tv_message_alert).setVisibility(View.VISIBLE);
        }else {
            // The read flag comes from the stored copy, not from the item being bound.
            if(noticeBean.getIsRead()){
                helper.getView(R.id.tv_message_alert).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.tv_message_alert).setVisibility(View.VISIBLE);
            }
        }
    }
}
