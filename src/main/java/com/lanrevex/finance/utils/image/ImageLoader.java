/*
 * Wraps Glide behind a shared instance: each loadImage call center-crops the image to the view,
 * and the radius variant then hands the crop to RoundedCorners, which repaints it through a bitmap
 * shader inside a rounded rectangle.
 */
package com.lanrevex.finance.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Loads remote images into ImageViews through Glide, cropped to fill the view.
 */
public class ImageLoader {

    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    /**
     * Same, with the corners rounded by radiusDp.
     */
    public void loadImage(Context context, String url, int radiusDp, ImageView imageView) {
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new RoundedCorners(context, radiusDp))
                .into(imageView);
    }

    /**
     * Redraws the bitmap with rounded corners.
     */
    static class RoundedCorners extends BitmapTransformation {
        private float radius;

        RoundedCorners(Context context, int radiusDp) {
            super(context);
            // The radius is converted from dp to pixels once, e.g. 8 dp at density 2 gives 16 px.
            radius = radiusDp * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Reuses a pooled bitmap of the source's size when Glide has one; the result keeps the
            // input's size, so outWidth and outHeight are not used.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader maps the source onto the canvas pixel for pixel, so drawing the rounded
            // rectangle copies the source only inside the rounded outline.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()),
                    radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id as part of its cache key, so results with different radii are
            // cached apart.
            return "RoundedCorners" + radius;
        }
    }
}
