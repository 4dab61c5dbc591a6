/*
 * Lets a screen get photos from the camera, the gallery or a multi-select picker, either through a
 * choice dialog or directly, launched from an Activity or a Fragment. Each start prepares a temp
 * folder and a timestamped target file, then starts another activity for a result; the caller must
 * forward its onActivityResult calls here, and that method reads mTempFile, mTempDir and mActivity
 * set by the start. If a CropOption asks for it, a camera or gallery photo first goes to
 * ImageCropActivity and only the cropped file is reported. Paths end in PhotoReadyHandler, which
 * should be set before the result arrives.
 */
package com.evvitia.PhotoChoose;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.evvitia.ui.ImageCropActivity;
import com.evvitia.ui.R;
import com.ixdaro.disk.DiskFileUtils;
import com.ixdaro.disk.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class SelectPhotoManager {

    /**
     * Compared with the index of the tapped dialog item, so these must follow the order of entries
     * in cube_photo_pick_options.
     */
    public static final int ACTION_TAKE_PHOTO = 0;
    public static final int ACTION_ALBUM = 1;
    public static final int ACTION_CANCEL = 2;
    /**
     * Decides whether the album option opens the single-photo album or the multi-select picker;
     * any other value opens nothing.
     */
    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_MULTI = 1;

    /**
     * 向调用者Activity 返回图片路径
     */
    private PhotoReadyHandler mPhotoReadyHandler;

    /**
     * 临时存放图片的文件
     */
    private File mTempFile;
    private String TEMP_PATH_NAME = "LocalPhoto";
    private File mTempDir;

    /**
     * Distinct codes let onActivityResult tell which launch a result belongs to; results with any
     * other code are ignored.
     */
    private static final int REQUEST_CODE_CAMERA = 0x121;
    private static final int REQUEST_CODE_ALBUM = 0x122;
    private static final int REQUEST_CODE_CROP = 0x123;
    private static final int REQUEST_CODE_MULTI = 0x124;

    /**
     * Null means no cropping at all; see afterPhotoTaken.
     */
    private CropOption mCropOption;
    private Activity mActivity;
    /**
     * Set only by the Fragment overloads and never cleared, so once set, all later launches from
     * this instance, including those from the Activity overloads, go through this fragment's
     * startActivityForResult.
     */
    private Fragment mFragment;

    public void setCropOption(CropOption option) {
        this.mCropOption = option;
    }

    public void setPhotoReadyHandler(PhotoReadyHandler handler) {
        this.mPhotoReadyHandler = handler;
    }

    /**
     * 打开选择图片源的Dialog
     */
    public void start(Fragment obj) {
        start(obj, TYPE_SINGLE);
    }

    public void start(Fragment obj, final int type) {
        start(obj, type, null);
    }

    public void start(Fragment obj, final int type, SelectClickHandler handler) {
        mFragment = obj;
        // mFragment must be set before delegating, because the Activity overload checks it when a
        // dialog item is tapped.
        start(obj.getActivity(), type, handler);
    }

    public void start(Activity obj) {
        start(obj, TYPE_SINGLE);
    }

    public void start(Activity obj, final int type) {
        start(obj, type, null);
    }

    public void start(Activity obj, final int type, final SelectClickHandler handler) {

        final Activity activity = obj;
        // 30 * 1024 * 1024 is 31,457,280, passed as the size argument along with the folder name.
        DiskFileUtils.CacheDirInfo cacheDirInfo = DiskFileUtils.getDiskCacheDir(activity, TEMP_PATH_NAME, 30 * 1024 * 1024);
        File tempDir = cacheDirInfo.path;

        // 先尝试删除旧文件
        try {
            FileUtils.deleteDirectoryQuickly(tempDir);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If the folder cannot be made, a toast is shown and nothing is launched; mTempDir,
        // mActivity and mTempFile keep their earlier values.
        if (!tempDir.exists()) {
            if (!tempDir.mkdirs()) {
                Toast.makeText(activity, "抱歉,您的相机无法启动", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        tempDir.deleteOnExit();
        mTempDir = cacheDirInfo.path;

        mActivity = activity;
        // A name such as 123456789.jpg from System.nanoTime(); it is made before the dialog so the
        // camera option already has a target file to write to.
        mTempFile = new File(mTempDir.getAbsolutePath(), Long.toString(System.nanoTime()) + ".jpg");

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(R.array.cube_photo_pick_options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int action) {
                        // The handler sees the raw item index, including cancel, before any
                        // launch.
                        if (handler != null) {
                            handler.onClick(action);
                        }
                        switch (action) {
                            case ACTION_TAKE_PHOTO: {
                                if (mFragment != null) {
                                    PhotoUtils.toCamera(mFragment, mTempFile, REQUEST_CODE_CAMERA);
                                } else {
                                    PhotoUtils.toCamera(activity, mTempFile, REQUEST_CODE_CAMERA);
                                }
                                break;
                            }
                            case ACTION_ALBUM: {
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
                                break;
                            }
                            // Cancel launches nothing and falls through to the dismiss below.
                            case ACTION_CANCEL: {
                            }
                        }
                        dialogInterface.dismiss();
                    }
                })
                .show();
        // Lets a tap outside close the dialog; then nothing is launched and the handler is not
        // called.
        dialog.setCanceledOnTouchOutside(true);
    }

    public void startCamera(Fragment obj) {
        mFragment = obj;
        startCamera(obj.getActivity());
    }

    /**
     * Same folder and temp file setup as start, then opens the camera at once without the dialog.
     */
    public void startCamera(Activity obj) {
        final Activity activity = obj;
        DiskFileUtils.CacheDirInfo cacheDirInfo = DiskFileUtils.getDiskCacheDir(activity, TEMP_PATH_NAME, 30 * 1024 * 1024);
        File tempDir = cacheDirInfo.path;

        // 先尝试删除旧文件
        try {
            FileUtils.deleteDirectoryQuickly(tempDir);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!tempDir.exists()) {
            if (!tempDir.mkdirs()) {
                Toast.makeText(activity, "抱歉,您的相机无法启动", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        tempDir.deleteOnExit();
        mTempDir = cacheDirInfo.path;

        mActivity = activity;
        mTempFile = new File(mTempDir.getAbsolutePath(), Long.toString(System.nanoTime()) + ".jpg");
        if (mFragment != null) {
            PhotoUtils.toCamera(mFragment, mTempFile, REQUEST_CODE_CAMERA);
        } else {
            PhotoUtils.toCamera(activity, mTempFile, REQUEST_CODE_CAMERA);
        }
    }

    public void startAlbum(Fragment obj) {
        startAlbum(obj, TYPE_SINGLE);
    }

    public void startAlbum(Fragment obj, final int type) {
        mFragment = obj;
        startAlbum(obj.getActivity(), type);
    }

    /**
     * Same setup as start, then opens the album or the multi-select picker at once, chosen by type
     * as in the dialog.
     */
    public void startAlbum(Activity obj, final int type) {

        final Activity activity = obj;
        DiskFileUtils.CacheDirInfo cacheDirInfo = DiskFileUtils.getDiskCacheDir(activity, TEMP_PATH_NAME, 30 * 1024 * 1024);
        File tempDir = cacheDirInfo.path;

        // 先尝试删除旧文件
        try {
            FileUtils.deleteDirectoryQuickly(tempDir);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!tempDir.exists()) {
            if (!tempDir.mkdirs()) {
                Toast.makeText(activity, "抱歉,您的相机无法启动", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        tempDir.deleteOnExit();
        mTempDir = cacheDirInfo.path;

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

    public void startAlbum(Activity obj) {
        startAlbum(obj, TYPE_SINGLE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped without telling the handler.
        if (resultCode == Activity.RESULT_OK) {
            String imgPath;
            if (requestCode == REQUEST_CODE_CAMERA) {
                //  来自相机回调
                imgPath = mTempFile.getPath();
                // The path was read just above, before afterPhotoTaken can replace mTempFile with
                // the crop target; FROM_CAMERA is sent only when no crop screen is started.
                Uri imgUri = Uri.fromFile(mTempFile);
                if (!afterPhotoTaken(imgUri)) {
                    sendMessage(PhotoReadyHandler.FROM_CAMERA, imgPath);
                }
            } else if (requestCode == REQUEST_CODE_ALBUM) {
                //  来自相册回调
                if (data == null) {
                    return;
                }
                // A result with no data Uri makes afterPhotoTaken throw.
                Uri imgUri = data.getData();
                imgPath = PhotoUtils.uriToPath(mActivity, imgUri);
                if (!afterPhotoTaken(imgUri)) {
                    sendMessage(PhotoReadyHandler.FROM_ALBUM, imgPath);
                }
            } else if (requestCode == REQUEST_CODE_MULTI) {
                // The picker returns the paths as a serializable list under selected_photo_list; a
                // null or empty list reports nothing.
                List<String> pathList = (List<String>) data.getSerializableExtra("selected_photo_list");
                if (pathList == null || pathList.size() == 0) {
                    return;
                }
                sendMessage(PhotoReadyHandler.FROM_MULTI, pathList);
            } else if (requestCode == REQUEST_CODE_CROP) {
                //  来自裁剪页面回调，通知调用者
                sendMessage(PhotoReadyHandler.FROM_CROP, mTempFile.getPath());
            }
        }
    }

    /**
     * With no handler set the path is dropped silently.
     */
    private void sendMessage(int from, String imgPath) {
        if (mPhotoReadyHandler != null) {
            mPhotoReadyHandler.onPhotoReady(from, imgPath);
        }
    }

    private void sendMessage(int from, List<String> imgPathList) {
        if (mPhotoReadyHandler != null) {
            mPhotoReadyHandler.onMultiSelectReady(from, imgPathList);
        }
    }

    /**
     * 处理获取到图片的情况
     *
     * @param imgUri Uri
     * @return true: 跳转到下一个页面，false: 不跳转
     */
    private boolean afterPhotoTaken(Uri imgUri) {
        // A null Uri throws an unchecked exception out to whoever called onActivityResult.
        if (imgUri == null) {
            throw new RuntimeException();
        }
        //  初始化裁剪后结果的输出地址
        // 默认需要跳转到裁剪页面
        if (mCropOption != null && (mCropOption.style == null || !mCropOption.style.equals(CropOption.CropStyle.CropStyleNone))) {
            // Crops when a CropOption is set and its style is null, CropStyleDefault or
            // CropStyleSquare; no CropOption, or CropStyleNone, skips it. The target, such as
            // 123456789_cropped.jpg in the same temp folder, replaces mTempFile, which is the path
            // reported for REQUEST_CODE_CROP.
            mTempFile = new File(mTempDir.getAbsolutePath(), Long.toString(System.nanoTime()) + "_cropped.jpg");
            Intent intent = new Intent(mActivity, ImageCropActivity.class);
            // The crop screen receives the style, the File to write to and the source Uri as
            // intent data.
            intent.putExtra("KeyCorpStyle", mCropOption.style);
            intent.putExtra("KeyResultImagePath", mTempFile);
            intent.setData(imgUri);
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, REQUEST_CODE_CROP);
            } else {
                mActivity.startActivityForResult(intent, REQUEST_CODE_CROP);
            }
            // True tells onActivityResult to wait for REQUEST_CODE_CROP instead of reporting the
            // uncropped path now.
            return true;
        }
        return false;
    }

    /**
     * Receives the tapped dialog index, to compare with the ACTION_ constants, before the chosen
     * launch.
     */
    public interface SelectClickHandler {
        void onClick(int action);
    }
}
