/*
 * Lists a user's cleared records one page at a time, calling the invest or the payfundinvest
 * endpoint depending on the static RegularFinancingActivity.isInvest flag. initViews takes the
 * host activity and the stored user id and builds the adapter, which initListeners then needs for
 * the item-click handler. loadData requests the first page through refreshData, and each later
 * page comes from the adapter calling onLoadMoreRequested. requestData's listener either replaces
 * the adapter data with the first page or appends the new page. It then ends or completes the
 * load-more footer by comparing the running count with the server total, and a failed load-more
 * marks the footer as failed.
 */
package com.lanrevex.finance.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.LazyFragment;
import com.lanrevex.finance.R;
import com.lanrevex.finance.activity.PayfundDetailActivity;
import com.lanrevex.finance.activity.ProductDetailActivity;
import com.lanrevex.finance.activity.RegularFinancingActivity;
import com.lanrevex.finance.adapter.FinancingClearedAdapter;
import com.lanrevex.finance.event.request.FinancingClearedRequest;
import com.lanrevex.finance.event.response.FinancingClearedResponse;
import com.lanrevex.finance.utils.DefaultErrorListener;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Paged list of cleared records. onLoadMoreRequested() fetches the next page, and this fragment is passed to
 * adapter.setOnLoadMoreListener together with recyclerView.
 */
public class FinancingClearedFragment extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Found by id from rootView in initViews rather than bound by annotation.
     */
    RecyclerView recyclerView;

    private RegularFinancingActivity activity;
    private FinancingClearedAdapter adapter;

    /**
     * page is zero-based and steps back only after a failed load-more. refresh stays true only
     * until the first onLoadMoreRequested() call. After that, refreshData does nothing and no
     * progress dialog is shown.
     */
    private int page = 0;
    private int pageSize = 15;
    private boolean refresh = true;
    private int total = 0;
    private int curSize;
    private ArrayList<FinancingClearedResponse.ResultsBean> list = new ArrayList<>();

    private String userId;
    private View emptyView;

    /**
     * Sets an empty argument Bundle; none of the shown code reads from it.
     */
    public static FinancingClearedFragment newInstance() {
        Bundle args = new Bundle();
        FinancingClearedFragment fragment = new FinancingClearedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        activity = (RegularFinancingActivity) getActivity();
        userId = BaseActivity.preferenceStorageService.getUserId();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        setupAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_financing_cleared;
    }

    @Override
    protected void initListeners() {
        setItemClickListener();
    }

    @Override
    protected void loadData() {
        refreshData();
    }


    private void setItemClickListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row comes from adapter.getData(), not from list, because list is replaced by each
                // response page.
                FinancingClearedResponse.ResultsBean resultsBean = (FinancingClearedResponse.ResultsBean) FinancingClearedFragment.this.adapter.getData().get(position);
                String id = resultsBean.getLoanId();
                // isInvest is read at click time, so the detail screen follows whatever the flag
                // holds at that moment.
                if (RegularFinancingActivity.isInvest) {
                    ProductDetailActivity.startAc(getActivity(), id);
                } else {
                    PayfundDetailActivity.startAc(getActivity(), id);
                }
            }
        });
    }

    private void requestData() {

        // Only a first-page load shows a progress dialog; load-more pages rely on the adapter's
        // footer.
        if (refresh) {
            activity.showProgress("获取信息");
        }

        FinancingClearedRequest request;

        if (RegularFinancingActivity.isInvest) {
            // The placeholders take userId, page and pageSize in that order, so page 0 with
            // pageSize 15 gives a path ending in /list/0/15?status=CLEARED.
            request = new FinancingClearedRequest("/user/%1$s/invest/list/%2$s/%3$s?status=CLEARED", userId, page + "", pageSize + "", FinancingClearedResponse.class);
        } else {
            request = new FinancingClearedRequest("/user/%1$s/payfundinvest/list/%2$s/%3$s?status=CLEARED", userId, page + "", pageSize + "", FinancingClearedResponse.class);
        }


        request.setListener(new Response.Listener<FinancingClearedResponse>() {
            @Override
            public void onResponse(FinancingClearedResponse response) {

                list = (ArrayList<FinancingClearedResponse.ResultsBean>) response.getResults();
                total = response.getTotalSize();

                if (refresh) {
                    if (list == null || list.size() == 0) {
                        curSize = 0;
                        // An empty first page shows emptyView and sets no data on the adapter.
                        adapter.setEmptyView(emptyView);
                    } else {
                        curSize = list.size();
                        adapter.setNewData(list);

                        // Example with pageSize 15 and a total of 40: the first page sets curSize
                        // to 15 and turns load-more on, page 1 gives 15 + 15 = 30 and
                        // loadMoreComplete, and page 2 gives 30 + 10 = 40 and loadMoreEnd.
                        if (curSize >= total) {
                            // loadMoreEnd(false) stops further load-more requests and keeps the
                            // end-of-list footer visible.
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.setEnableLoadMore(true);
                        }
                    }
                } else {
                    if (list == null || list.size() == 0) {
                        // An empty later page ends the list even if total says more rows remain.
                        adapter.loadMoreEnd(false);
                    } else {
                        // Size of adapter.getData() plus this page, compared with total.
                        curSize = adapter.getData().size() + list.size();
                        adapter.addData((Collection<FinancingClearedResponse.ResultsBean>) list);

                        if (curSize >= total) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                }
                // cancelProgress runs after every response, including load-more responses that
                // never showed the dialog.
                activity.cancelProgress();
            }
        });

        request.setErrorlistener(new DefaultErrorListener(activity) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                activity.cancelProgress();
                activity.showSystemShortToast(error.getMessage());
                // Only a failed load-more steps page back, so the next onLoadMoreRequested asks
                // for the same page again: a failure on page 2 resets page to 1, and the next call
                // raises it back to 2.
                if (!refresh) {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });

        if (activity != null) {
            activity.volleyHttpClient.sendChecked(2, request, false, true);
        }
    }


    private void refreshData() {
        if (refresh) {
            // Load-more stays off until the first response shows whether more pages exist.
            adapter.setEnableLoadMore(false);
            requestData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised before the request is built, so the request asks for the new page, and
        // refresh set to false makes the response append its rows.
        page++;
        refresh = false;
        requestData();
    }


    private void setupAdapter() {

        // emptyView is inflated against the recycler's parent for its layout parameters but is not
        // attached; the adapter shows it only when the first page comes back empty.
        emptyView = activity.getLayoutInflater().inflate(R.layout.empty_invest, (ViewGroup) recyclerView.getParent(), false);

        adapter = new FinancingClearedAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Passing recyclerView lets the adapter call onLoadMoreRequested when scrolling reaches
        // the end of the list.
        adapter.setOnLoadMoreListener(this, recyclerView);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
