/*
 * Shows a paged list of loans under two header rows: a banner carousel built from CMS JSON and a
 * card for the first novice loan. `onRefresh` resets to page 1 and sends the loans, novice and
 * banner requests, while `onLoadMoreRequested` moves to the next page. The shared `page` and
 * `refreshing` fields decide whether a loans response replaces or appends the adapter's data, and
 * whether a failed request rolls the page back. `onCreateView` binds the views before `initViews`,
 * which sets `activity`, and `initAdapter` must run before any refresh because the callbacks use
 * `adapter` and the header views.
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
import com.lanrevex.finance.activity.ProductDetailActivity;
import com.lanrevex.finance.activity.WebBridgeActivity;
import com.lanrevex.finance.adapter.LoanAdapter;
import com.lanrevex.finance.event.request.CMSRequest;
import com.lanrevex.finance.event.request.LoansPageRequest;
import com.lanrevex.finance.event.request.NoviceLoansRequest;
import com.lanrevex.finance.event.response.CMSResponse;
import com.lanrevex.finance.event.response.LoanPageResponse;
import com.lanrevex.finance.model.Loan;
import com.lanrevex.finance.utils.ListUtils;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.LogUtil;
import com.lanrevex.finance.utils.NetworkUtil;
import com.lanrevex.finance.utils.StringUtils;
import com.lanrevex.finance.utils.TextFormatUtil;
import com.lanrevex.finance.utils.image.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the pull-to-refresh listener and the adapter's load-more listener, so both kinds of
 * paging run through the methods below.
 */
public class InvestListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set in `initViews` by casting the host, so hosting this fragment in any other activity type
     * throws a ClassCastException.
     */
    MainActivity activity;
    @Bind(R.id.rv_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.rl_net_error)
    RelativeLayout rl_net_error;
    @Bind(R.id.tv_try)
    TextView tv_try;

    LoanAdapter adapter;
    /**
     * This list is handed to the adapter first, and each loans response then reassigns the field
     * to that page's results. The full list shown on screen is read through `adapter.getData()`.
     */
    ArrayList<Loan> loans = new ArrayList<Loan>();
    private BGABanner bannerView;
    private View emptyView;
    private ArrayList<CMSResponse> banners = new ArrayList<>();
    private ArrayList<String> bannerUrls = new ArrayList<>();
    /**
     * The page is 1-based. `onRefresh` resets it to 1, load-more increments it before sending, and
     * a failed load-more decrements it again.
     */
    private int page = 1;
    /**
     * This flag is read when the loans response arrives, so the mode of the most recent trigger
     * decides between replacing and appending.
     */
    private boolean refreshing = false;

    /**
     * `totalSize` is the server's total count. `loadedCount` is compared against it to decide
     * whether more pages exist.
     */
    private int totalSize = 0;
    private int loadedCount;
    ArrayList<Loan> noviceLoans = new ArrayList<>();

    private View noviceView;
    private Loan noviceLoan = new Loan();
    /**
     * This stays null until a novice response with results arrives, and the invest button passes
     * it as the "loanid" extra.
     */
    private String noviceLoanId;
    private TextView repayText, investButton,
            noviceTitle, noviceRate, noviceDay, noviceMin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: bound fields are needed by `initViews`, `initViews` sets `activity`
        // for `initAdapter`, and both `showNetError` and `onRefresh` read `adapter`.
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_invest_list, container, false);
        ButterKnife.bind(this, root);
        EventBus.getDefault().register(this);
        initViews();
        initAdapter();
        showNetError();
        onRefresh();
        return root;
    }

    /**
     * Acts only when the device is offline. It always shows a toast, and shows the error panel
     * only if the list is empty. For example, opening offline with no loans shows the panel, while
     * going offline with rows already listed shows just the toast. It never hides the panel.
     */
    private void showNetError() {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            activity.showSystemShortToast(activity.getString(R.string.nonet));
            boolean shown = adapter.getData() == null || adapter.getData().size() == 0;
            rl_net_error.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        refreshing = true;
        // Load-more is turned off while a refresh runs, and the loans callback turns it back on
        // only when more pages remain.
        adapter.setEnableLoadMore(false);
        loadLoans("", true);
        loadNoviceLoan();
        loadBanners(false);
    }

    private void loadNoviceLoan() {
        NoviceLoansRequest noviceLoansRequest = new NoviceLoansRequest(LoanPageResponse.class);
        noviceLoansRequest.setListener(new Response.Listener<LoanPageResponse>() {

            @Override
            public void onResponse(LoanPageResponse response) {
                // A null response leaves the novice card in whatever visibility it already had.
                if (response != null) {
                    noviceLoans = response.getResults();
                    if (noviceLoans == null || noviceLoans.size() <= 0) {
                        noviceView.setVisibility(View.GONE);
                    } else {
                        // Only the first novice loan is shown, and its id is kept for the invest
                        // button.
                        noviceLoan = noviceLoans.get(0);
                        noviceLoanId = noviceLoan.getId();
                        noviceView.setVisibility(View.VISIBLE);
                        bindNoviceView();
                    }
                }
            }
        });
        noviceLoansRequest.setErrorlistener(new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.debug("获取新手标信息失败");
            }
        });
        if (activity != null)
            activity.volleyHttpClient.sendChecked(1, noviceLoansRequest, false, false);
    }

    private void bindNoviceView() {
        noviceTitle.setText(noviceLoan.getTitle());
        // The rate is divided by 100.0 before formatting, so a stored 850 becomes 8.5.
        noviceRate.setText(TextFormatUtil.formatTwoDecimals(noviceLoan.getRate() / 100.0));
        noviceDay.setText(String.format(activity.getString(R.string.product_novice_limit_day),
                noviceLoan.getDuration().getCountDays()));
        // The `%1$d` conversion accepts only an integral argument, so `getMinAmount` must return
        // an integer type or `format` throws.
        noviceMin.setText(String.format("%1$d元起投", noviceLoan.getLoanRequest().getInvestRule().getMinAmount()));
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled during a page load so it cannot reset `page` midway. Both
        // the success and error callbacks of `loadLoans` enable it again.
        page += 1;
        refreshing = false;
        mSwipeRefreshLayout.setEnabled(false);
        loadLoans("", true);
    }

    private void initViews() {
        activity = (MainActivity) getActivity();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_red));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tv_try.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry button refreshes only when connected and otherwise repeats the
                // no-network toast.
                if (NetworkUtil.isNetworkConnected(activity)) {
                    onRefresh();
                } else {
                    activity.showSystemShortToast(activity.getString(R.string.nonet));
                }
            }
        });
    }

    private void initAdapter() {
        adapter = new LoanAdapter(loans, activity);
        mRecyclerView.setAdapter(adapter);
        // The empty view is inflated once here and attached only when a refresh returns no loans.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_product, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) emptyView
                .findViewById(R.id.tv_des))
                .setText("暂无产品");
        View header = activity.getLayoutInflater().inflate(R.layout.layout_banner,
                (ViewGroup) mRecyclerView.getParent(), false);
        bannerView = (BGABanner) header.findViewById(R.id.banner);
        // The banner sits at header index 0 and the novice card at index 1.
        adapter.addHeaderView(header, 0);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        bannerView.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView view, String model, int position) {
                ImageLoader.getInstance().loadImage(activity, model, view);
            }
        });
        bannerView.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // `position` indexes `banners` directly. This relies on `bannerUrls` having been
                // filled from `banners` in the same order.
                String url = banners.get(position).getUrl();
                String title = banners.get(position).getTitle();
                // A banner with an empty URL ignores the tap.
                if (!StringUtils.isEmpty(url)) {
                    WebBridgeActivity.startAc(activity, title, url);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Logged-out users go to login instead of the detail screen, and the same rule
                // applies to the novice invest button.
                if (BaseActivity.preferenceStorageService.isLoggedIn()) {
                    Intent intent = new Intent(activity, ProductDetailActivity.class);
                    intent.putExtra("loanid", InvestListFragment.this.adapter.getData().get(position).getId());
                    startActivity(intent);
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
            }
        });

        noviceView = activity.getLayoutInflater().inflate(R.layout.layout_novice,
                (ViewGroup) mRecyclerView.getParent(), false);
        // The card stays hidden until a novice response arrives with at least one loan.
        noviceView.setVisibility(View.GONE);
        noviceTitle = (TextView) noviceView.findViewById(R.id.tv_novice_title);
        noviceRate = (TextView) noviceView.findViewById(R.id.tv_novice_rate);
        noviceDay = (TextView) noviceView.findViewById(R.id.tv_novice_day);
        noviceMin = (TextView) noviceView.findViewById(R.id.tv_novice_min);
        repayText = (TextView) noviceView.findViewById(R.id.tv_novice_repay);
        investButton = (TextView) noviceView.findViewById(R.id.btn_novice_invest);

        adapter.addHeaderView(noviceView, 1);

        investButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseActivity.preferenceStorageService.isLoggedIn()) {
                    Intent intent = new Intent(activity, ProductDetailActivity.class);
                    intent.putExtra("loanid", noviceLoanId);
                    // This extra marks the detail screen as opened from the novice card rather
                    // than from the list.
                    intent.putExtra("isNoviceBie", true);

                    startActivity(intent);
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
            }
        });
    }

    /**
     * `showProgress` controls only the progress dialog: it is shown before sending, and both
     * callbacks cancel it. `onRefresh` passes false.
     */
    private void loadBanners(final boolean showProgress) {
        if (showProgress) activity.showProgress("加载中");
        CMSRequest cmsRequest = new CMSRequest("/category/HOMEPAGE/name/APPInvestBanners");
        cmsRequest.setListener(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (showProgress) activity.cancelProgress();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        Type listType = new TypeToken<ArrayList<CMSResponse>>() {
                        }.getType();
                        Gson gson = new Gson();
                        banners.clear();
                        bannerUrls.clear();
                        // The body is parsed as a JSON array of `CMSResponse`. A malformed body
                        // throws, and the catch below only prints the stack trace.
                        banners = gson.fromJson(response, listType);
                        if (!ListUtils.isEmpty(banners)) {
                            if (ListUtils.isEmpty(banners)) return;
                            for (int i = 0; i < banners.size(); i++) {
                                // Each item's content field is used as an image URL, which
                                // `fillBannerItem` loads through `ImageLoader`.
                                bannerUrls.add(banners.get(i).getContent());
                            }
                            bannerView.setData(bannerUrls, null);
                            // Autoplay is turned off when there is a single banner and on when
                            // there are two or more.
                            if (bannerUrls.size() == 1) {
                                bannerView.setAutoPlayAble(false);
                            } else {
                                bannerView.setAutoPlayAble(true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        cmsRequest.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (showProgress) activity.cancelProgress();
            }
        });
        activity.volleyHttpClient.sendChecked(5, cmsRequest, false, false);
    }

    /**
     * The current `page` field chooses which page to request, so callers set `page` first, as
     * `onRefresh` and `onLoadMoreRequested` both do.
     */
    public void loadLoans(String sortKey, boolean showProgress) {
        if (showProgress) activity.showProgress("");
        LoansPageRequest loansPageRequest = new LoansPageRequest(page, sortKey, LoanPageResponse.class);
        Map<String, Object> params = new HashMap<>();
        params.put("source", "ANDROID");
        params.put("userId", BaseActivity.preferenceStorageService.getUserId());
        loansPageRequest.addParams(params);
        loansPageRequest.setListener(new Response.Listener<LoanPageResponse>() {
            @Override
            public void onResponse(LoanPageResponse response) {
                // Any successful response hides the error panel. The null-checks matter because
                // the callback may arrive after `onDestroyView` has unbound the views.
                if (rl_net_error != null) {
                    rl_net_error.setVisibility(View.GONE);
                }
                if (response != null) {
                    loans = response.getResults();
                    totalSize = response.getTotalSize();
                    // A refresh replaces the data. For example, with `totalSize` 25, page 1
                    // returns 10 loans, and since 10 < 25 load-more is enabled.
                    if (refreshing) {
                        if (loans == null || loans.size() == 0) {
                            loadedCount = 0;
                            // An empty refresh clears the list and shows the empty view, and
                            // load-more stays disabled from `onRefresh`.
                            adapter.setNewData(new ArrayList<Loan>());
                            adapter.setEmptyView(emptyView);
                        } else {
                            loadedCount = loans.size();
                            adapter.setNewData(loans);
                            if (loadedCount >= totalSize) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.setEnableLoadMore(true);
                            }
                        }
                    } else {
                        if (loans == null || loans.size() == 0) {
                            adapter.loadMoreEnd(false);
                        } else {
                            // The count is taken before `addData`, so it is the rows already shown
                            // plus the new ones. Continuing the example, page 2 gives 10 + 10 = 20
                            // < 25, so the load completes, and page 3 returning 5 gives 25, which
                            // ends paging.
                            loadedCount = adapter.getData().size() + loans.size();
                            adapter.addData((Collection) loans);
                            if (loadedCount >= totalSize) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                    }

                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
                // The swipe layout is re-enabled and the progress dialog cancelled even when the
                // response is null.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setEnabled(true);
                }
                activity.cancelProgress();
            }
        });
        loansPageRequest.setErrorlistener(new DefaultErrorListener(activity) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                try {
                    // A failed load-more steps `page` back, so the next attempt asks for the same
                    // page again.
                    if (!refreshing) {
                        page -= 1;
                        adapter.loadMoreFail();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setEnabled(true);
                    // The error panel appears only when nothing is listed, so a failure with rows
                    // already shown keeps them visible.
                    boolean shown = adapter.getData() == null || adapter.getData().size() == 0;
                    rl_net_error.setVisibility(shown ? View.VISIBLE : View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                setDefaultMessage(activity.getString(R.string.netlong));
            }
        });
        activity.volleyHttpClient.sendChecked(1, loansPageRequest, false, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // `unbind` nulls the bound views, which is why the response callbacks check them for null.
        // Unregistering here matches the `register` call in `onCreateView`.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * This runs on the main thread. Because it is sticky, it also receives the last posted String
     * event when the fragment registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String event) {
        if (event == "REFRESH_INVEST_ACTION") {
            LogUtil.error("Invest  StringEvent.REFRESH_INVEST_ACTION ");
            // While the error panel is visible the refresh is skipped, leaving the retry button as
            // the way to reload.
            if (rl_net_error.isShown()) return;
            onRefresh();
        }
        if (event == "REFRESH_USERINFO_ACTION") {
            LogUtil.error("Invest  StringEvent.REFRESH_USERINFO_ACTION ");
            if (rl_net_error.isShown()) return;
            onRefresh();
        }

    }
}
