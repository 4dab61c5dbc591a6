/*
 * Stand-in (lives in stubs/) for com.umeng.socialize.utils.Log of Umeng Share (not served).
 */
package com.umeng.socialize.utils;

public class Log {
    /** Log switch of the share SDK; the stand-in logs nothing either way. */
    public static boolean LOG = false;
}
