/*
 * On first use, reads components.properties into an ordered table that maps "component/interface"
 * keys to class names, then resolves those names by reflection. getImpl builds and caches one
 * instance per class name, hasComponent only checks that a class loads, and getImpls walks the
 * table for every component that offers an interface. Every public method is synchronized on the
 * singleton, and that lock guards both the table and the instance cache.
 */
package com.jh.component.getImpl;

import android.content.Context;

import com.jh.common.app.application.AppSystem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The component registry: which class implements an interface of a component, from the table
 * assets/components.properties (lines "<component>/<interface simple name>=<class>"). A component
 * whose class is not in this build counts as absent.
 */
public class ImplerControl {
    /**
     * Created eagerly, so getInstance needs no lock.
     */
    private static final ImplerControl instance = new ImplerControl();

    /**
     * Null until table() first runs with a context; after that it is fixed.
     */
    private Map<String, String> table;
    /**
     * Keyed by class name rather than by table key, so two keys that name the same class share one
     * object.
     */
    private final Map<String, Object> impls = new HashMap<String, Object>();

    public static ImplerControl getInstance() {
        return instance;
    }

    /**
     * The instance of the class registered for component and interfaceName (one per class, shared
     * by all its lines); null when none is registered or built. arg is not used: every registered
     * class has a no-argument constructor.
     */
    public synchronized Object getImpl(String component, String interfaceName, Object arg) {
        // For example, component "Advertisement" with interface "AppInit" looks up the key
        // "Advertisement/AppInit".
        String className = table().get(component + "/" + interfaceName);
        if (className == null) {
            return null;
        }
        Object impl = impls.get(className);
        if (impl == null) {
            impl = create(className);
            // Failures are not cached, so a class that cannot be built is tried again, and logged
            // again, on every call.
            if (impl != null) {
                impls.put(className, impl);
            }
        }
        return impl;
    }

    /** Whether some class of the component is registered and built. */
    public synchronized boolean hasComponent(String component) {
        for (Map.Entry<String, String> e : table().entrySet()) {
            // The "/" suffix stops "Ad" from matching "Advertisement/…". Class.forName also
            // initializes the class it finds.
            if (e.getKey().startsWith(component + "/") && load(e.getValue()) != null) {
                return true;
            }
        }
        return false;
    }

    /** The implementations of interfaceName of every component, in table order (built ones only). */
    public synchronized List<Object> getImpls(String interfaceName) {
        List<Object> list = new ArrayList<Object>();
        for (Map.Entry<String, String> e : table().entrySet()) {
            if (e.getKey().endsWith("/" + interfaceName)) {
                // Strips "/" plus the interface name from the end of the key:
                // "Advertisement/AppInit" with "AppInit" gives "Advertisement". The nested getImpl
                // call works because synchronized is reentrant.
                String component = e.getKey().substring(0, e.getKey().length() - interfaceName.length() - 1);
                Object impl = getImpl(component, interfaceName, null);
                if (impl != null) {
                    list.add(impl);
                }
            }
        }
        return list;
    }

    /**
     * Catching LinkageError makes a class that is present but cannot link count as absent, the
     * same as a missing class.
     */
    private static Class<?> load(String className) {
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    private static Object create(String className) {
        Class<?> cls = load(className);
        if (cls == null) {
            return null;
        }
        try {
            // A class that has no no-argument constructor, or whose constructor throws, is logged
            // and treated as absent.
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lines are trimmed; blank lines, "#" lines and lines without "=" are skipped. The split is at
     * the first "=", so a value may itself contain "=". A repeated key keeps its last value.
     */
    private Map<String, String> table() {
        if (table == null) {
            Map<String, String> t = new LinkedHashMap<String, String>();
            Context context = AppSystem.getInstance().getContext();
            // With no context yet, an empty map is returned without caching it, so a later call
            // tries again.
            if (context == null) {
                return t;
            }
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("components.properties"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    line = line.trim();
                    int eq = line.indexOf('=');
                    if (line.isEmpty() || line.startsWith("#") || eq < 0) {
                        continue;
                    }
                    t.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cached even when reading failed partway, so a missing file is not read again and
            // only the lines read so far count.
            table = t;
        }
        return table;
    }
}
