/*
 * Computes a file's SHA-1 digest by streaming the file through MessageDigest and returns the
 * digest as lower-case hex.
 */
package com.evvitia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of files.
 */
public class EncryptUtil {

    /**
     * The SHA-1 digest of the file's bytes as 40 lower-case hex digits, or null when the file
     * cannot be read.
     */
    public static String encryptToSHA(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            in = new FileInputStream(file);
            // The file is read in 8 KB chunks, so large files are hashed without loading them
            // whole.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff turns the signed byte into 0 to 255, so %02x gives exactly two digits:
                // byte -1 becomes "ff" and byte 10 becomes "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            // A read failure and a missing algorithm both return null, and the stream is still
            // closed in finally.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
