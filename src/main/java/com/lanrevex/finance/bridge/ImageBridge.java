/*
 * Lets JavaScript in a web page pass its image URLs to the app and open a tapped image in
 * ImageViewPagerActivity. The page must call getImgArray before openImg, since openImg looks up
 * the tapped URL in the stored list.
 */
package com.lanrevex.finance.bridge;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.lanrevex.finance.activity.ImageViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageBridge {
    private static final String TAG = ImageBridge.class
            .getSimpleName();
    private Context context;
    private List<String> imageUrls = new ArrayList<>();

    public ImageBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void openImg(String imgUrl) {

        Intent intent = new Intent(context, ImageViewPagerActivity.class);

        // indexOf gives -1 when the URL was not among those sent by getImgArray.
        intent.putExtra("position", imageUrls.indexOf(imgUrl));
        //将mImageUrls数组传参
        intent.putStringArrayListExtra("mImageUrls", (ArrayList<String>) imageUrls);
        context.startActivity(intent);



    }

    @JavascriptInterface
    public void getImgArray(String imgUrlArr) {
        // Each call replaces the list with the new URLs. split drops trailing
        // empty pieces.
        imageUrls.clear();
        String[] split = imgUrlArr.split(";");
        for (String s : split) {
            imageUrls.add(s);
        }
    }
}
