/*
 * Lists the news saved through NewsRepository in a MyCollectAdapter with two modes. In mode 0 a
 * tap opens the item in NewsActivity; in mode 1 a tap toggles the item's selection. The edit
 * button flips the mode and shows or hides the delete button. Delete removes the selected items
 * through the adapter and posts MY_COLLECT on EventBus.
 */
package com.lanrevex.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.adapter.MyCollectAdapter;
import com.lanrevex.finance.entity.table.News;
import com.lanrevex.finance.utils.NewsRepository;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 我的收藏：本地保存的新闻，点击打开，编辑模式下可多选删除
 */
public class MyCollectActivity extends BaseActivity implements View.OnClickListener {
    private MyCollectAdapter adapter;
    /** The saved news the adapter shows; refilled on each resume, as an opened one may be unsaved. */
    private final ArrayList<News> saved = new ArrayList<News>();
    private TextView tvEdit;
    private View tvDelete;

    public static void startAc(Context context) {
        context.startActivity(new Intent(context, MyCollectActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        tvDelete = findViewById(R.id.tv_delete);
        tvEdit.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);

        RecyclerView list = (RecyclerView) findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this same list, so the clear, addAll and notifyDataSetChanged in
        // onResume update it in place.
        adapter = new MyCollectAdapter(saved, 0);
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_state_empty, list, false));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The adapter's data at this position is an entry of the saved list.
                News news = adapter.getData().get(position);
                if (adapter.getMode() == 0) {
                    NewsActivity.startAc(MyCollectActivity.this, news.getId());
                } else {
                    // Selection is a flag on the News entity itself, and only the changed row is
                    // redrawn.
                    news.setIsSeclect(!news.getIsSeclect());
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        saved.clear();
        saved.addAll(NewsRepository.getInstance().loadAllNews());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_edit:
                // editing is true when leaving view mode; leaving edit mode clears the selections
                // first so they don't carry into the next edit session.
                boolean editing = adapter.getMode() == 0;
                if (!editing) {
                    adapter.clearSelection();
                }
                adapter.setMode(editing ? 1 : 0);
                tvEdit.setText(editing ? "完成" : "编辑");
                tvDelete.setVisibility(editing ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_delete:
                // The adapter does the deletion; MY_COLLECT then tells subscribers that the saved
                // set changed. The mode stays in edit after a delete.
                adapter.deleteSelected();
                EventBus.getDefault().post("MY_COLLECT");
                break;
        }
    }
}
