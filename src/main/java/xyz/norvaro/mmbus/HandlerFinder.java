/*
 * Contract for finding a listener's event handlers, keyed by string.
 */
package xyz.norvaro.mmbus;

import java.util.Map;

interface HandlerFinder {
    String keyFromSubscribers(Class<?> subscriberType, String methodName, Class<?>... paraClazzs);
    <T> Map<String, EventHandler<T>> findAllSubscribers(Class<T> clazz, T listener);
}
