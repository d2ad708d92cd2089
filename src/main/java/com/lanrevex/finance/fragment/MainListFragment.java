/*
 * Shows one news category as a paged list below an image banner, with pull-to-refresh and
 * load-more. The category title passed to newInstance is sent as the ref parameter of both the
 * list request and the banner request, and is part of their cache keys. onRefresh resets to page 1
 * and fetches the list and the banner. onLoadMoreRequested moves to the next page. Both go through
 * getMessage, whose callbacks use the shared flags isRefresh, isLastPage, lastNewsId and
 * hasNetError to choose between replacing, appending, ending, failing or showing an error layout
 * or a tip.
 */
package com.lanrevex.finance.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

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
import com.lanrevex.finance.activity.NewsActivity;
import com.lanrevex.finance.adapter.MainNewsAdapter;
import com.lanrevex.finance.entity.MainBannerInfoBean;
import com.lanrevex.finance.entity.MainNewsBean;
import com.lanrevex.finance.utils.image.ImageLoader;
import com.lanrevex.finance.utils.ListUtils;
import com.lanrevex.finance.view.TipView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

public class MainListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener
{
    /**
     * Set by a cast in onCreate, so the host must be a MainActivity; it supplies the layout
     * inflater and the progress dialog.
     */
    private MainActivity mActivity;
    private MainListFragment self;

    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.rv_list)
    RecyclerView rv_list;
    @Bind(R.id.tip_view)
    TipView mTipView;
    @Bind(R.id.rl_net_error)
    RelativeLayout rl_net_error;
    @Bind(R.id.tv_try)
    TextView tv_try;

    private MainNewsAdapter newsAdapter;

    private BGABanner banner;

    /**
     * Id of the first item of the most recently delivered page. When a cached copy and a network
     * copy of the same page both arrive, getMessage uses it to append the page only once. During
     * load-more, an empty value means no copy of the requested page has arrived yet.
     */
    private String lastNewsId = "";
    /**
     * Page number starting at 1 and sent as page; a refresh resets it to 1.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;
    private boolean isRefresh = true;
    private boolean isLastPage = false;
    /**
     * Set true once a cached list response has been delivered; onError then shows only a tip
     * instead of the full error layout.
     */
    private boolean hasNetError = false;

    /**
     * Kept index-aligned with bannerImages and bannerTitles, so a click on banner position i opens
     * bannerBeans.get(i).
     */
    private ArrayList<MainBannerInfoBean.BannerBean> bannerBeans = new ArrayList<>();
    private ArrayList<String> bannerImages = new ArrayList<>();
    private ArrayList<String> bannerTitles = new ArrayList<>();

    ArrayList<MainNewsBean.DataBean.ListBean> newsList = new ArrayList<>();
    private View emptyView, netErrorView;

    private String newsTypeKey, newsTypeTitle;

    /**
     * param1 is stored as the category key and param2 as the category title; only the title is
     * used by the requests.
     */
    public static MainListFragment newInstance(String param1, String param2) {
        MainListFragment fragment = new MainListFragment();
        Bundle args = new Bundle();
        args.putString("NewsTypeKey", param1);
        args.putString("NewsTypeTitle", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MainActivity) getActivity();
        self = this;

        // Without arguments newsTypeTitle stays null, and string concatenation then puts the text
        // null into the cache keys.
        if (getArguments() != null) {
            newsTypeKey = getArguments().getString("NewsTypeKey");
            newsTypeTitle = getArguments().getString("NewsTypeTitle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_main_list, container, false);
        // Binding must come first because initRecyclerView, initListeners and onRefresh all use
        // the bound views. onRefresh also needs the newsAdapter that initRecyclerView creates.
        ButterKnife.bind(this, view);

        initRecyclerView();
        initListeners();
        onRefresh();

        return view;
    }

    protected void initRecyclerView() {

        // Both views are inflated against the list's parent only to get layout parameters and are
        // not attached. The refresh path hands emptyView to the adapter when page 1 comes back
        // empty.
        emptyView = mActivity.getLayoutInflater().inflate(R.layout.include_state_empty, (ViewGroup) rv_list.getParent(), false);
        netErrorView = mActivity.getLayoutInflater().inflate(R.layout.include_net_state_error, (ViewGroup) rv_list.getParent(), false);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        /**设置进度条的颜色主题*/
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_red));

        newsAdapter = new MainNewsAdapter(newsList);
        // Keeps the banner header visible while the empty view is shown.
        newsAdapter.setHeaderAndEmpty(true);
        rv_list.setHasFixedSize(true);

        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setAdapter(newsAdapter);
        // Must follow the creation of newsAdapter, since the banner layout is added as its header.
        initBanner();
        newsAdapter.setOnLoadMoreListener(this, rv_list);

    }


    private void initBanner() {

        View header = mActivity.getLayoutInflater().inflate(R.layout.layout_news_banner, (ViewGroup) rv_list.getParent(), false);
        banner = (BGABanner) header.findViewById(R.id.banner);

        newsAdapter.addHeaderView(header);

        // Banner models are image URLs; each one is loaded into its page's ImageView.
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                ImageLoader.getInstance().loadImage(mActivity, model, itemView);
            }
        });

        banner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {

                // position indexes bannerBeans, which loadBanner fills in the same order as the
                // images it passes to setData.
                NewsActivity.startAc(mActivity, bannerBeans.get(position).getId(), bannerBeans.get(position).getTitle());

            }
        });

    }


    protected void initListeners() {

        //每一条新闻都需要进入到相应的页面中去
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                MainNewsBean.DataBean.ListBean listBean = (MainNewsBean.DataBean.ListBean) newsAdapter.getData().get(position);
                String id = listBean.getId();

                NewsActivity.startAc(getActivity(), id,listBean.getTitle());
            }
        });

        // The retry button on the error layout runs a full refresh from page 1.
        tv_try.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onRefresh();
            }
        });

    }


    private void loadBanner() {

        String url = "https://content.example/api/v1/news/banner";
        // REQUEST_FAILED_READ_CACHE tries the network first and falls back to the copy stored
        // under the URL plus the category title.
        GetRequest getRequest = (GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get(url)
                .tag(this))
                .cacheKey(url + newsTypeTitle))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE))
                .params("ref", newsTypeTitle);

        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                if (TextUtils.isEmpty(response.body())) {
                    return;
                }

                try {
                    Type type = new TypeToken<MainBannerInfoBean>() {
                    }.getType();
                    MainBannerInfoBean bannerInfo = new Gson().fromJson(response.body(), type);
                    // A missing or empty data list returns before anything is cleared, so the
                    // current banner stays as it is.
                    if (bannerInfo == null || bannerInfo.getData() == null || bannerInfo.getData().isEmpty()) {
                        return;
                    }

                    bannerBeans.clear();
                    bannerTitles.clear();
                    bannerImages.clear();
                    // The field is pointed at the parsed list, so the clear above only emptied the
                    // previous list object.
                    bannerBeans = (ArrayList<MainBannerInfoBean.BannerBean>) bannerInfo.getData();

                    if (!ListUtils.isEmpty(bannerBeans)) {
                        for (int i = 0; i < bannerBeans.size(); i++) {
                            bannerImages.add(bannerBeans.get(i).getCoverImg());
                            bannerTitles.add(bannerBeans.get(i).getTitle());
                        }
                        banner.setData(bannerImages, bannerTitles);

                        // With a single image autoplay is turned off, since there is nothing to
                        // rotate to.
                        if(bannerImages.size()==1){
                            banner.setAutoPlayAble(false);
                        } else {
                            banner.setAutoPlayAble(true);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // A cached body goes through the same parsing and display as a network body.
                onSuccess(response);
            }
        });


    }


    private void getMessage() {
        // Every call shows the progress dialog; the success and error callbacks close it.
        mActivity.showProgress("加载中");

        // On load-more the marker is cleared, so the first copy of the new page to arrive, cached
        // or network, is appended and then sets the marker again.
        if (!isRefresh) {
            lastNewsId = "";
        }

        String url = "https://content.example/api/v1/news";

        // FIRST_CACHE_THEN_REQUEST can deliver a page twice: first from the copy stored under URL,
        // title and page number through onCacheSuccess, then from the network through onSuccess.
        GetRequest getRequest = (GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get(url)
                .params("ref", newsTypeTitle))
                .params("page", pageIndex))
                .params("size", pageSize))
                .tag(this))
                .cacheKey(url + newsTypeTitle + pageIndex))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);

        getRequest.execute(new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {

                Gson gson = new Gson();
                Type type = new TypeToken<MainNewsBean>() {
                }.getType();
                MainNewsBean mainNewsBean = null;
                try {
                    mainNewsBean = gson.fromJson(response.body(), type);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A body that fails to parse or does not report success falls through to the
                // load-more failure check below.
                if (mainNewsBean != null && mainNewsBean.isSuccess()) {
                    rl_net_error.setVisibility(View.GONE);
                    // newsList now holds only the page just received, not everything the adapter
                    // shows.
                    newsList = (ArrayList<MainNewsBean.DataBean.ListBean>) mainNewsBean.getData().getList();
                    isLastPage = mainNewsBean.getData().isLast();


                    // A refresh replaces the adapter's data and a load-more appends to it. In both
                    // cases load-more is re-enabled only when the server says this is not the last
                    // page.
                    if (isRefresh) {

                        if (newsList != null && newsList.size() != 0) {
                            lastNewsId = newsList.get(0).getId();

                            newsAdapter.setNewData(newsList);
                            if (isLastPage) {
                                newsAdapter.loadMoreEnd(false);
                            } else {
                                newsAdapter.setEnableLoadMore(true);
                            }

                        } else {
                            newsAdapter.setNewData(newsList);
                            newsAdapter.setEmptyView(emptyView);
                        }

                        mSwipeRefreshLayout.setRefreshing(false);

                    } else {

                        if (newsList != null && newsList.size() != 0) {
                            //同一页只追加一次
                            if (!lastNewsId.equals(newsList.get(0).getId())) {
                                // Example: a cached page 2 whose first id is A is appended and
                                // sets lastNewsId to A. The network copy, which also starts with
                                // A, then matches and is skipped.
                                newsAdapter.addData((Collection) newsList);
                            }
                            lastNewsId = newsList.get(0).getId();

                            if (isLastPage) {
                                newsAdapter.loadMoreEnd(false);
                            } else {
                                newsAdapter.loadMoreComplete();
                                newsAdapter.setEnableLoadMore(true);
                            }

                        } else {
                            // An empty page after page 1 is treated as the end of the list.
                            newsAdapter.loadMoreEnd(false);
                        }

                    }
                } else if (!isRefresh && TextUtils.isEmpty(lastNewsId)) {
                    // This runs only when no copy of the requested page has arrived. The page
                    // number steps back so the next load-more asks for the same page, and the
                    // footer shows the failure.
                    pageIndex--;
                    newsAdapter.loadMoreFail();
                }

                mActivity.cancelProgress();
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                if (response != null) {
                    // A cached list reached the screen, so the error layout is hidden and a later
                    // network failure shows only a tip.
                    hasNetError = true;
                    onSuccess(response);
                } else {
                    hasNetError = false;
                }
                rl_net_error.setVisibility(hasNetError ? View.GONE : View.VISIBLE);
            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // With nothing cached, the full error layout with its retry button appears; with
                // cached data on screen, only the tip appears.
                if (!hasNetError) {
                    rl_net_error.setVisibility(hasNetError ? View.GONE : View.VISIBLE);
                } else {
                    showTipView();
                }

                if (!isRefresh && TextUtils.isEmpty(lastNewsId)) {
                    pageIndex--;
                    newsAdapter.loadMoreFail();
                }

                mActivity.cancelProgress();
            }


            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and after failure, so the spinner and, after a load-more,
                // pull-to-refresh are restored here in either case.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (!isRefresh) {
                    mSwipeRefreshLayout.setEnabled(true);
                }
            }

        });
    }

    private void showTipView() {
        mTipView.show();
    }

    @Override
    public void onRefresh() {
        // Load-more stays off while page 1 loads, so reaching the end of the list cannot request
        // page 2 from the old state.
        mSwipeRefreshLayout.setRefreshing(true);
        pageIndex = 1;
        isRefresh = true;
        newsAdapter.setEnableLoadMore(false);
        getMessage();
        loadBanner();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number goes up before the request and is stepped back if the request fails
        // before the page arrives.
        pageIndex++;
        isRefresh = false;
        // Pull-to-refresh is blocked during load-more and re-enabled in onFinish, so isRefresh and
        // pageIndex cannot change while the request is running.
        mSwipeRefreshLayout.setEnabled(false);
        getMessage();
    }



    @Override
    public void onStart() {
        super.onStart();
        //开始自动轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止自动轮播
        banner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        // Both requests are tagged with this fragment, so cancelling the tag stops callbacks that
        // would otherwise touch its views and activity after it is destroyed.
        super.onDestroy();

        //取消对应tag的请求
        OkGo.getInstance().cancelTag(this);
    }
}
