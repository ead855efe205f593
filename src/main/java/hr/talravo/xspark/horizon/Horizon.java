/*
 * Keeps one registry of event performers for the whole process, keyed by an identifier either
 * globally or scoped to a single Context instance. dispatch tries the context-scoped performer
 * first. It falls back to the global one for the same identifier when the scoped one is missing,
 * rejects the event in check, or returns false. Every access to the shared map is synchronized on
 * the class, and performers run while that lock is held.
 */
package hr.talravo.xspark.horizon;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Horizon {
    public static class Event {
        public int id = 0;
        public String sid = "";
        public Map<String, Object> values = new HashMap<String, Object>();

        public Object getValue(String key) {
            return values.get(key);
        }

        /**
         * A missing key or a non-String value gives an empty string.
         */
        public String getString(String key) {
            Object value = values.get(key);
            if (!(value instanceof String)) {
                value = "";
            }
            return (String) value;
        }

        public int getInteger(String key) {
            Object value = values.get(key);
            // Gives -1 for a missing key or a non-Integer value, which cannot be told apart from a
            // stored -1.
            return (value instanceof Integer) ? ((Integer) value).intValue() : -1;
        }
    }

    public static interface Performer<T> {
        public boolean check(Object event);

        public boolean perform(Context context, Object sender, T event);
    }

    public static abstract class EventPerformer implements Performer<Event> {
        @Override
        public boolean check(Object event) {
            return event instanceof Event;
        }

        @Override
        public abstract boolean perform(Context context, Object sender, Event event);
    }

    /**
     * Global entries are keyed by the bare identifier, and scoped entries by the composite key
     * built in the Context overloads.
     */
    private static Map<String, Performer> events = new HashMap<String, Performer>();

    public static synchronized void registerEvent(String identifier, Performer performer) {
        events.put(identifier, performer);
    }

    public static synchronized void registerEvent(Context context, String identifier, Performer performer) {
        int hc = System.identityHashCode(context);
        // For example, a context of class a.b.Main with identity hash 1234 and identifier "save"
        // gives "a.b.Main_1234_save". unregisterEvent and dispatch rebuild the same key from the
        // same context.
        String contextKey = context.getClass().getCanonicalName() + "_" + String.valueOf(hc) + "_" + identifier;

        events.put(contextKey, performer);
    }

    public static synchronized void unregisterEvent(String identifier) {
        events.remove(identifier);
    }

    public static synchronized void unregisterEvent(Context context, String identifier) {
        int hc = System.identityHashCode(context);
        String contextKey = context.getClass().getCanonicalName() + "_" + String.valueOf(hc) + "_" + identifier;

        events.remove(contextKey);
    }

    public static synchronized boolean dispatch(Context context, String identifier, Object sender, Object event) {
        boolean result = false;

        int hc = System.identityHashCode(context);
        String contextKey = context.getClass().getCanonicalName() + "_" + String.valueOf(hc) + "_" + identifier;

        Performer performer = events.get(contextKey);
        if (performer != null && performer.check(event)) {
            result = performer.perform(context, sender, event);
        }

        // A scoped performer that returns false still lets the global one run.
        if (!result) {
            Performer performerDefault = events.get(identifier);
            if (performerDefault != null && performerDefault.check(event)) {
                result = performerDefault.perform(context, sender, event);
            }
        }

        return result;
    }
}
