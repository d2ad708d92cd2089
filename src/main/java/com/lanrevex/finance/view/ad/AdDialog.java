/*
 * Shows a swipeable set of ad images in a popup built with PopupBuilder. The show method inflates
 * the layout and binds a pager adapter over the items. It adds one indicator dot per item and
 * sizes the content from the screen width. It then queues the popup display on a Handler.
 * Configuration fields are read only inside show, so setters must be called before it. The dismiss
 * method relies on the popup created by show, so it must not be called before show.
 */
package com.lanrevex.finance.view.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrevex.finance.R;
import com.lanrevex.finance.event.response.MyInviteResponse;
import com.lanrevex.finance.utils.DimensionUtils;
import com.lanrevex.finance.utils.image.ImageLoader;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class AdDialog {
    List<MyInviteResponse.DataBean> items;
    private Activity activity;
    private DisplayMetrics metrics = new DisplayMetrics();
    private View rootView;
    /**
     * Blank margin on each side, in dp. It is subtracted twice from the screen width when
     * computing the content height.
     */
    private int horizontalPaddingDp = 44;
    /**
     * Width divided by height. Dividing the available width by 3/4 makes the height four thirds of
     * the width.
     */
    private float aspectRatio = 3f / 4;
    private boolean cancelOnOutside = false;
    private boolean cancelable = true;
    private View.OnClickListener clickListener = null;
    private int dimColor = Color.parseColor("#bf000000");
    private double zoomStart = 8f;
    private double zoomEnd = 2f;
    private ViewPager.PageTransformer pageTransformer = null;
    private boolean dimEnabled = true;

    private PopupBuilder popup;
    private ViewPager viewPager;
    private AdPagerAdapter adapter;
    private RelativeLayout rootContent;
    private MagicIndicator indicator;

    private AdItemClickListener itemClickListener = null;

    public AdDialog(Activity activity, List<MyInviteResponse.DataBean> items) {
        this.activity = activity;
        this.items = items;
    }

    public void show(final int duration) {
        rootView = LayoutInflater.from(activity).inflate(R.layout.ad_dialog_content_layout, null);
        rootContent = rootView.findViewById(R.id.ad_root_content);
        viewPager = rootView.findViewById(R.id.viewPager);
        indicator = rootView.findViewById(R.id.indicator);
        adapter = new AdPagerAdapter();
        viewPager.setAdapter(adapter);
        if (pageTransformer != null) {
            viewPager.setPageTransformer(true, pageTransformer);
        }

        CircleNavigator circleNavigator = new CircleNavigator(activity);
        circleNavigator.setCircleCount(items.size());
        circleNavigator.setCircleColor(Color.WHITE);
        indicator.setNavigator(circleNavigator);

        // Binding makes the indicator follow page scrolls and selection of the pager.
        ViewPagerHelper.bind(indicator, viewPager);
        updateIndicatorVisibility();

        popup = PopupBuilder.create(activity)
                .setCancelOnOutside(cancelOnOutside)
                .setCancelable(cancelable)
                .setDimColor(dimColor)
                .setClickListener(clickListener)
                .setDimEnabled(dimEnabled)
                .setContentView(rootView);

        // Runs before the popup is shown so the new height is in place before the first layout.
        adjustRootHeight();

        // The Handler attaches to the calling thread's Looper, so show must be called on a thread
        // that has one. A zero delay still defers the display until the current message finishes.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popup.show(duration, zoomStart, zoomEnd);
            }
        }, 0);
    }


    public void dismiss() {
        popup.dismiss(1);
    }

    private void adjustRootHeight() {
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For example, take a 1080 px wide screen where 88 dp converts to 264 px. The width left
        // is 816, and 816 / 0.75 gives a height of 1088 px.
        int height = (int) ((metrics.widthPixels - DimensionUtils.dpToPx(activity, horizontalPaddingDp * 2)) / aspectRatio);
        ViewGroup.LayoutParams layoutParams = rootContent.getLayoutParams();
        // The existing params object is changed in place. No call to setLayoutParams is made, so
        // the change depends on happening before layout.
        layoutParams.height = height;
    }

    class AdPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The page count matches the circle count set in show; both come from items.size().
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Captured per page so each click handler reports the item of its own position.
            final MyInviteResponse.DataBean dataBean = items.get(position);
            View itemView = activity.getLayoutInflater().inflate(R.layout.viewpager_item, null);
            final ImageView imageView = itemView.findViewById(R.id.simpleDraweeView);
            // Pages must be added to the container by instantiateItem; destroyItem removes the
            // same view when the pager discards it.
            container.addView(itemView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(imageView, dataBean);
                }
            });
            ImageLoader.getInstance().loadImage(activity, dataBean.getImageUrl(), imageView);
            return itemView;
        }
    }

    public interface AdItemClickListener {
        void onItemClick(View view, MyInviteResponse.DataBean dataBean);
    }

    public AdDialog setHorizontalPaddingDp(int horizontalPaddingDp) {
        this.horizontalPaddingDp = horizontalPaddingDp;
        return this;
    }

    public AdDialog setItemClickListener(AdItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    private void updateIndicatorVisibility() {
        // INVISIBLE keeps the indicator's space, so with zero or one item the layout does not
        // shift.
        if (items.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }
    }
}
