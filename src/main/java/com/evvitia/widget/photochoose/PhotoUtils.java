/*
 * Starts camera, gallery and document pickers with startActivityForResult from an Activity or a
 * support Fragment, and turns the uris they return into file paths. Each launcher builds its
 * intent in a private builder, so the Activity and Fragment variants differ only in who receives
 * the result. uriToPath falls back from a media store lookup to copyToCache, which copies the
 * content into the app cache under a fresh name.
 */
package com.evvitia.widget.photochoose;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 照片选择工具: 启动相机、相册、多选页面, 以及把返回的 Uri 转成本地文件路径.
 * Results come back through the caller's onActivityResult with the given request code.
 */
public final class PhotoUtils {

    /**
     * Authority of the FileProvider declared in the manifest; the camera writes through it.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.evvitia.ui.FileProvider";

    private PhotoUtils() {
    }

    /**
     * 调用照相机, 照片写入 outFile
     */
    public static void toCamera(Activity activity, File outFile, int requestCode) {
        // getUriForFile runs outside the try, so an outFile in a directory the FileProvider does
        // not cover throws IllegalArgumentException to the caller.
        Intent intent = cameraIntent(activity, outFile);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            // No camera app, or the camera permission is not granted.
            Toast.makeText(activity, "抱歉,您的相机无法启动", Toast.LENGTH_SHORT).show();
        }
    }

    public static void toCamera(Fragment fragment, File outFile, int requestCode) {
        // The fragment must be attached, because its activity supplies the context for the
        // FileProvider uri and for the toast.
        Intent intent = cameraIntent(fragment.getActivity(), outFile);
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(fragment.getActivity(), "抱歉,您的相机无法启动", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 从相册中选择一张图片, 结果的 data.getData() 为所选图片
     */
    public static void toAlbum(Activity activity, int requestCode) {
        try {
            // ACTION_PICK is tried first; only when no app handles it does the document picker
            // open, and a failure there reaches the caller.
            activity.startActivityForResult(albumIntent(), requestCode);
        } catch (ActivityNotFoundException e) {
            activity.startActivityForResult(contentIntent(false), requestCode);
        }
    }

    public static void toAlbum(Fragment fragment, int requestCode) {
        try {
            fragment.startActivityForResult(albumIntent(), requestCode);
        } catch (ActivityNotFoundException e) {
            fragment.startActivityForResult(contentIntent(false), requestCode);
        }
    }

    /**
     * 多选图片, 结果在 data.getClipData() 中 (只选一张时在 data.getData() 中)
     */
    public static void toMultiSelect(Activity activity, int requestCode) {
        // No fallback here: without an app for ACTION_GET_CONTENT, ActivityNotFoundException
        // reaches the caller.
        activity.startActivityForResult(contentIntent(true), requestCode);
    }

    public static void toMultiSelect(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(contentIntent(true), requestCode);
    }

    /**
     * 把相册或文档返回的 Uri 转为本地文件路径. A file uri gives its path; a content uri gives
     * the media store path when that file is readable, otherwise the content is copied into the
     * app cache and that copy's path is returned. Null when the uri cannot be read.
     */
    public static String uriToPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            // Asks only for the DATA column; a provider without it leaves path null, whether the
            // query throws, returns no row or lacks the column.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A stored path may point at a file the app cannot read, so readability decides between
        // using it and making a copy.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static Intent cameraIntent(Context context, File outFile) {
        Uri outUri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, outFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        // The clip data carries the grant to the camera app on every API level.
        intent.setClipData(ClipData.newRawUri("output", outUri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static Intent albumIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    private static Intent contentIntent(boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // CATEGORY_OPENABLE limits the choice to uris that can be opened as streams, which
        // copyToCache relies on.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (multiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    private static String copyToCache(Context context, Uri uri) {
        File dir = new File(context.getCacheDir(), "PickedPhoto");
        // Gives null only when the directory is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // nanoTime gives each call its own file; the .jpg suffix is fixed whatever the content
        // type, and nothing here deletes earlier copies.
        File file = new File(dir, System.nanoTime() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // Returning before the output stream opens leaves no empty file behind.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            // A partly written copy is removed, so a failed read leaves no half-copied file.
            file.delete();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
