package com.evvitia.widget.photochoose;

import java.util.List;

public interface PhotoReadyHandler {

    /**
     * Source codes passed as the from argument. FROM_MULTI arrives only through
     * onMultiSelectReady.
     */
    public static final int FROM_CAMERA = 1;
    public static final int FROM_ALBUM = 2;
    public static final int FROM_CROP = 3;
    public static final int FROM_MULTI = 4;

    /**
     * 单选的回调方法
     * @param from
     * @param path
     */
    void onPhotoReady(int from, String path);

    /**
     * 多选的回调方法
     * @param from
     * @param pathList
     */
    void onMultiSelectReady(int from, List<String> pathList);
}
