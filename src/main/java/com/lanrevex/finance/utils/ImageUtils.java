package com.lanrevex.finance.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;

/**
 * Image download and thumbnail compression for shares. Both block, so call them off the main
 * thread.
 */
public class ImageUtils {

    /**
     * Downloads the image at url through Glide's disk cache and returns the local file path.
     */
    public static String loadCoverImage(Context context, String url) throws Exception {
        return Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get().getAbsolutePath();
    }

    /**
     * Scales the image so its longer side is at most maxSide px, then lowers the JPEG quality
     * until the bytes fit in maxBytes (or quality reaches 10).
     */
    public static byte[] compressThumbnail(String path, int maxSide, int maxBytes) {
        Bitmap source = BitmapFactory.decodeFile(path);
        float scale = Math.min(1f, (float) maxSide / Math.max(source.getWidth(), source.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
