/*
 * Shows saved news with a checkbox editing mode: mode 0 shows the normal row, any other value
 * shows the editor row, and setMode binds every row again. Selection is kept in each News's
 * isSeclect flag. convert copies it into the checkbox, clearSelection resets it, and
 * deleteSelected passes each selected item to NewsRepository.updateNews and then removes it.
 */
package com.lanrevex.finance.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrevex.finance.R;
import com.lanrevex.finance.entity.table.News;
import com.lanrevex.finance.utils.NewsRepository;

import java.util.ArrayList;
import java.util.Iterator;

public class MyCollectAdapter extends BaseQuickAdapter<News, BaseViewHolder> {
    private final int normalType = 0;
    private final int editType = 1;

    private int mode;
    private ArrayList<News> newsList;

    public MyCollectAdapter(ArrayList data, int mode) {
        super(R.layout.item_my_collect, data);
        this.mode = mode;
        // The same ArrayList is also passed to super, and the selection methods below walk this
        // reference and remove from it.
        this.newsList = data;
    }

    public void setMode(int mode){
        this.mode= mode;
        notifyDataSetChanged();

    }

    public int getMode() {
        return mode;
    }

    /**
     * 清空所有的选择框
     */
    public void clearSelection(){
       if (newsList!=null && newsList.size()>0){
           for(News news: newsList){
               if (news.getIsSeclect()){
                   int position = newsList.indexOf(news);
                   news.setIsSeclect(false);
                   // Each changed row is refreshed on its own, at the index indexOf found for it.
                   notifyItemChanged(position);
               }
           }
       }
    }

    /**
     * 删除所有选中的Item
     */
    public void deleteSelected(){
        if (newsList!=null && newsList.size()>0){
            // Items are removed through the iterator because removing from the list directly
            // during the loop would throw ConcurrentModificationException. The index is read
            // before removal so notifyItemRemoved reports where the item was.
            for(Iterator<News> iterator = newsList.iterator(); iterator.hasNext();){
                News news = iterator.next();
                if (news.getIsSeclect()){
                    int position = newsList.indexOf(news);
                    NewsRepository.getInstance().updateNews(news);
                    iterator.remove();
                    notifyItemRemoved(position);
                }
            }
        }
    }


    @Override
    protected void convert(BaseViewHolder holder, News news) {
        holder.getView(R.id.rl_normal).setVisibility(mode == normalType? View.VISIBLE : View.GONE);
        holder.getView(R.id.rl_editor).setVisibility(mode == normalType? View.GONE : View.VISIBLE);

        CheckBox checkBox = holder.getView(R.id.cb_editor_select);
        checkBox.setChecked(news.getIsSeclect());
        holder.setText(R.id.tv_normal_content,news.getTitle());
        holder.setText(R.id.tv_editor_content,news.getTitle());
    }
}
