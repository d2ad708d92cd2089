/*
 * Pairs a two-page ViewPager with a two-button RadioGroup and keeps them in step through their
 * listeners. A swipe checks the matching button, and a check moves the pager. Page 0 is the
 * message center and page 1 the platform notices. The all-read button acts only on the page that
 * is showing. getTvMessageAlert and isMessageCenterSelected expose the alert view and the current
 * page.
 */
package com.lanrevex.finance.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.adapter.PagerFragmentAdapter;
import com.lanrevex.finance.fragment.MessageCenterFragment;
import com.lanrevex.finance.fragment.NoticePlatformFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知：消息中心和平台公告两个标签页
 */
public class Notification2Activity extends BaseActivity {
    private ViewPager pager;
    private RadioGroup tabs;
    private TextView tvMessageAlert;
    private MessageCenterFragment messageFragment;
    private NoticePlatformFragment noticeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification2);
        pager = (ViewPager) findViewById(R.id.vp_notification);
        tabs = (RadioGroup) findViewById(R.id.rg_notification);
        tvMessageAlert = (TextView) findViewById(R.id.tv_message_alert);

        messageFragment = MessageCenterFragment.newInstance();
        noticeFragment = new NoticePlatformFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(messageFragment);
        fragments.add(noticeFragment);
        pager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager(), fragments));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking a button fires the checked-change listener, which sets the same page
                // again; ViewPager ignores a request for its current item, so the two listeners
                // don't loop.
                tabs.check(position == 0 ? R.id.rb_message : R.id.rb_notice);
            }
        });
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than rb_message maps to page 1, including the -1 a cleared group
                // reports.
                pager.setCurrentItem(checkedId == R.id.rb_message ? 0 : 1);
            }
        });
        findViewById(R.id.tv_all_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 全部已读作用于当前标签页：消息由服务器标记，公告在本地标记
                if (!isMessageCenterSelected()) {
                    noticeFragment.markAllRead();
                } else if (messageFragment.checkLoginOrPrompt()) {
                    messageFragment.markAllRead();
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public TextView getTvMessageAlert() {
        return tvMessageAlert;
    }

    public boolean isMessageCenterSelected() {
        // Index 0 is the message center because that fragment is added first.
        return pager.getCurrentItem() == 0;
    }
}
