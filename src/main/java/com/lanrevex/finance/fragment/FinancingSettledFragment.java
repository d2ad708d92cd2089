/*
 * Shows a paged list of settled, overdue or breached investments for the stored user, fetching
 * fifteen records per request into a RecyclerView adapter. initViews must run before initListeners
 * and loadData, because it creates the adapter that both use. The first request comes from
 * loadData, with a progress dialog shown and load-more turned off. Later pages come from the
 * adapter's load-more callback, which advances pageIndex and clears firstPage. Each response
 * compares loadedCount with the server's total to decide whether load-more stays on, completes or
 * ends. The static RegularFinancingActivity.isInvest flag picks both the endpoint and the detail
 * screen opened on a tap.
 */
package com.lanrevex.finance.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.LazyFragment;
import com.lanrevex.finance.R;
import com.lanrevex.finance.activity.PayfundDetailActivity;
import com.lanrevex.finance.activity.ProductDetailActivity;
import com.lanrevex.finance.activity.RegularFinancingActivity;
import com.lanrevex.finance.adapter.FinancingSettleAdapter;
import com.lanrevex.finance.event.request.FinancingSettledRequest;
import com.lanrevex.finance.event.response.FinancingSettledResponse;
import com.lanrevex.finance.utils.DefaultErrorListener;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 已结算的理财项目
 */
public class FinancingSettledFragment extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rv_list)
    RecyclerView rv_list;

    private RegularFinancingActivity activity;
    private FinancingSettleAdapter adapter;
    private View emptyView;

    /**
     * 下一页
     */
    private int pageIndex = 0;
    /**
     * 每页记录数
     */
    private int pageSize = 15;
    /**
     * 当前页是否是第一页
     */
    private boolean firstPage = true;
    /**
     * 当前页返回的数据
     */
    private ArrayList<FinancingSettledResponse.ResultsBean> resultList = new ArrayList<>();

    /**
     * Number of records the adapter holds after the latest response; it is compared with
     * totalCount to decide whether more pages exist.
     */
    private int loadedCount;
    private int totalCount;
    /**
     * Read once in initViews and placed in the request path as its first argument.
     */
    private String userId;

    public static FinancingSettledFragment newInstance() {
        Bundle bundle = new Bundle();
        FinancingSettledFragment fragment = new FinancingSettledFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        // The value from getActivity() must be a RegularFinancingActivity, or this cast throws
        // ClassCastException.
        activity= (RegularFinancingActivity) getActivity();
        userId=BaseActivity.preferenceStorageService.getUserId();

        // Looks the list up again in rootView, so the layout from getLayoutId must already be
        // inflated when this runs.
        rv_list = (RecyclerView) rootView.findViewById(R.id.rv_list);
        initRecyclerView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_financing_setttled;
    }

    @Override
    protected void initListeners() {
        setItemClickListener();
    }

    @Override
    protected void loadData() {
        // Sends a request only while firstPage is true; nothing here sets it back once onLoadMoreRequested() has
        // run.
        reloadFirstPage();
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes adapter.getData(), the list the adapter is currently
                // showing.
                String inverstId=adapter.getData().get(position).getLoanId();
                if(RegularFinancingActivity.isInvest){
                    ProductDetailActivity.startAc(getActivity(),inverstId);
                }else{
                    PayfundDetailActivity.startAc(getActivity(),inverstId);
                }
            }
        });
    }

    private void initRecyclerView() {
        // Passing the list's parent with attachToRoot false gives the empty view layout params
        // from that parent without adding it to the hierarchy.
        emptyView = activity.getLayoutInflater().inflate(R.layout.empty_invest, (ViewGroup) rv_list.getParent(), false);
        adapter = new FinancingSettleAdapter(resultList);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rv_list);
    }

    private void requestData() {
        if (firstPage) {
            //第一页需要显示加载框
            activity.showProgress("获取信息");
        }
        FinancingSettledRequest request;
        // The placeholders %1$s, %2$s and %3$s are matched in order by userId, pageIndex and
        // pageSize, which follow the path.
        if(RegularFinancingActivity.isInvest){
            request = new FinancingSettledRequest(
                    "/user/%1$s/invest/list/%2$s/%3$s?status=SETTLED&status=OVERDUE&status=BREACH", userId, pageIndex + "", pageSize + "",
                    FinancingSettledResponse.class);
        }else{
            request = new FinancingSettledRequest(
                    "/user/%1$s/payfundinvest/list/%2$s/%3$s?status=SETTLED&status=OVERDUE&status=BREACH", userId, pageIndex + "", pageSize + "",
                    FinancingSettledResponse.class);
        }
        request.setListener(new Response.Listener<FinancingSettledResponse>() {
            @Override
            public void onResponse(FinancingSettledResponse response) {
                // The cast needs getResults() to return an ArrayList, or it throws
                // ClassCastException.
                resultList = (ArrayList<FinancingSettledResponse.ResultsBean>) response.getResults();

                totalCount=response.getTotalSize();
                // Example: the first page returns 15 records with totalSize 40, so loadedCount is
                // 15, which is below 40, and load-more is switched on.
                if (firstPage) {
                    if(resultList==null||resultList.size()==0){
                        loadedCount=0;
                        // With no records, load-more stays off, since reloadFirstPage disabled it
                        // before sending.
                        adapter.setEmptyView(emptyView);
                    }else{
                        loadedCount=resultList.size();
                        adapter.setNewData(resultList);
                        if (loadedCount >= totalCount) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.setEnableLoadMore(true);
                        }
                    }
                } else {
                    if (resultList != null && resultList.size() != 0) {
                        // Example: 15 records shown plus 15 returned gives 30 of 40, so loading
                        // completes. The next page returns 10, giving 40 and ending the list.
                        loadedCount=adapter.getData().size()+resultList.size();
                        adapter.addData((Collection<FinancingSettledResponse.ResultsBean>) resultList);
                        if (loadedCount >= totalCount) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // An empty later page ends loading even when loadedCount is still below
                        // totalCount.
                        adapter.loadMoreEnd(false);
                    }
                }
                activity.cancelProgress();
            }
        });
        request.setErrorlistener(new DefaultErrorListener(activity) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                activity.cancelProgress();
                // A failed later page steps pageIndex back, so the retry asks for the same page. A
                // failed first page leaves pageIndex at 0.
                if (!firstPage) {
                    pageIndex--;
                    adapter.loadMoreFail();
                }
                activity.showSystemShortToast(error.getMessage());
            }
        });
        // The request is sent only while the fragment holds an activity.
        if(activity!=null) {
            activity.volleyHttpClient.sendChecked(2, request, false, true);
        }
    }

    private void reloadFirstPage() {
        // Nothing is requested after paging has begun, so this sends only the initial page.
        if (firstPage) {
            //默认隐藏上拉加载更多
            adapter.setEnableLoadMore(false);
            requestData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解除绑定
        ButterKnife.unbind(this);
    }

    /**
     * 加载下一页
     */
    @Override
    public void onLoadMoreRequested() {
        // pageIndex is incremented before the request, so the first load-more asks for page 1
        // after page 0.
        pageIndex++;
        firstPage = false;
        requestData();
    }
}
