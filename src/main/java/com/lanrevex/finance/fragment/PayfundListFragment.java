/*
 * Shows a paged list of payfund products under a banner header, with pull-to-refresh, load-more
 * paging, a network-error panel with a retry button, and a login check before an item's detail
 * opens. onCreateView binds views, registers on the event bus, builds the adapter and header, and
 * then calls onRefresh, which resets to page 1 and requests the first page and the banner.
 * onLoadMoreRequested moves pageIndex forward and asks for the next page. The shared isRefreshing
 * flag tells the response listener whether to replace the adapter's data or append to it. A
 * "REFRESH_PAYFUND_ACTION" string event reloads the list unless the error panel is visible.
 */
package com.lanrevex.finance.fragment;

import android.content.Intent;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.BaseFragment;
import com.lanrevex.finance.R;
import com.lanrevex.finance.activity.LoginActivity;
import com.lanrevex.finance.activity.MainActivity;
import com.lanrevex.finance.activity.PayfundDetailActivity;
import com.lanrevex.finance.activity.WebBridgeActivity;
import com.lanrevex.finance.adapter.PayfundAdapter;
import com.lanrevex.finance.event.request.CMSRequest;
import com.lanrevex.finance.event.request.PayfundPageRequest;
import com.lanrevex.finance.event.response.CMSResponse;
import com.lanrevex.finance.event.response.PayfundPageResponse;
import com.lanrevex.finance.model.Payfund;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.LogUtil;
import com.lanrevex.finance.utils.NetworkUtil;
import com.lanrevex.finance.utils.StringUtils;
import com.lanrevex.finance.utils.image.ImageLoader;
import com.lanrevex.finance.utils.ListUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayfundListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rv_list)

    RecyclerView mRecyclerView;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.rl_net_error)
    RelativeLayout rl_net_error;
    @Bind(R.id.tv_try)
    TextView tv_try;
    /**
     * Created in initAdapter, which must run before onRefresh because onRefresh calls
     * setEnableLoadMore on it.
     */
    PayfundAdapter adapter;

    /**
     * Serves as the adapter's initial list, but each response then replaces it with only that
     * page's results rather than adding to it.
     */
    ArrayList<Payfund> payfunds = new ArrayList<>();
    private ArrayList<CMSResponse> bannerItems = new ArrayList<>();
    private ArrayList<String> bannerTexts = new ArrayList<>();
    /**
     * One-based page number sent with each request. It is set to 1 on refresh, raised before each
     * load-more, and lowered again when a load-more fails.
     */
    private int pageIndex = 1;
    /**
     * Set true by onRefresh and false by onLoadMoreRequested. The response handler reads it to
     * choose setNewData over addData, and the error handler reads it to decide whether to roll
     * back pageIndex.
     */
    private boolean isRefreshing = false;
    /**
     * Total item count reported by the server, compared with itemCount to decide when paging ends.
     */
    private int totalSize = 0;
    /**
     * Number of items the adapter holds after the latest successful response.
     */
    private int itemCount;
    /**
     * Assigned in initRecyclerView, not at construction.
     */
    MainActivity activity;
    private View emptyView;
    private BGABanner banner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_payfund_list, container, false);
        // Binding has to come first because every init step below reads the bound view fields.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // initRecyclerView assigns activity, which initAdapter, checkNetwork and the request
        // methods all use, so it must run before them.
        initRecyclerView();
        initAdapter();
        checkNetwork();
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        isRefreshing = true;
        // Load-more stays off while page 1 loads, so reaching the bottom cannot start a
        // second-page request mid-refresh. The response turns it back on only when more items
        // remain.
        adapter.setEnableLoadMore(false);
        loadPayfunds("", true);
        // The banner loads without its own progress dialog because loadPayfunds already shows one.
        loadBanner(false);
    }

    private void checkNetwork() {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            activity.showSystemShortToast(activity.getString(R.string.nonet));
            // The error panel appears only when the list is empty; with items already showing,
            // only the toast is given.
            rl_net_error.setVisibility(adapter.getData() == null || adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        pageIndex++;
        isRefreshing = false;
        // Pull-to-refresh is disabled during a load-more so that a refresh cannot reset pageIndex
        // under the pending request. Both listeners of loadPayfunds turn it back on.
        mSwipeRefreshLayout.setEnabled(false);
        loadPayfunds("", true);
    }

    private void initRecyclerView() {
        activity = (MainActivity) getActivity();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_red));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tv_try.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads only when a connection exists; otherwise it repeats the no-network
                // toast.
                if (NetworkUtil.isNetworkConnected(activity)) {
                    onRefresh();
                } else
                    activity.showSystemShortToast(activity.getString(R.string.nonet));
            }
        });
    }

    private void initAdapter() {

        // The view is inflated with the parent's layout params but not attached. It is handed to
        // the adapter only when a refresh returns no items.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_product, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView)emptyView.findViewById(R.id.tv_des)).setText("暂无产品");
        adapter = new PayfundAdapter(payfunds,activity);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        View header = activity.getLayoutInflater().inflate(R.layout.layout_banner, (ViewGroup) mRecyclerView.getParent(), false);
        banner = (BGABanner) header.findViewById(R.id.banner);
        // The banner sits in a header view of the list adapter, so it scrolls with the list.
        adapter.addHeaderView(header);
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // Each banner model is one of the content strings gathered in loadBanner, passed
                // to ImageLoader as the image source for its slide.
                ImageLoader.getInstance().loadImage(activity, model, itemView);
            }
        });
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                String url;
                String title;
                // position indexes bannerItems, which lines up with bannerTexts because both come
                // from the same parsed list in the same order. An empty url leaves the tap without
                // effect.
                url = bannerItems.get(position).getUrl();
                title = bannerItems.get(position).getTitle();
                if (!StringUtils.isEmpty(url)) {
                    WebBridgeActivity.startAc(activity, title, url);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Users who are not logged in go to LoginActivity instead of the detail screen.
                if (BaseActivity.preferenceStorageService.isLoggedIn()) {
                    Intent intent = new Intent(activity, PayfundDetailActivity.class);

                    // The qualified field is needed because the adapter parameter shadows it; the
                    // item's id travels under the "loanid" extra.
                    intent.putExtra("loanid",PayfundListFragment.this.adapter.getData().get(position).getId());

                    startActivity(intent);
                }
                else
                    startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    private void loadBanner(final boolean showProgress) {
        if (showProgress) activity.showProgress("加载中");
        CMSRequest request = new CMSRequest("/category/HOMEPAGE/name/PayfundBanners");
        request.setListener(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (showProgress) activity.cancelProgress();
                // An empty body is ignored and the banner keeps its current slides.
                if (!TextUtils.isEmpty(response)) {
                    ArrayList<CMSResponse> response1 = new ArrayList();
                    try {
                        Type type = new TypeToken<ArrayList<CMSResponse>>() {
                        }.getType();
                        Gson gson = new Gson();
                        bannerItems.clear();
                        bannerTexts.clear();
                        // bannerItems is replaced by the parsed list. bannerTexts is then rebuilt
                        // from each item's content, so slide i shows item i.
                        bannerItems = gson.fromJson(response, type);
                        if (!ListUtils.isEmpty(bannerItems) && !ListUtils.isEmpty(bannerItems)) {
                            for (int i = 0; i < bannerItems.size(); i++) {
                                bannerTexts.add(bannerItems.get(i).getContent());
                            }
                            banner.setData(bannerTexts, null);
                            // Auto-play is turned off for a single slide and on for more, e.g. one
                            // item stays still while three items rotate.
                            if (bannerTexts.size() == 1) {
                                banner.setAutoPlayAble(false);
                            } else {
                                banner.setAutoPlayAble(true);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed banner request only closes the progress dialog; the banner keeps its
                // earlier slides.
                if (showProgress) activity.cancelProgress();
            }
        });

        activity.volleyHttpClient.sendChecked(5, request, false, false);
    }

    public void loadPayfunds(final String typeOrKey, boolean showProgress) {
        if (showProgress) activity.showProgress("");
        // The request asks for whatever page pageIndex holds at call time, so callers set
        // pageIndex first.
        PayfundPageRequest request = new PayfundPageRequest(this.pageIndex, typeOrKey, PayfundPageResponse.class);
        Map<String, Object> params = new HashMap<>();
        params.put("source", "ANDROID");
        request.addParams(params);
        request.setListener(new Response.Listener<PayfundPageResponse>() {
            @Override
            public void onResponse(PayfundPageResponse response) {
                // The view may already have been unbound and nulled by onDestroyView when a late
                // response arrives.
                if (rl_net_error != null) {
                    PayfundListFragment.this.rl_net_error.setVisibility(View.GONE);
                }
                if(response != null) {
                    PayfundListFragment.this.payfunds = response.getResults();
                    PayfundListFragment.this.totalSize = response.getTotalSize();
                    // Refresh branch: the page replaces all data. If the first page already covers
                    // totalSize, paging ends at once; otherwise load-more is turned back on.
                    if(PayfundListFragment.this.isRefreshing) {
                        if(PayfundListFragment.this.payfunds != null && PayfundListFragment.this.payfunds.size() != 0) {
                            PayfundListFragment.this.itemCount = PayfundListFragment.this.payfunds.size();
                            PayfundListFragment.this.adapter.setNewData(payfunds);
                            if(PayfundListFragment.this.itemCount >= PayfundListFragment.this.totalSize) {
                                PayfundListFragment.this.adapter.loadMoreEnd(false);
                            } else {
                                PayfundListFragment.this.adapter.setEnableLoadMore(true);
                            }
                        } else {
                            PayfundListFragment.this.itemCount = 0;
                            PayfundListFragment.this.adapter.setNewData(new ArrayList<Payfund>());
                            // An empty first page clears the list and shows the "暂无产品" empty view,
                            // and load-more stays disabled from onRefresh.
                            PayfundListFragment.this.adapter.setEmptyView(PayfundListFragment.this.emptyView);
                        }
                    } else if(payfunds != null && payfunds.size() != 0) {
                        // The adapter size is read before addData, so the sum is the count after
                        // appending. Example: totalSize 25, pages of 10 and 10 give 20 and
                        // loadMoreComplete; a third page of 5 gives 25 and ends paging.
                        PayfundListFragment.this.itemCount = PayfundListFragment.this.adapter.getData().size() + PayfundListFragment.this.payfunds.size();
                        PayfundListFragment.this.adapter.addData((Collection) PayfundListFragment.this.payfunds);
                        if(PayfundListFragment.this.itemCount >= PayfundListFragment.this.totalSize) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // A load-more that returns no items ends paging.
                        PayfundListFragment.this.adapter.loadMoreEnd(false);
                    }

                    if(mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
                // This runs even for a null response, undoing the disable from
                // onLoadMoreRequested.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setEnabled(true);
                }
                activity.cancelProgress();
            }
        });

        request.setErrorlistener(new DefaultErrorListener(activity) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);

                // The try guards the view fields, which are null if the view was unbound before
                // the error arrived.
                try {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setEnabled(true);
                    if (!isRefreshing) {
                        // A failed load-more rolls back the page number so the retry asks for the
                        // same page, e.g. a failed page 3 leaves pageIndex at 2, and the next
                        // load-more requests 3 again.
                        pageIndex--;
                        adapter.loadMoreFail();
                    }
                    // The error panel covers the list only when nothing has been loaded; otherwise
                    // existing items stay visible.
                    rl_net_error.setVisibility(adapter.getData() == null || adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.setDefaultMessage(activity.getString(R.string.netlong));
            }
        });
        // No request is sent when the fragment has no activity.
        if (activity != null) {
            activity.volleyHttpClient.sendChecked(1, request, false, false);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields that the async listeners check. Unregistering pairs with
        // the register in onCreateView.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String event) {

        // == compares references, so this matches the identical string literal that
        // ProductListFragment posts, since literals are interned.
        if (event == "REFRESH_PAYFUND_ACTION") {
            LogUtil.error("Payfund  StringEvent.REFRESH_PAYFUND_ACTION " );
            // While the error panel is shown, refresh is left to the retry button.
            if (!rl_net_error.isShown()) {
                onRefresh();
            }
        }
    }




}
