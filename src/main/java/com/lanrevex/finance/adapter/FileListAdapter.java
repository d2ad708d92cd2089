/*
 * Binds each file-list entry into an item_file_list row and shows the entry's key as its name.
 */
package com.lanrevex.finance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrevex.finance.R;
import com.lanrevex.finance.entity.FileListBean;

import java.util.List;

public class FileListAdapter extends BaseQuickAdapter<FileListBean.DataBean, BaseViewHolder> {

    public FileListAdapter(List<FileListBean.DataBean> data) {
        super(R.layout.item_file_list,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FileListBean.DataBean dataBean) {
        holder.setText(R.id.file_name, dataBean.getKey());
        // The name is a child-click target, so taps on it go to the adapter's item-child click
        // listener instead of the row's item click.
        holder.addOnClickListener(R.id.file_name);
    }
}
