/*
 * Reads a text file bundled in the app's assets into one string, decoding it with the platform
 * default charset through InputStreamReader.
 */
package com.lanrevex.finance.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {

    public String readAsset(Context context, String assetFile) {
        StringBuilder buf = new StringBuilder();
        try {
            // 取得AssetManager
            AssetManager assetManager = context.getAssets();
            // 打開文件
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(assetFile)));
            // 設置字符串
            String str;
            try {
                while ((str = bf.readLine()) != null) {
                    // Line breaks are dropped, because readLine strips them and nothing is added
                    // back: lines "a" and "b" come back as "ab".
                    buf.append(str);
                }
            } finally {
                bf.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On an IOException this returns the text read so far, or an empty string if the open
        // itself failed.
        return buf.toString();
    }
}
