/*
 * Gets a photo from the camera, the gallery or a multi-select picker, optionally crops it, and
 * hands the resulting path or paths to a PhotoReadyHandler. Every start method first resets a temp
 * directory and picks a fresh temp file name. It then either shows a choice dialog or launches the
 * chosen source with one of four private request codes. The host must forward its onActivityResult
 * to this same instance, because mTempDir, mTempFile, mActivity and mFragment must survive from
 * the launch to the result.
 */
package com.evvitia.widget.photochoose;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.evvitia.ui.R;
import com.evvitia.ui.imagecrop.ImageCropActivity;
import com.ixdaro.disk.DiskFileUtils;
import com.ixdaro.disk.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择照片管理器
 * 1. 调用照相机
 * 2. 从相册中选择
 * 3. 多选图片
 */
public final class SelectPhotoManager {

    /**
     * Action values are compared with the index of the tapped dialog item, so
     * R.array.cube_photo_pick_options must list take photo, album and cancel in that order.
     */
    public static final int ACTION_TAKE_PHOTO = 0;
    public static final int ACTION_ALBUM = 1;
    public static final int ACTION_CANCEL = 2;
    /**
     * These are passed as type. Any other value makes the album branch launch nothing.
     */
    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_MULTI = 1;

    /**
     * Distinct codes let onActivityResult tell the four flows apart.
     */
    private static final int REQUEST_CODE_CAMERA = 0x121;
    private static final int REQUEST_CODE_ALBUM = 0x122;
    private static final int REQUEST_CODE_CROP = 0x123;
    private static final int REQUEST_CODE_MULTI = 0x124;

    /**
     * Name of the cache subdirectory that holds the camera and crop outputs.
     */
    private String TEMP_PATH_NAME = "LocalPhoto";

    /**
     * Set only by the Fragment overloads and never cleared. Once set, later launches and crops go
     * through that fragment even when an Activity overload is used.
     */
    private Fragment mFragment;
    /**
     * Starts as the camera output file. afterPhotoTaken replaces it with the crop output, which
     * the crop result then reports.
     */
    private File mTempFile;
    private File mTempDir;
    private Activity mActivity;

    /**
     * A null option or CropStyleNone means results are reported without cropping.
     */
    private CropOption mCropOption;

    private PhotoReadyHandler mPhotoReadyHandler;

    /**
     * Construct function
     */
    public SelectPhotoManager() {

    }

    public void setCropOption(CropOption option) {
        mCropOption = option;
    }

    public void setPhotoReadyHandler(PhotoReadyHandler handler) {
        mPhotoReadyHandler = handler;
    }

    public void start(Fragment fragment) {
        start(fragment, TYPE_SINGLE);
    }

    /**
     * 开始预先显示的对话框
     *
     * @param fragment 启动的Fragment
     * @param type     选择照片的类型 {@link SelectPhotoManager#TYPE_SINGLE} 或{@link SelectPhotoManager#TYPE_MULTI}
     */
    public void start(Fragment fragment, int type) {
        start(fragment, type, null);
    }

    /**
     * 开始预先显示的对话框
     *
     * @param fragment 启动的Fragment
     * @param type     选择照片的类型 {@link SelectPhotoManager#TYPE_SINGLE} 或{@link SelectPhotoManager#TYPE_MULTI}
     * @param handler  对话框中点击事件对应的回调方法
     */
    public void start(Fragment fragment, int type, SelectClickHandler handler) {
        mFragment = fragment;
        // The fragment must be attached so that getActivity returns its activity.
        start(mFragment.getActivity(), type, handler);
    }

    /**
     * 开始预先显示的对话框
     *
     * @param activity 启动的activity
     */
    public void start(Activity activity) {
        start(activity, TYPE_SINGLE);
    }

    /**
     * 开始预先显示的对话框
     *
     * @param activity 启动的Activity
     * @param type     选择照片的类型 {@link SelectPhotoManager#TYPE_SINGLE} 或{@link SelectPhotoManager#TYPE_MULTI}
     */
    public void start(Activity activity, int type) {
        start(activity, type, null);
    }

    /**
     * 开始预先显示的对话框
     *
     * @param activity 启动的Activity
     * @param type     选择照片的类型 {@link SelectPhotoManager#TYPE_SINGLE} 或{@link SelectPhotoManager#TYPE_MULTI}
     * @param handler  对话框中点击事件对应的回调方法
     */
    public void start(final Activity activity, final int type, final SelectClickHandler handler) {
        // Asks FileUtils to delete the temp directory before reuse. An IOException there is only
        // printed and the launch goes on, since the directory is recreated below if it is missing.
        DiskFileUtils.CacheDirInfo cacheDir = DiskFileUtils.getDiskCacheDir(activity, TEMP_PATH_NAME, 30 * 1024 * 1024);
        File tempDir = cacheDir.path;
        try {
            FileUtils.deleteDirectoryQuickly(tempDir);
        } catch (IOException e) {
            e.printStackTrace();
        }

        boolean res = true;
        // The directory is ready if it exists or mkdirs succeeds. Otherwise a toast is shown, and
        // nothing is launched or stored.
        if (!tempDir.exists() && !tempDir.mkdirs()) {
            res = false;
        }
        if (!res) {
            Toast.makeText(activity, "抱歉,您的相机无法启动", Toast.LENGTH_SHORT).show();
            return;
        }
        // deleteOnExit asks the JVM to remove the directory at normal exit, which works only if
        // the directory is empty by then.
        tempDir.deleteOnExit();
        mTempDir = cacheDir.path;
        mActivity = activity;
        // System.nanoTime gives a fresh name for each launch, such as 123456789.jpg, inside the
        // temp directory.
        mTempFile = new File(mTempDir.getAbsolutePath(), Long.toString(System.nanoTime()) + ".jpg");

        // 设置对话框中的点击事件
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The caller's handler hears every tap, cancel included, before any launch.
                if (null != handler) {
                    handler.onClick(i);
                }

                switch (i) {
                    case ACTION_TAKE_PHOTO:
                        // 调用照相机
                        if (mFragment != null) {
                            PhotoUtils.toCamera(mFragment, mTempFile, REQUEST_CODE_CAMERA);
                        } else {
                            PhotoUtils.toCamera(activity, mTempFile, REQUEST_CODE_CAMERA);
                        }
                        break;
                    case ACTION_ALBUM:
                        // type is captured from the start call, so the dialog opens the single or
                        // multi picker chosen there.
                        if (type == TYPE_SINGLE) {
                            // 从单个相册中选择
                            if (mFragment != null) {
                                PhotoUtils.toAlbum(mFragment, REQUEST_CODE_ALBUM);
                            } else {
                                PhotoUtils.toAlbum(activity, REQUEST_CODE_ALBUM);
                            }
                        } else if (type == TYPE_MULTI) {
                            // 多选相册
                            if (mFragment != null) {
                                PhotoUtils.toMultiSelect(mFragment, REQUEST_CODE_MULTI);
                            } else {
                                PhotoUtils.toMultiSelect(activity, REQUEST_CODE_MULTI);
                            }
                        }
                        break;
                }
                // Cancel matches no case and only dismisses, as does album with an unknown type.
                dialogInterface.dismiss();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(R.array.cube_photo_pick_options, listener);
        AlertDialog dialog = builder.show();
        // A tap outside the dialog also closes it without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
    }


    /**
     * 直接打开照相机页面
     */
    public void startCamera(Fragment fragment) {
        mFragment = fragment;
        startCamera(mFragment.getActivity());
    }

    /**
     * 直接打开照相机页面
     *
     * @param activity 传递的Activity
     */
    public void startCamera(Activity activity) {
        // Same temp setup as start, then the camera opens directly with no dialog.
        DiskFileUtils.CacheDirInfo cacheDir = DiskFileUtils.getDiskCacheDir(activity, TEMP_PATH_NAME, 30 * 1024 * 1024);
        File tempDir = cacheDir.path;
        try {
            FileUtils.deleteDirectoryQuickly(tempDir);
        } catch (IOException e) {
            e.printStackTrace();
        }

        boolean res = true;
        if (!tempDir.exists() && !tempDir.mkdirs()) {
            res = false;
        }
        if (!res) {
            Toast.makeText(activity, "抱歉,您的相机无法启动", Toast.LENGTH_SHORT).show();
            return;
        }
        tempDir.deleteOnExit();
        mTempDir = cacheDir.path;
        mActivity = activity;
        mTempFile = new File(mTempDir.getAbsolutePath(), Long.toString(System.nanoTime()) + ".jpg");
        if (mFragment != null) {
            // 调用照相机
            PhotoUtils.toCamera(mFragment, mTempFile, REQUEST_CODE_CAMERA);
        } else {
            PhotoUtils.toCamera(activity, mTempFile, REQUEST_CODE_CAMERA);
        }
    }

    public void startAlbum(Fragment fragment) {
        startAlbum(fragment, SelectPhotoManager.TYPE_SINGLE);
    }

    public void startAlbum(Fragment fragment, int type) {
        mFragment = fragment;
        startAlbum(mFragment.getActivity(), type);
    }

    /**
     * 直接打开相册
     *
     * @param activity Activity
     * @param type     相册类型
     */
    public void startAlbum(Activity activity, int type) {
        // mTempDir is set here too, because a crop after an album pick writes into it.
        DiskFileUtils.CacheDirInfo cacheDir = DiskFileUtils.getDiskCacheDir(activity, TEMP_PATH_NAME, 30 * 1024 * 1024);
        File tempDir = cacheDir.path;
        try {
            FileUtils.deleteDirectoryQuickly(tempDir);
        } catch (IOException e) {
            e.printStackTrace();
        }

        boolean res = true;
        if (!tempDir.exists() && !tempDir.mkdirs()) {
            res = false;
        }
        if (!res) {
            Toast.makeText(activity, "抱歉,您的相机无法启动", Toast.LENGTH_SHORT).show();
            return;
        }
        tempDir.deleteOnExit();
        mTempDir = cacheDir.path;
        mActivity = activity;
        mTempFile = new File(mTempDir.getAbsolutePath(), Long.toString(System.nanoTime()) + ".jpg");

        if (type == TYPE_SINGLE) {
            if (mFragment != null) {
                PhotoUtils.toAlbum(mFragment, REQUEST_CODE_ALBUM);
            } else {
                PhotoUtils.toAlbum(activity, REQUEST_CODE_ALBUM);
            }
        } else if (type == TYPE_MULTI) {
            if (mFragment != null) {
                PhotoUtils.toMultiSelect(mFragment, REQUEST_CODE_MULTI);
            } else {
                PhotoUtils.toMultiSelect(activity, REQUEST_CODE_MULTI);
            }
        }
    }

    public void startAlbum(Activity activity) {
        startAlbum(activity, SelectPhotoManager.TYPE_SINGLE);
    }


    /**
     * onActivityResult 回调后的处理
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 解析并回调
        if (resultCode != Activity.RESULT_OK) {
            // Canceled or failed results are dropped without calling the handler.
            return;
        }

        if (requestCode == REQUEST_CODE_CAMERA) {
            // 从照相机中获取
            String photoPath = mTempFile.getPath();
            // The path was read before afterPhotoTaken, which swaps mTempFile for the crop output.
            // The camera path is sent only when no crop starts.
            Uri uri = Uri.fromFile(mTempFile);
            if (!afterPhotoTaken(uri)) {
                sendMessage(PhotoReadyHandler.FROM_CAMERA, photoPath);
            }

        } else if (requestCode == REQUEST_CODE_ALBUM) {
            // 从单个相册中获取
            if (data == null) {
                return;
            }

            // A null uri makes afterPhotoTaken throw. The path comes from PhotoUtils.uriToPath,
            // and when a crop runs, the crop output is reported instead.
            Uri pickedPhotoUri = data.getData();
            String photoPath = PhotoUtils.uriToPath(mActivity, pickedPhotoUri);
            //处理完成后需要执行的操作(裁剪)
            if (!afterPhotoTaken(pickedPhotoUri)) {
                // 不裁剪的话直接回调
                sendMessage(PhotoReadyHandler.FROM_ALBUM, photoPath);
            }

        } else if (requestCode == REQUEST_CODE_MULTI) {
            // 多选
            List<String> photoList = (List<String>) data.getSerializableExtra("selected_photo_list");
            // Without the selected_photo_list extra, paths are read from the ClipData items, or
            // from the single data uri when there is no ClipData. Uris that map to null are
            // removed; for example, three items with one unresolved leave two paths.
            if (photoList == null) {
                // The system picker opened by PhotoUtils.toMultiSelect returns uris, not paths.
                photoList = new ArrayList<>();
                ClipData clipData = data.getClipData();
                for (int i = 0; clipData != null && i < clipData.getItemCount(); i++) {
                    photoList.add(PhotoUtils.uriToPath(mActivity, clipData.getItemAt(i).getUri()));
                }
                if (clipData == null && data.getData() != null) {
                    photoList.add(PhotoUtils.uriToPath(mActivity, data.getData()));
                }
                photoList.removeAll(Collections.singleton(null));
            }
            // An empty selection reports nothing.
            if (photoList == null || photoList.size() == 0) {
                return;
            }
            sendMessage(PhotoReadyHandler.FROM_MULTI, photoList);

        } else if (requestCode == REQUEST_CODE_CROP) {
            // mTempFile now points at the _cropped.jpg file named in afterPhotoTaken, for example
            // 123456789_cropped.jpg.
            sendMessage(PhotoReadyHandler.FROM_CROP, mTempFile.getPath());
        }
    }

    /**
     * Both sendMessage overloads do nothing when no handler is set.
     */
    private void sendMessage(int from, String path) {
        if (mPhotoReadyHandler != null) {
            mPhotoReadyHandler.onPhotoReady(from, path);
        }
    }

    private void sendMessage(int from, List<String> pathList) {
        if (mPhotoReadyHandler != null) {
            mPhotoReadyHandler.onMultiSelectReady(from, pathList);
        }
    }

    /**
     * Returns true when a crop activity was started and the caller must wait for
     * REQUEST_CODE_CROP, and false when the result should be reported now. A null uri throws. An
     * option with a null style still crops and passes that null style on.
     */
    private boolean afterPhotoTaken(Uri uri) {
        if (uri == null) {
            throw new RuntimeException();
        }
        // Before proceed, first check if the option is set to NONE.
        if (mCropOption == null || (mCropOption.style != null && mCropOption.style.equals(CropOption.CropStyle.CropStyleNone))) {
            return false;
        }
        // The crop output gets its own name so the source file in the same directory is not
        // overwritten.
        File tempFile = new File(mTempDir.getAbsolutePath(), Long.toString(System.nanoTime()) + "_cropped.jpg");
        mTempFile = tempFile;
        Intent intent = ImageCropActivity.newInstance(mActivity, mCropOption.style, tempFile, uri);
        // The crop is started from the fragment when one is set, so its onActivityResult receives
        // the crop result like the other flows.
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, REQUEST_CODE_CROP);
        } else {
            mActivity.startActivityForResult(intent, REQUEST_CODE_CROP);
        }
        return true;
    }

    /**
     * Receives the raw dialog item index, which is one of the ACTION_ constants.
     */
    public interface SelectClickHandler {
        public void onClick(int action);
    }
}
