package com.evvitia.frame.mmbus;

import android.util.Log;

import com.evvitia.frame.mmbus.annotation.OnSubscribe;
import com.evvitia.frame.mmbus.annotation.RunThread;
import com.evvitia.frame.mmbus.annotation.Subscribe;
import com.evvitia.frame.mmbus.dispatcher.Dispatcher;
import com.evvitia.frame.mmbus.dispatcher.MainThreadDispatcher;
import com.evvitia.frame.mmbus.dispatcher.PostingDispatcher;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process bus. Events are interfaces; getReceiver(X.class) returns a proxy of X, and each call
 * on it is passed to every object registered for X. The receiver's method (or else the interface
 * method) picks the thread with @Subscribe or @OnSubscribe; a method with neither runs on the
 * sender's thread.
 */
public class MMBus implements IMMBus {
    private static final String TAG = "MMBus";

    /**
     * When on, every delivery is logged and an exception thrown by a receiver is rethrown instead
     * of only logged.
     */
    public static boolean isDebugMode = false;

    private final Map<Class<?>, CopyOnWriteArrayList<Object>> receivers =
            new ConcurrentHashMap<Class<?>, CopyOnWriteArrayList<Object>>();
    private final Map<Class<?>, Object> proxies = new ConcurrentHashMap<Class<?>, Object>();
    private final Dispatcher mainDispatcher = new MainThreadDispatcher();
    private final Dispatcher postingDispatcher = new PostingDispatcher();

    @Override
    public <T> void register(Class<T> event, T receiver) {
        if (event == null || receiver == null) {
            return;
        }
        if (!event.isInterface()) {
            throw new IllegalArgumentException(event.getName() + " is not an interface");
        }
        CopyOnWriteArrayList<Object> list = receivers.get(event);
        if (list == null) {
            synchronized (receivers) {
                list = receivers.get(event);
                if (list == null) {
                    list = new CopyOnWriteArrayList<Object>();
                    receivers.put(event, list);
                }
            }
        }
        list.addIfAbsent(receiver);
    }

    /**
     * Removes the object from every event it was registered for.
     */
    @Override
    public void unregister(Object receiver) {
        if (receiver == null) {
            return;
        }
        for (CopyOnWriteArrayList<Object> list : receivers.values()) {
            list.remove(receiver);
        }
    }

    /**
     * Same as unregister; callers use it to detach views that registered as listeners.
     */
    @Override
    public void removeRegisterListener(Object receiver) {
        unregister(receiver);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getReceiver(final Class<T> event) {
        Object proxy = proxies.get(event);
        if (proxy == null) {
            proxy = Proxy.newProxyInstance(event.getClassLoader(), new Class<?>[]{event}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method.getDeclaringClass() == Object.class) {
                        if ("equals".equals(method.getName())) {
                            return proxy == args[0];
                        }
                        if ("hashCode".equals(method.getName())) {
                            return System.identityHashCode(proxy);
                        }
                        return "MMBus receiver of " + event.getName();
                    }
                    post(event, method, args);
                    return null;
                }
            });
            proxies.put(event, proxy);
        }
        return (T) proxy;
    }

    /**
     * Delivers one call to every receiver registered for event at the time of the call.
     */
    public void post(Class<?> event, final Method method, final Object[] args) {
        CopyOnWriteArrayList<Object> list = receivers.get(event);
        if (list == null || list.isEmpty()) {
            if (isDebugMode) {
                Log.d(TAG, "no receiver for " + event.getName() + "." + method.getName());
            }
            return;
        }
        for (final Object receiver : list) {
            if (isDebugMode) {
                Log.d(TAG, event.getSimpleName() + "." + method.getName() + " -> " + receiver.getClass().getName());
            }
            dispatcherFor(receiver, method).dispatch(new Runnable() {
                @Override
                public void run() {
                    invoke(receiver, method, args);
                }
            });
        }
    }

    private Dispatcher dispatcherFor(Object receiver, Method method) {
        RunThread runThread = runThreadOf(method);
        try {
            Method implemented = receiver.getClass().getMethod(method.getName(), method.getParameterTypes());
            RunThread own = runThreadOf(implemented);
            if (own != null) {
                runThread = own;
            }
        } catch (NoSuchMethodException ignored) {
            // The interface method always has a public implementation; keep the interface's choice.
        }
        return runThread == RunThread.MAIN ? mainDispatcher : postingDispatcher;
    }

    private static RunThread runThreadOf(Method method) {
        Subscribe subscribe = method.getAnnotation(Subscribe.class);
        if (subscribe != null) {
            return subscribe.runThread();
        }
        OnSubscribe onSubscribe = method.getAnnotation(OnSubscribe.class);
        if (onSubscribe != null) {
            return onSubscribe.runThread();
        }
        return null;
    }

    private static void invoke(Object receiver, Method method, Object[] args) {
        try {
            method.setAccessible(true);
            method.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            if (isDebugMode) {
                throw new RuntimeException(e.getCause());
            }
            Log.e(TAG, "receiver " + receiver.getClass().getName() + " failed in " + method.getName(), e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot call " + method.getName(), e);
        }
    }
}
