package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Stand-in for the common tab strip: a row of the adapter's title views (equal widths in adjust mode,
 * otherwise a horizontal scroller that brings the selected title into view) with the optional indicator over
 * it. Selection and scrolling reach each title as onSelected / onDeselected and onEnter / onLeave.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private HorizontalScrollView mScrollView;
    private IPagerIndicator mIndicator;
    private IPagerTitleView[] mTitles;
    /** How far each title has entered (1 is the current page's title), as last reported. */
    private float[] mEntered;
    private int mCurrentIndex;
    private float mLastOffsetSum;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Titles and indicator are built only here; the library's navigator rebuilds them whenever its
     * adapter reports a data change.
     */
    @Override
    public void onAttachToMagicIndicator() {
        removeAllViews();
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        LinearLayout titleContainer = new LinearLayout(context);
        content.addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int count = mAdapter.getCount();
        mTitles = new IPagerTitleView[count];
        mEntered = new float[count];
        for (int i = 0; i < count; i++) {
            mTitles[i] = mAdapter.getTitleView(context, i);
            titleContainer.addView((View) mTitles[i], mAdjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator != null) {
            content.addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mAdjustMode) {
            mScrollView = null;
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (count > 0) {
            mCurrentIndex = Math.min(mCurrentIndex, count - 1);
            onPageSelected(mCurrentIndex);
            onPageScrolled(mCurrentIndex, 0f, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitles == null) {
            return;
        }
        float offsetSum = position + positionOffset;
        boolean leftToRight = offsetSum >= mLastOffsetSum;
        mLastOffsetSum = offsetSum;
        for (int i = 0; i < mTitles.length; i++) {
            float entered = i == position ? 1f - positionOffset : i == position + 1 ? positionOffset : 0f;
            if (entered > mEntered[i]) {
                mTitles[i].onEnter(i, mTitles.length, entered, leftToRight);
            } else if (entered < mEntered[i]) {
                mTitles[i].onLeave(i, mTitles.length, 1f - entered, leftToRight);
            }
            mEntered[i] = entered;
        }
        if (mIndicator != null) {
            // The indicator gets only pager events here; the library's navigator also gives it
            // each title's measured position through onPositionDataProvide.
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mTitles == null) {
            return;
        }
        mCurrentIndex = position;
        for (int i = 0; i < mTitles.length; i++) {
            if (i == position) {
                mTitles[i].onSelected(i, mTitles.length);
            } else {
                mTitles[i].onDeselected(i, mTitles.length);
            }
        }
        // The strip scrolls only on selection here, centring the title; the library's navigator by
        // default also follows the pager while it is dragged.
        if (mScrollView != null && position < mTitles.length) {
            View title = (View) mTitles[position];
            mScrollView.smoothScrollTo(title.getLeft() + title.getWidth() / 2 - mScrollView.getWidth() / 2, 0);
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
