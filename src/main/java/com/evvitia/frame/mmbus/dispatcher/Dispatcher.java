/*
 * Contract with dispatch, which takes a Runnable to run, and stop, which returns a boolean.
 */
package com.evvitia.frame.mmbus.dispatcher;

public interface Dispatcher {
    boolean stop();
    void dispatch(Runnable action);
}
