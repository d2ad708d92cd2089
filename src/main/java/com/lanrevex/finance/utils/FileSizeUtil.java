/*
 * Measures the bytes under a directory recursively and formats a byte count as B, KB, MB or G text
 * with two decimals.
 */
package com.lanrevex.finance.utils;

import java.io.File;
import java.text.DecimalFormat;

public class FileSizeUtil {

    public static long directorySize(File directory) {
        long size = 0;

        // Null or non-directory input, including a plain file, yields 0.
        if (directory == null || !directory.isDirectory()) {
            return size;
        }

        for (File childFile : directory.listFiles()) {
            if (childFile.isFile()) {
                size += childFile.length();
            } else if (childFile.isDirectory()) {
                // A subdirectory adds its own length() as reported by the file system, plus
                // everything beneath it through recursion.
                size += childFile.length();
                size += directorySize(childFile);
            }
        }

        return size;
    }

    public static String formatFileSize(long length) {
        String result;
        // Two decimals are always printed, with no zero before the point: 1536 gives "1.50KB" and
        // 0 gives ".00B".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        if (length < 1024) {
            result = decimalFormat.format((double) length) + "B";
        }
        else if (length < 1048576) {
            result = decimalFormat.format((double) length / 1024) + "KB";
        } else if (length < 1073741824) {
            result = decimalFormat.format((double) length / 1048576) + "MB";
        } else {
            result = decimalFormat.format((double) length / 1073741824) + "G";
        }
        return result;
    }
}
