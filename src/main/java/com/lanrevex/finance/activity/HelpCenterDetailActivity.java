/*
 * Lists the questions of one help topic, named by the intent that started the screen, with
 * pull-to-refresh and paged load-more. onCreate reads the title and topic from the intent, sets up
 * the list, then asks the server for the topic's channel types. The first returned channelId
 * triggers onRefresh, which loads page 1 of the questions. onRefresh and onLoadMoreRequested set
 * the shared page and isFirstPage fields that the response and error callbacks use to replace or
 * append rows and to end, complete or fail load-more.
 */
package com.lanrevex.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HelpCenterDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.rv_list)
    RecyclerView rv_list;
    @Bind(R.id.mSwipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Intent keys written by startAc and read by readIntentExtras.
     */
    public static String EXTRA_TITLE = "type_quest_title";
    public static String EXTRA_TYPE = "type_quest_type";
    /**
     * Topic name from EXTRA_TYPE, URL-encoded into the channel-type request.
     */
    private String typeName;
    private String pageTitle;

    private String hotQuestTitle = "热门问题";
    private String newGuideTitle = "新手指南";
    private String registerLoginTitle = "注册登录";
    private String realNameTitle = "实名绑卡";
    private String rechargeWithdrawTitle = "充值提现";
    private String investTitle = "投资";

    private HelpCenterAdapter adapter;
    private boolean isFirstPage = true;
    /**
     * Null until the type lookup succeeds; requestHotQuestions falls back to the lookup while it
     * is null.
     */
    private String channelId;
    private int page = 1;
    /**
     * Ten questions per page here, against twenty on the main help center screen.
     */
    private  int pageSize = 10;
    private int itemCount = 0;
    private int totalCount = 0;
    private ArrayList<HelpCenterHotQuestResponse.ResultsBean> questList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center_detail);

        // The intent is read first because requestChannelType encodes typeName, and the list is
        // set up before the request because its callback refreshes through the adapter;
        // setupAdapterClick also needs that adapter.
        readIntentExtras();
        initRecyclerView();

        requestChannelType();

        setupAdapterClick();
    }

    /**
     * Shows a progress dialog and requests the channel types for typeName; on success only the
     * first type's channelId is kept and onRefresh starts the question load, otherwise the refresh
     * spinner is stopped.
     */
    private void requestChannelType() {
        showProgress("获取信息中...");

        String encodedType = "";
        try {
            // Java always supports UTF-8, so the catch does not run in practice.
            encodedType = URLEncoder.encode(typeName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HelpCenterTypeRequest typeRequest = new HelpCenterTypeRequest(encodedType, String.class);
        typeRequest.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                onTypeLoaded((String) o);
            }

            public void onTypeLoaded(String response) {
                Type type = new TypeToken<ArrayList<HelpCenterTypeResponse>>(){}.getType();
                Gson gson = new Gson();
                // The empty list is replaced at once by Gson's result, which may be null, hence
                // the null check.
                ArrayList<HelpCenterTypeResponse> typeList = new ArrayList<>();
                typeList = gson.fromJson(response,type);

                if (typeList != null && !typeList.isEmpty()) {
                    channelId = typeList.get(0).getChannelId();

                    onRefresh();
                } else {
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

                showSystemShortToast("---" + volleyError.getMessage());
            }
        });
        volleyHttpClient.sendChecked(5, typeRequest, false, true);

    }

    private void requestHotQuestions(){
        if (channelId == null){
            requestChannelType();
        } else {
            // Unlike the main screen, the question request here shows its own progress dialog,
            // which both callbacks close.
            showProgress("获取信息中...");

            HelpCenterHotQuestRequest questRequest = new HelpCenterHotQuestRequest(channelId,page+"",pageSize+"",HelpCenterHotQuestResponse.class);
            questRequest.setListener(new Response.Listener() {
                @Override
                public void onResponse(Object o) {
                    onHotQuestsLoaded((HelpCenterHotQuestResponse) o);
                }

                public void onHotQuestsLoaded(HelpCenterHotQuestResponse bean) {
                    questList = bean.getResults();
                    totalCount = bean.getTotalSize();
                    if (isFirstPage) {
                        // With no questions on page 1 the list is emptied, load-more is ended and
                        // a toast is shown.
                        if(questList == null || questList.size() == 0) {
                            itemCount = 0;
                            adapter.setNewData(questList);
                            adapter.loadMoreEnd(false);
                            Toast.makeText(HelpCenterDetailActivity.this, "暂无消息", Toast.LENGTH_SHORT).show();
                        } else {
                            itemCount = questList.size();
                            adapter.setNewData(questList);
                            // E.g. totalCount 8: page 1 gives 8 rows, 8 >= 8, so load-more ends;
                            // with totalCount 25 load-more is enabled, page 2 brings 20 rows and
                            // completes, page 3 adds 5 and reaches 25, ending it.
                            if (itemCount >= totalCount) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.setEnableLoadMore(true);
                            }
                        }
                    }else {
                        if(questList == null || questList.size() == 0) {
                            adapter.loadMoreEnd(false);
                        } else {
                            // Counts the rows already shown plus the new ones before appending
                            // them.
                            itemCount = adapter.getData().size() + questList.size();
                            adapter.addData((Collection) questList);
                            if (itemCount >= totalCount) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                    }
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
                    showSystemShortToast("---" + volleyError.getMessage());
                    // A failed later page rolls page back so the retry asks for the same page, and
                    // marks the footer failed.
                    if (!isFirstPage) {
                        page--;
                        adapter.loadMoreFail();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setEnabled(true);
                }
            });
            volleyHttpClient.sendChecked(1, questRequest, false, true);
        }
    }

    /**
     * Resets to page 1 and keeps load-more off until the first page's response decides; with no
     * channel yet this goes through the type lookup again.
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
     * Tapping a question flips its isclick flag and clears it on every other question, so at most
     * one stays expanded; e.g. tapping row 1 while row 3 is open closes 3 and opens 1.
     */
    private void setupAdapterClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                List<HelpCenterHotQuestResponse.ResultsBean> list = adapter.getData();
                for (int j = 0; j < list.size(); j++) {
                    if (j == i){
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
    }

    /**
     * Expects both extras, as startAc puts them; the title is shown at once, while typeName waits
     * for requestChannelType.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        pageTitle = intent.getStringExtra(EXTRA_TITLE);
        typeName = intent.getStringExtra(EXTRA_TYPE);
        title.setText(pageTitle);
    }

    /**
     * The adapter starts over the empty questList, and this activity receives the swipe-refresh
     * and load-more events.
     */
    private void initRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_red));

        rv_list.setLayoutManager(new LinearLayoutManager(this));

        adapter = new HelpCenterAdapter(questList);
        rv_list.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rv_list);
    }

    /**
     * The second argument becomes the shown title (EXTRA_TITLE) and the third the topic name that
     * is looked up (EXTRA_TYPE); HelpCenterActivity passes the same string for both.
     */
    public static void startAc(Context context,String type, String typeName) {
        Intent intent = new Intent(context, HelpCenterDetailActivity.class);
        intent.putExtra(EXTRA_TITLE, type);
        intent.putExtra(EXTRA_TYPE,typeName);
        context.startActivity(intent);
    }

    /**
     * Closes the screen; the view argument is not used.
     */
    public void back(View v) {
        finish();
    }
}
