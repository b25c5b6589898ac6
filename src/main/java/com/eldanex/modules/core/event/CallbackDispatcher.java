/*
 * Maps each result code to one callback method and routes results through it. registerType scans
 * an interface's public methods for ResponseCode and stores each code's method. dispatch looks the
 * method up at once on the caller's thread, then posts a task to the main looper. That task calls
 * the method on every added listener that is an instance of the method's declaring interface. The
 * code map and the listener list are written from any thread and read on the main thread, so both
 * are concurrent collections.
 */
package com.eldanex.modules.core.event;

import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.util.Log;

import com.eldanex.modules.service.callback.ResponseCode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the listeners of the result bus and calls, on the main thread, the method that carries a
 * result's {@link ResponseCode} on each listener implementing that method's callback interface.
 */
public final class CallbackDispatcher {

    /**
     * A code maps to one method only: if a later registered type uses a code already in the map,
     * put replaces the earlier method.
     */
    private final Map<Integer, Method> methods = new ConcurrentHashMap<Integer, Method>();
    /**
     * Copy-on-write means the posted loop walks a snapshot, so a listener may add or remove
     * listeners inside its callback without a ConcurrentModificationException.
     */
    private final List<IInterface> listeners = new CopyOnWriteArrayList<IInterface>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    final void registerType(Class<? extends IInterface> type) {
        // getMethods returns public methods, including those inherited from superinterfaces, so
        // annotated methods of a parent interface are registered too.
        for (Method method : type.getMethods()) {
            ResponseCode code = method.getAnnotation(ResponseCode.class);
            if (code != null) {
                methods.put(code.code(), method);
            }
        }
    }

    final void clear() {
        methods.clear();
        listeners.clear();
    }

    public void addListener(IInterface listener) {
        // contains compares with equals, so adding a listener twice still delivers each result to
        // it once; null is ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IInterface listener) {
        listeners.remove(listener);
    }

    public void register(IInterface listener) {
        addListener(listener);
    }

    public void unregister(IInterface listener) {
        removeListener(listener);
    }

    public void registerListener(IInterface listener) {
        addListener(listener);
    }

    public void addCallback(IInterface listener) {
        addListener(listener);
    }

    public void removeCallback(IInterface listener) {
        removeListener(listener);
    }

    public CallbackDispatcher getEventBus() {
        return this;
    }

    /**
     * Posts the result to the main thread. A code that no registered callback type declares is
     * dropped.
     */
    public void dispatch(final int code, final Object... args) {
        // The lookup happens now, not when the task runs, so a type registered after this call
        // does not receive this result.
        final Method method = methods.get(code);
        if (method == null) {
            Log.w("CallbackDispatcher", "no callback for code " + code);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IInterface listener : listeners) {
                    // A listener that does not implement the method's declaring interface is
                    // skipped; for example, a listener of another callback type never sees this
                    // code.
                    if (method.getDeclaringClass().isInstance(listener)) {
                        // args must match the method's parameters in count and type; otherwise
                        // invoke throws IllegalArgumentException, which is not caught here.
                        invoke(method, listener, args);
                    }
                }
            }
        });
    }

    private static void invoke(Method method, IInterface listener, Object[] args) {
        try {
            method.invoke(listener, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // A callback's own exception is rethrown unwrapped when it is unchecked and wrapped
            // otherwise; either way it leaves the posted task, so the remaining listeners in this
            // loop get no call.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
