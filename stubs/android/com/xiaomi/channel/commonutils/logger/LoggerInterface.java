/*
 * Stand-in (lives in stubs/) for LoggerInterface of the Xiaomi push SDK (MiPush, not served): the
 * sink the app gives Logger.setLogger. The stand-in push classes write their log lines to it.
 */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {

    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
