package com.sy.shopping.utils.act;

import java.io.File;

public class MNUtils {
    /**
     * Lets the system installer read the downloaded apk.
     */
    public static void changeApkFileMode(File file) {
        file.setReadable(true, false);
    }
}
