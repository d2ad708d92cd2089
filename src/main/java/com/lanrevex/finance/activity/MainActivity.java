/*
 * Hosts the three main tabs and keeps two pieces of per-user state: the invite list and an
 * unread-message flag. onCreate wires the RadioGroup to the ViewPager, picks the starting tab,
 * registers for EventBus string events and loads invitations. onResume queries unread messages
 * again each time the screen returns. Invitation results are announced as
 * REFRESH_CANSHOW_INVITATION and PRODUCT_REFRESH_AD, and hasInvitation and getInviteList expose
 * the result. Both loads return early for a logged-out user.
 */
package com.lanrevex.finance.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.adapter.MyFragmentPagerAdapter;
import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.request.MessageUnReadRequest;
import com.lanrevex.finance.event.request.ShowInviteFriendRequest;
import com.lanrevex.finance.event.response.InvitationCodeResponse;
import com.lanrevex.finance.event.response.MessageCenterResponse;
import com.lanrevex.finance.event.response.MyInviteResponse;
import com.lanrevex.finance.fragment.AccountFragment;
import com.lanrevex.finance.fragment.MainFragment;
import com.lanrevex.finance.fragment.ProductListFragment;
import com.lanrevex.finance.utils.DefaultErrorListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：首页、产品、我的三个标签页
 */
public class MainActivity extends BaseActivity {
    public static ViewPager pager;
    public static RadioGroup tabGroup;

    /**
     * Refilled by each invitation response; getInviteList returns this same list, not a copy.
     */
    private ArrayList<MyInviteResponse.DataBean> inviteList = new ArrayList<>();
    private boolean unreadMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = (ViewPager) findViewById(R.id.vp_main);
        tabGroup = (RadioGroup) findViewById(R.id.rg_tab);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MainFragment());
        fragments.add(new ProductListFragment());
        fragments.add(new AccountFragment());
        // A limit equal to the page count keeps all three fragments alive while the user switches
        // tabs.
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View tab = group.findViewById(checkedId);
                // The button's position in the group is used as the page index, so the button
                // order matches the fragment list order; false switches pages without a scroll
                // animation.
                pager.setCurrentItem(group.indexOfChild(tab), false);
            }
        });
        // 放款推送打开的主界面显示产品页
        tabGroup.check("LOAN".equals(getIntent().getStringExtra("msgType")) ? R.id.rb_tab_product : R.id.rb_tab_main);
        EventBus.getDefault().register(this);
        loadInvitation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the flag is current after the user returns from other screens.
        loadUnreadMessage();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate; without it, EventBus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (event == "MAIN_SELECT_ONE") {
            tabGroup.check(R.id.rb_tab_main);
        }
        if (event == "REFRESH_USERINFO_ACTION") {
            loadInvitation();
        }
        if (event == "TUISONG_MSGTYPE_LOAN") {
            tabGroup.check(R.id.rb_tab_product);
        }
        if (event == "DAY_NIGHT_MODE_TOMAIN") {
            setNightMode();
        }
    }

    /**
     * 获取当前用户可参加的邀请活动，通知"我的"页和产品页的广告弹窗；并取分享链接所带的邀请码
     */
    private void loadInvitation() {
        if (!preferenceStorageService.isLoggedIn()) {
            return;
        }
        // The referral code request goes out alongside the invite request, and each one stores its
        // own result.
        loadReferralCode();
        ShowInviteFriendRequest request = new ShowInviteFriendRequest(preferenceStorageService.getUserId(), MyInviteResponse.class);
        request.setListener(new Response.Listener<MyInviteResponse>() {
            @Override
            public void onResponse(MyInviteResponse response) {
                // Cleared before adding, so a response with null data leaves the list empty and
                // hasInvitation false.
                inviteList.clear();
                if (response.getData() != null) {
                    inviteList.addAll(response.getData());
                }
                // Posted even when the list is empty, so subscribers re-read the state either way.
                EventBus.getDefault().post("REFRESH_CANSHOW_INVITATION");
                EventBus.getDefault().post("PRODUCT_REFRESH_AD");
            }
        });
        request.setErrorlistener(new DefaultErrorListener(this));
        volleyHttpClient.sendChecked(2, request, false, false);
    }

    private void loadReferralCode() {
        ApiRequest request = new ApiRequest("/user/MYSELF/inviteCode", InvitationCodeResponse.class);
        request.setListener(new Response.Listener<InvitationCodeResponse>() {
            @Override
            public void onResponse(InvitationCodeResponse response) {
                // Only a successful answer overwrites the stored referral code; a failed one keeps
                // the old code.
                if (response != null && response.isSuccess()) {
                    preferenceStorageService.setReferralCode(response.getData());
                }
            }
        });
        request.setErrorlistener(new DefaultErrorListener(this));
        volleyHttpClient.send(2, request, false);
    }

    /**
     * 查询未读消息数，分享弹窗据此显示消息红点
     */
    private void loadUnreadMessage() {
        if (!preferenceStorageService.isLoggedIn()) {
            // No request runs when logged out, so the flag is reset here.
            unreadMessage = false;
            return;
        }
        MessageUnReadRequest request = new MessageUnReadRequest(preferenceStorageService.getUserId(), String.class);
        request.setListener(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The request delivers text that is parsed here; an empty body gives null from
                // Gson, and null counts as no unread messages.
                MessageCenterResponse response = new Gson().fromJson(s, MessageCenterResponse.class);
                // Any positive total sets the flag: totalSize 3 gives true and 0 gives false.
                unreadMessage = response != null && response.getTotalSize() > 0;
            }
        });
        request.setErrorlistener(new DefaultErrorListener(this));
        volleyHttpClient.sendChecked(6, request, false, false);
    }

    public boolean hasInvitation() {
        return !inviteList.isEmpty();
    }

    public ArrayList<MyInviteResponse.DataBean> getInviteList() {
        return inviteList;
    }

    public boolean hasUnreadMessage() {
        return unreadMessage;
    }
}
