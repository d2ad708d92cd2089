package com.lanrevex.finance.utils;

import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for saving pictures to the shared pictures folder.
 */
public class FileUtils {

    /**
     * The extension with its dot: a picture's from its type, e.g. ".png" for a PNG kept in a cache
     * file "a/b.0"; else the name's, e.g. ".txt" for "a/b.txt"; "" when the name has none.
     */
    public static String getExtension(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = new FileInputStream(path);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (options.outMimeType != null) {
            return "." + options.outMimeType.substring(options.outMimeType.indexOf('/') + 1);
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /**
     * The folder name under the shared pictures directory, created if missing; "" gives the
     * pictures directory itself.
     */
    public static File getDirectory(String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        dir.mkdirs();
        return dir;
    }

    public static void copyFile(File source, File dest) throws IOException {
        InputStream in = new FileInputStream(source);
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }
}
