package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for AndroidEventBus (not served by any registry): one bus for the app. register finds
 * the object's {@link Subscriber} methods (in its class and superclasses, private ones too); post
 * calls, on the main thread, each registered method whose parameter type accepts the event (at
 * once when posted on the main thread, else through the main looper). postSticky also keeps the
 * event as the last one of its class, and registerSticky hands the kept events to the new
 * subscriber after registering it.
 */
public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final Map<Object, List<Method>> mSubscribers = new LinkedHashMap<>();
    private final Map<Class<?>, Object> mStickyEvents = new LinkedHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> type = subscriber.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscriber.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        synchronized (this) {
            mSubscribers.put(subscriber, methods);
        }
    }

    public void registerSticky(Object subscriber) {
        register(subscriber);
        List<Object> sticky;
        synchronized (this) {
            sticky = new ArrayList<>(mStickyEvents.values());
        }
        for (Object event : sticky) {
            deliver(subscriber, event);
        }
    }

    public synchronized void unregister(Object subscriber) {
        mSubscribers.remove(subscriber);
    }

    public void post(Object event) {
        List<Object> subscribers;
        synchronized (this) {
            subscribers = new ArrayList<>(mSubscribers.keySet());
        }
        for (Object subscriber : subscribers) {
            deliver(subscriber, event);
        }
    }

    public void postSticky(Object event) {
        synchronized (this) {
            mStickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    private void deliver(final Object subscriber, final Object event) {
        List<Method> methods;
        synchronized (this) {
            methods = mSubscribers.get(subscriber);
        }
        if (methods == null) {
            return;
        }
        for (final Method method : methods) {
            if (method.getParameterTypes()[0].isInstance(event)) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    invoke(subscriber, method, event);
                } else {
                    mMainHandler.post(() -> invoke(subscriber, method, event));
                }
            }
        }
    }

    private void invoke(Object subscriber, Method method, Object event) {
        synchronized (this) {
            if (!mSubscribers.containsKey(subscriber)) {
                return;
            }
        }
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
