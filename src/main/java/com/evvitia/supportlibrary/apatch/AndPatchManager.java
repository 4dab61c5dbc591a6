/*
 * Applies AndFix hot-fix patches for one version name and keeps the local patch in step with a
 * remote JSON descriptor. A static initializer loads the native library, and every operation does
 * nothing when that fails. Init builds the single instance, whose constructor loads stored patches
 * and then adds the current version's patch file from the files dir. updatePatchIfNeed fetches the
 * descriptor with Volley. A new apatch_url starts a DownloadThread, which writes to a temp file in
 * the cache dir and then has completeDownloadApatch record the URL and move the file into place. A
 * 404 deletes the local patch. The patch file is only added in the constructor, so either change
 * sets the kill flag and takes effect on the next start.
 */
package com.evvitia.supportlibrary.apatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.euler.andfix.patch.PatchManager;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.HttpInstrumentation;
import com.evvitia.supportlibrary.util.QLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class AndPatchManager {
    private static AndPatchManager instance = null;

    public static AndPatchManager getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance; later calls, even with another version name, are
     * ignored.
     */
    public static void Init(Context context, String apatchVersionName) {
        if (null == instance) {
            instance = new AndPatchManager(context, apatchVersionName);
        }
    }

    private Context mContext;
    private String mApatchVersionName;
    private PatchManager mPatchManager;
    private RequestQueue mQueue;
    final private String SP_NAME = "QDAddPatchManager";
    final private String SP_KEY_URL = "lastUrl";
    final private String TAG = "AndPatchManager";

    private boolean needKillAppWhenExit;
    public boolean isNeedKillAppWhenExit(){
        return needKillAppWhenExit;
    }

    /**
     * Set once by the static block below; every constructor and method checks it before touching
     * AndFix.
     */
    private static boolean isReady = false;

    static {
        try {
            // Catching Throwable also covers UnsatisfiedLinkError, so a missing library leaves
            // isReady false instead of crashing class loading.
            Runtime.getRuntime().loadLibrary("andfix");
            isReady = true;
        } catch (Throwable e) {
            isReady = false;
            QLog.e("AndPatchManager", "loadLibrary", e);
        }
    }

    private AndPatchManager(Context context, String apatchVersionName) {
        // When the library did not load, all fields stay null, but getInstance still returns the
        // object.
        if (isReady) {
            mContext = context;
            mApatchVersionName = apatchVersionName;
            mPatchManager = new PatchManager(context);

            // 通常在这里获取版本号
            mPatchManager.init(mApatchVersionName + "." + System.currentTimeMillis());

            // The version string passed to init includes the current time, so it differs on every
            // launch.
            mPatchManager.loadPatch();

            // Adds the current version's .apatch file from the files dir, if one was downloaded
            // earlier.
            loadCurVersionPatch();
        }
    }

    public void updatePatchIfNeed(String url){
        if (isReady) {
            // Dividing the time by 300000 gives a five-minute bucket used as a query string, so
            // the URL changes every five minutes. With version "2.1.0" and 1,500,000 ms, the
            // request is url + "2_1_0.json?5".
            final long timeMillis = System.currentTimeMillis()/300000;
            String requestUrl = url + mApatchVersionName.replace(".","_") + ".json?"+ timeMillis;
            // Created lazily on first use and reused by later calls.
            if (null == mQueue) {
                mQueue = Volley.newRequestQueue(mContext);
            }
            JsonObjectRequest jsonObjectRequest =
                    new JsonObjectRequest(Request.Method.GET, requestUrl, null,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    // The do-while(true) acts as a breakable block: each break
                                    // ends without downloading, and the return follows starting a
                                    // download.
                                    do {
                                        if (null == response) break;
                                        String apatchUrl = response.optString("apatch_url");
                                        if (TextUtils.isEmpty(apatchUrl)) break;

                                        // A download is skipped only when the file exists and the
                                        // saved URL matches the new one, ignoring case. A missing
                                        // file triggers a new download even when the URL is
                                        // unchanged.
                                        if (curVersionApatchFile().exists() && isExistApatch(apatchUrl)) {
                                            QLog.i(TAG, "patch本地存在");
                                            break;
                                        }
                                        QLog.i(TAG, "patch未下载，启动下载");
                                        new DownloadThread(apatchUrl).start();
                                        return;
                                    } while (true);
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Only an HTTP 404 counts as the patch being withdrawn; other errors
                            // and responses without a status are just logged.
                            if (null != error && null != error.networkResponse) {
                                if (404 == error.networkResponse.statusCode) {
                                    if(curVersionApatchFile().exists()){
                                        // Removing the file does not unload a patch already added
                                        // in this process, hence the kill flag.
                                        curVersionApatchFile().delete();
                                        setNeedKillAppWhenExit(true);
                                    }
                                    QLog.i(TAG, "apatch 404，默认认为下掉原patch");
                                    return;
                                }
                            }
                            QLog.e(TAG, error.getMessage());
                        }
                    });
            mQueue.add(jsonObjectRequest);
        }
    }
    private boolean loadCurVersionPatch() {
        boolean isApatchLoad = false;
        File file = curVersionApatchFile();
        // isFile is false when nothing was downloaded, so the method then returns false without
        // calling addPatch.
        if (file.isFile()) {
            try {
                mPatchManager.addPatch(file.getAbsolutePath());
                QLog.w(TAG, "apatch:" + file.getAbsolutePath() + " added.");
            } catch (IOException e) {
                QLog.e(TAG, "", e);
            }
            isApatchLoad = true;
        }
        return isApatchLoad;
    }

    private File curVersionApatchFile() {
        // The target is <filesDir>/<version>.apatch, for example "2.1.0.apatch" for version
        // "2.1.0".
        return new File(mContext.getFilesDir(), mApatchVersionName + ".apatch");
    }

    private boolean isExistApatch(String url) {
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);

        // A null value means no download has been recorded yet, which counts as not existing.
        String oldUrl = sp.getString(SP_KEY_URL, null);
        if (oldUrl == null || !oldUrl.equalsIgnoreCase(url)) {
            return false;
        }
        return true;
    }
    /**
     * Runs on the DownloadThread. It records the URL before moving the temp file, so a later check
     * sees the new URL as present.
     */
    private void completeDownloadApatch(String url, File tempFile){
        QLog.i("AndPatchManager", "patch下载完成");
        setNeedKillAppWhenExit(true);
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // apply writes the preference asynchronously.
        sp.edit().putString(SP_KEY_URL, url).apply();
        File targetFile = curVersionApatchFile();
        // The old target is deleted first so the rename can take its place.
        if(targetFile.exists()){
            targetFile.delete();
        }
        tempFile.renameTo(targetFile);
    }
    private void setNeedKillAppWhenExit(boolean needKillAppWhenExit){
        this.needKillAppWhenExit = needKillAppWhenExit;
    }

    @Instrumented
    private class DownloadThread extends Thread {
        private String downloadUrl;
        public DownloadThread(String url){
            this.downloadUrl = url;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(downloadUrl);
                conn = (HttpURLConnection) HttpInstrumentation.openConnection(url);
                conn.connect();
                is = conn.getInputStream();
                File tempFile = new File(mContext.getCacheDir(), mApatchVersionName + ".apatchtmp");
                fos = new FileOutputStream(tempFile);
                byte[] buf = new byte[1024];
                int numread = 0;

                // The loop stops when read returns -1 at end of stream, or 0.
                while ((numread = is.read(buf)) > 0)
                {
                    fos.write(buf, 0, numread);
                }
                // Reached only when no IOException occurred, so an interrupted download never
                // replaces the existing patch file.
                completeDownloadApatch(downloadUrl, tempFile);
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                Log.e(TAG, e.getMessage(), e);
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e);
            } finally {
                // The finally block closes the streams and disconnects on every path, including
                // after an exception.
                closeQuietly(fos);
                closeQuietly(is);
                if (null != conn) {
                    conn.disconnect();
                }
            }
        }

        /**
         * Close failures are logged rather than thrown, so the remaining cleanup in the finally
         * block still runs.
         */
        private void closeQuietly(Closeable c) {
            if (null == c) return;
            try {
                c.close();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }
}
