/*
 * Shows platform notices as pages in a pull-to-refresh RecyclerView. onCreateView starts
 * fetchChannelId, which looks up a channel id by name and calls onRefresh on success. onRefresh
 * and onLoadMoreRequested set pageIndex and the refreshing flag, then loadNotices fetches that
 * page and either replaces or appends adapter rows. Tapping a notice opens its detail screen and,
 * if it is unread, marks it read and deletes it through NoticeManager; markAllRead does the same
 * for each stored notice. onDestroy releases the bound views.
 */
package com.lanrevex.finance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrevex.finance.BaseFragment;
import com.lanrevex.finance.R;
import com.lanrevex.finance.activity.NoticeDetailActivity;
import com.lanrevex.finance.activity.Notification2Activity;
import com.lanrevex.finance.adapter.NoticePlatformAdapter;
import com.lanrevex.finance.entity.NoticeBean;
import com.lanrevex.finance.event.request.NoticeChannelIdRequest;
import com.lanrevex.finance.event.request.NoticePlatformRequest;
import com.lanrevex.finance.event.response.NoticeChannelResponse;
import com.lanrevex.finance.event.response.NoticePlatfromResponse;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.NoticeManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NoticePlatformFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener
{
    @Bind(R.id.rv_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private int pageIndex = 1;
    /**
     * Twenty per page: a totalSize of 45 comes as pages of 20, 20 and 5, and paging ends after the
     * third.
     */
    private int pageSize = 20;
    private int totalSize = 0;
    private boolean refreshing = false;

    private View emptyView;
    private ArrayList<NoticeBean> notices = new ArrayList<>();
    private NoticePlatformAdapter noticeAdapter;
    /**
     * Null until a channel lookup finds a match; loadNotices fetches nothing while it is null.
     */
    private String channelId;
    private Notification2Activity activity;
    private int itemCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_notice_platform, container, false);
        activity = (Notification2Activity) getActivity();
        ButterKnife.bind(this, view);

        setupRecyclerView();
        setupAdapter();
        // The first page loads only after this lookup succeeds, because its success path is what
        // calls onRefresh.
        fetchChannelId(true);
        setItemClickListener();

        return view;
    }

    /**
     * Parses the body as a JSON array of channels and keeps the id of the first one whose name
     * equals the literal; a parse failure is printed and leaves channelId unchanged.
     */
    private void fetchChannelId(boolean shouldLoadNotices)
    {
        NoticeChannelIdRequest request = new NoticeChannelIdRequest(String.class);
        request.setListener(new Response.Listener<String>()
        {
            @Override
            public void onResponse(String s)
            {
                if (s != null)
                {
                    List<NoticeChannelResponse.Channel> channels = new ArrayList<>();
                    try
                    {
                        Type type = new TypeToken<ArrayList<NoticeChannelResponse.Channel>>()
                        {
                        }.getType();
                        channels = new Gson().fromJson(s, type);
                        for (NoticeChannelResponse.Channel c : channels)
                        {
                            if ("平台公告".equals(c.getName()))
                            {
                                channelId = c.getId();
                                break;
                            }
                        }

                        // Also true when an earlier lookup already set channelId, so a repeat
                        // lookup that finds no match still refreshes.
                        if (channelId != null)
                        {
                            onRefresh();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
        request.setErrorlistener(new DefaultErrorListener(getActivity())
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                super.onErrorResponse(volleyError);
                setDefaultMessage(NoticePlatformFragment.this.getString(R.string.netlong));
            }
        });
        ((Notification2Activity) getActivity()).volleyHttpClient.sendChecked(5, request, false, false);
    }

    /**
     * A tap always opens NoticeDetailActivity with the notice id; an unread notice is first
     * flagged read, deleted through NoticeManager and redrawn.
     */
    private void setItemClickListener()
    {
        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i)
            {
                NoticeBean noticeBean = noticeAdapter.getData().get(i);
                Intent in = new Intent();
                in.putExtra("notice_id", noticeBean.getId());
                in.setClass(getActivity(), NoticeDetailActivity.class);
                if (!noticeBean.getIsRead())
                {
                    noticeBean.setIsRead(true);
                    NoticeManager.getInstance().delete(noticeBean);
                    noticeAdapter.notifyItemChanged(i);
                }
                NoticePlatformFragment.this.startActivity(in);
            }
        });
    }

    /**
     * Inflates the empty placeholder against the list's parent without attaching it and registers
     * this fragment for load-more; itemCount starts at zero because notices is empty.
     */
    private void setupAdapter()
    {
        emptyView = activity.getLayoutInflater().inflate(R.layout.empty_notification, (ViewGroup) mRecyclerView
                .getParent(), false);
        noticeAdapter = new NoticePlatformAdapter(notices);
        mRecyclerView.setAdapter(noticeAdapter);
        noticeAdapter.setOnLoadMoreListener(this, mRecyclerView);

        itemCount = noticeAdapter.getData().size();
    }

    private void setupRecyclerView()
    {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_red));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Without a channel id it restarts the lookup and stops the spinner; the lookup's success
     * later calls onRefresh, so even a load-more ends up as a page-1 reload.
     */
    private void loadNotices()
    {
        if (channelId == null)
        {
            fetchChannelId(false);
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
            return;
        }
        activity.showProgress("获取公告中...");
        // Page and size are sent as strings, e.g. "3" and "20".
        NoticePlatformRequest request = new NoticePlatformRequest(channelId, "" + pageIndex, pageSize + "", String.class);
        request.setListener(new Response.Listener<String>()
        {
            public void onResponse(String s)
            {
                try
                {
                    NoticePlatfromResponse resps = new Gson().fromJson(s, new TypeToken<NoticePlatfromResponse>()
                    {
                    }.getType());

                    // A null or unparsable body throws here and the catch runs.
                    totalSize = resps.getTotalSize();

                    // A result that is not an ArrayList throws here, and the catch marks a later
                    // page failed.
                    notices = (ArrayList<NoticeBean>) resps.getResults();

                    if (refreshing)
                    {
                        if (notices == null || notices.size() == 0)
                        {
                            itemCount = 0;
                            // A fresh empty list and the empty view replace any earlier rows.
                            noticeAdapter.setNewData(new ArrayList<NoticeBean>());
                            noticeAdapter.setEmptyView(emptyView);
                        }
                        else
                        {
                            itemCount = notices.size();

                            noticeAdapter.setNewData(notices);

                            if (itemCount >= totalSize)
                            {
                                noticeAdapter.loadMoreEnd(false);
                            }
                            else
                            {
                                // Load-more, which onRefresh switched off, comes back only when
                                // rows remain, e.g. 20 shown of 45.
                                noticeAdapter.setEnableLoadMore(true);
                            }
                        }
                    }
                    else
                    {
                        if (notices == null || notices.size() == 0)
                        {
                            noticeAdapter.loadMoreEnd(false);
                        }
                        else
                        {
                            // Counted before the append: 40 shown plus 5 arriving gives 45, which
                            // ends paging for a totalSize of 45.
                            itemCount = noticeAdapter.getData().size() + notices.size();

                            noticeAdapter.addData((Collection<NoticeBean>) notices);

                            if (itemCount >= totalSize)
                            {
                                noticeAdapter.loadMoreEnd(false);
                            }
                            else
                            {
                                noticeAdapter.loadMoreComplete();
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // Only a failed later page is rolled back, so the next load-more asks for the
                    // same page; a failed refresh keeps pageIndex at 1.
                    if (!refreshing)
                    {
                        pageIndex--;
                        noticeAdapter.loadMoreFail();
                    }
                }
                finally
                {
                    // Covers a response that arrives after onDestroy has unbound the views.
                    if (mSwipeRefreshLayout != null)
                    {
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setEnabled(true);
                    }
                    activity.cancelProgress();
                }

            }
        });
        request.setErrorlistener(new DefaultErrorListener(getActivity())
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                super.onErrorResponse(volleyError);
                // Mirrors the catch block: a network error on page 4 puts pageIndex back to 3 and
                // shows the failed footer.
                if (!refreshing)
                {
                    pageIndex--;
                    noticeAdapter.loadMoreFail();
                }
                if (mSwipeRefreshLayout != null)
                {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setEnabled(true);
                }
                activity.cancelProgress();
            }
        });
        ((Notification2Activity) getActivity()).volleyHttpClient.sendChecked(5, request, false, false);
    }

    /**
     * After this, mRecyclerView and mSwipeRefreshLayout are null, which is why the response
     * handlers check mSwipeRefreshLayout.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Resets to page 1 and turns load-more off until loadNotices sees that rows remain.
     */
    @Override
    public void onRefresh()
    {
        pageIndex = 1;
        refreshing = true;

        noticeAdapter.setEnableLoadMore(false);

        loadNotices();
    }

    /**
     * Advances the page before loading; loadNotices steps it back if that page fails.
     */
    @Override
    public void onLoadMoreRequested()
    {
        pageIndex += 1;
        refreshing = false;

        //加载更多时暂时禁用下拉刷新
        mSwipeRefreshLayout.setEnabled(false);

        loadNotices();
    }

    /**
     * Walks the notices NoticeManager loads, flags each unread one read and deletes it there, then
     * redraws the whole list; no network request is made.
     */
    public void markAllRead()
    {
        // This local list hides the notices field inside this method.
        List<NoticeBean> notices = NoticeManager.getInstance().loadAllNotices();
        for (NoticeBean bean : notices)
        {
            if (!bean.getIsRead())
            {
                bean.setIsRead(true);
                NoticeManager.getInstance().delete(bean);
            }
        }
        noticeAdapter.notifyDataSetChanged();
    }
}
