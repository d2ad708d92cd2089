/*
 * Pins FileSizeUtil: formatFileSize divides by 1024 per unit and prints two decimals, and
 * directorySize walks a folder tree adding up what it finds, giving 0 for a plain file or null.
 */
package com.lanrevex.finance.utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

public class FileSizeUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void sizesAreShownInBinaryUnitsWithTwoDecimals() {
        assertEquals("512.00B", FileSizeUtil.formatFileSize(512));
        // 1536 / 1024 = 1.5, so "1.50KB"; 3221225472 = 3 × 1024³ and its unit is written "G", not
        // "GB".
        assertEquals("1.50KB", FileSizeUtil.formatFileSize(1536));
        assertEquals("1.00MB", FileSizeUtil.formatFileSize(1048576));
        assertEquals("3.00G", FileSizeUtil.formatFileSize(3221225472L));
    }

    @Test
    public void directorySizeAddsNestedFilesAndFolders() throws Exception {
        File root = folder.newFolder("cache");
        File inner = new File(root, "images");
        inner.mkdir();
        write(new File(root, "a.bin"), 100);
        write(new File(inner, "b.bin"), 250);
        // The expected total is the two files (100 + 250 bytes) plus the length reported for the
        // nested folder entry itself.
        assertEquals(350 + inner.length(), FileSizeUtil.directorySize(root));
        // A plain file, not a folder, counts as 0, and so does null.
        assertEquals(0, FileSizeUtil.directorySize(new File(root, "a.bin")));
        assertEquals(0, FileSizeUtil.directorySize(null));
    }

    private static void write(File file, int bytes) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
    }
}
