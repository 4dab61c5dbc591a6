package xyz.velsato.crashfix;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks the patch server for this version's AndFix patch and downloads it when it is new.
 * execute(server, versionName) asks server + versionName with dots as underscores + ".json"
 * (e.g. ".../app3/android_patches/3_5_12.json"), which answers {"apatch_url": "..."}. An empty
 * url or a 404 means the version has no patch, and any stored one is removed. The callback runs
 * on the main thread with isNewData true only when a new patch file was stored.
 */
public class GetApatch extends AsyncTask<String, Void, Boolean> {
    private static final String TAG = "GetApatch";
    private static final int TIMEOUT_MS = 15000;
    // The query changes every 5 minutes, so caches between app and server hold it no longer.
    private static final long QUERY_PERIOD_MS = 5 * 60 * 1000;

    public interface GetApatchCallback {
        void onComplete(boolean isNewData);
    }

    private final Context mContext;
    private final GetApatchCallback mCallback;

    public GetApatch(Context context, GetApatchCallback callback) {
        mContext = context.getApplicationContext();
        mCallback = callback;
    }

    /**
     * Where the patch for apatchVersion is kept.
     */
    public static File curVersionApatchFile(Context context, String apatchVersion) {
        return new File(context.getFilesDir(), apatchVersion + ".apatch");
    }

    @Override
    protected Boolean doInBackground(String... params) {
        String server = params[0];
        String version = params[1];
        String url = server + version.replace(".", "_") + ".json?" + (System.currentTimeMillis() / QUERY_PERIOD_MS);
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                SPUtil.clearPatch(mContext, version);
                return false;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                return false;
            }
            String body = readText(connection.getInputStream());
            String apatchUrl = new JSONObject(body).optString("apatch_url");
            if (TextUtils.isEmpty(apatchUrl)) {
                SPUtil.clearPatch(mContext, version);
                return false;
            }
            File target = curVersionApatchFile(mContext, version);
            if (target.exists() && SPUtil.isExistApatch(mContext, apatchUrl)) {
                return false;
            }
            download(apatchUrl, target);
            SPUtil.saveApatch(mContext, apatchUrl);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "check patch " + url, e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean isNewData) {
        if (mCallback != null) {
            mCallback.onComplete(isNewData);
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toString("UTF-8");
    }

    /**
     * Downloads into a temporary file first and renames it, so a broken download never replaces
     * the stored patch.
     */
    private void download(String url, File target) throws IOException {
        File tmp = new File(mContext.getCacheDir(), target.getName() + "tmp");
        HttpURLConnection connection = open(url);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("patch download answered " + connection.getResponseCode());
            }
            OutputStream out = new FileOutputStream(tmp);
            try {
                copy(connection.getInputStream(), out);
            } finally {
                out.close();
            }
        } finally {
            connection.disconnect();
        }
        if (target.exists()) {
            target.delete();
        }
        if (!tmp.renameTo(target)) {
            throw new IOException("cannot move patch to " + target);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
    }
}
