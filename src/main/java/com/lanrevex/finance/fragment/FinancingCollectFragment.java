/*
 * Lists a user's records with status FINISHED, PROPOSED or FROZEN one page at a time, calling the
 * invest or the payfundinvest path as RegularFinancingActivity.isInvest says. initViews looks up
 * rv_list, takes the host activity and the user id, and builds the adapter, which initListeners
 * and loadData both depend on. The first page comes from loadData through refreshData, and later
 * pages come from the adapter's onLoadMoreRequested. requestData's listener replaces or appends
 * rows and updates the load-more footer by comparing the running count with totalSize.
 * onDestroyView unbinds the view references.
 */
package com.lanrevex.finance.fragment;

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
import com.lanrevex.finance.adapter.FinancingCollectAdapter;
import com.lanrevex.finance.event.request.FinancingCollectRequest;
import com.lanrevex.finance.event.response.FinancingCollectResponse;
import com.lanrevex.finance.utils.DefaultErrorListener;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Paged list of records with status FINISHED, PROPOSED or FROZEN. onLoadMoreRequested() fetches the next page, and
 * this fragment is passed to adapter.setOnLoadMoreListener together with rv_list.
 */
public class FinancingCollectFragment extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv_list)
    RecyclerView rv_list;
    private RegularFinancingActivity activity;
    private FinancingCollectAdapter adapter;

    /**
     * page is zero-based and steps back only after a failed load-more. After the first
     * onLoadMoreRequested() call, refresh stays false, so refreshData no longer requests and no
     * progress dialog is shown.
     */
    private int page = 0;
    private int pageSize = 15;
    private boolean refresh = true;
    private int total = 0;
    private int curSize;
    private ArrayList<FinancingCollectResponse.ResultsBean> list = new ArrayList<>();

    private String userId;
    private View emptyView;

    /**
     * Creates the fragment without an argument Bundle; nothing in the shown code reads arguments.
     */
    public static FinancingCollectFragment newInstance() {
        FinancingCollectFragment fragment = new FinancingCollectFragment();
        return fragment;
    }

    @Override
    protected void initViews() {
        activity = (RegularFinancingActivity) getActivity();
        // The user id is read once here and reused for every page request.
        userId = BaseActivity.preferenceStorageService.getUserId();
        rv_list = (RecyclerView) rootView.findViewById(R.id.rv_list);
        setupAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_financing_collect;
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
                // The row comes from adapter.getData(), because the list field holds only the latest
                // response page.
                FinancingCollectResponse.ResultsBean resultsBean = (FinancingCollectResponse.ResultsBean) FinancingCollectFragment.this.adapter.getData().get(position);
                String id = resultsBean.getLoanId();
                // The static isInvest flag is checked at click time to choose which detail screen
                // opens.
                if (RegularFinancingActivity.isInvest) {
                    ProductDetailActivity.startAc(getActivity(), id);
                } else {
                    PayfundDetailActivity.startAc(getActivity(), id);
                }
            }
        });
    }


    private void requestData() {
        // The progress dialog is shown only for the first-page request.
        if (refresh) {
            activity.showProgress("获取信息");
        }

        FinancingCollectRequest request;

        if (RegularFinancingActivity.isInvest) {
            // The repeated status parameters ask for all three statuses in one call. userId, page
            // and pageSize fill the three placeholders, so page 1 with pageSize 15 gives
            // /list/1/15.
            request = new FinancingCollectRequest("/user/%1$s/invest/list/%2$s/%3$s?status=FINISHED&status=PROPOSED&status=FROZEN", userId, page + "", pageSize + "", FinancingCollectResponse.class);
        } else {
            request = new FinancingCollectRequest("/user/%1$s/payfundinvest/list/%2$s/%3$s?status=FINISHED&status=PROPOSED&status=FROZEN", userId, page + "", pageSize + "", FinancingCollectResponse.class);
        }


        request.setListener(new Response.Listener<FinancingCollectResponse>() {
            @Override
            public void onResponse(FinancingCollectResponse response) {
                list = (ArrayList<FinancingCollectResponse.ResultsBean>) response.getResults();
                total = response.getTotalSize();
                if (refresh) {
                    if (list == null || list.size() == 0) {
                        curSize = 0;
                        // An empty first page shows emptyView, and the adapter keeps its empty
                        // data.
                        adapter.setEmptyView(emptyView);
                    } else {
                        curSize = list.size();
                        adapter.setNewData(list);
                        // When the total fits in one page, loading stops at once: 12 rows against
                        // a total of 12 calls loadMoreEnd right away.
                        if (curSize >= total) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.setEnableLoadMore(true);
                        }
                    }
                } else {
                    if (list == null || list.size() == 0) {
                        // A later page that comes back empty ends load-more whatever total says.
                        adapter.loadMoreEnd(false);
                    } else {
                        // Size of adapter.getData() plus this page, compared with total.
                        curSize = adapter.getData().size() + list.size();
                        adapter.addData((Collection<FinancingCollectResponse.ResultsBean>) list);

                        // Example: 30 rows already shown, 15 new rows and a total of 50 give 45,
                        // so loadMoreComplete lets the next page load.
                        if (curSize >= total) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                }
                // Called after every response, although only first-page requests showed the
                // dialog.
                activity.cancelProgress();
            }
        });

        request.setErrorlistener(new DefaultErrorListener(activity) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                activity.cancelProgress();
                activity.showSystemShortToast(error.getMessage());
                // A failure on the first page only shows a toast; a failed load-more moves page
                // back by one so that a retry requests the same page.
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
            // Load-more is turned off so the adapter does not ask for page 1 before the first page
            // has answered.
            adapter.setEnableLoadMore(false);
            requestData();
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // page is raised before requestData, so the URL carries the new page number, and refresh
        // set to false makes the response append its rows.
        page++;
        refresh = false;
        requestData();
    }


    private void setupAdapter() {
        // Inflated against rv_list's parent for its layout parameters without being attached;
        // rv_list must already be set when this runs.
        emptyView = activity.getLayoutInflater().inflate(R.layout.empty_invest, (ViewGroup) rv_list.getParent(), false);

        adapter = new FinancingCollectAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setAdapter(adapter);
        // Passing rv_list lets the adapter call onLoadMoreRequested when scrolling reaches the end
        // of the list.
        adapter.setOnLoadMoreListener(this, rv_list);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
