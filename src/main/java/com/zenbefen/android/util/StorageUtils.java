/*
 * Picks a writable app directory and returns its absolute path ending in a separator, so callers
 * can append a file name directly.
 */
package com.zenbefen.android.util;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * 应用可写的文件夹：外部存储的应用目录，不可用时用内部的 files 目录
     */
    public static String getPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
