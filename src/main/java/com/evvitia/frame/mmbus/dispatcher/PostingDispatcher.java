package com.evvitia.frame.mmbus.dispatcher;

/**
 * Runs actions on the thread that sends the event, so nothing is ever pending.
 */
public class PostingDispatcher implements Dispatcher {

    @Override
    public boolean stop() {
        return true;
    }

    @Override
    public void dispatch(Runnable action) {
        action.run();
    }
}
