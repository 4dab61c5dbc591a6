/*
 * Stand-in (lives in stubs/) for XMAuthericationException of the Xiaomi account OAuth SDK (not
 * served): an authorization failure reported by XiaomiOAuthFuture.getResult.
 */
package com.xiaomi.account.openauth;

public class XMAuthericationException extends Exception {

    public XMAuthericationException(Throwable cause) {
        super(cause);
    }
}
