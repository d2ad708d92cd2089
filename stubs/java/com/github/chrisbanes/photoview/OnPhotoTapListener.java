package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/**
 * Stand-in for PhotoView's tap-on-photo callback: x and y are the tap's place within the shown image, 0 to 1.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
