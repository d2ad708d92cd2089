package com.lanrevex.finance.utils;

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
     * The extension with its dot, e.g. ".jpg" for "a/b.jpg"; "" when the file name has none.
     */
    public static String getExtension(String path) {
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
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
