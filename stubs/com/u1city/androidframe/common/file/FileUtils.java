/*
 * Stand-in for the maker's file helpers (not served): files of the app's cache, a folder per kind;
 * a name is kept as it is, but for the characters a file name can't hold.
 */
package com.u1city.androidframe.common.file;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    private static File file(Context context, FileConfig config) {
        File folder = new File(context.getCacheDir(), String.valueOf(config.getType()));
        folder.mkdirs();
        return new File(folder, config.getName().replaceAll("[/:?*\\\\]", "_"));
    }

    /**
     * The file, or null when there is none.
     */
    public static File findFile(Context context, FileConfig config) {
        File file = file(context, config);
        return file.exists() ? file : null;
    }

    public static File createFile(Context context, FileConfig config) {
        File file = file(context, config);
        try {
            file.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
