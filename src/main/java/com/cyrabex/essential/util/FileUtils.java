/*
 * File helpers for creating directories, deleting files, deleting directory contents recursively,
 * and hashing a file with MD5.
 */
package com.cyrabex.essential.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {

    /**
     * Returns true whenever something already exists at the path; otherwise mkdirs also creates
     * any missing parents.
     */
    public static boolean createDirectory(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }

        return file.mkdirs();
    }

    /**
     * Returns false for a missing file as well as for a failed delete.
     */
    public static boolean deleteFile(File file) {
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Deletes children depth first but leaves the given directory itself in place. Returns true
     * once every child was visited, even if some deletes failed. For a plain file, listFiles
     * returns null, the loop throws, and the method returns false.
     */
    public static boolean deleteDirectory(File file) {
        boolean finished = false;
        if (file == null || !file.exists()) {
            return false;
        }

        try {
            File[] children = file.listFiles();
            for (File child : children) {
                if (child.isFile()) {
                    deleteFile(child);
                } else {
                    deleteDirectory(child);
                }
            }
            finished = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return finished;
    }

    /**
     * The MD5 digest of the file's content as 32 lower-case hex digits.
     */
    public static String getFileMd5(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            // Reads in 8 KB chunks, so large files are never held in memory at once.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking maps the signed byte to 0..255, so 0xf0 becomes 240 and prints as f0; %02x
            // pads 0x0a to 0a.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
