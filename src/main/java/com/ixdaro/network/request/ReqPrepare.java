/*
 * Callback that QDRequest calls while it builds a multipart body, so the caller can list the
 * images to upload. Each FormImage holds a part name and a file. Its file name and type can be
 * overridden; when they are not, the getters work them out from the file.
 */
package com.ixdaro.network.request;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * 上传文件的请求在发送前，通过此接口添加要上传的图片
 */
public interface ReqPrepare {

    /**
     * 把要上传的图片加入images，每张图片是multipart表单中的一个part
     */
    void formImageData(ArrayList<FormImage> images);

    /**
     * 上传的图片：part名(name)、文件、上传的文件名和类型
     * The file name defaults to the file's own name and the type to one guessed from it.
     */
    class FormImage {
        private String mName;
        private File mImageFile;
        private String mFileName;
        private String mMime;

        public FormImage(File imageFile) {
            setImageFile(imageFile);
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public File getImageFile() {
            return mImageFile;
        }

        public void setImageFile(File imageFile) {
            mImageFile = imageFile;
        }

        public String getFileName() {
            if (mFileName != null) {
                return mFileName;
            }
            // With neither a file name nor a file set, the file name is empty.
            return mImageFile != null ? mImageFile.getName() : "";
        }

        public void setFileName(String fileName) {
            mFileName = fileName;
        }

        public String getMime() {
            if (mMime != null) {
                return mMime;
            }
            // The type is guessed from the file name's extension, for example "a.png" gives
            // image/png. An unknown extension falls back to image/jpeg.
            String guessed = URLConnection.guessContentTypeFromName(getFileName());
            return guessed != null ? guessed : "image/jpeg";
        }

        public void setMime(String mime) {
            mMime = mime;
        }
    }
}
