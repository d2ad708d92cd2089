/*
 * Binds the four views that ImageViewPagerActivity uses to the fields it reads, and clears those
 * fields again. bind finds each required view by id in the source, casts it to the field's type
 * and assigns it. unbind nulls the same four fields so the activity stops holding its views.
 */
package com.lanrevex.finance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrevex.finance.R;
import com.lanrevex.finance.view.PhotoViewPager;

public class ImageViewPagerActivity$$ViewBinder<T extends ImageViewPagerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mVpPics = (PhotoViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_pics, "field 'mVpPics'"), R.id.vp_pics, "field 'mVpPics'");
        target.tv_indicator = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_indicator, "field 'tv_indicator'"), R.id.tv_indicator, "field 'tv_indicator'");
        target.tv_indicator1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_indicator1, "field 'tv_indicator1'"), R.id.tv_indicator1, "field 'tv_indicator1'");
        // The field named tv_save is filled from the view with id iv_save and is cast to
        // ImageView.
        target.tv_save = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_save, "field 'tv_save'"), R.id.iv_save, "field 'tv_save'");
    }

    @Override
    public void unbind(T target) {
        // Must null the same fields that bind assigned, so it needs to change whenever bind does.
        target.mVpPics = null;
        target.tv_indicator = null;
        target.tv_indicator1 = null;
        target.tv_save = null;
    }
}
