/*
 * Identifies which vendor Android skin the device runs by reading system properties through
 * reflection on android.os.SystemProperties. getVersion probes in a fixed order: MIUI, LeTV, vivo,
 * EMUI, then Flyme. The first match is stored in a static flag, and each public check compares
 * that cached code to one constant. When nothing matches, -1 is returned and the flag stays -1, so
 * every later call probes again.
 */
package com.evvitia.util;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 获取当前的系统版本，进而根据每个系统版本做出相应的适配
 */
public class OSUtils {

    //MIUI与EMUI获取版本的方式不尽相同
    private static final int isMIUI = 0;
    /**
     * Codes stored in osVersionFlag; only their being distinct matters, since each is compared by
     * equality alone.
     */
    private static final int isLEUI = 1;
    private static final int isVIVO = 2;
    private static final int isFLYME = 3;
    private static final int isEMUI = 4;

    /**
     * -1 means no skin recognized yet; only a successful match is cached.
     */
    private static int osVersionFlag = -1;

    private static int getVersion() {
        if (osVersionFlag == -1) {
            // MIUI counts when any one of the three properties is non-empty: the negated AND of
            // isEmpty checks equals an OR of non-empty ones, and a null from a failed lookup
            // counts as empty.
            boolean isMIUI = !(TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.code", null))
                    && TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name", null))
                    && TextUtils.isEmpty(getSystemProperty("ro.miui.internal.storage", null)));

            if (isMIUI) {
                // The local boolean of the same name shadows the constant, so the class prefix is
                // needed to store the code.
                osVersionFlag = OSUtils.isMIUI;
                return osVersionFlag;
            } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.user", null))
                    && getSystemProperty("ro.build.user", null).contains("letv") && !TextUtils.isEmpty(getSystemProperty("ro.product.letv_model", null))){
                osVersionFlag = OSUtils.isLEUI;
                return osVersionFlag;
            } else if (!TextUtils.isEmpty(getSystemProperty("ro.vivo.os.build.display.id", null))
                    && getSystemProperty("ro.vivo.os.build.display.id", null).contains("Funtouch")){
                osVersionFlag = OSUtils.isVIVO;
                return osVersionFlag;
            } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.hw_emui_api_level", null)) ||
                    "Huawei".equals(getSystemProperty("ro.produce.brand", null))){
                // Either a non-empty EMUI API level or a brand property exactly equal to "Huawei"
                // (case-sensitive) selects EMUI.
                osVersionFlag = OSUtils.isEMUI;
                return osVersionFlag;
            } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.display.id", ""))
                    && (getSystemProperty("ro.build.display.id", "").contains("flyme") ||
                    getSystemProperty("ro.build.display.id", "").toLowerCase().contains("flyme"))){
                // The lowercase comparison also accepts "Flyme" or "FLYME", so the first contains
                // check adds nothing beyond it; the "" default keeps toLowerCase from failing on a
                // missing property.
                osVersionFlag = OSUtils.isFLYME;
                return osVersionFlag;
            }
        } else {
            return osVersionFlag;
        }
        // Reached only when no probe matched, leaving the flag at -1 for the next call.
        return -1;
    }

    /**
     * 检查是否是华为系统
     *
     * @return true/false
     */
    public static boolean isEMUI() {
        // The first call of any of these checks triggers the property probing; later calls reuse
        // the cached code.
        return getVersion() == isEMUI ? true : false;
    }

    /**
     * 检查是否是小米系统
     *
     * @return true/false
     */
    public static boolean isMIUI() {
        return getVersion() == isMIUI ? true : false;
    }

    /**
     * 检查是否是乐视系统
     *
     * @return true/false
     */
    public static boolean isLEUI() {
        return getVersion() == isLEUI ? true : false;
    }

    /**
     * 检查是否是vivo系统
     *
     * @return true/false
     */
    public static boolean isVIVO() {
        return getVersion() == isVIVO ? true : false;
    }

    /**
     * 检查是否是魅族系统
     *
     * @return true/false
     */
    public static boolean isFlyme() {
        return getVersion() == isFLYME ? true : false;
    }
    /**
     * get系统系统的属性
     *
     * @param propName
     * @param defaultVal
     * @return
     */
    private static String getSystemProperty(String propName, String defaultVal) {
        // Stays null and is returned whenever any of the caught reflection failures occurs.
        String spName = null;
        try {
            // SystemProperties is a hidden platform class, so it is looked up by name; its
            // get(key, default) returns the default when the property is unset.
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", new Class[]{String.class, String.class});
            // get is static, so the receiver passed to invoke is ignored.
            return (String) method.invoke(spClz, new Object[]{propName, defaultVal});
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        }
        return spName;
    }
}
