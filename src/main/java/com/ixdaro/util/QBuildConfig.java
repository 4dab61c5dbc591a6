/*
 * Holds one global debug switch, off by default and settable anywhere.
 */
package com.ixdaro.util;

public class QBuildConfig {

    public static boolean DEBUG = false;

}
