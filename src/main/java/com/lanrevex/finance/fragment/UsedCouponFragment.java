/*
 * Shows a paged list of used coupons fetched from the server, with pull-to-refresh and load-more.
 * onCreateView binds the views and sets up a StateView over the content frame, the RecyclerView
 * and MyCouponAdapter. It then starts the first load through onRefresh. onRefresh and
 * onLoadMoreRequested both set the shared page and isRefresh fields and call loadCoupons. Its
 * success and error listeners compare those fields with the values captured at request time, then
 * update the adapter, the refresh indicator and the state view.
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
import com.lanrevex.finance.event.request.UsedCouponRequest;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.view.StateView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 已使用的优惠券
 */
public class UsedCouponFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * The view binder fills these three fields during ButterKnife.bind, and onDestroyView sets
     * them to null, so they are usable only between those two calls.
     */
    @Bind(R.id.rv_list)  RecyclerView mRecyclerView;
    @Bind(R.id.swipeLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.fl_content) FrameLayout mFlContent;

    /**
     * Set from getActivity() in onCreateView. It is used to inflate the empty view, build the
     * adapter, create the DefaultErrorListener and send the request.
     */
    MyCouponActivity activity;
    private View emptyView;
    private MyCouponAdapter adapter;
    /**
     * Pages start at 1. onRefresh resets the page to 1, onLoadMoreRequested increments it, and a
     * failed later page decrements it again.
     */
    private int page = 1;       //当前加载页
    private int pageSize = 10;  //每页加载的数据条数
    /**
     * True after onRefresh and false after onLoadMoreRequested; the listeners use it to choose
     * between replacing the list and appending to it.
     */
    private boolean isRefresh = false;
    /**
     * Number of items shown after the last successful response; it is compared with totalSize to
     * decide whether load-more has reached the end.
     */
    private int loadedCount;
    private int totalSize = 0;
    /**
     * Starts empty and is handed to the adapter; each successful response replaces this field with
     * that response's result list.
     */
    private ArrayList<MyCoupon2.DataBean.ResultsBean> coupons = new ArrayList<>();
    private StateView stateView;
    private TextView retryText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_my_coupon, container, false);
        ButterKnife.bind(this, view);
        // The cast throws ClassCastException unless getActivity() returns a MyCouponActivity.
        activity = (MyCouponActivity) getActivity();
        // The order matters. initStateView needs mFlContent from binding, initAdapter needs
        // activity and mRecyclerView, and onRefresh needs the adapter because it calls
        // setEnableLoadMore at once.
        initStateView();
        initRecyclerView();
        initAdapter();
        onRefresh();
        initPlaceholder();
        return view;
    }

    private void initStateView(){
        stateView = StateView.inject(mFlContent);
        stateView.setLoadingResource(R.layout.include_net_state_loading);
        stateView.setRetryResource(R.layout.include_net_state_error);
        // The retry view comes from the layout set just above, so include_net_state_error must
        // contain tv_try.
        retryText = (TextView) stateView.getRetryView().findViewById(R.id.tv_try);
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    private void initPlaceholder() {
    }

    private void initAdapter(){
        // Inflated against the RecyclerView's parent with attachToRoot false, so it gets that
        // parent's layout params without being added to it. It is handed to the adapter only when
        // a refresh returns no coupons.
        emptyView = activity.getLayoutInflater().inflate(
                R.layout.empty_coupon, (ViewGroup) mRecyclerView.getParent(), false);
        adapter = new MyCouponAdapter(coupons, activity);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_red));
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
        isRefresh = true;
        // Load-more is turned off during a refresh so that scrolling cannot request a later page
        // of a list that is about to be replaced. The success listener turns it back on only when
        // fewer than totalSize items are loaded.
        adapter.setEnableLoadMore(false);
        try {
            loadCoupons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从服务器获取用户优惠券信息
     */
    private void loadCoupons() {
        String userId = BaseActivity.preferenceStorageService.getUserId();
        UsedCouponRequest request = new UsedCouponRequest(userId, ""+page, ""+pageSize, MyCoupon2.class);
        // Captured so the listeners can tell whether this is still the latest request. Example: a
        // page 2 load-more is in flight when the user refreshes, setting page to 1 and isRefresh
        // to true. When page 2's response arrives, requestPage 2 differs from page 1, so the
        // response is dropped.
        final int requestPage = page;
        final boolean requestRefresh = isRefresh;
        request.setListener(new Response.Listener(){
            @Override
            public void onResponse(Object response) {
                onCouponLoaded((MyCoupon2)response);
            }

            public void onCouponLoaded(MyCoupon2 coupon){
                // A response for a page that is no longer the current request is ignored.
                if (requestPage != page || requestRefresh != isRefresh) return;
                stateView.showContent();
                // On an unsuccessful first-page response nothing is changed except stopping the
                // refresh indicator; a later page is marked failed so it can be requested again.
                if(coupon.isSuccess()){
                    // The cast requires getResults() to return an ArrayList or null.
                    coupons = (ArrayList<MyCoupon2.DataBean.ResultsBean>)coupon.getData().getResults();
                    totalSize = coupon.getData().getTotalSize();
                    if(isRefresh){
                        if (coupons == null || coupons.size() == 0) {
                            loadedCount = 0;
                            adapter.setNewData(coupons);
                            adapter.setEmptyView(emptyView);
                        }else{
                            loadedCount = coupons.size();
                            adapter.setNewData(coupons);
                            // Example: totalSize 25 with 10 items gives 10 < 25, so load-more is
                            // enabled. totalSize 8 with 8 items gives the end branch.
                            if (loadedCount >=  totalSize) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.setEnableLoadMore(true);
                            }
                        }
                    }else{
                        if(coupons!=null && coupons.size()!=0){
                            // The count is adapter.getData()'s size plus this page. For example, 10 + 10
                            // against totalSize 20 takes the end branch.
                            loadedCount = adapter.getData().size() + coupons.size();
                            adapter.addData((Collection) coupons);
                            if(loadedCount >= totalSize){
                                adapter.loadMoreEnd(false);
                            }else{
                                adapter.loadMoreComplete();
                            }
                        }else{
                            adapter.loadMoreEnd(false);
                        }
                    }
                } else if (!isRefresh) {
                    // Stepping back makes the next onLoadMoreRequested ask for the same page
                    // again. For example, page 3 fails, page becomes 2, and the next load-more
                    // sends 3.
                    page--;
                    adapter.loadMoreFail();
                }
                // After onDestroyView, mSwipeRefreshLayout is null, so a late response would throw
                // here; the catch stops that from propagating.
                try {
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        request.setErrorlistener(new DefaultErrorListener(activity){
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The default handling runs before the staleness check, so it happens even for a
                // response that is then ignored.
                super.onErrorResponse(volleyError);
                if (requestPage != page || requestRefresh != isRefresh) return;
                try {
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (!isRefresh) {
                        page--;
                        adapter.loadMoreFail();
                    }
                    // The retry view is shown only when adapter.getData() is null or empty. Otherwise
                    // only the refresh indicator stops, and a failed later page can be requested again.
                    if (adapter.getData() == null || adapter.getData().size() <= 0){
                        stateView.showRetry();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // When activity is null, the request is built but not sent, and neither listener runs.
        if(activity != null)
            activity.volleyHttpClient.sendChecked(2, request, false, true);
    }


    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before loadCoupons captures it. Setting isRefresh to false makes a
        // successful response append rather than replace.
        page++;
        isRefresh = false;
        // Pull-to-refresh is disabled only for the duration of the loadCoupons call and is
        // re-enabled as soon as that call returns.
        mSwipeRefreshLayout.setEnabled(false);
        try {
            loadCoupons();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSwipeRefreshLayout.setEnabled(true);
    }
}
