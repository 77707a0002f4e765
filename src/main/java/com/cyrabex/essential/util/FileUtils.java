package com.cyrabex.essential.util;

import java.io.File;

public class FileUtils {

    /**
     * Returns true whenever the path already exists, even if it is a regular file.
     */
    public static boolean createDirectory(String dir2Create) {
        File file = new File(dir2Create);
        if (file.exists()) {
            return true;
        }

        return file.mkdirs();
    }

    public static boolean deleteFile(File file) {
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Empties the directory recursively but leaves the directory itself in place. Failed single
     * deletions are ignored, and true only means the walk finished.
     */
    public static boolean deleteDirectory(File file) {
        boolean flag = false;
        if (file == null || !file.exists()) {
            return false;
        }

        try {
            File[] childs = file.listFiles();
            for (File child : childs) {
                if (child.isFile()) {
                    deleteFile(child);
                } else {
                    deleteDirectory(child);
                }
            }
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }
}
