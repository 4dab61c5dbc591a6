/*
 * Applies AndFix hot patches for one app version name and keeps the local patch file in step with
 * a remote JSON descriptor. The static block loads the native library once; if that fails, isReady
 * stays false and the constructor and update check do nothing. Init must run before getInstance
 * returns non-null; construction initializes PatchManager, loads stored patches and adds this
 * version's patch file. updatePatchIfNeed fetches the descriptor and then downloads a new patch on
 * a worker thread, or deletes the local file when the patch is withdrawn. Both paths raise
 * needKillAppWhenExit for the caller.
 */
package com.evvitia.hotfix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.euler.andfix.patch.PatchManager;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.log.QLog;
import com.ixdaro.network.QDNetUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class AndFixManager {
    private final String SP_NAME = "AndFixManager";
    private final String SP_KEY_URL = "lastUrl";
    private static AndFixManager instance;

    private boolean needKillAppWhenExit;
    private Context mContext;
    private String mApatchVersionName;
    private PatchManager mPatchManager;
    /**
     * Static so the library result is known before any instance exists.
     */
    private static boolean isReady = false;
    /**
     * Set by loadCurVersionPatch when a readable patch file is found; reported to analytics on
     * each update check.
     */
    private boolean patchExist = false;

    static {
        try {
            Runtime.getRuntime().loadLibrary("andfix");
            isReady = true;
        } catch (Throwable e) {
            isReady = false;
            QLog.e("AndFixManager", "loadLibrary", e);
        }
    }

    private AndFixManager(Context context, String apatchVersionName) {
        // With no native library, every field is left null, so the instance exists but only the
        // isReady-guarded paths may touch it.
        if (!isReady)
            return;

        mContext = context;
        mApatchVersionName = apatchVersionName;

        mPatchManager = new PatchManager(context);
        // Appending the current time makes the version string given to PatchManager differ on
        // every launch.
        mPatchManager.init(mApatchVersionName + "." + System.currentTimeMillis());//current version
        mPatchManager.loadPatch();

        // loadPatch applies what PatchManager already stores; this then adds the file kept in the
        // app's files dir.
        loadCurVersionPatch();
    }

    public static AndFixManager getInstance() {
        return instance;
    }

    public static void Init(Context context, String apatchVersionName) {
        // Only the first call creates the instance; later calls with other arguments are ignored.
        if (null == instance) {
            instance = new AndFixManager(context, apatchVersionName);
        }
    }

    public boolean isNeedKillAppWhenExit(){
        return needKillAppWhenExit;
    }

    public void updatePatchIfNeed(String patch_url) {
        // Logged before the isReady check, so a failed library load is still reported.
        MManagerCenter.getManager(AnalyticsHelper.class).logAndFixReady(isReady);
        MManagerCenter.getManager(AnalyticsHelper.class).logAndFixApatchExist(patchExist);
        if (!isReady)
            return;

        // Integer division by 300000 ms yields a window number that changes every five minutes,
        // e.g. 900000 ms gives 3. As a query string it makes the URL differ per window, so cached
        // responses last at most that long.
        long curTime = System.currentTimeMillis() / (5 * 60 * 1000);//5分钟更新一次
        // Dots become underscores, so version 2.1.0 requests patch_url + "2_1_0.json?" + window.
        String url = patch_url + mApatchVersionName.replace(".", "_") + ".json?" + curTime;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (null != response) {
                    String apatch_url = response.optString("apatch_url");

                    // optString returns an empty string when the key is absent, so a missing key
                    // and an empty value both count as a withdrawn patch.
                    if (!TextUtils.isEmpty(apatch_url)) {
                        // Both conditions are required: a changed URL or a missing file triggers a
                        // fresh download.
                        if (curVersionApatchFile().exists() && isExistApatch(apatch_url)) {
                            //已近下载了改patch
                            QLog.i("AndFixManager", "patch本地存在");
                        } else {
                            //需要下载
                            QLog.i("AndFixManager", "patch未下载，启动下载");
                            // Network I/O runs on its own thread rather than inside this response
                            // callback.
                            new DownloadThread(apatch_url).start();
                        }
                    } else {
                        //删除掉apatch，并标注，下次重启杀死自己
                        if (curVersionApatchFile().exists()) {
                            curVersionApatchFile().delete();
                            // Deleting the file does not undo the patch already added in this
                            // process, so the flag asks the caller to end the process on exit.
                            setNeedKillAppWhenExit(true);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != error && null != error.networkResponse) {
                    // Only a 404 is treated as withdrawal; other errors, or no response at all,
                    // are logged and leave the local file untouched.
                    if (error.networkResponse.statusCode == 404) {
                        if (curVersionApatchFile().exists()) {
                            curVersionApatchFile().delete();
                            setNeedKillAppWhenExit(true);
                        }
                        QLog.i("AndFixManager", "apatch 404，默认认为下掉原patch");
                        return;
                    }
                }
                QLog.e("AndFixManager", error.getMessage());
            }
        });
        QDNetUtil.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Returns true whenever the file is readable, even if addPatch then throws.
     */
    private boolean loadCurVersionPatch() {
        File file = curVersionApatchFile();
        if (file.isFile() && file.canRead()) {
            patchExist = true;
            try {
                mPatchManager.addPatch(file.getAbsolutePath());
                QLog.w("AndFixManager", "apatch:" + file.getAbsolutePath() + " added.");
            } catch (IOException e) {
                QLog.e("AndFixManager", "", e);
            }
            return true;
        }
        return false;
    }

    /**
     * Streams the patch URL into a temporary cache file and hands it to completeDownloadApatch.
     * Any exception is logged, and then nothing is recorded or renamed.
     */
    private class DownloadThread extends Thread {
        private String downloadUrl;

        public DownloadThread(String url) {
            downloadUrl = url;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            InputStream is = null;
            FileOutputStream os = null;
            try {
                URL url = new URL(downloadUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                is = connection.getInputStream();

                // A failed or partial download leaves only this temp file; the .apatch file is not
                // touched.
                File targetFile = new File(mContext.getCacheDir(), mApatchVersionName + ".apatchtmp");//先下载到临时文件，下载完成后改名
                os = new FileOutputStream(targetFile);
                byte[] buffer = new byte[1024];
                int numread = 0;
                // read returns -1 at end of stream, which ends the loop.
                while ((numread = is.read(buffer)) > 0) {
                    os.write(buffer, 0, numread);
                }
                // Reached only after the whole stream was read without an exception.
                completeDownloadApatch(downloadUrl, targetFile);

                os.close();
                is.close();

            } catch (MalformedURLException e) {
                Log.e("AndFixManager", e.getMessage(), e);
            } catch (IOException e) {
                Log.e("AndFixManager", e.getMessage(), e);
            } finally {
                // Runs on every path; closing a stream that is already closed has no effect.
                if (null != os) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        Log.e("AndFixManager", e.getMessage(), e);
                    }
                }
                if (null != is) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Log.e("AndFixManager", e.getMessage(), e);
                    }
                }
                if (null != connection) {
                    connection.disconnect();
                }
            }
        }
    }

    private File curVersionApatchFile() {
        // One file per version name in the files dir, e.g. "2.1.0.apatch"; its presence drives the
        // skip check and the deletions.
        return new File(mContext.getFilesDir(), mApatchVersionName + ".apatch");
    }

    /**
     * Case-insensitive match against the URL saved after the last completed download; false when
     * none was ever saved.
     */
    private boolean isExistApatch(String apatch_url) {
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String lastUrl = sp.getString(SP_KEY_URL, null);

        boolean result = false;
        if (null != lastUrl && lastUrl.equalsIgnoreCase(apatch_url)) {
            result = true;
        }

        return result;
    }

    private void completeDownloadApatch(String apatch_url, File tmpFile) {
        QLog.i("AndFixManager", "patch下载完成");
        // Raised on every completed download so the caller ends the process on exit.
        setNeedKillAppWhenExit(true);

        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // If the rename below fails, the saved URL matches but the file is missing, so the next
        // check downloads again.
        sp.edit().putString(SP_KEY_URL, apatch_url).apply();

        File targetFile = curVersionApatchFile();
        if(targetFile.exists()) {
            targetFile.delete();
        }
        tmpFile.renameTo(targetFile);

        // Adds the renamed file to PatchManager and sets patchExist.
        loadCurVersionPatch();
    }

    private void setNeedKillAppWhenExit(boolean needKillAppWhenExit) {
        this.needKillAppWhenExit = needKillAppWhenExit;
    }
}
