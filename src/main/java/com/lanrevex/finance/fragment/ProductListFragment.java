/*
 * Hosts two pages in a ViewPager, an invest list and the payfund list, with two checkboxes acting
 * as tabs and a tip icon that opens a share dialog. Tab clicks and page swipes both keep the
 * checkboxes in step with the page. Each page selection posts a refresh string that the chosen
 * list fragment listens for. Event-bus handlers forward product refreshes to the checked tab, show
 * an invitation ad, open notifications, and report the outcome of a WeChat share.
 */
package com.lanrevex.finance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrevex.finance.BaseFragment;
import com.lanrevex.finance.R;
import com.lanrevex.finance.activity.MainActivity;
import com.lanrevex.finance.activity.Notification2Activity;
import com.lanrevex.finance.activity.WebBridgeActivity;
import com.lanrevex.finance.adapter.PagerFragmentAdapter;
import com.lanrevex.finance.event.job.WXShareEvent;
import com.lanrevex.finance.event.response.MyInviteResponse;
import com.lanrevex.finance.utils.CenterToast;
import com.lanrevex.finance.utils.LogUtil;
import com.lanrevex.finance.utils.StringUtils;
import com.lanrevex.finance.view.ShareFinanceDialog;
import com.lanrevex.finance.view.ad.AdDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductListFragment extends BaseFragment {
    private MainActivity activity;
    InvestListFragment investFragment;
    PayfundListFragment payfundFragment;
    /**
     * These are static, so they hold the views of the most recently created instance and can be
     * reached from other classes.
     */
    public static CheckBox investCheckBox;
    public static CheckBox payfundCheckBox;
    @Bind(R.id.iv_tip)
    ImageView mIvTip;
    private ArrayList<Fragment> fragments;
    private PagerFragmentAdapter pagerAdapter;
    public static ViewPager viewPager;
    /**
     * Set before the ad is shown and never reset here, so each instance shows the invitation ad at
     * most once.
     */
    private boolean isAdShown = false;//用来广告框是否已经弹出
    private ArrayList<MyInviteResponse.DataBean> adList = new ArrayList<>();
    /**
     * Null until the tip icon is first clicked; the share-event handler's try covers that case.
     */
    private ShareFinanceDialog shareDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_productlist, container, false);
        activity = (MainActivity) getActivity();
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initTipImage();

        // These must be set before initFragments and initViewPager, which use them.
        investCheckBox = (CheckBox) view.findViewById(R.id.cb_invest);
        payfundCheckBox = (CheckBox) view.findViewById(R.id.cb_payfund);
        viewPager = (ViewPager) view.findViewById(R.id.vp_pager);

        initFragments();
        initViewPager();
        return view;
    }

    private void initTipImage() {
        mIvTip.setImageResource(R.drawable.news_more);
    }

    public ImageView getTipImage() {
        return mIvTip;
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the order in initFragments: 0 is the invest list and 1 is the
                // payfund list.
                switch (position) {
                    case 0:
                        investCheckBox.setChecked(true);
                        payfundCheckBox.setChecked(false);
                        EventBus.getDefault().post("REFRESH_INVEST_ACTION");
                        break;
                    case 1:
                        investCheckBox.setChecked(false);
                        payfundCheckBox.setChecked(true);
                        // PayfundListFragment reloads on this string unless its error panel is
                        // showing.
                        EventBus.getDefault().post("REFRESH_PAYFUND_ACTION");
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        investFragment = new InvestListFragment();
        payfundFragment = new PayfundListFragment();
        fragments.add(investFragment);
        fragments.add(payfundFragment);
        // Uses the child fragment manager, so both pages are nested inside this fragment.
        pagerAdapter = new PagerFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // The initial tab is checked directly because onPageSelected is what normally keeps the
        // checkboxes in step.
        investCheckBox.setChecked(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(WXShareEvent event) {
        LogUtil.debug("获取分享结果");
        try {
            shareDialog.dismiss();
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }


        // Code 0 shows a success toast, -2 shows a cancelled toast, and any other code shows a
        // failure toast.
        switch (event.msg.errCode) {
            case 0:
                LogUtil.error("BaseResp.ErrCode.ERR_OK");
                new CenterToast(activity, R.drawable.success, "分享成功").show();
                break;

            case -2:
                new CenterToast(activity, 0, "取消分享").show();
                break;
            default:
                new CenterToast(activity, 0, "分享失败").show();

                break;

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String event) {
        // Literal comparison by reference. The refresh goes to whichever tab is checked, and
        // payfund is the fallback whenever invest is not checked.
        if (event == "PRODUCT_REFRESH") {
            if (investCheckBox.isChecked()) EventBus.getDefault().post("REFRESH_INVEST_ACTION");
            else EventBus.getDefault().post("REFRESH_PAYFUND_ACTION");
        }
        if (event == "PRODUCT_REFRESH_AD") {
            showAdDialog();
        }
        if (event == "USER_MESSAGES_NOTICE") {
            startActivity(new Intent(activity, Notification2Activity.class));

        }
    }

    private void showAdDialog() {
        // The ad shows only when the activity reports an invitation and no ad has been shown yet.
        if (activity.hasInvitation()&&!isAdShown) {
            isAdShown = true;
            adList = activity.getInviteList();
            showInviteAd();
        }
    }

    private void showInviteAd() {
        final AdDialog adDialog = new AdDialog(activity, adList);
        adDialog.setItemClickListener(new AdDialog.AdItemClickListener() {
            @Override
            public void onItemClick(View itemView, MyInviteResponse.DataBean item) {
                String url = item.getUrl();
                String title = item.getTitle();
                if (!StringUtils.isEmpty(url)) {
                    WebBridgeActivity.startAc(activity, title, url);
                }
                // The dialog closes 1000 ms after a tap, after any WebBridgeActivity launch.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adDialog.dismiss();
                    }
                }, 1000);
                LogUtil.error(item.getImageUrl());
            }
        })
                .setHorizontalPaddingDp(70)
                .show(-11);
    }

    @OnClick({R.id.iv_tip, R.id.cb_invest, R.id.cb_payfund})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_tip:
                LogUtil.error("activity.getIsHaveMessage()"+activity.hasUnreadMessage());
                FragmentManager fm = activity.getSupportFragmentManager();
                // A new dialog is created on each tap, replacing the reference that the
                // share-event handler dismisses.
                shareDialog = new ShareFinanceDialog();
                shareDialog.show(fm, "1234578");
                break;
            case R.id.cb_invest:
                // A CheckBox toggles itself on click, so both states are set explicitly. This
                // keeps a tap on the already checked tab from unchecking it.
                investCheckBox.setChecked(true);
                payfundCheckBox.setChecked(false);
                viewPager.setCurrentItem(0);
                break;
            case R.id.cb_payfund:
                investCheckBox.setChecked(false);
                payfundCheckBox.setChecked(true);
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
