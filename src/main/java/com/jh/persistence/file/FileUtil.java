/*
 * Copies one file byte for byte and reports success as 1 or failure as 0, never throwing an
 * IOException.
 */
package com.jh.persistence.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    /**
     * Copies src to dst (creating dst's folder); 1 when done, 0 when src is missing or the copy
     * failed.
     */
    public static int copyFile(String src, String dst) {
        File srcFile = new File(src);
        if (!srcFile.exists()) {
            return 0;
        }
        File dstFile = new File(dst);
        // Creates any missing folders above dst; the result of mkdirs is not checked, so a folder
        // that can't be made shows up as an IOException when dst is opened.
        dstFile.getParentFile().mkdirs();
        // Try-with-resources closes both streams on success and on failure; an existing dst is
        // overwritten.
        try (InputStream in = new FileInputStream(srcFile); OutputStream out = new FileOutputStream(dstFile)) {
            byte[] buf = new byte[8192];
            int n;
            // Each read is written out for exactly n bytes, so a short last chunk adds no padding.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return 1;
        } catch (IOException e) {
            return 0;
        }
    }
}
