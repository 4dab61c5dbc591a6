package com.ixdaro.disk;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Chooses where cache files go: the external cache dir when storage is mounted and has room,
 * else the internal cache dir.
 */
public class DiskFileUtils {

    public static class CacheDirInfo {
        public File path;
    }

    /**
     * The app's external cache dir, or null when external storage is not usable.
     */
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    public static boolean hasSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Same as hasSDCardMounted; callers use it before touching files under external storage.
     */
    public static boolean checkSDCardMounted() {
        return hasSDCardMounted();
    }

    /**
     * Folder cacheName under the external cache dir when storage is mounted and at least
     * requiredSpace bytes are free there, otherwise under the internal cache dir. The folder is
     * not created here.
     */
    public static CacheDirInfo getDiskCacheDir(Context context, String cacheName, long requiredSpace) {
        CacheDirInfo info = new CacheDirInfo();
        File root = null;
        if (hasSDCardMounted()) {
            File external = getExternalCacheDir(context);
            if (external != null && usableSpace(external) >= requiredSpace) {
                root = external;
            }
        }
        if (root == null) {
            root = context.getCacheDir();
        }
        info.path = new File(root, cacheName);
        return info;
    }

    private static long usableSpace(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            return (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
