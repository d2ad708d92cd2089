/*
 * Shows the user's coupons in three swipeable tabs, each backed by its own fragment, under a
 * header whose right-hand link opens CouponRuleActivity. onCreate inflates the layout, binds
 * views, reads the user id from BaseActivity's preference service, styles the header, and then
 * builds the tabs. setupTabs gives the pager its adapter first and only then links the TabLayout,
 * which takes its tabs from that adapter.
 */
package com.lanrevex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.adapter.TabLayoutFragmentAdapter;
import com.lanrevex.finance.fragment.UnableUseCouponFragment;
import com.lanrevex.finance.fragment.UnusedCouponFragment;
import com.lanrevex.finance.fragment.UsedCouponFragment;

import java.util.ArrayList;

public class MyCouponActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.tablayout)
    TabLayout mTablayout;
    @Bind(R.id.vp_pager)
    ViewPager vp_pager;


    /**
     * Titles pair with fragments by index: 0 is UnusedCouponFragment, 1 UsedCouponFragment, 2
     * UnableUseCouponFragment. This array and the add order in setupTabs must stay in step.
     */
    private String[] tabTitles = {"未使用", "已使用", "已过期"};
    private String preferenceValue;

    private ArrayList<Fragment> fragments;
    private UnusedCouponFragment unusedFragment;
    private UsedCouponFragment usedFragment;
    private UnableUseCouponFragment unableUseFragment;
    private TabLayoutFragmentAdapter pagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        // Binding has to come after setContentView, so the ids resolve in the inflated layout. It
        // has to come before the mTitle and mTvRight calls below, which would otherwise hit null
        // fields.
        ButterKnife.bind(this);
        preferenceValue = preferenceStorageService.getUserId();
        mTitle.setText("我的奖券");
        mTvRight.setText("使用规则");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(getResources().getColor(R.color.light_gray));
        setupTabs();
    }

    private void setupTabs() {
        fragments = new ArrayList<>();
        unusedFragment = new UnusedCouponFragment();
        usedFragment = new UsedCouponFragment();
        unableUseFragment = new UnableUseCouponFragment();
        fragments.add(unusedFragment);
        fragments.add(usedFragment);
        fragments.add(unableUseFragment);
        // The titles and fragments are handed over as parallel collections of three entries each.
        pagerAdapter = new TabLayoutFragmentAdapter(getSupportFragmentManager(), this, tabTitles, fragments);
        vp_pager.setAdapter(pagerAdapter);
        mTablayout.setupWithViewPager(vp_pager);
    }

    /**
     * The View parameter fits a layout onClick attribute; the method only closes this screen.
     */
    public void back(View view) {
        this.finish();
    }

    /**
     * Reached through the listener that the view binder attaches to tv_right, so each accepted tap
     * opens the rules screen.
     */
    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        Intent intent = new Intent(MyCouponActivity.this, CouponRuleActivity.class);
        startActivity(intent);
    }

}
