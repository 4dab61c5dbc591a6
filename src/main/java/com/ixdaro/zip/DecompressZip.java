package com.ixdaro.zip;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip file into a folder, keeping the folders inside the archive.
 */
public class DecompressZip {
    private static final String TAG = "DecompressZip";

    private final String zipFile;
    private final String outDir;

    /**
     * @param zipFile path of the archive
     * @param outDir  folder to extract into, with or without a trailing separator
     */
    public DecompressZip(String zipFile, String outDir) {
        this.zipFile = zipFile;
        this.outDir = outDir;
    }

    /**
     * Same as unZipFolder.
     */
    public boolean unzip() {
        return unZipFolder();
    }

    /**
     * Extracts every entry under outDir, creating folders as needed, and returns whether all of
     * it was written. Entries whose names would leave outDir are refused.
     */
    public boolean unZipFolder() {
        ZipInputStream zin = null;
        try {
            File root = new File(outDir);
            if (!root.exists() && !root.mkdirs()) {
                return false;
            }
            String rootPath = root.getCanonicalPath() + File.separator;
            zin = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    Log.e(TAG, "entry outside target folder: " + entry.getName());
                    return false;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(target);
                try {
                    copy(zin, out, buffer);
                } finally {
                    out.close();
                }
                zin.closeEntry();
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "unzip " + zipFile, e);
            return false;
        } finally {
            if (zin != null) {
                try {
                    zin.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
