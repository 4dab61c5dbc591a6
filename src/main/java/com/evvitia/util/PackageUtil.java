package com.evvitia.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evvitia.ui.BuildConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Channel and version of the installed app. One instance serves the whole process; the first
 * call that passes a context supplies it, so later callers may pass null.
 */
public class PackageUtil {

    private static PackageUtil sInstance;

    private Context mContext;
    private PackageInfo mPackageInfo;

    private PackageUtil() {
    }

    public static synchronized PackageUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PackageUtil();
        }
        if (sInstance.mContext == null && context != null) {
            sInstance.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return sInstance;
    }

    /**
     * The distribution channel is the build flavor, e.g. "豌豆荚"; callers match it against store
     * names such as "华为" or "小米".
     */
    public String getAppChannel() {
        return BuildConfig.FLAVOR;
    }

    /**
     * The installed versionName, falling back to the build's when the package cannot be read
     * (no context has been given yet).
     */
    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        if (info != null && info.versionName != null) {
            return info.versionName;
        }
        return BuildConfig.VERSION_NAME;
    }

    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        if (info != null) {
            return info.versionCode;
        }
        return BuildConfig.VERSION_CODE;
    }

    /**
     * The release number alone, as the server knows it for patches, bundles and the user agent:
     * the leading dotted digits of the version name, so "3.5.12-debug" gives "3.5.12".
     */
    public String getqVersionName() {
        String versionName = getVersionName();
        Matcher matcher = Pattern.compile("^\\d+(\\.\\d+)*").matcher(versionName);
        return matcher.find() ? matcher.group() : versionName;
    }

    private synchronized PackageInfo getPackageInfo() {
        if (mPackageInfo == null && mContext != null) {
            try {
                mPackageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return mPackageInfo;
    }
}
