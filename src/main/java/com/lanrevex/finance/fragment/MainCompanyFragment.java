/*
 * Shows one news category as a list with pull-to-refresh and paged load-more, fetching each page
 * over HTTP with a cached copy delivered before the network answer. onRefresh and
 * onLoadMoreRequested set page and isRefresh and then call getMessage, whose callback reads those
 * same fields to either replace the adapter data or append to it. onCacheSuccess feeds a cached
 * body through the same onSuccess path, so one request can update the list twice. The swipe
 * layout, the adapter's load-more state and the retry layout are kept in step across both entry
 * points.
 */
package com.lanrevex.finance.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.lanrevex.finance.BaseFragment;
import com.lanrevex.finance.R;
import com.lanrevex.finance.activity.MainActivity;
import com.lanrevex.finance.adapter.MainCompanyAdapter;
import com.lanrevex.finance.entity.MainNewsBean;
import com.lanrevex.finance.utils.NetworkUtil;
import com.lanrevex.finance.view.ExpandableTextView;
import com.lanrevex.finance.view.TipView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

public class MainCompanyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.rv_list)
    RecyclerView rv_list;

    @Bind(R.id.rl_net_error)
    RelativeLayout rl_net_error;
    @Bind(R.id.tv_try)
    TextView tv_try;
    @Bind(R.id.tip_view)
    TipView mTipView;

    private MainActivity activity;
    private MainCompanyAdapter adapter;

    /**
     * Page number sent to the server: reset to 1 by onRefresh, raised by onLoadMoreRequested and
     * lowered again when a load-more fails, so a failed page 3 leaves it at 2 and the next attempt
     * asks for 3 again.
     */
    private int page = 1;
    /**
     * Id of the first item of the last page handled. Load-more compares the new page's first id
     * with it to skip a page that was already added, for example page 2 arriving first from the
     * cache and then from the network.
     */
    private String lastId = "";
    private final int pageSize = 10;
    private boolean isRefresh = true;
    private boolean isLastPage = false;
    /**
     * Set by onCacheSuccess: true once a cached body was handed to onSuccess, after which onError
     * keeps the list and does not show the error layout.
     */
    private boolean hasNetError = false;
    private View emptyView;
    private View errorView;

    private String newsTypeKey;
    private String newsTypeTitle;
    ArrayList<MainNewsBean.DataBean.ListBean> newsList = new ArrayList<>();

    /**
     * Arguments carry the category key and title; the title is what getMessage sends as the ref
     * parameter and puts in the cache key.
     */
    public static MainCompanyFragment newInstance(String Key,String Title) {
        MainCompanyFragment fragment = new MainCompanyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("NewsTypeKey", Key);
        bundle.putString("NewsTypeTitle", Title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields are read before super.onCreate; the cast requires the host activity to be a
        // MainActivity.
        activity = (MainActivity) getActivity();
        if (getArguments() != null) {
            newsTypeKey = getArguments().getString("NewsTypeKey");
            newsTypeTitle = getArguments().getString("NewsTypeTitle");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_main_list, container, false);
        // Order matters: fields are bound before setupViews uses them, and the adapter created
        // there is needed by setupListeners and by onRefresh, which starts the first load each
        // time the view is created.
        ButterKnife.bind(this, view);
        setupViews();
        setupListeners();
        onRefresh();
        return view;
    }

    protected void setupViews() {
        // Inflated against the list's parent for its layout params but not attached; the empty
        // view is handed to the adapter when a refresh returns no items.
        emptyView = activity.getLayoutInflater().inflate(R.layout.include_state_empty, (ViewGroup) rv_list.getParent(), false);
        errorView = activity.getLayoutInflater().inflate(R.layout.include_net_state_error, (ViewGroup) rv_list.getParent(), false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_red));
        adapter = new MainCompanyAdapter(newsList);
        adapter.setHeaderAndEmpty(true);
        rv_list.setHasFixedSize(true);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setAdapter(adapter);
        // Registers this fragment so the adapter calls onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this, rv_list);
    }

    protected void setupListeners() {
        // A tap anywhere on a row is passed to that row's ExpandableTextView, as if the text
        // itself had been clicked.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((ExpandableTextView) view.findViewById(R.id.expand_text_view)).onClick(view);
            }
        });
        tv_try.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
    }

    private void getMessage(boolean showDialog) {
        // Shown on every request and closed in both onSuccess and onError.
        activity.showProgress("加载中");
        // The cache key joins the endpoint, the category title and the page, so each category and
        // page has its own entry. With FIRST_CACHE_THEN_REQUEST a stored entry arrives through
        // onCacheSuccess before the network result reaches onSuccess.
        GetRequest getRequest = OkGo.get("https://news.example/api/v1/news")
                .params("ref", newsTypeTitle)
                .params("page", page)
                .params("size", pageSize)
                .cacheKey("https://news.example/api/v1/news" + newsTypeTitle + page)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        getRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                Type jsonType = new TypeToken<MainNewsBean>() {
                }.getType();
                MainNewsBean refreshBean = gson.fromJson(response.body(), jsonType);
                // On a non-success body the list stays unchanged; a later page steps back and
                // offers a retry.
                if (refreshBean != null && refreshBean.isSuccess()) {  // 网络请求成功
                    rl_net_error.setVisibility(View.GONE);
                    newsList = (ArrayList) refreshBean.getData().getList();
                    isLastPage = refreshBean.getData().isLast();
                    if (isRefresh) {
                        if (newsList == null || newsList.size() == 0) {  // 没有新闻的情况
                            adapter.resetExpandStates();
                            adapter.setNewData(newsList);
                            adapter.setEmptyView(emptyView);
                        } else {  // 此类型有新闻拉取
                            adapter.resetExpandStates();
                            lastId = newsList.get(0).getId();
                            adapter.setNewData(newsList);
                            if (isLastPage) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.setEnableLoadMore(true);
                            }
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else if (newsList == null || newsList.size() == 0) {  // 下拉到底部，没有任何内容，无加载更多
                        adapter.loadMoreEnd(false);
                    } else {  // 下拉加载更多
                        // When the cache and the network both deliver the same page, the second
                        // delivery has the same first id and is not appended again.
                        if (!lastId.equals(newsList.get(0).getId())) {
                            adapter.addData((Collection) newsList);
                        }
                        lastId = newsList.get(0).getId();
                        if (isLastPage) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                            adapter.setEnableLoadMore(true);
                        }
                    }

                } else if (!isRefresh) {
                    page--;
                    adapter.loadMoreFail();
                }
                activity.cancelProgress();
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // A non-null cached body goes through onSuccess like a network body and keeps the
                // error layout hidden; with no cached body the error layout is shown until the
                // network answer arrives.
                if (response != null){
                    hasNetError = true;
                    onSuccess(response);
                }else{
                    hasNetError = false;
                }
                rl_net_error.setVisibility(hasNetError ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Without a cached body the error layout is shown; with one, the list stays and
                // only the tip view appears, and only when NetworkUtil reports no network.
                if (!hasNetError)
                    rl_net_error.setVisibility(hasNetError ? View.GONE : View.VISIBLE);
                else
                if (!NetworkUtil.isNetworkAvailable(activity)){
                    showTip();
                }
                if (!isRefresh) {
                    // Same step back as in onSuccess, and the adapter's load-more is marked as
                    // failed so the page can be requested again.
                    page--;
                    adapter.loadMoreFail();
                }
                activity.cancelProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and error alike: it stops the spinner and re-enables the
                // swipe layout that onLoadMoreRequested disabled, so a refresh can't start while a
                // page is loading.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                mSwipeRefreshLayout.setEnabled(true);
            }
        });
    }

    private void showTip() {
        mTipView.show();
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        page = 1;
        isRefresh = true;
        // Load-more stays off during a refresh and is switched on again in onSuccess when the
        // first page is not the last.
        adapter.setEnableLoadMore(false);
        getMessage(true);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        isRefresh = false;
        // Pull-to-refresh stays disabled until onFinish of this request.
        mSwipeRefreshLayout.setEnabled(false);
        getMessage(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
