/*
 * Downloads one URL into the target folder and reports the outcome through
 * DownloadInteface.complete. run fetches the body with Apache HttpClient and writes it to
 * "<name>.tmp", then renames it to the final name, so the cache's existence check never sees a
 * half-written file under its md5 name. Success is true only when the rename succeeds. A null URL,
 * a non-200 reply or an IOException is reported as failure.
 */
package com.evvitia.ui.QDArticleWebViewFileCache;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.HttpInstrumentation;
import com.evvitia.ui.data.EventModel.EventQFileDownComplete;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@Instrumented
public class QDArticleWebViewFileDownloadSlave implements Runnable {
    private EventQFileDownComplete entity;
    private DownloadInteface downloadInteface;

    /**
     * Callback invoked on the download thread when the attempt ends, whether it succeeded or
     * failed.
     */
    interface DownloadInteface {
        public void complete(EventQFileDownComplete event);
    }

    public QDArticleWebViewFileDownloadSlave(EventQFileDownComplete entity, DownloadInteface inteface) {
        this.entity = entity;
        downloadInteface = inteface;
    }

    @Override
    public void run() {
        String tmpPath = entity.getTargetDir() + "/" + entity.getTargetFileName() + ".tmp";
        try {
            InputStream response = requestInputStream(entity.getUrl());
            if (response == null) {
                downloadInteface.complete(entity.setSuccess(false));
            } else {
                fileWrite(response, tmpPath);
                File src = new File(entity.getTargetDir(), entity.getTargetFileName() + ".tmp");
                File dest = new File(entity.getTargetDir(), entity.getTargetFileName());
                boolean renamed = false;
                if (src.exists()) {
                    renamed = src.renameTo(dest);
                }
                downloadInteface.complete(entity.setSuccess(renamed));
            }
        } catch (IOException e) {
            downloadInteface.complete(entity.setSuccess(false));
        }
    }

    private InputStream requestInputStream(String url) throws IOException {
        InputStream is = null;
        if (url == null) {
            return null;
        }
        // 判断url的 protocol， 没有的话补上前缀
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        HttpGet httpUriRequest = new HttpGet(url);
        final HttpClient client = new DefaultHttpClient();
        HttpResponse response = HttpInstrumentation.execute(client, httpUriRequest);
        if (response.getStatusLine().getStatusCode() == 200) {
            HttpEntity entity = response.getEntity();
            is = new FilterInputStream(entity.getContent()) {
                @Override
                public void close() throws IOException {
                    try {
                        super.close();
                    } finally {
                        client.getConnectionManager().shutdown();
                    }
                }
            };
        } else {
            // A non-200 reply releases the connection here, since no stream is returned for the
            // caller to close.
            client.getConnectionManager().shutdown();
        }
        return is;
    }


    /**
     * Copies the stream in 1024-byte chunks. If copying fails, the partial tmp file is closed and
     * deleted before the exception reaches run. Once copying starts, the input stream is closed
     * either way, which also shuts down its HTTP client.
     */
    private void fileWrite(InputStream is, String targetPath) throws IOException {
        File file = createFile(targetPath);
        FileOutputStream fos = null;
        boolean written = false;
        try {
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = is.read(buffer)) != -1) {
                total = total + len;
                fos.write(buffer, 0, len);
            }
            fos.close();
            written = true;
        } finally {
            // 关闭
            if (!written) {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
                file.delete();
            }
            is.close();
        }
    }

    /**
     * The result of createNewFile is ignored: an existing tmp file is kept and then truncated by
     * FileOutputStream.
     */
    private File createFile(String targetPath) throws IOException {
        File file = new File(targetPath);
        file.createNewFile();
        return file;
    }


}
