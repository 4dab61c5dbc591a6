/*
 * Chooses which React Native bundle file the app loads and keeps it in step with a server. At init
 * it prefers a bundle copy in the app's files directory and otherwise points at the packaged
 * asset. syncBundle fetches a per-version JSON file. When its non-empty "url" differs from the
 * stored bundle version, the archive is downloaded. handleBundleDownloadSuccess then unzips it,
 * copies the bundle and its image folder into the files directory, records the url as the version
 * and resets the React instance manager. An empty url or a 404 rolls back to the packaged bundle
 * through resetBundle. onManagerInit must run first, because every other method uses mContext and
 * bundleFilePath.
 */
package com.evvitia.hotfix;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.filedownload.FileDownloadListener;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evvitia.data.DevConfigManager;
import com.evvitia.net.QDPrefetcher;
import com.evvitia.ui.QDApplication;
import com.evvitia.util.PackageUtil;
import com.ixdaro.disk.FileUtils;
import com.ixdaro.log.QLog;
import com.ixdaro.network.QDNetUtil;
import com.ixdaro.zip.DecompressZip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

import xyz.velsato.mmanagercenter.MManager;
import xyz.velsato.mmanagercenter.MManagerCenter;

public class RNBundleManager extends MManager {

    public static final String BundleName = "evvitia.bundle";
    public static final String BundleResourceDirName = "rnimgs";

    private String bundleFilePath;
    private Context mContext;
    /**
     * Lets only one JSON request run at a time. Both listeners clear it when the JSON reply or
     * error arrives, before any bundle download finishes.
     */
    private boolean isLoading;
    /**
     * Set true when a sync ends with a usable bundle, or with a confirmed rollback. Cleared while
     * a download is pending and on terminate.
     */
    private boolean synSuccess;

    @Override
    public void onManagerInit(Context context) {
        super.onManagerInit(context);
        mContext = context.getApplicationContext();
        // The files-dir copy is written only by handleBundleDownloadSuccess, so a bundle
        // downloaded earlier takes priority over the packaged asset on the next start.
        File bundleFile = new File(context.getFilesDir(), BundleName);
        if (bundleFile.exists()) {
            bundleFilePath = bundleFile.getAbsolutePath();
        } else {
            bundleFilePath = "assets://" + BundleName;
        }
    }

    @Override
    public void onManagerTerminate() {
        this.synSuccess = false;
        super.onManagerTerminate();
    }

    public void prepareBundleResource(boolean isInit) {
        File file = new File(mContext.getFilesDir(), BundleResourceDirName);
        // With isInit true the image folder is re-copied from assets even if it exists,
        // overwriting matching files. Otherwise it is copied only when missing.
        if (isInit || !file.exists()) {
            copyFileOrDir(BundleResourceDirName);
        }
    }

    public String getBundleFilePath() {
        return bundleFilePath;
    }

    public void syncBundle() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The version name has its dots replaced and is appended with no separator added. For
        // example, version "7.2.1" requests serverIp + "app3/android_rn/7_2_1.json".
        String url = MManagerCenter.getManager(DevConfigManager.class).getServerIp() + "app3/android_rn/" + PackageUtil.getInstance(mContext).getqVersionName().replace(".", "_") + ".json";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    synSuccess = true;
                    isLoading = false;
                    // A null reply leaves only the two flags changed.
                    if (response != null) {
                        // optString returns "" for a missing key, so an absent "url" takes the
                        // rollback branch below.
                        final String bundleUrl = response.optString("url");
                        if (!TextUtils.isEmpty(bundleUrl)) {
                            // The stored version is written only after a successful copy, so a
                            // failed or cancelled download is simply retried on the next sync.
                            if (!isBundleExist(bundleUrl)) {
                                QLog.i(TAG, "bundle 本地不存在，启动下载");
                                // Stays false until the unzipped archive proves to contain the
                                // bundle.
                                synSuccess = false;
                                QDPrefetcher.defaultInstance.getFileDownloadManager().add(bundleUrl, new FileDownloadListener() {
                                    @Override
                                    public void onPreExecute() {
                                        QLog.i(TAG, "[PreExecute]bundle download:" + bundleUrl);
                                    }

                                    @Override
                                    public void onProgressChange(long fileSize, long downloadedSize) {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        QLog.i(TAG, "[onSuccess]bundle download:" + bundleUrl);
                                        handleBundleDownloadSuccess(bundleUrl, file);
                                    }

                                    @Override
                                    public void onError(VolleyError error) {
                                        QLog.e(TAG, "[onError]bundle download:" + bundleUrl, error);
                                    }

                                    @Override
                                    public void onCancel() {
                                        QLog.i(TAG, "[onCancel]bundle download:" + bundleUrl);
                                    }
                                });
                            } else {
                                QLog.i(TAG, "bundle 本地存在");
                            }
                        } else {
                            // url 为空
                            resetBundle();
                            QLog.i(TAG, "url为空，回滚打包版本");
                        }
                    }
                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                // Only a 404, meaning there is no file for this app version, counts as a definite
                // answer: roll back and mark the sync done. Any other error is just logged and the
                // current bundle stays in use.
                if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 404) {
                    // 404
                    resetBundle();
                    synSuccess = true;
                    QLog.i(TAG, "apatch 404，回滚打包版本");
                } else {
                    QLog.e(TAG, error.getMessage());
                }
            }
        }
        );
        QDNetUtil.getInstance().getRequestQueue().add(request);
    }

    private void handleBundleDownloadSuccess(String bundleUrl, File file) {
        // 解压文件到目录
        File unZipDir = getUnZipDir(file);
        if (!unZipDir.exists() || unZipDir.listFiles().length == 0) {
            DecompressZip decomp = new DecompressZip(file.getAbsolutePath(), unZipDir.getAbsolutePath() + File.separator);
            decomp.unzip();
        }
        if (unZipDir.exists() && unZipDir.listFiles().length > 0) {
            File tmpBundle = new File(unZipDir, BundleName);
            // The bundle must sit at the root of the archive. Otherwise nothing is switched, and
            // only the cleanup below runs.
            if (tmpBundle.exists()) {
                synSuccess = true;
                // write bundle to files dir
                File filesDirBundle = new File(mContext.getFilesDir(), BundleName);
                if (filesDirBundle.exists()) {
                    // The old copy is deleted first so the write starts from an empty file.
                    filesDirBundle.delete();
                }
                try {
                    FileUtils.writeFile(filesDirBundle, new FileInputStream(tmpBundle));
                    // The version and path change only after writeFile succeeds. If it throws,
                    // both keep their previous values.
                    MManagerCenter.getManager(DevConfigManager.class).setReactNativeBundleVersion(bundleUrl);
                    bundleFilePath = filesDirBundle.getAbsolutePath();
                } catch (IOException e) {
                    QLog.e(TAG, "handleBundleDownloadSuccess", e);
                }
                // copy the bundle resource to files
                File rnimgsDir = new File(mContext.getFilesDir(), BundleResourceDirName);
                if (!rnimgsDir.exists()) {
                    rnimgsDir.mkdir();
                }
                File tmpbundleResourceDir=new File(unZipDir, BundleResourceDirName);
                if (tmpbundleResourceDir.exists() && tmpbundleResourceDir.isDirectory()) {
                    File[] bundleResources=tmpbundleResourceDir.listFiles();
                    try {
                        // Copies only the top-level entries of the archive's image folder, each
                        // into files/rnimgs under the same name, with no recursion into
                        // subfolders.
                        for (File tmpFile : bundleResources) {
                            FileUtils.writeFile(new File(mContext.getFilesDir(), BundleResourceDirName + File.separator + tmpFile.getName()), new FileInputStream(tmpFile));
                        }
                    }catch (IOException e) {
                        QLog.e(TAG, "handleBundleDownloadSuccess", e);
                    }
                }
                QDApplication.resetReactInstanceManager();
            }
        }
        // Runs whether or not a bundle was found, removing both the downloaded archive and its
        // unzip directory.
        try {
            if (file.exists()) {
                FileUtils.deleteIfExists(file);
            }
            if (unZipDir.exists()) {
                FileUtils.deleteDirectoryRecursively(unZipDir);
                unZipDir.deleteOnExit();
            }
        } catch (IOException e) {
            QLog.e(TAG, "handleBundleDownloadSuccess", e);
        }
    }

    /**
     * Gives null for a null file. Examples: "abc.zip" maps to "abc" and "abc" maps to "abc_unzip",
     * both in the archive's own parent directory.
     */
    private File getUnZipDir(File zipFile) {
        if (zipFile == null) {
            return null;
        }
        String name = zipFile.getName();
        int nameIndex = name.lastIndexOf(".");
        String unZipDirName;
        if (nameIndex == -1) {
            unZipDirName = name + "_unzip";
        } else {
            unZipDirName = name.substring(0, nameIndex);
        }
        return new File(zipFile.getParent(), unZipDirName);
    }

    private boolean isBundleExist(String bundleUrl) {
        String cacheUrl = MManagerCenter.getManager(DevConfigManager.class).getReactNativeBundleVersion();
        // equals is called on the stored value, so it must be non-null. After resetBundle it is
        // "", which makes any non-empty url count as new.
        return cacheUrl.equals(bundleUrl);
    }

    /**
     * Does nothing but log when already on the asset path. Otherwise it clears the stored version,
     * points back at the asset and deletes the files-dir bundle and images. It then re-copies the
     * packaged images so they match the packaged bundle.
     */
    private void resetBundle() {
        if (bundleFilePath.equals("assets://" + BundleName)) {
            QLog.i(TAG, "就是默认Bundle");
        } else {
            QDApplication.resetReactInstanceManager();
            MManagerCenter.getManager(DevConfigManager.class).setReactNativeBundleVersion("");
            bundleFilePath = "assets://" + BundleName;
            try {
                File filesDirBundle = new File(mContext.getFilesDir(), BundleName);
                filesDirBundle.delete();
                File rnimgsDir = new File(mContext.getFilesDir(), BundleResourceDirName);
                FileUtils.deleteDirectoryQuickly(rnimgsDir);
            } catch (IOException e) {
                QLog.e(TAG, "resetBundle", e);
            }
            copyFileOrDir(BundleResourceDirName);
        }
    }

    /**
     * Walks the assets tree recursively. list returns an empty array for a plain file, which is
     * then copied. For a directory, it creates the matching folder under files and recurses into
     * each child. For example, "rnimgs" holding "a.png" creates files/rnimgs, then copies
     * "rnimgs/a.png".
     */
    private void copyFileOrDir(String path) {
        AssetManager assetManager = this.mContext.getAssets();
        String assets[] = null;
        try {
            assets = assetManager.list(path);
            if (assets.length == 0) {
                copyFile(path);
            } else {
                String fullPath = mContext.getFilesDir() + "/" + path;
                File dir = new File(fullPath);
                if (!dir.exists())
                    dir.mkdir();
                for (int i = 0; i < assets.length; ++i) {
                    copyFileOrDir(path + "/" + assets[i]);
                }
            }
        } catch (IOException ex) {
            QLog.e("tag", "I/O Exception", ex);
        }
    }

    /**
     * Streams one asset in 1 KB chunks to the same relative path under the files directory. The
     * parent folder must already exist, which copyFileOrDir ensures. Any failure is logged rather
     * than thrown. The finally block closes both streams again, which has no effect on streams
     * that are already closed.
     */
    private void copyFile(String filename) {
        AssetManager assetManager = this.mContext.getAssets();

        InputStream in = null;
        OutputStream out = null;
        String newFileName;

        try {
            in = assetManager.open(filename);
            newFileName = mContext.getFilesDir() + "/" + filename;
            out = new FileOutputStream(new File(newFileName));

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
        } catch (Exception ex) {
            QLog.e(TAG, ex.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                QLog.e(TAG, e.getMessage());
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                QLog.e(TAG, e.getMessage());
            }
        }
    }

}
