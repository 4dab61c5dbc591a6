package com.evvitia.frame.mmbus.aidl;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.evvitia.frame.mmbus.IMMBus;
import com.evvitia.frame.mmbus.MMBus;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * Bus shared by the app's processes. Inside one process it is an MMBus. In any process other than
 * the main one, a call on a receiver proxy is also sent to the main process as a broadcast that
 * carries the interface name, the method name and the arguments (String, boxed primitives, enums
 * or other Serializable values), and the receiver registered by create() in the main process
 * replays it on the main process's bus. A call made in the main process goes only to its own bus.
 *
 * Below Android 13 the broadcast receiver is guarded by the permission
 * "{package}.permission.MMBUS", which the manifest declares with protectionLevel signature and
 * uses itself; from Android 13 on it is registered as not exported.
 */
public class BusProvider {
    private static final String TAG = "aidl.BusProvider";
    private static final String ACTION_SUFFIX = ".mmbus.REMOTE_CALL";
    private static final String PERMISSION_SUFFIX = ".permission.MMBUS";
    private static final String EXTRA_EVENT = "mmbus_event";
    private static final String EXTRA_METHOD = "mmbus_method";
    private static final String EXTRA_ARG_COUNT = "mmbus_arg_count";
    private static final String EXTRA_ARG = "mmbus_arg";

    private static final MMBus localBus = new MMBus();
    private static Context appContext;
    private static boolean isMainProcess = true;
    private static BroadcastReceiver remoteReceiver;

    /**
     * Called once per process from the Application. Only the main process listens for calls sent
     * from the others.
     */
    public static synchronized void create(Context context) {
        if (appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();
        isMainProcess = isMainProcess(appContext);
        if (!isMainProcess) {
            return;
        }
        remoteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                deliverRemoteCall(intent);
            }
        };
        IntentFilter filter = new IntentFilter(appContext.getPackageName() + ACTION_SUFFIX);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(remoteReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(remoteReceiver, filter, appContext.getPackageName() + PERMISSION_SUFFIX, null);
        }
    }

    public static IMMBus getBus() {
        return bus;
    }

    private static final IMMBus bus = new IMMBus() {
        @Override
        public <T> void register(Class<T> event, T receiver) {
            localBus.register(event, receiver);
        }

        @Override
        public void unregister(Object receiver) {
            localBus.unregister(receiver);
        }

        @Override
        public void removeRegisterListener(Object receiver) {
            localBus.removeRegisterListener(receiver);
        }

        @Override
        public <T> T getReceiver(final Class<T> event) {
            final T local = localBus.getReceiver(event);
            if (isMainProcess || appContext == null) {
                return local;
            }
            return event.cast(Proxy.newProxyInstance(event.getClassLoader(), new Class<?>[]{event}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(local, args);
                    }
                    method.invoke(local, args);
                    sendToMainProcess(event, method, args);
                    return null;
                }
            }));
        }
    };

    private static void sendToMainProcess(Class<?> event, Method method, Object[] args) {
        Intent intent = new Intent(appContext.getPackageName() + ACTION_SUFFIX);
        intent.setPackage(appContext.getPackageName());
        intent.putExtra(EXTRA_EVENT, event.getName());
        intent.putExtra(EXTRA_METHOD, method.getName());
        int count = args == null ? 0 : args.length;
        intent.putExtra(EXTRA_ARG_COUNT, count);
        for (int i = 0; i < count; i++) {
            if (args[i] != null && !(args[i] instanceof Serializable)) {
                Log.e(TAG, event.getName() + "." + method.getName() + ": argument " + i + " cannot cross processes");
                return;
            }
            intent.putExtra(EXTRA_ARG + i, (Serializable) args[i]);
        }
        appContext.sendBroadcast(intent);
    }

    private static void deliverRemoteCall(Intent intent) {
        intent.setExtrasClassLoader(BusProvider.class.getClassLoader());
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        String eventName = extras.getString(EXTRA_EVENT);
        String methodName = extras.getString(EXTRA_METHOD);
        int count = extras.getInt(EXTRA_ARG_COUNT);
        try {
            Class<?> event = Class.forName(eventName, false, BusProvider.class.getClassLoader());
            Object[] args = new Object[count];
            for (int i = 0; i < count; i++) {
                args[i] = extras.get(EXTRA_ARG + i);
            }
            // Event interfaces do not overload, so name and argument count find the method.
            for (Method method : event.getMethods()) {
                if (method.getName().equals(methodName) && method.getParameterTypes().length == count) {
                    localBus.post(event, method, args);
                    return;
                }
            }
            Log.e(TAG, "no method " + methodName + " in " + eventName);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "unknown event " + eventName, e);
        }
    }

    private static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
        if (infos != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == pid) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
