/*
 * Runnable that downloads one URL into a temporary .tmp file, renames it to the final MD5 name,
 * then reports through DownloadInteface.complete with success set. The rename means a lookup that
 * checks only the final name does not see a file still being written. A null stream or an
 * IOException reports failure.
 */
package com.evvitia.JSNative.Cache;

import android.text.TextUtils;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.HttpInstrumentation;
import com.evvitia.data.Event.EventQFileDownComplete;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

@Instrumented
public class QDArticleWebViewFileDownloadSlave implements Runnable {
    public QDArticleWebViewFileDownloadSlave(EventQFileDownComplete entity, DownloadInteface downloadInteface) {
        this.entity = entity;
        this.downloadInteface = downloadInteface;
    }

    private EventQFileDownComplete entity;
    private DownloadInteface downloadInteface;

    interface DownloadInteface {
        void complete(EventQFileDownComplete entity);
    }

    @Override
    public void run() {
        String targetFilePath = entity.getTargetDir() + "/" + entity.getTargetFileName() + ".tmp";
        try {
            InputStream inputStream = requestInputStream(entity.getUrl());
            if (inputStream == null) {
                downloadInteface.complete(entity.setSuccess(false));
            } else {
                fileWrite(inputStream, targetFilePath);
                File tmp = new File(entity.getTargetDir(), entity.getTargetFileName() + ".tmp");
                File rel = new File(entity.getTargetDir(), entity.getTargetFileName());
                if (tmp.exists()) {
                    tmp.renameTo(rel);
                }
                downloadInteface.complete(entity.setSuccess(true));
            }
        } catch (IOException e) {
            downloadInteface.complete(entity.setSuccess(false));
        }
    }

    private InputStream requestInputStream(String url_path) throws IOException {
        if (TextUtils.isEmpty(url_path)) {
            return null;
        }
        if (!url_path.startsWith("http")) {
            url_path = "http://" + url_path;
        }
        URL url = new URL(url_path);
        return HttpInstrumentation.openStream(url);
    }


    /**
     * Both streams are closed after the copy finishes or fails.
     */
    private void fileWrite(InputStream is, String filePath) throws IOException {
        // Copies the stream in 1 KB chunks until read returns -1.
        FileOutputStream fos = null;
        try {
            File file = createFile(filePath);
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int ch = -1;
            int count = 0;
            while ((ch = is.read(buf)) != -1) {
                count += ch;
                fos.write(buf, 0, ch);
            }
        } finally {
            try {
                is.close();
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
        }
    }

    /**
     * createNewFile does nothing if the file already exists; FileOutputStream then truncates it.
     */
    private File createFile(String filePath) throws IOException {
        File file = new File(filePath);
        file.createNewFile();//createNewFile（）创建新文件
        return file;
    }
}
