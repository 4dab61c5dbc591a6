/*
 * Stand-in (lives in stubs/) for XiaomiOAuthFuture of the Xiaomi account OAuth SDK (not served).
 * A finished future holding either a value or the exception getResult throws.
 */
package com.xiaomi.account.openauth;

import android.accounts.OperationCanceledException;

import java.io.IOException;

public class XiaomiOAuthFuture<V> {
    private final V mValue;
    private final Exception mError;

    private XiaomiOAuthFuture(V value, Exception error) {
        mValue = value;
        mError = error;
    }

    static <V> XiaomiOAuthFuture<V> failed(Exception error) {
        return new XiaomiOAuthFuture<V>(null, error);
    }

    /** Returns at once: the value, or the stored IOException/OperationCanceledException/XMAuthericationException. */
    public V getResult() throws IOException, OperationCanceledException, XMAuthericationException {
        if (mError instanceof IOException) {
            throw (IOException) mError;
        }
        if (mError instanceof OperationCanceledException) {
            throw (OperationCanceledException) mError;
        }
        if (mError != null) {
            throw new XMAuthericationException(mError);
        }
        return mValue;
    }
}
