package com.sy.shopping.utils;

import java.io.File;

public class FileUtil {
    /**
     * The file name in dir, creating dir (and its parents) when missing.
     */
    public static File getFile(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }
}
