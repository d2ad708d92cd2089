/*
 * Shows the user's paged transaction history in a RecyclerView with pull-to-refresh and load-more,
 * filtered by a transaction-type query fragment and a millisecond time range. onRefresh and
 * onLoadMoreRequested set pageNumber and isRefresh, then call loadRecords. Its response handler
 * either replaces or appends adapter data and compares loadedCount with the server's total to
 * decide whether more pages exist. Tapping the right-hand text opens AssetsSelectActivity, whose
 * result resets the type and time filters and triggers a refresh. onCreate must run initViews
 * before onRefresh, because loading uses the adapter, views and userId set there.
 */
package com.lanrevex.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.adapter.TradeRecordAdapter;
import com.lanrevex.finance.event.request.TradeRecordRequest;
import com.lanrevex.finance.event.response.TradeRecordsResponse;
import com.lanrevex.finance.utils.DefaultErrorListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

public class TradeRecordsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.rv_list)
    RecyclerView rv_list;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private TradeRecordAdapter adapter;

    /**
     * Pages are 1-based. Load-more advances it before the request, and an error rolls it back.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    /**
     * Read by the response handler to choose whether results replace the list or are appended to
     * it.
     */
    private boolean isRefresh = true;
    private int totalCount;
    /**
     * Rows shown so far, compared with totalCount to decide when paging ends.
     */
    private int loadedCount;
    private View emptyView;
    private String typeFilter;
    private String startTime;
    private String endTime;
    private String userId;
    /**
     * When false, the default whole-history range is used. When true, the range comes from
     * selectedTime.
     */
    private boolean isTimeFilter = false;
    private String selectedTime;

    private ArrayList<TradeRecordsResponse.ResultsBean> records = new ArrayList<TradeRecordsResponse.ResultsBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_records);
        initViews();
        onRefresh();
        initItemClickListener();
    }

    /**
     * Time bounds are recomputed on every call, so the default end follows the current day and a
     * filter change applies to every following page.
     */
    private void loadRecords() {
        showProgress("");
        startTime = getStartTimeParam();
        endTime = getEndTimeParam();
        TradeRecordRequest request = new TradeRecordRequest(userId, typeFilter, startTime, endTime, "" + pageNumber, "" + pageSize, TradeRecordsResponse.class);
        request.setListener(new Response.Listener<TradeRecordsResponse>() {
            @Override
            public void onResponse(TradeRecordsResponse response) {

                records = response.getResults();
                totalCount = response.getTotalSize();
                //刷新或者第一次加载
                if (isRefresh) {
                    if (records == null || records.size() == 0) {  //首次加载,数据为空
                        adapter.setNewData(records);
                        loadedCount = 0;
                        adapter.setEmptyView(emptyView);
                    } else {//首次加载,数据不为空
                        loadedCount = records.size();
                        adapter.setNewData(records);
                        // With pageSize 20, a total of 15 ends paging after the first page, while
                        // a total of 45 enables load more.
                        if (loadedCount >= totalCount) {
                            adapter.loadMoreEnd(false);
                        } else {  //还有更多数据,显示加载更多这个提示
                            adapter.setEnableLoadMore(true);

                        }
                    }
                } else {
                    if (records == null || records.size() == 0) {  //加载更多,数据为空
                        adapter.loadMoreEnd(false);
                    } else {  //加载更多,数据不为空
                        // Computed before addData, so the adapter size does not yet include this
                        // page. With 20 shown, 20 new and a total of 45, loadedCount is 40 and
                        // load more continues. The next page of 5 makes 45, and paging ends.
                        loadedCount = adapter.getData().size() + records.size();
                        // appends to the data already shown
                        adapter.addData((Collection) records);
                        if (loadedCount >= totalCount) {
                            adapter.loadMoreEnd(false);
                        } else {  //还有更多数据,显示加载更多这个提示
                            adapter.loadMoreComplete();
                        }
                    }
                }
                // Both the refresh and load-more paths end here, re-enabling the swipe layout that
                // onLoadMoreRequested disabled.
                cancelProgress();
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setEnabled(true);

            }
        });
        request.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                TradeRecordsActivity.this.cancelProgress();
                TradeRecordsActivity.this.showSystemShortToast("---" + error.getMessage());
                TradeRecordsActivity.this.mSwipeRefreshLayout.setRefreshing(false);
                TradeRecordsActivity.this.mSwipeRefreshLayout.setEnabled(true);
                // A failed load-more rolls pageNumber back so the retry requests the same page. A
                // failed refresh keeps page 1 and leaves the old data on screen.
                if (!isRefresh) {
                    pageNumber -= 1;
                    adapter.loadMoreFail();
                }
            }
        });
        volleyHttpClient.sendChecked(2, request, false, true);
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        isRefresh = true;
        // Load more is switched off while page 1 reloads so the two requests cannot overlap. The
        // response handler turns it back on only when more pages remain.
        adapter.setEnableLoadMore(false);
        loadRecords();

    }

    @Override
    public void onLoadMoreRequested() {

        pageNumber += 1;
        isRefresh = false;
        // Pull-to-refresh is blocked during load more and re-enabled by either the success or the
        // error handler.
        mSwipeRefreshLayout.setEnabled(false);
        loadRecords();

    }

    private void initItemClickListener() {

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Toggles the record's click flag and redraws only that row. The position indexes
                // the adapter's current data, which includes appended pages.
                TradeRecordsResponse.ResultsBean record = (TradeRecordsResponse.ResultsBean) adapter.getData().get(i);
                record.setClick(!record.isClick());
                adapter.notifyItemChanged(i);
            }
        });
    }


    private void initViews() {
        userId = preferenceStorageService.getUserId();
        title.setText(getString(R.string.trade_record));
        tv_right.setText(getString(R.string.trade_record_select));
        // Default filter as a ready-made query fragment of repeated type parameters, passed
        // unchanged to the request. The selection screen can replace it.
        typeFilter = "type=INVEST&type=WITHDRAW&type=DEPOSIT&type=INVEST_REPAY&type=FEE_WITHDRAW&type=TRANSFER&type=OFFLINE_DEPOSIT&type=GOODSBUY&type=PAYFUND_INVEST&type=PAYFUND_INVEST_REPAY";
        // Inflated with the list's parent for layout parameters but not attached. The response
        // handler shows it when the first page comes back empty.
        emptyView = getLayoutInflater().inflate(R.layout.empty_trade_history, (ViewGroup) rv_list.getParent(), false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_red));
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on the empty list. Later pages reach it through setNewData and
        // addData.
        adapter = new TradeRecordAdapter(this, records);
        rv_list.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rv_list);
    }

    @OnClick(R.id.tv_right)
    public void gotoAssetsSelectActivity() {
        Intent intent = new Intent();
        intent.setClass(TradeRecordsActivity.this, AssetsSelectActivity.class);
        // Request code 1 is the value onActivityResult checks.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK carries only a new type filter and returns to the default range. Result code 2
        // also carries a time string and switches to the selected range. Any other result, or a
        // null intent, leaves the filters untouched.
        if (data != null && requestCode == 1 && resultCode == RESULT_OK) {
            typeFilter = data.getStringExtra("type");
            isTimeFilter = false;
            onRefresh();
        } else if (data != null && requestCode == 1 && resultCode == 2) {
            typeFilter = data.getStringExtra("type");
            selectedTime = data.getStringExtra("time");
            isTimeFilter = true;
            onRefresh();
        }
    }

    private String getStartTimeParam() {
        return isTimeFilter ? getSelectedStartMillis() : getDefaultStartMillis();
    }

    private String getEndTimeParam() {
        return isTimeFilter ? getSelectedEndMillis() : getDefaultEndMillis();
    }

    private String getDefaultStartMillis() {

        // Fixed lower bound of the default range, at midnight, returned as epoch milliseconds in a
        // string.
        return String.valueOf(com.lanrevex.finance.utils.date.DateStringUtil.parse("2015-01-01" + " 00:00:00", "yyyy-MM-dd HH:mm:ss").getTime());
    }

    private String getDefaultEndMillis() {
        // Today is formatted to its date only and then given 23:59:59, so the range covers the
        // whole current day.
        return String.valueOf(com.lanrevex.finance.utils.date.DateStringUtil.parse(com.lanrevex.finance.utils.date.DateStringUtil.format(new Date(), "yyyy-MM-dd") + " 23:59:59", "yyyy-MM-dd HH:mm:ss").getTime());
    }

    private String getSelectedStartMillis() {

        // Here selectedTime must be in the full yyyy-MM-dd HH:mm:ss form, while
        // getSelectedEndMillis reads only its year and month.
        return String.valueOf(com.lanrevex.finance.utils.date.DateStringUtil.parse(selectedTime, "yyyy-MM-dd HH:mm:ss").getTime());
    }

    private String getSelectedEndMillis() {
        // Only year and month are used. For a selectedTime whose month is 04, Calendar.MONTH is
        // set to 3 and getActualMaximum gives 30, so the end becomes the 30th of that month at
        // 23:59:59.
        String[] split = selectedTime.split("-");
        String year = split[0];
        String month = split[1];
        Calendar cal = Calendar.getInstance();
        // start from the first day so a short month is not rolled over into the next one
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, Integer.valueOf(year));
        cal.set(Calendar.MONTH, Integer.valueOf(month) - 1);
        int day = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        return String.valueOf(com.lanrevex.finance.utils.date.DateStringUtil.parse(year + "-" + month + "-" + day + " 23:59:59", "yyyy-MM-dd HH:mm:ss").getTime());

    }

    /**
     * Static launcher for callers that only have a Context.
     */
    public static void startAc(Context context) {
        context.startActivity(new Intent(context, TradeRecordsActivity.class));
    }


    /**
     * Closes the screen. The View parameter matches a click handler signature.
     */
    public void back(View view) {
        finish();
    }


}
