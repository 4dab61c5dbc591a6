/*
 * Stand-in (lives in stubs/) for ResultCallback of Huawei Mobile Services (not served): receives
 * the result of a PendingResult.
 */
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
