/*
 * Reads named properties files from the app's assets and caches each parsed file by name in a
 * static map, so later lookups in the same file skip the asset read. getInstance keeps the Context
 * from its first call, and getProperty uses it for every read.
 */
package com.pelmedor.gold.lottery.customtypeface;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads and caches properties files from the assets folder.
 */
public class PropertiesHelper {
    private PropertiesHelper() {
    }

    private static PropertiesHelper sInstance;
    private static Context sContext;
    /**
     * Keys are asset file names; a file that fails to load is never added, so the next call tries
     * it again.
     */
    private static Map<String, Properties> sdata = new LinkedHashMap<String, Properties>();

    public static PropertiesHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PropertiesHelper();
            sContext = context;
        }
        return sInstance;
    }

    public String getProperty(String propertyName, String propertyKey, String defaultValue) {
        if (sdata.containsKey(propertyName)) {
            Properties p = sdata.get(propertyName);
            return p.getProperty(propertyKey, defaultValue);
        } else {
            Properties properties = new Properties();
            // try-with-resources closes the stream whether or not load succeeds; on failure the
            // caller gets defaultValue.
            try (InputStream in = sContext.getAssets().open(propertyName)) {
                properties.load(in);
            } catch (IOException e) {
                Log.e("load property error", propertyName, e);
                return defaultValue;
            }
            sdata.put(propertyName, properties);
            return properties.getProperty(propertyKey, defaultValue);
        }
    }
}
