package com.evvitia.frame.mmbus;

/**
 * Event bus whose events are interfaces: a receiver registers for an interface it implements, and
 * a sender calls methods on the proxy that getReceiver returns.
 */
public interface IMMBus {

    <T> void register(Class<T> event, T receiver);

    void unregister(Object receiver);

    void removeRegisterListener(Object receiver);

    <T> T getReceiver(Class<T> event);
}
