/*
 * Shows company news in one of two layouts per item: text-only when the cover image is empty,
 * otherwise an image layout that also loads the cover and a title. Both layouts show a
 * smart-formatted date and an ExpandableTextView. That view is given "【title】content", the one
 * SparseBooleanArray shared by all rows, and the row's layout position. resetExpandStates swaps in
 * a new, empty array.
 */
package com.lanrevex.finance.adapter;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lanrevex.finance.R;
import com.lanrevex.finance.entity.MainNewsBean;
import com.lanrevex.finance.utils.DateFormatUtil;
import com.lanrevex.finance.utils.image.ImageLoader;
import com.lanrevex.finance.view.ExpandableTextView;

import java.util.ArrayList;

public class MainCompanyAdapter extends BaseQuickAdapter<MainNewsBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * The delegate returns and registers these values, but convert switches on the literals 0 and
     * 1, so they must stay 0 and 1.
     */
    int textType = 0;
    int imageType = 1;
    /**
     * Handed to every ExpandableTextView together with that row's layout position.
     */
    private SparseBooleanArray expandStates = new SparseBooleanArray();

    public MainCompanyAdapter(ArrayList data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<MainNewsBean.DataBean.ListBean>() {
            @Override
            protected int getItemType(MainNewsBean.DataBean.ListBean s) {
                return TextUtils.isEmpty(s.getCoverImg()) ? textType : imageType;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(textType, R.layout.item_news_company_text)
                .registerItemType(imageType, R.layout.item_news_company_img);
    }
    @Override
    protected void convert(BaseViewHolder holder, MainNewsBean.DataBean.ListBean item) {
        // A title "A" with content "B" gives "【A】B".
        String newsContent = "【" + item.getTitle()+ "】" + item.getContent();
        switch (holder.getItemViewType()){
            case 0:
                holder.setText(R.id.tv_date, DateFormatUtil.formatSmart(item.getSubTime()));
                ExpandableTextView expandableTextView = holder.getView(R.id.expand_text_view);
                expandableTextView.setText(newsContent,expandStates, holder.getLayoutPosition());
                break;
            case 1:
                holder.setText(R.id.tv_date,DateFormatUtil.formatSmart(item.getSubTime()));
                ExpandableTextView expandableTextView1 = holder.getView(R.id.expand_text_view);
                expandableTextView1.setText(newsContent,expandStates, holder.getLayoutPosition());
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                ImageLoader.getInstance().loadImage(mContext,item.getCoverImg(),4,iv_icon);
                holder.setText(R.id.tv_title,item.getTitle());
                break;

        }
    }
      /**
       * Swaps the shared array for a fresh empty one; rows bound after this receive the new array.
       */
      public void resetExpandStates(){
          if(expandStates!=null){
              expandStates = null;
          }
          expandStates = new SparseBooleanArray();
      }
}
