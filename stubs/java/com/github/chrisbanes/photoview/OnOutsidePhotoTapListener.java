package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/**
 * Stand-in for PhotoView's callback for a tap beside the shown image.
 */
public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
