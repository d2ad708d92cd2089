/*
 * Shows the stored user's coupons from ExpiredCouponRequest as a paged list with pull-to-refresh,
 * load-more at the end of the list, and a loading/retry overlay on the content frame. onCreateView
 * binds the views, wires the overlay, swipe layout and adapter, then starts the first load through
 * onRefresh. onRefresh and onLoadMoreRequested both set the shared page and isRefreshing fields
 * and then call requestCoupons. Its callbacks read the same fields to replace the list, append to
 * it, or roll the page back. The list counts as complete once its size reaches the total the
 * server reports.
 */
package com.lanrevex.finance.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.BaseFragment;
import com.lanrevex.finance.R;
import com.lanrevex.finance.activity.MyCouponActivity;
import com.lanrevex.finance.adapter.MyCouponAdapter;
import com.lanrevex.finance.entity.MyCoupon2;
import com.lanrevex.finance.event.request.ExpiredCouponRequest;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.view.StateView;

import java.util.ArrayList;

public class UnableUseCouponFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;
    /**
     * Overlays loading and retry layouts on mFlContent; it must exist before the first request
     * because both callbacks use it.
     */
    private StateView stateView;
    private TextView retryTextView;

    MyCouponActivity activity;
    private MyCouponAdapter adapter;

    /**
     * 1-based number of the page last requested; load-more raises it before sending, and a failed
     * load-more lowers it again.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * True while the current request is a first-page refresh, false for a load-more.
     */
    private boolean isRefreshing = false;
    /**
     * Item count after the latest response, compared with totalCount to decide whether more pages
     * remain.
     */
    private int itemCount;
    private int totalCount = 0;
    /**
     * Starts as the adapter's empty backing list; each successful response reassigns it to that
     * response's results.
     */
    private ArrayList<MyCoupon2.DataBean.ResultsBean> coupons = new ArrayList<MyCoupon2.DataBean.ResultsBean>();

    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_my_coupon, container, false);
        ButterKnife.bind(this, view);

        // The host must be a MyCouponActivity, whose inflater and HTTP client are used later.
        activity = ((MyCouponActivity) getActivity());

        initStateView();
        initRefreshLayout();
        initAdapter();
        // Runs last because onRefresh calls the adapter, and its callbacks use stateView and the
        // swipe layout.
        onRefresh();

        return view;
    }

    private void initStateView() {
        stateView = StateView.inject((ViewGroup) mFlContent);
        stateView.setLoadingResource(R.layout.include_net_state_loading);
        stateView.setRetryResource(R.layout.include_net_state_error);
        // The retry layout must contain a tv_try TextView; tapping it repeats the first-page load.
        retryTextView = (TextView) stateView.getRetryView().findViewById(R.id.tv_try);
        retryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnableUseCouponFragment.this.onRefresh();
            }
        });
    }


    private void initAdapter() {
        // Inflated against the RecyclerView's parent for layout params but not attached; it is
        // shown only when a refresh returns no coupons.
        emptyView = activity.getLayoutInflater().inflate(R.layout.empty_coupon, (ViewGroup) mRecyclerView.getParent(), false);
        adapter = new MyCouponAdapter(coupons, activity);
        mRecyclerView.setAdapter(adapter);
        // End-of-list callbacks from the adapter arrive in onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(this.getResources().getColor(R.color.app_red));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        page = 1;
        isRefreshing = true;
        // Load-more stays off while page 1 loads, so scrolling to the end cannot start a second
        // request meanwhile; the success callback turns it back on when items remain.
        adapter.setEnableLoadMore(false);
        try {
            requestCoupons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestCoupons() {
        ExpiredCouponRequest request = new ExpiredCouponRequest(BaseActivity.preferenceStorageService.getUserId(), page + "", pageSize + "", MyCoupon2.class);
        // Captured so callbacks can tell whether this request is still the latest. Example: a
        // load-more for page 3 is in flight and the user pulls to refresh, resetting page to 1;
        // the page-3 response sees 3 != 1 and is dropped.
        final int requestPage = page;
        final boolean requestRefresh = isRefreshing;
        request.setListener(new Response.Listener<MyCoupon2>() {
            @Override
            public void onResponse(MyCoupon2 response) {
                onCouponsLoaded(response);
            }

            public void onCouponsLoaded(MyCoupon2 response) {
                // A response for a page that is no longer the current request is ignored.
                if (requestPage != page || requestRefresh != isRefreshing) return;
                stateView.showContent();
                // If a first-page response is not a success, the list is left unchanged and only
                // the loading view and spinner are cleared; a later page is marked failed.
                if (response.isSuccess()) {
                    // The list field now points at the server's results, which setNewData or
                    // addData hands to the adapter.
                    coupons = (ArrayList) response.getData().getResults();
                    totalCount = response.getData().getTotalSize();
                    if (isRefreshing) {
                        if (coupons == null || coupons.size() == 0) {
                            itemCount = 0;
                            adapter.setNewData(coupons);
                            adapter.setEmptyView(emptyView);
                        } else {
                            itemCount = coupons.size();
                            adapter.setNewData(coupons);

                            // Example with totalSize 25 and pageSize 10: page 1 gives itemCount
                            // 10, below 25, so load-more is enabled.
                            if (itemCount >= totalCount) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.setEnableLoadMore(true);
                            }
                        }
                    } else {
                        if (coupons != null && coupons.size() != 0) {
                            // The old count is read before addData. In the same example, page 2
                            // gives 10 + 10 = 20 and loadMoreComplete, and page 3 gives 20 + 5 =
                            // 25 and loadMoreEnd.
                            itemCount = adapter.getData().size() + coupons.size();
                            adapter.addData(coupons);
                            if (itemCount >= totalCount) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // An empty later page ends load-more even when totalCount says more
                            // remain.
                            adapter.loadMoreEnd(false);
                        }
                    }
                } else if (!isRefreshing) {
                    // Rolling back makes the next load-more ask for the same page: a failed page 3
                    // leaves page at 2, and the next request raises it to 3 again.
                    page--;
                    adapter.loadMoreFail();
                }
                try {
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        request.setErrorlistener(new DefaultErrorListener(activity) {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The base handling runs for every error, including stale ones ignored below.
                super.onErrorResponse(error);
                if (requestPage != page || requestRefresh != isRefreshing) return;
                try {
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (!isRefreshing) {
                        page--;
                        adapter.loadMoreFail();
                    }
                    // The retry overlay appears only when nothing is listed; items already shown
                    // stay visible after a failed load-more.
                    if (adapter.getData() == null || adapter.getData().size() <= 0) {
                        stateView.showRetry();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Without a host activity no request is sent and neither callback runs.
        if (activity != null) {
            activity.volleyHttpClient.sendChecked(2, request, false, true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances before requesting, so the callbacks compare against the new page.
        page++;
        isRefreshing = false;
        // Pull-to-refresh is disabled only while requestCoupons runs and is re-enabled right after
        // it returns.
        mSwipeRefreshLayout.setEnabled(false);
        try {
            requestCoupons();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSwipeRefreshLayout.setEnabled(true);
    }
}
