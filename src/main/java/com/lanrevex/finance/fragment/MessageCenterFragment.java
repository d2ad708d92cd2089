/*
 * Shows the signed-in user's messages as pages in a pull-to-refresh RecyclerView and keeps the
 * host activity's unread alert in step. onCreateView binds the views, builds the adapter and calls
 * onRefresh, which resets to page 1 and calls loadMessages when the user is logged in.
 * onLoadMoreRequested advances pageIndex and calls the same loader, and the shared refreshing flag
 * tells the response handler whether to replace or append rows. Tapping a row or its more button
 * marks a NEW message read on the server, and that request's success calls loadUnreadCount.
 * pendingReload, set by checkLoginOrPrompt, makes the next onResume reload with a freshly read
 * userId.
 */
package com.lanrevex.finance.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.BaseFragment;
import com.lanrevex.finance.R;
import com.lanrevex.finance.activity.Notification2Activity;
import com.lanrevex.finance.adapter.MessageCenterAdapter;
import com.lanrevex.finance.event.request.AllMessageRemarkReadRequest;
import com.lanrevex.finance.event.request.MessageCenterRequest;
import com.lanrevex.finance.event.request.MessageUnReadRequest;
import com.lanrevex.finance.event.request.SignleMessageRemarkReaderRequest;
import com.lanrevex.finance.event.response.MessageCenterResponse;
import com.lanrevex.finance.utils.DefaultErrorListener;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Acts as the listener for pull-to-refresh, load-more and the adapter's more button, so all three
 * paths drive the same paging fields.
 */
public class MessageCenterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, MessageCenterAdapter.OnMoreClickListener
{
    @Bind(R.id.rv_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Public; set from the unread request's totalSize or zeroed by markAllRead, and decides
     * whether the activity's alert is visible.
     */
    public int unreadCount;

    /**
     * Page number sent to the server, starting at 1; onRefresh resets it to 1, and it drops back
     * by one when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * With totalSize this decides when paging ends: 25 messages come as pages of 10, 10 and 5, and
     * paging ends after the third.
     */
    private int pageSize = 10;
    private String userId;
    /**
     * Total count from the last list response, compared against itemCount.
     */
    private int totalSize;
    /**
     * True for a page-1 reload and false for a load-more; both the response and error handlers
     * read it to choose between replacing and appending.
     */
    private boolean refreshing = false;

    /**
     * Inflated once in setupAdapter and handed to the adapter when a refresh returns no messages.
     */
    private View emptyView;

    /**
     * Starts as the adapter's initial list; each response reassigns it to the page just received.
     */
    private ArrayList<MessageCenterResponse.ResultsBean> messages = new ArrayList<>();

    private MessageCenterAdapter adapter;
    private Notification2Activity activity;
    /**
     * Rows the adapter holds after the last response.
     */
    private int itemCount;

    //登录状态翻转时是否需要刷新页面
    private boolean pendingReload = false;

    //是否已经读取过消息列表
    private boolean hasLoaded = false;

    public static MessageCenterFragment newInstance()
    {
        Bundle args = new Bundle();
        MessageCenterFragment fragment = new MessageCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters: activity and the bound views must exist before setupRecyclerView and
     * setupAdapter use them, and the adapter must exist before onRefresh disables its load-more
     * and before setItemClickListener attaches to it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_message_center, container, false);
        // Any host other than Notification2Activity throws ClassCastException here.
        activity = (Notification2Activity) getActivity();
        ButterKnife.bind(this, view);
        // Read once here and again only in onResume when pendingReload is set.
        userId = BaseActivity.preferenceStorageService.getUserId();
        setupRecyclerView();
        setupAdapter();
        // The first page load starts before item clicks are wired; on this call hasLoaded is still
        // false.
        onRefresh();
        setItemClickListener();

        return view;
    }

    /**
     * Reloads only after checkLoginOrPrompt has set the flag, and clears it so later resumes do
     * not reload again.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (pendingReload)
        {
            userId = BaseActivity.preferenceStorageService.getUserId();
            onRefresh();
            pendingReload = false;
        }
    }

    /**
     * Requests the unread count and takes it from the totalSize of a MessageCenterResponse; a null
     * or unparsable body is ignored, leaving unreadCount and the alert as they were.
     */
    private void loadUnreadCount()
    {
        MessageUnReadRequest request = new MessageUnReadRequest(userId, String.class);
        request.setListener(new Response.Listener<String>()
        {
            @Override
            public void onResponse(String s)
            {
                try
                {
                    MessageCenterResponse resps = new Gson().fromJson(s, new TypeToken<MessageCenterResponse>()
                    {
                    }.getType());
                    if (resps != null)
                    {
                        // For example, a totalSize of 3 shows the alert and 0 hides it.
                        unreadCount = resps.getTotalSize();

                        //未读消息提示
                        activity.getTvMessageAlert().setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
                    }
                }
                catch (Exception e)
                {
                    //ignore
                }
            }
        });
        request.setErrorlistener(new DefaultErrorListener(getActivity())
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                super.onErrorResponse(volleyError);
                setDefaultMessage(MessageCenterFragment.this.getString(R.string.netlong));
            }
        });

        // Skips the request when no host activity was captured.
        if (activity != null)
        {
            activity.volleyHttpClient.sendChecked(6, request, false, true);
        }
    }

    /**
     * A row tap marks a NEW message read on the server and locally, then flips its click flag and
     * redraws only that row.
     */
    private void setItemClickListener()
    {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i)
            {
                // i indexes the adapter's current data, which after a load-more includes the
                // appended pages.
                MessageCenterResponse.ResultsBean noticeBean = adapter.getData().get(i);

                String noticeId = noticeBean.getId();

                // NEW 消息被点击后标记为 READ
                if ("NEW".equals(noticeBean.getStatus()))
                {
                    markMessageRead(noticeId);
                    // Changing the status locally at once means a second tap sends no second read
                    // request, even before the server answers.
                    noticeBean.setStatus("READ");
                }

                // 切换点击状态
                noticeBean.setIsclick(!noticeBean.isclick());
                adapter.notifyItemChanged(i);
            }
        });
    }

    /**
     * Sends a single-message read request; on success it asks the server for the unread count
     * again instead of decrementing unreadCount locally.
     */
    private void markMessageRead(String noticeId)
    {
        SignleMessageRemarkReaderRequest request = new SignleMessageRemarkReaderRequest(noticeId, String
                .class);
        request.setListener(new Response.Listener<String>()
        {
            @Override
            public void onResponse(String s)
            {
                loadUnreadCount();
            }
        });
        request.setErrorlistener(new DefaultErrorListener(getActivity())
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                super.onErrorResponse(volleyError);
                setDefaultMessage(MessageCenterFragment.this.getString(R.string.netlong));
            }
        });
        activity.volleyHttpClient.sendChecked(6, request, false, true);
    }

    /**
     * Fetches page pageIndex of pageSize messages behind a progress indicator; both the success
     * and error paths cancel the indicator and re-enable pull-to-refresh, which
     * onLoadMoreRequested had turned off.
     */
    private void loadMessages()
    {
        activity.showProgress("获取消息中...");
        // Page and size are sent as strings, e.g. page 2 of 10 as "2" and "10".
        MessageCenterRequest request = new MessageCenterRequest(userId, "" + pageIndex, pageSize + "", String.class);
        request.setListener(new Response.Listener<String>()
        {
            public void onResponse(String s)
            {
                try
                {
                    // A null or unparsable body throws inside this try and the catch runs; after a
                    // refresh that leaves the current rows on screen.
                    MessageCenterResponse resps = new Gson().fromJson(s, new TypeToken<MessageCenterResponse>()
                    {
                    }.getType());

                    messages = resps.getResults();
                    totalSize = resps.getTotalSize();

                    if (refreshing)
                    {
                        if (messages == null || messages.size() == 0)
                        {
                            itemCount = 0;
                            // The empty page together with the empty view shows the placeholder in
                            // place of the old rows.
                            adapter.setNewData(messages);
                            adapter.setEmptyView(emptyView);
                        }
                        else
                        {
                            itemCount = messages.size();
                            adapter.setNewData(messages);

                            // 第一页已包含全部数据时结束加载更多
                            if (itemCount >= totalSize)
                            {
                                adapter.loadMoreEnd(false);
                            }
                            else
                            {
                                // Turns load-more, which onRefresh switched off, back on only when
                                // rows remain, e.g. 10 shown of 25.
                                adapter.setEnableLoadMore(true);
                            }
                        }
                    }
                    else
                    {
                        if (messages == null || messages.size() == 0)
                        {
                            // An empty later page ends paging even if totalSize counts more
                            // messages.
                            adapter.loadMoreEnd(false);
                        }
                        else
                        {
                            // Counted before the append: 20 shown plus 5 arriving gives 25, so a
                            // totalSize of 25 ends paging while 30 allows another page.
                            itemCount = adapter.getData().size() + messages.size();

                            adapter.addData((Collection<MessageCenterResponse.ResultsBean>) messages);

                            if (itemCount >= totalSize)
                            {
                                adapter.loadMoreEnd(false);
                            }
                            else
                            {
                                adapter.loadMoreComplete();
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // Stepping back means the next load-more asks for the same page again; a
                    // failed refresh keeps pageIndex at 1.
                    if (!refreshing)
                    {
                        pageIndex -= 1;
                        adapter.loadMoreFail();
                    }
                }
                finally
                {
                    // Runs after a success and after a caught parse failure, so the spinner stops
                    // and pull-to-refresh comes back either way.
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setEnabled(true);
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
                setDefaultMessage(MessageCenterFragment.this.getString(R.string.netlong));
                activity.cancelProgress();
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setEnabled(true);
                // Same rollback as the parse-failure path: a network error on page 3 puts
                // pageIndex back to 2 and moves the footer to its failed state.
                if (!refreshing)
                {
                    pageIndex -= 1;
                    adapter.loadMoreFail();
                }
            }
        });
        activity.volleyHttpClient.sendChecked(6, request, false, true);
    }

    /**
     * Registers this fragment as the pull-to-refresh listener and gives the list a vertical linear
     * layout.
     */
    private void setupRecyclerView()
    {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_red));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setupAdapter()
    {
        // Inflated against the list's parent for its layout params but not attached; the adapter
        // shows it when a refresh returns no messages.
        emptyView = activity.getLayoutInflater().inflate(R.layout.empty_notification, (ViewGroup) mRecyclerView
                .getParent(), false);

        // The fragment passes itself to the adapter, since it implements the adapter's
        // OnMoreClickListener.
        adapter = new MessageCenterAdapter(this, messages);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRecyclerView);

        // Zero here, because messages is still the empty starting list.
        itemCount = adapter.getData().size();
    }

    /**
     * Resets paging to page 1 and keeps load-more off until the response shows that rows remain,
     * so reaching the bottom cannot request page 2 during a refresh.
     */
    @Override
    public void onRefresh()
    {
        pageIndex = 1;
        refreshing = true;

        adapter.setEnableLoadMore(false);

        // A logged-out user triggers no request, and the spinner is stopped at once.
        if (BaseActivity.preferenceStorageService.isLoggedIn())
        {
            loadMessages();
        }
        else
        {
            mSwipeRefreshLayout.setRefreshing(false);

            //首次加载时不弹出登录对话框
            if (activity.isMessageCenterSelected() && hasLoaded)
            {
                activity.showLoginDialog(activity);
            }
        }

        // Set on every call, logged in or not, so only the first call skips the login dialog.
        hasLoaded = true;
    }

    /**
     * Advances the page before loading so loadMessages asks for the next one; a failure rolls it
     * back.
     */
    @Override
    public void onLoadMoreRequested()
    {
        pageIndex += 1;
        refreshing = false;

        //加载更多时暂时禁用下拉刷新
        mSwipeRefreshLayout.setEnabled(false);

        loadMessages();
    }

    /**
     * Asks the server to mark all of userId's messages read; on success it zeroes the count, hides
     * the alert and reloads page 1 so the rows show their new status, while a failure only shows
     * the network message.
     */
    public void markAllRead()
    {
        AllMessageRemarkReadRequest request = new AllMessageRemarkReadRequest(userId, String.class);

        request.setListener(new Response.Listener<String>()
        {
            public void onResponse(String s)
            {
                unreadCount = 0;
                activity.getTvMessageAlert().setVisibility(View.GONE);

                onRefresh();
            }
        });

        request.setErrorlistener(new DefaultErrorListener(getActivity())
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                super.onErrorResponse(volleyError);
                setDefaultMessage(MessageCenterFragment.this.getString(R.string.netlong));
            }
        });
        activity.volleyHttpClient.sendChecked(6, request, false, true);
    }

    /**
     * Has the same effect as a row tap but toggles the click flag before checking the status; the
     * row at position is redrawn after both changes.
     */
    @Override
    public void onMoreClick(ImageView v, int position, MessageCenterResponse.ResultsBean bean)
    {
        bean.setIsclick(!bean.isclick());

        String messageId = bean.getId();
        if ("NEW".equals(bean.getStatus()))
        {
            markMessageRead(messageId);
            bean.setStatus("READ");
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * Returns true when logged in. Otherwise it prompts and sets pendingReload, so the next onResume()
     * call reloads with the new userId.
     */
    public boolean checkLoginOrPrompt()
    {
        if (!BaseActivity.preferenceStorageService.isLoggedIn())
        {
            pendingReload = true;
            activity.showLoginDialog(activity);
            return false;
        }
        else
        {
            return true;
        }
    }
}
