/*
 * File helpers for deleting trees, copying a stream into a file, reading text and turning a picked
 * uri into a file system path. Deletion works bottom-up: deleteDirectoryRecursively removes
 * children before their directory, deleteIfExists turns a refused delete into an IOException, and
 * deleteFile turns that exception into a boolean. getPath chooses a branch by uri kind; document
 * uris go to getDocumentPath, which maps each provider's document id to a query, and getDataColumn
 * runs that query for the DATA column, closing its cursor and returning null on any failure.
 */
package com.ixdaro.disk;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Empties the directory fast: it is first renamed aside, so the old name is free at once, and
     * then the renamed copy is deleted. A file or a missing path is handled too.
     */
    public static void deleteDirectoryQuickly(File dir) throws IOException {
        if (dir == null || !dir.exists()) {
            return;
        }
        // The millisecond suffix keeps the aside name apart from earlier aside copies, so "cache"
        // becomes "cache.del" followed by the clock value.
        File moved = new File(dir.getParentFile(), dir.getName() + ".del" + System.currentTimeMillis());
        // When the rename fails, the directory is deleted in place under its own name.
        File target = dir.renameTo(moved) ? moved : dir;
        deleteDirectoryRecursively(target);
    }

    /**
     * Deletes the directory with everything in it. Throws if something cannot be deleted.
     */
    public static void deleteDirectoryRecursively(File dir) throws IOException {
        if (dir == null || !dir.exists()) {
            return;
        }
        // listFiles gives null for a plain file or an unlistable directory; then only the path
        // itself is deleted below.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectoryRecursively(child);
                } else {
                    deleteIfExists(child);
                }
            }
        }
        // Runs after the children so the directory is empty by then; the first entry that cannot
        // be deleted throws and stops the walk, so later entries stay.
        deleteIfExists(dir);
    }

    /**
     * Deletes the file or directory at path, and returns whether nothing is left there.
     */
    public static boolean deleteFile(String path) {
        try {
            deleteDirectoryRecursively(new File(path));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void deleteIfExists(File file) throws IOException {
        // A missing file counts as deleted; only an existing file that delete() refuses raises.
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file.getAbsolutePath());
        }
    }

    /**
     * Copies in into file, replacing it, and closes in.
     */
    public static void writeFile(File file, InputStream in) throws IOException {
        File parent = file.getParentFile();
        // Missing parent folders are made first so the FileOutputStream can open a file in a new
        // folder.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8192-byte chunks until read reports end of stream with -1; each write uses
            // only the bytes actually read.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // Both streams are closed here, so in is closed even when the copy throws.
            if (out != null) {
                out.close();
            }
            in.close();
        }
    }

    /**
     * The file's text, with each line ended by "\n", or null when it cannot be read.
     */
    public static StringBuilder readFile(File file, String charset) {
        if (file == null || !file.isFile()) {
            return null;
        }
        StringBuilder content = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so each line gets "\n" back; a last line without
                // one still ends with "\n".
                content.append(line).append('\n');
            }
            return content;
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * File system path of a picked file or content uri, or null when the uri has none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Document uris are tried first, because they can also carry the content scheme but need
        // the provider-specific mapping below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            return getDocumentPath(context, uri);
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getDocumentPath(Context context, Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            // "primary:DCIM/a.jpg"
            String[] split = docId.split(":");
            // "primary:DCIM/a.jpg" becomes the external storage root plus "/DCIM/a.jpg"; ids of
            // other volumes fall through to null.
            if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            try {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                return getDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                // Newer versions use "raw:/path" ids.
                return docId.startsWith("raw:") ? docId.substring(4) : null;
            }
        } else if ("com.android.providers.media.documents".equals(authority)) {
            // "image:42"
            String[] split = docId.split(":");
            Uri contentUri = null;
            // The prefix before the colon picks the media table, and the part after it is passed
            // as the _id selection argument.
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            if (contentUri != null && split.length > 1) {
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // Only the DATA column is requested; getColumnIndexOrThrow below raises if the
            // provider lacks it.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            // Any failure of the query or the column lookup gives null, and the finally block
            // still closes the cursor.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
