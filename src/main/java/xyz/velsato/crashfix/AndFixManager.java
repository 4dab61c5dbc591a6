/*
 * Applies AndFix hot patches for the app, but only if the "andfix" native library loaded in the
 * static block; otherwise every method returns at once. Init builds the one instance and saves the
 * patch server and version through SPUtil, where DefaultErrorActivity later reads them. It then
 * adds the current version's patch file. updatePatchIfNeed runs GetApatch, and when new data
 * arrives, onComplete adds the patch file again. Init must run before getInstance, which returns
 * null until then.
 */
package xyz.velsato.crashfix;

import android.content.Context;
import android.util.Log;

import com.alipay.euler.andfix.patch.PatchManager;

import java.io.File;
import java.io.IOException;

public class AndFixManager implements GetApatch.GetApatchCallback {
    private static final String QDTAG = "AndFixManager";
    /**
     * Set only by Init.
     */
    private static AndFixManager instance;
    /**
     * True only when loadLibrary succeeded; when false, the constructor leaves every field null
     * and the other methods do nothing.
     */
    private static boolean isReady;
    private Context mContext;
    private String mPatchServer;
    private String mApatchVersionName;
    private PatchManager mPatchManager;

    private AndFixManager(Context context, String patchServer, String apatchVersionName) {
        if (!isReady) return;
        mContext = context;
        this.mApatchVersionName = apatchVersionName;
        this.mPatchServer = patchServer;
        mPatchManager = new PatchManager(mContext);
        // The current time in milliseconds is appended, so "1.2" becomes "1.2.<millis>" and the
        // string differs on each construction.
        mPatchManager.init(mApatchVersionName + "." + Long.toString(System.currentTimeMillis()));
        mPatchManager.loadPatch();
    }

    public static AndFixManager getInstance() {
        return instance;
    }

    /**
     * Only the first call builds the instance; later calls keep its context, server and version,
     * but still overwrite the stored server and version and retry adding the patch.
     */
    public static void Init(Context context, String patchServer, String apatchVersionName) {
        if (null == instance) {
            instance = new AndFixManager(context, patchServer, apatchVersionName);
        }
        SPUtil.saveString(context, SPUtil.SPKeyApatchServer, patchServer);
        SPUtil.saveString(context, SPUtil.SPKeyApatchVersion, apatchVersionName);
        instance.loadCurVersionPatch();
    }

    public void updatePatchIfNeed(GetApatch.GetApatchCallback callback) {
        if (!isReady) return;
        // A null callback falls back to this manager, whose onComplete adds the patch again when
        // new data arrived.
        new GetApatch(mContext, callback == null ? this : callback).execute(mPatchServer, mApatchVersionName);
    }

    private boolean loadCurVersionPatch() {
        // Returns false when the library is missing or no readable patch file exists; an
        // IOException from addPatch is logged and still yields true.
        if (!isReady) return false;
        File patchFile = GetApatch.curVersionApatchFile(mContext, mApatchVersionName);
        if (patchFile.isFile() && patchFile.canRead()) {
            try {
                mPatchManager.addPatch(patchFile.getAbsolutePath());
                Log.w(QDTAG, "apatch:" + patchFile.getAbsolutePath() + " added.");
            } catch (IOException e) {
                Log.e(QDTAG, "loadCurVersionPatch: ", e);
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onComplete(boolean isNewData) {
        if (isNewData) loadCurVersionPatch();
    }

    static {
        try {//AndFixInit
            Runtime.getRuntime().loadLibrary("andfix");
            isReady = true;
        } catch (Throwable thr) {
            isReady = false;
            Log.e(QDTAG, "loadLibrary", thr);
        }
    }
}
