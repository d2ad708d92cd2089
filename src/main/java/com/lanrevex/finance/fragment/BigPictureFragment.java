/*
 * Shows one image full-screen inside an ImageViewPagerActivity, which initViews casts and keeps
 * for the listeners and loadData to use. loadData reads the "imgUrl" argument, shows the
 * activity's progress dialog and has Glide load the image into the PhotoView, and the request
 * listener hides the dialog whether loading succeeds or fails. A tap on the photo or outside it
 * finishes the activity. A long press posts the string "BIG_PICTURE_DOWNLOAD_DIALOG" on the
 * default EventBus for any subscriber.
 */
package com.lanrevex.finance.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.lanrevex.finance.LazyFragment;
import com.lanrevex.finance.R;
import com.lanrevex.finance.activity.ImageViewPagerActivity;
import com.lanrevex.finance.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class BigPictureFragment extends LazyFragment {

    /**
     * The ViewBinder fills this from R.id.pv_pic and sets it to null in unbind.
     */
    @Bind(R.id.pv_pic)
    PhotoView pv_pic;
    private ImageViewPagerActivity activity;

    @Override
    protected void initViews() {
        // Throws ClassCastException if getActivity() returns any other activity type.
        activity = ((ImageViewPagerActivity) getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_big_picture;
    }

    @Override
    protected void initListeners() {
        // The tap coordinates are ignored, so any tap on the image closes the whole activity and
        // not just this page.
        pv_pic.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                activity.finish();
            }
        });
        pv_pic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LogUtil.error("setOnLongClickListener");
                EventBus.getDefault().post("BIG_PICTURE_DOWNLOAD_DIALOG");
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        pv_pic.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                LogUtil.error("onOutsidePhotoTap");
                activity.finish();
            }
        });
    }

    @Override
    protected void loadData() {
        // The fragment must be created with arguments that hold an "imgUrl" string.
        String imgUrl = getArguments().getString("imgUrl");
        activity.showProgress("加载中...");
        // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on disk,
        // and thumbnail(0.1f) first shows a copy at a tenth of the target size while the full
        // image loads.
        Glide.with(activity).load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.1f)
                .listener(
                        new RequestListener<String, GlideDrawable>() {
                            // Both callbacks return false, so Glide's own handling still runs and
                            // hiding the progress dialog is the only extra step.
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                                       boolean isFirstResource) {
                                activity.cancelProgress();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model,
                                                           Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                           boolean isFirstResource) {
                                activity.cancelProgress();
                                return false;
                            }
                        })
                .into(pv_pic);
    }
}
