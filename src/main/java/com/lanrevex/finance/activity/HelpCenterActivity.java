/*
 * Shows a help center screen: a paged list of questions under a header of five topic rows, with
 * pull-to-refresh and load-more. The question request needs a channel id, so the first refresh
 * finds none and asks the server for the channel types matching currentType. It keeps the first
 * result's channelId and refreshes again, which then fetches the questions page by page. onRefresh
 * and onLoadMoreRequested set the shared page and isFirstPage fields, and the response and error
 * callbacks read them to replace or append rows and to settle the adapter's load-more state.
 */
package com.lanrevex.finance.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.adapter.HelpCenterAdapter;
import com.lanrevex.finance.event.request.HelpCenterHotQuestRequest;
import com.lanrevex.finance.event.request.HelpCenterTypeRequest;
import com.lanrevex.finance.event.response.HelpCenterHotQuestResponse;
import com.lanrevex.finance.event.response.HelpCenterTypeResponse;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HelpCenterActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set by HelpCenterActivity$$ViewBinder.bind and cleared by its unbind; onCreate uses them
     * right after setContentView.
     */
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.rv_list)
    RecyclerView rv_list;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Rows of the header built in initHeader, all routed to onClick; they are null until
     * initHeader runs, so setListeners has to come after it.
     */
    RelativeLayout newGuideLayout;
    RelativeLayout loginRegisterLayout;
    RelativeLayout nameBindCardLayout;
    RelativeLayout rechargeWithdrawLayout;
    RelativeLayout investLayout;

    /**
     * Topic name sent, URL-encoded, in the channel-type lookup; onCreate sets it once to
     * hotQuestTitle.
     */
    private String currentType;
    private String hotQuestTitle = "热门问题";
    /**
     * Each of these strings is passed as both the title and the type of HelpCenterDetailActivity,
     * so the detail screen looks up its own channel by it.
     */
    private String newGuideTitle = "新手指南";
    private String registerLoginTitle = "注册登录";
    private String realNameTitle = "实名绑卡";
    private String rechargeWithdrawTitle = "充值提现";
    private String investTitle = "投资";

    private HelpCenterAdapter adapter;
    /**
     * Rows loaded so far, compared with totalCount to decide whether another page exists.
     */
    private int itemCount;
    /**
     * Page number of the next question request, starting at 1; onRefresh resets it,
     * onLoadMoreRequested raises it and a failed later page lowers it back.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * True while the pending request is a refresh, telling the response callback to replace rows
     * instead of appending them.
     */
    private boolean isFirstPage = true;
    /**
     * Channel whose questions are listed; null until the type lookup succeeds, and while it is
     * null every question request turns into a type lookup.
     */
    private String channelId;
    private int totalCount = 0;
    ArrayList<HelpCenterTypeResponse> typeList = new ArrayList<>();
    /**
     * The same instance is handed to the adapter in initRecyclerView; each response later replaces
     * this field with its own results.
     */
    private ArrayList<HelpCenterHotQuestResponse.ResultsBean> questList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);

        // Order matters here. The adapter must exist before onRefresh() runs, and the header views must
        // exist before setListeners attaches click handlers to them.
        initTitle();
        currentType = hotQuestTitle;
        initRecyclerView();
        onRefresh();

        initHeader();
        setListeners();
    }

    /**
     * Inflates the topic header against rv_list's parent without attaching it there, keeps its
     * five rows and adds it above the adapter's rows, so the adapter from initRecyclerView must
     * already exist.
     */
    private void initHeader() {
        View header = getLayoutInflater().inflate(R.layout.header_help_center, (ViewGroup) rv_list.getParent(), false);
        newGuideLayout = (RelativeLayout) header.findViewById(R.id.rl_new_guide);
        loginRegisterLayout = (RelativeLayout) header.findViewById(R.id.rl_login_register);
        nameBindCardLayout = (RelativeLayout) header.findViewById(R.id.rl_name_bindcard);
        rechargeWithdrawLayout = (RelativeLayout) header.findViewById(R.id.rl_recharge_withdraw);
        investLayout = (RelativeLayout) header.findViewById(R.id.rl_invest);

        adapter.addHeaderView(header);
    }

    /**
     * Shows a progress dialog and requests the channel types whose name matches currentType; the
     * callbacks either continue into the question request or stop the refresh indicator.
     */
    private void requestChannelTypes() {
        showProgress("获取信息中...");

        String encodedType = "";
        try {
            // Java always supports UTF-8, so the catch below does not run in practice.
            encodedType = URLEncoder.encode(currentType,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HelpCenterTypeRequest typeRequest = new HelpCenterTypeRequest(encodedType, String.class);
        typeRequest.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                onTypesLoaded((String) o);
            }

            public void onTypesLoaded(String response) {
                // The TypeToken keeps the generic element type so Gson builds
                // HelpCenterTypeResponse objects; Gson returns null for an empty body, hence the
                // null check below.
                Type type = new TypeToken<ArrayList<HelpCenterTypeResponse>>(){}.getType();
                Gson gson = new Gson();
                typeList = gson.fromJson(response,type);

                if (typeList != null && !typeList.isEmpty()) {
                    // Only the first returned type is used. Once channelId is set, onRefresh() restarts
                    // from page 1 and fetches the questions.
                    channelId = typeList.get(0).getChannelId();

                    onRefresh();
                } else {
                    // No channel came back, so there is nothing to fetch and only the spinner is
                    // stopped.
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                cancelProgress();
            }
        });

        typeRequest.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                cancelProgress();
                mSwipeRefreshLayout.setRefreshing(false);

                // After DefaultErrorListener's own handling, the error message is also shown in a
                // short toast.
                showSystemShortToast("---" + volleyError.getMessage());
            }
        });
        volleyHttpClient.sendChecked(5, typeRequest, false, false);
    }


    private void requestHotQuestions(){
        // With no channel yet, the type lookup runs first and its callback calls onRefresh(). A load-more
        // request made at this point therefore starts over at page 1.
        if (channelId == null){
            requestChannelTypes();
        }else {
            HelpCenterHotQuestRequest questRequest = new HelpCenterHotQuestRequest(channelId, page + "", pageSize + "", HelpCenterHotQuestResponse.class);
            // Logs the request URL under the login_net tag.
            LogUtil.errorWithTag("login_net",questRequest.getUrl(0));
            questRequest.setListener(new Response.Listener() {
                @Override
                public void onResponse(Object o) {
                    onHotQuestsLoaded((HelpCenterHotQuestResponse) o);
                }

                public void onHotQuestsLoaded(HelpCenterHotQuestResponse bean) {
                    questList = bean.getResults();
                    totalCount = bean.getTotalSize();

                    if (isFirstPage) {
                        // A null or empty first page is still passed to setNewData and a toast is
                        // shown; load-more stays off from onRefresh.
                        if(questList == null || questList.size() == 0) {
                            itemCount = 0;
                            adapter.setNewData(questList);
                            Toast.makeText(HelpCenterActivity.this, "暂无帮助消息", Toast.LENGTH_SHORT).show();
                        } else {
                            itemCount = questList.size();
                            adapter.setNewData(questList);
                            // Everything fit on the first page, so load-more is ended and switched
                            // off; otherwise it is switched on, having been disabled by onRefresh.
                            if (itemCount >= totalCount) {
                                adapter.loadMoreEnd(false);
                                adapter.setEnableLoadMore(false);
                            } else {
                                adapter.setEnableLoadMore(true);
                            }
                        }
                    }else {
                        // An empty later page ends load-more even if totalCount reported more
                        // rows.
                        if(questList == null || questList.size() == 0) {
                            adapter.loadMoreEnd(false);
                        } else {
                            // With totalCount 45 and pageSize 20: page 1 gives 20 rows and enables
                            // load-more, page 2 brings itemCount to 40 and completes, page 3 adds
                            // 5 so 45 >= 45 and load-more ends.
                            itemCount = adapter.getData().size() + questList.size();
                            adapter.addData((Collection) questList);
                            if (itemCount >= totalCount) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                    }
                    // Both success branches end here: spinner off, pull-to-refresh re-enabled
                    // after onLoadMoreRequested disabled it, progress dialog closed.
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setEnabled(true);
                    cancelProgress();
                }
            });
            questRequest.setErrorlistener(new DefaultErrorListener(this) {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    super.onErrorResponse(volleyError);
                    cancelProgress();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setEnabled(true);
                    // A failed later page undoes the increment from onLoadMoreRequested so the
                    // retry asks for the same page, and marks the footer failed; a failed refresh
                    // leaves page at 1.
                    if (!isFirstPage) {
                        page--;
                        adapter.loadMoreFail();
                    }
                    showSystemShortToast("---" + volleyError.getMessage());
                }
            });
            volleyHttpClient.sendChecked(1, questRequest, false, false);
        }
    }

    private void setListeners() {
        // Tapping a question flips its isclick flag and clears the flag on every other question,
        // then redraws the list; e.g. tapping row 2 while row 0 is open closes 0 and opens 2, and
        // tapping 2 again closes it.
        rv_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                List<HelpCenterHotQuestResponse.ResultsBean> list = adapter.getData();
                for (int j = 0; j < list.size(); j++) {
                    if (j == i) {
                        list.get(j).setIsclick(!list.get(j).isclick());
                    }else {
                        if (list.get(j).isclick()) {
                            list.get(j).setIsclick(false);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // All five header rows share this activity's onClick.
        newGuideLayout.setOnClickListener(this);
        loginRegisterLayout.setOnClickListener(this);
        nameBindCardLayout.setOnClickListener(this);
        rechargeWithdrawLayout.setOnClickListener(this);
        investLayout.setOnClickListener(this);
    }

    /**
     * Starts over from page 1, with load-more disabled until the first page's response decides
     * whether more pages exist.
     */
    @Override
    public void onRefresh() {
        page = 1;
        isFirstPage = true;
        adapter.setEnableLoadMore(false);
        requestHotQuestions();
    }

    /**
     * Moves to the next page and blocks pull-to-refresh while it loads, so a refresh cannot reset
     * page mid-request; both callbacks turn it back on.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        isFirstPage = false;

        mSwipeRefreshLayout.setEnabled(false);
        requestHotQuestions();
    }

    /**
     * Creates the adapter over questList and registers this activity for swipe-refresh and
     * load-more events; onRefresh and initHeader both rely on the adapter made here.
     */
    private void initRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_red));

        rv_list.setLayoutManager(new LinearLayoutManager(this));

        adapter = new HelpCenterAdapter(questList);
        rv_list.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rv_list);
    }

    private void initTitle() {
        title.setText("帮助中心");
    }

    /**
     * Closes the screen; the view argument is not used.
     */
    public void back(View v) {
        finish();
    }

    /**
     * Opens the detail screen for the tapped header row; any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_new_guide:
                HelpCenterDetailActivity.startAc(this,newGuideTitle,newGuideTitle);
                break;
            case R.id.rl_login_register:
                HelpCenterDetailActivity.startAc(this,registerLoginTitle,registerLoginTitle);
                break;
            case R.id.rl_name_bindcard:
                HelpCenterDetailActivity.startAc(this,realNameTitle,realNameTitle);
                break;
            case R.id.rl_recharge_withdraw:
                HelpCenterDetailActivity.startAc(this, rechargeWithdrawTitle,rechargeWithdrawTitle);
                break;
            case R.id.rl_invest:
                HelpCenterDetailActivity.startAc(this,investTitle,investTitle);
                break;
        }
    }
}
