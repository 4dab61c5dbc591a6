package xyz.velsato.crashfix;

import android.content.Context;

import java.io.File;

/**
 * Clears what the app keeps on the device, used after repeated start-up crashes so that broken
 * cached data cannot crash the next start too.
 */
public class DataCleanManager {

    /**
     * Deletes the internal and external caches, every database, every shared preferences file and
     * the files folder. The folders themselves stay. Preferences already loaded in this process keep
     * their values in memory until it ends.
     */
    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        // Null when external storage is not mounted.
        deleteContents(context.getExternalCacheDir());
        // deleteDatabase also removes the journal files that belong to each database.
        for (String database : context.databaseList()) {
            context.deleteDatabase(database);
        }
        deleteContents(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
        deleteContents(context.getFilesDir());
    }

    /**
     * Deletes everything inside dir, depth first. A missing dir is skipped; a file that cannot be
     * deleted is left and the rest go on.
     */
    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
