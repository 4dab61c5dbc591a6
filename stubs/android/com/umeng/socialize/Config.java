/*
 * Stand-in (lives in stubs/) for com.umeng.socialize.Config of Umeng Share (not served).
 */
package com.umeng.socialize;

public class Config {
    /** Debug switch of the share SDK; the stand-in logs nothing either way. */
    public static boolean DEBUG = false;
}
