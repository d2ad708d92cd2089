/*
 * Builds the main screen's category tabs: it fetches the list of news types, creates one child
 * fragment per type in a ViewPager and draws a custom tab strip in the MagicIndicator above it.
 * loadData and the retry text both call getMessage, whose callback turns the parsed list into
 * fragments, a TabPagerAdapter and the indicator through initIndicator. A cached answer is
 * delivered first and a network answer afterwards, and each one that parses as a success rebuilds
 * the pager and tabs. hasNetError, set by the cache callback, decides in onError whether the error
 * layout is shown.
 */
package com.lanrevex.finance.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lanrevex.finance.LazyFragment;
import com.lanrevex.finance.R;
import com.lanrevex.finance.activity.MainActivity;
import com.lanrevex.finance.activity.NewsQueryActivity;
import com.lanrevex.finance.adapter.TabPagerAdapter;
import com.lanrevex.finance.model.MainTypeModel;
import com.lanrevex.finance.event.response.MainTypeResponse;
import com.lanrevex.finance.utils.font.FontManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class MainFragment extends LazyFragment {

    /**
     * Set in initViews and used for the progress dialog, the font, the navigator context and
     * starting the search screen.
     */
    private MainActivity activity;

    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    private List<Fragment> fragments;
    /**
     * Source of both the fragments and the tab titles; getCount and getTitleView read it by
     * position, so fragment i and tab i describe the same type.
     */
    private List<MainTypeModel> typeList;
    TabPagerAdapter pagerAdapter;

    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @Bind(R.id.rl_net_error)
    RelativeLayout rl_net_error;
    @Bind(R.id.tv_try)
    TextView tv_try;

    /**
     * Becomes true once onCacheSuccess receives a cached body and stays true afterwards.
     */
    private boolean hasNetError = false;

    @Override
    protected void initViews() {
        activity = (MainActivity) getActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initListeners() {
        tv_try.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A manual retry shows the progress dialog; the first load from loadData does not.
                getMessage(true);
            }
        });
    }

    @Override
    protected void loadData() {
        getMessage(false);
    }

    private void getMessage(boolean showDialog) {
        // showDialog also decides in onFinish whether the dialog is closed, so show and cancel
        // stay paired.
        if (showDialog) {
            activity.showProgress("获取数据中...");
        }
        // One fixed cache key, since the request has no parameters.
        GetRequest getRequest = OkGo.get("https://news.example/api/v1/ref")
                .cacheKey("https://news.example/api/v1/ref")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // After ButterKnife.unbind in onDestroyView() this field is null. The catch keeps a late
                // callback from crashing on it.
                try {
                    rl_net_error.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                Type jsonType = new TypeToken<MainTypeResponse>() {
                }.getType();
                MainTypeResponse principalBean = gson.fromJson(response.body(), jsonType);
                // After onDestroyView the pager is unbound, so a late answer builds no tabs.
                if (principalBean.isSuccess() && mViewPager != null) {
                    typeList = (List<MainTypeModel>) principalBean.getData();
                    fragments = new ArrayList<>();
                    // With a null list no adapter is set, so the pager keeps whatever it had.
                    if (typeList != null) {
                        for (MainTypeModel typeModel : typeList) {
                            // A type becomes a MainCompanyFragment when its name is the fixed
                            // label or its id equals this fixed id; every other type becomes a
                            // MainListFragment. Both receive the type's id and name as key and
                            // title.
                            if (typeModel.getName().equals("公司") || typeModel.getId().equals("8a80cb815d53fc61015d54010c320078")) {
                                fragments.add(MainCompanyFragment.newInstance(typeModel.getId(),typeModel.getName()));
                            } else {
                                fragments.add(MainListFragment.newInstance(typeModel.getId(),typeModel.getName()));
                            }
                        }
                        // The child fragment manager ties the page fragments to this fragment; a
                        // second successful delivery replaces this adapter with a new one.
                        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
                        mViewPager.setAdapter(pagerAdapter);
                        // Runs after setAdapter so ViewPagerHelper.bind links the indicator to a
                        // pager that already has its pages.
                        initIndicator();
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                if (response != null){
                    // Marks that tabs were built from the cache, so a later network error keeps
                    // the error layout hidden.
                    hasNetError = true;
                    try {
                        rl_net_error.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onSuccess(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                try {
                    // Shows the error layout only when no response was handled in onCacheSuccess(...).
                    rl_net_error.setVisibility(hasNetError ? View.GONE : View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (showDialog)
                    activity.cancelProgress();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView(). The bound fields are null from here on, which is why the callbacks
        // guard rl_net_error.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the fields onto the view produced by LazyFragment; ButterKnife.unbind in
        // onDestroyView undoes this.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    private void initIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        // With adjust mode off, tabs keep their own width instead of being stretched to fill the
        // strip.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // typeList is non-null here because initIndicator is reached only inside the
                // typeList != null branch.
                return typeList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn; the selected tab is marked by the selected state of its
                // text and line views instead.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                // Each tab inflates its own layout, with no parent, holding the search icon, a
                // short name above the full name, and a line.
                View customLayout = LayoutInflater.from(context).inflate(R.layout.tab_view_main, null);
                ImageView searchIcon = (ImageView) customLayout.findViewById(R.id.iv_search);

                // The search icon is made visible only on the first tab; other tabs keep the
                // layout's own visibility.
                if (position == 0){
                    searchIcon.setVisibility(View.VISIBLE);
                }

                searchIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the search screen with a slide animation.
                        Intent intent = new Intent(activity, NewsQueryActivity.class);
                        MainFragment.this.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    }
                });

                final TextView topText = (TextView) customLayout.findViewById(R.id.topText);
                topText.setText(typeList.get(position).getShortName());
                // Both texts use the typeface from FontManager's shared instance.
                topText.setTypeface(FontManager.getInstance().getTypeface(activity));
                final TextView tabText = (TextView) customLayout.findViewById(R.id.tabText);
                tabText.setText(typeList.get(position).getName());
                tabText.setTypeface(FontManager.getInstance().getTypeface(activity));
                final View line = customLayout.findViewById(R.id.line);

                commonPagerTitleView.setContentView(customLayout);

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        topText.setSelected(true);
                        tabText.setSelected(true);
                        line.setSelected(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        topText.setSelected(false);
                        tabText.setSelected(false);
                        line.setSelected(false);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        // Scale falls from 1.3 to 1.0 as the percent goes from 0 to 1, e.g. 0.5
                        // gives 1.3 - 0.15 = 1.15; the line is scaled only vertically.
                        topText.setScaleX(1.3f + (1.0f - 1.3f) * enterPercent);
                        topText.setScaleY(1.3f + (1.0f - 1.3f) * enterPercent);
                        tabText.setScaleX(1.3f + (1.0f - 1.3f) * enterPercent);
                        tabText.setScaleY(1.3f + (1.0f - 1.3f) * enterPercent);
                        line.setScaleY(1.3f + (1.0f - 1.3f) * enterPercent);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        // The mirror of onLeave: 1.0 + 0.3 × percent grows the entering tab from
                        // 1.0 to 1.3, e.g. 0.5 gives 1.15.
                        topText.setScaleX(1.0f + (1.3f - 1.0f) * enterPercent);
                        topText.setScaleY(1.0f + (1.3f - 1.0f) * enterPercent);
                        tabText.setScaleX(1.0f + (1.3f - 1.0f) * enterPercent);
                        tabText.setScaleY(1.0f + (1.3f - 1.0f) * enterPercent);
                        line.setScaleY(1.0f + (1.3f - 1.0f) * enterPercent);
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is final and captured per tab, so each tab switches the pager
                        // to its own page.
                        mViewPager.setCurrentItem(position);
                    }
                });
                return commonPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selection and scroll in step with the pager's page changes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
}
