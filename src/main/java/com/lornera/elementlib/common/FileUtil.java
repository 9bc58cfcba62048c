/*
 * Creates a folder under the app's files directory when it is absent, and returns its path ready
 * for a file name to be appended.
 */
package com.lornera.elementlib.common;

import android.content.Context;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

    // 应用文件目录下的dir目录(不存在时创建)，以"/"结尾
    public static String getFilePath(Context context, String dir) {
        File file = new File(context.getFilesDir(), dir);
        file.mkdirs();
        return file.getAbsolutePath() + File.separator;
    }
}
