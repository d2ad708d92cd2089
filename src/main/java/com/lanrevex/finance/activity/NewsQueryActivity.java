/*
 * Lets the user search news by title, showing either a list of past queries or a paged list of
 * results. Submitting text in the field, or tapping a past query, switches the screen to result
 * mode and calls search. search sends the keyword with the current page and size, then replaces or
 * appends the adapter's data depending on isRefresh. Pull-to-refresh resets paging to page 0, the
 * adapter's load-more callback advances one page, and a failed load-more steps the page back so
 * the same page is requested again. Past queries are stored through QueryHistoryManager; each save
 * leaves at most five entries, newest first, and reloads the history list.
 */
package com.lanrevex.finance.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.adapter.QueryMultiResultAdapter;
import com.lanrevex.finance.adapter.SearchHistoryAdapter;
import com.lanrevex.finance.entity.QueryHistoryBean;
import com.lanrevex.finance.entity.table.QueryHistory;
import com.lanrevex.finance.utils.QueryHistoryManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 新闻搜索
 */
public class NewsQueryActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        TextView.OnEditorActionListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        SearchHistoryAdapter.OnDeleteListener {

    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.iv_search_delete)
    ImageView iv_search_delete;
    @Bind(R.id.rv_list_history)
    RecyclerView rv_list_history;
    @Bind(R.id.rv_list_query)
    RecyclerView rv_list_query;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Both are inflated once in setupResultList and reused. emptyView shows when a refresh returns
     * no results; headerView sits above a non-empty result list.
     */
    private View emptyView;
    private View headerView;

    /**
     * historyAdapter shows saved queries and resultAdapter the news results. Both must exist
     * before setupListeners runs, because it registers listeners on them.
     */
    private SearchHistoryAdapter historyAdapter;
    private QueryMultiResultAdapter resultAdapter;

    /**
     * Only the starting list handed to historyAdapter; refreshHistory later gives the adapter the
     * list loaded from QueryHistoryManager instead.
     */
    private List<QueryHistory> historyList = new ArrayList<>();

    /**
     * Zero-based page index sent as the page parameter. Example: a refresh asks for page 0, two
     * scrolls ask for 1 and 2, and if page 2 fails the value drops back to 1, so the next scroll
     * asks for 2 again.
     */
    private int page = 0;
    /**
     * Sent as the size parameter on every request.
     */
    private int pageSize = 10;
    private String keyword;//搜索关键字
    /**
     * search() replaces the adapter's data when this is true and appends to it when false.
     */
    private boolean isRefresh = true;//是否刷新
    /**
     * Copied from the server's isLast flag on each successful response; it decides whether
     * load-more is ended or left enabled.
     */
    private boolean lastPage;//是否最后一页
    /**
     * Holds only the list from the latest successful response, since search reassigns it; the
     * adapter, not this field, accumulates pages.
     */
    private ArrayList<QueryHistoryBean.DataBean.ListBean> results = new ArrayList<>();//搜索结果数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_query);

        // Starts in history mode: the result list and refresh layout stay hidden until a search is
        // made.
        setResultMode(false);

        // The history adapter is created here, before setupListeners registers its item-click
        // listener.
        setupHistoryList();
        setupResultList();

        setupListeners();

        // Runs once, 200 ms after onCreate, to focus the field and force the soft keyboard open,
        // on the UI thread that owns the views.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        et_search.requestFocus();
                        imm.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
                    }
                });
            }
        }, 200);
    }

    /**
     * 初始化搜索列表
     */
    private void setupResultList() {
        // Both views are inflated with the list's parent for layout parameters but not attached,
        // since the adapter places them itself.
        emptyView = getLayoutInflater().inflate(R.layout.empty_query_news, (ViewGroup) rv_list_query.getParent(), false);
        headerView = getLayoutInflater().inflate(R.layout.header_query_news,(ViewGroup) rv_list_query.getParent(),false);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_red));
        //设置各组件属性
        resultAdapter = new QueryMultiResultAdapter(results);
        // Lets the adapter show the header and the empty view together.
        resultAdapter.setHeaderAndEmpty(true);
        rv_list_query.setHasFixedSize(true);
        rv_list_query.setLayoutManager(new LinearLayoutManager(this));
        rv_list_query.setAdapter(resultAdapter);
        // Makes the adapter call onLoadMoreRequested when the user scrolls to the end of
        // rv_list_query.
        resultAdapter.setOnLoadMoreListener(this, rv_list_query);
    }

    /**
     * Shows a progress dialog, reads the trimmed keyword from the field and requests one page of
     * results; the callbacks then update the adapter according to isRefresh and lastPage. Callers
     * set page and isRefresh before calling.
     */
    public void search() {
        showProgress("查询中...");

        keyword = et_search.getText().toString().trim();
        resultAdapter.setKeyword(keyword);//将关键字传递给Adapter，以进行高亮显示

        // OkGo runs the callbacks below when the request ends, and onFinish follows either
        // onSuccess or onError.
        OkGo.<String>get("https://news.example/api/v1/news/byTitle")
                .params("title", keyword)
                .params("page", page)
                .params("size", pageSize)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        Type responseType = new TypeToken<QueryHistoryBean>(){}.getType();
                        QueryHistoryBean queryHistoryBean = gson.fromJson(response.body(), responseType);

                        // When success is false nothing changes here but a failed later page;
                        // onFinish clears the indicators.
                        if (queryHistoryBean != null && queryHistoryBean.isSuccess()) {
                            // The field is replaced by this page's list; on a later page that list
                            // is appended to the adapter rather than replacing what is shown.
                            results = (ArrayList<QueryHistoryBean.DataBean.ListBean>) queryHistoryBean.getData().getList();
                            lastPage = queryHistoryBean.getData().isLast();

                            if (isRefresh) {//刷新
                                // On refresh, an empty page shows emptyView with no header.
                                // Otherwise the header is removed before being added, so repeated
                                // refreshes keep a single copy.
                                if (results == null || results.size() == 0) {
                                    resultAdapter.setNewData(results);
                                    resultAdapter.setEmptyView(emptyView);
                                    resultAdapter.removeAllHeaderView();
                                } else {
                                    resultAdapter.setNewData(results);
                                    resultAdapter.removeAllHeaderView();
                                    resultAdapter.addHeaderView(headerView);

                                    if (lastPage) {
                                        resultAdapter.loadMoreEnd(false);//最后一页，不显示加载更多
                                    } else {
                                        resultAdapter.setEnableLoadMore(true);//可以继续加载
                                    }
                                }
                            } else {//上拉加载
                                // On load-more, an empty page ends loading. A non-empty page is
                                // appended, then loading either ends on the last page or is marked
                                // complete and re-enabled for the next scroll.
                                if (results == null || results.size() == 0) {
                                    resultAdapter.loadMoreEnd(false);
                                } else {
                                    resultAdapter.addData((Collection<? extends QueryHistoryBean.DataBean.ListBean>) results);

                                    if (lastPage) {
                                        resultAdapter.loadMoreEnd(false);//最后一页，不显示加载更多
                                    } else {
                                        resultAdapter.loadMoreComplete(); //完成本次加载
                                        resultAdapter.setEnableLoadMore(true);//可以继续加载
                                    }
                                }
                            }
                        } else if (!isRefresh) {
                            page--;
                            resultAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        showSystemShortToast("查询失败，请重试");
                        // Only a load-more failure steps the page back and marks the load as
                        // failed, which lets the user retry; a failed refresh shows just the
                        // toast.
                        if (!isRefresh) {
                            page--;
                            resultAdapter.loadMoreFail();
                        }
                    }

                    // Runs after either outcome: it hides the progress dialog, stops the pull
                    // indicator and re-enables pulling, which onLoadMoreRequested turned off.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        cancelProgress();

                        if (mSwipeRefreshLayout.isRefreshing()){//恢复下拉进度条
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        mSwipeRefreshLayout.setEnabled(true);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // onEditorAction also calls this directly, so the indicator is switched on here rather
        // than left to the swipe gesture.
        mSwipeRefreshLayout.setRefreshing(true);

        page = 0;//刷新时将page置0，该页之后再继续加载
        isRefresh = true;

        // Keeps the adapter from asking for the next page while page 0 loads; search re-enables
        // load-more when the result is not the last page.
        resultAdapter.setEnableLoadMore(false);//避免刷新时重复加载

        search();
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        isRefresh = false;

        // Blocks pull-to-refresh while a later page loads, so page and isRefresh are not reset
        // mid-request; onFinish turns pulling back on.
        mSwipeRefreshLayout.setEnabled(false);

        search();
    }

    /**
     * 设置各UI的Listener
     */
    private void setupListeners() {
        //事件监听
        et_search.setOnEditorActionListener(this);
        tv_cancel.setOnClickListener(this);
        iv_search_delete.setOnClickListener(this);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // search reads the keyword back from the field, so the text must be set before the
                // call.
                QueryHistory searchHistory = (QueryHistory) historyAdapter.getData().get(position);
                setResultMode(true);
                et_search.setText(searchHistory.getContent());
                search();
            }
        });

        rv_list_query.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the article using the tapped result's id and title.
                QueryHistoryBean.DataBean.ListBean bean = (QueryHistoryBean.DataBean.ListBean) resultAdapter.getData().get(position);
                NewsActivity.startAc(NewsQueryActivity.this, bean.getId(), bean.getTitle());
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds text.
                iv_search_delete.setVisibility(s.toString().length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // 查询历史记录列表
    private void setupHistoryList() {
        // Passes this activity, which implements SearchHistoryAdapter.OnDeleteListener, so its
        // onDelete receives delete taps.
        historyAdapter = new SearchHistoryAdapter(historyList, this);

        rv_list_history.setLayoutManager(new LinearLayoutManager(this));
        rv_list_history.setAdapter(historyAdapter);

        refreshHistory();
    }

    /**
     * 显示记录列表或结果列表
     */
    private void setResultMode(boolean resultMode) {
        if (resultMode) {
            rv_list_history.setVisibility(View.GONE);
            rv_list_query.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            rv_list_history.setVisibility(View.VISIBLE);
            rv_list_query.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Removes any entry equal to the keyword, cuts the list to 4 from the tail (the oldest) and
     * then puts the keyword first. For example, [a,b,c,d,e] with "b" becomes [b,a,c,d,e];
     * [a,b,c,d,e] with "f" becomes [f,a,b,c,d].
     */
    private void saveQueryHistory(String keywords) {
        // Loads the stored list, edits it and writes the whole list back; null means nothing has
        // been stored yet.
        List<QueryHistory> cloneHistoryList = QueryHistoryManager.getInstance().loadHistories();
        QueryHistory queryHistory = new QueryHistory();
        queryHistory.setContent(keywords);

        // 先去重
        if (cloneHistoryList == null){
            //第一次初始化一条记录
            cloneHistoryList = new ArrayList<>();
            cloneHistoryList.add(queryHistory);
        } else {
            //有重复的先去重，再添加
            for (Iterator<QueryHistory> iterator = cloneHistoryList.iterator();iterator.hasNext();){
                QueryHistory temp = iterator.next();//指针已经移到下一位
                // Removal goes through the iterator so the list can shrink while it is walked, and
                // every entry equal to the keyword is dropped, not only the first.
                if (TextUtils.equals(keywords,temp.getContent())){
                    iterator.remove();//删除指针前一位的元素
                }
            }
            //去重后继续删多余的，再添加
            int maxRows = 4;
            // After this trim the new entry is added, so the saved list holds at most five.
            for (int i = cloneHistoryList.size(); i > maxRows; i--) {
                cloneHistoryList.remove(i - 1);
            }
            cloneHistoryList.add(0, queryHistory);

        }
        // Renumbers the ids 0, 1, 2 and so on in list order before saving, so the newest entry
        // gets id 0.
        for (int i = 0; i <= cloneHistoryList.size() - 1; i++) {
            cloneHistoryList.get(i).setId((long)i);
        }
        QueryHistoryManager.getInstance().insertHistories(cloneHistoryList);

        // Reloads from storage so the visible list matches what was saved.
        refreshHistory();
    }

    /**
     * 刷新历史记录列表
     */
    private void refreshHistory() {
        // Reads the stored list again rather than using historyList.
        final List<QueryHistory> cloneHistoryList = QueryHistoryManager.getInstance().loadHistories();

        // With entries, the clear-all view is added; with none or null, any header is removed so
        // the clear-all view does not stay on an empty list.
        if (cloneHistoryList != null && cloneHistoryList.size() > 0) {
            historyAdapter.setNewData(cloneHistoryList);
            showClearAllFooter();
        } else {
            historyAdapter.setNewData(cloneHistoryList);
            historyAdapter.removeAllHeaderView();
        }
    }

    /**
     * 展示清空所有搜索记录的Footer
     */
    private void showClearAllFooter() {
        // Removes the previous clear-all view first; this runs on every refresh with entries and
        // would otherwise stack copies.
        historyAdapter.removeAllHeaderView();

        // Inflated anew on each call and added through addHeaderView, so it appears above the
        // history entries.
        View footerView = getLayoutInflater().inflate(R.layout.item_query_delelte_all,
                (ViewGroup) rv_list_history.getParent(), false);
        ImageView iv_delete = (ImageView) footerView.findViewById(R.id.iv_delete);
        // Clearing calls setupHistoryList, which builds a new adapter and reloads the now-empty
        // list, so no clear-all view is added.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除所有历史记录
                QueryHistoryManager.getInstance().clearHistories();
                //刷新当前列表
                setupHistoryList();
            }
        });
        historyAdapter.addHeaderView(footerView);
    }

    /**
     * 退出搜索界面
     */
    private void exitSearch() {
        // Hides the keyboard using the decor view's window token before closing.
        imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(),0);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the slide animations to every close of this screen, including exitSearch.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Runs for any editor action from et_search; input that is empty after trimming only shows
        // a toast.
        String keywords = v.getText().toString().trim();
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        if (keywords.length() > 0) {
            // Saves the query first. onRefresh then resets to page 0 and searches, and the result
            // list is shown.
            saveQueryHistory(keywords);
            onRefresh();//查询开始，刷新接口
            setResultMode(true);
        } else {
            showSystemShortToast("请输入关键词");
        }
        // Returning false leaves the action to the field's default handling as well.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel://退出搜索
                exitSearch();
                break;
            case R.id.iv_search_delete://清空用户输入的关键字
                // Clearing the text also hides this icon through the TextWatcher.
                et_search.setText("");
                break;

        }
    }

    @Override
    public void onDelete(ImageView view, int position,QueryHistory temp) {
        // Hands the entry from the adapter to QueryHistoryManager.insertHistory, then reloads the
        // list from storage.
        QueryHistoryManager.getInstance().insertHistory(temp);
        refreshHistory();
    }
}
