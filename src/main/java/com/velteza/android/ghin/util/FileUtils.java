/*
 * Deletes a file, or a directory with everything beneath it.
 */
package com.velteza.android.ghin.util;

import java.io.File;

public class FileUtils {

    public static boolean deleteRecursive(File file) {
        boolean deleted = false;
        if (file.exists()) {
            if (file.isDirectory()) {
                // Children are removed first because a directory must be empty before it can be
                // deleted.
                for (File child : file.listFiles()) {
                    if (child.exists()) {
                        if (child.isDirectory())
                            deleteRecursive(child);
                        else
                            child.delete();
                    }
                }
            }

            // Only this delete sets the result; child failures are ignored.
            deleted = file.delete();
        }
        return deleted;
    }

}
