/*
 * Keeps a list of subscribers compared by identity and dispatches events to them by reflection.
 * post copies the list under its lock, calls onEvent, onEventSync and onEventMainThread on each
 * subscriber in turn, then makes a second pass over the same copy for onEventPostPro. Handlers are
 * looked up on every post with getMethods, so only public methods count. When posting from a
 * background thread, main-thread handlers are queued and may run after post has returned.
 */
package com.jh.eventControler;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's event bus. A subscriber's handlers are its public one-argument methods named
 * onEvent (run on the posting thread), onEventMainThread (run on the main thread), onEventSync
 * (run on the posting thread; post returns the answers) and onEventPostPro (run on
 * the posting thread after the others; true means the event is dealt with, and later
 * subscribers' onEventPostPro are skipped). A handler gets every event its parameter type
 * accepts. A handler that throws is logged and the others still run.
 */
public class EventControler {
    private static final EventControler instance = new EventControler();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Guarded by synchronizing on the list itself; entries are compared with == rather than
     * equals.
     */
    private final List<Object> subscribers = new ArrayList<Object>();

    public static EventControler getDefault() {
        return instance;
    }

    /**
     * Registering the same object twice leaves one entry.
     */
    public void register(Object subscriber) {
        synchronized (subscribers) {
            for (Object s : subscribers) {
                if (s == subscriber) {
                    return;
                }
            }
            subscribers.add(subscriber);
        }
    }

    /**
     * Because there is never a duplicate entry, one unregister removes the subscriber fully.
     */
    public void unregister(Object subscriber) {
        synchronized (subscribers) {
            for (int i = 0; i < subscribers.size(); i++) {
                if (subscribers.get(i) == subscriber) {
                    subscribers.remove(i);
                    return;
                }
            }
        }
    }

    /** Delivers event; returns the non-null values of the onEventSync handlers. */
    public List<Object> post(Object event) {
        List<Object> answers = new ArrayList<Object>();
        List<Object> targets;
        synchronized (subscribers) {
            // Handlers run on this copy, so they can register or unregister without disturbing the
            // loop. A subscriber removed during the post still receives this event.
            targets = new ArrayList<Object>(subscribers);
        }
        for (Object s : targets) {
            invoke(s, "onEvent", event);
            // Answers are collected in subscriber order; a handler that returns null or throws
            // adds nothing.
            Object answer = invoke(s, "onEventSync", event);
            if (answer != null) {
                answers.add(answer);
            }
            final Object subscriber = s;
            final Object e = event;
            // On the main thread the handler runs directly and finishes before post returns.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                invoke(subscriber, "onEventMainThread", e);
            } else if (handler(subscriber, "onEventMainThread", e) != null) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        invoke(subscriber, "onEventMainThread", e);
                    }
                });
            }
        }
        // Runs only after every subscriber has had its other handlers. With subscribers A, B and
        // C, if B returns true then C's onEventPostPro is skipped; false or any non-Boolean value
        // lets the loop continue.
        for (Object s : targets) {
            if (Boolean.TRUE.equals(invoke(s, "onEventPostPro", event))) {
                break;
            }
        }
        return answers;
    }

    private static Method handler(Object subscriber, String name, Object event) {
        // When several overloads accept the event, the first one getMethods returns wins, and that
        // order is not fixed. A null event matches no handler, because isInstance(null) is false.
        for (Method m : subscriber.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == 1
                    && m.getParameterTypes()[0].isInstance(event)) {
                return m;
            }
        }
        return null;
    }

    private static Object invoke(Object subscriber, String name, Object event) {
        Method m = handler(subscriber, name, event);
        if (m == null) {
            return null;
        }
        try {
            // Needed when the subscriber's class is not public: otherwise invoking even its public
            // method from this package throws IllegalAccessException.
            m.setAccessible(true);
            return m.invoke(subscriber, event);
        } catch (InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }
}
