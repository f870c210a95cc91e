/*
 * Reads the settings file on the first lookup and answers later keys from the cached Properties.
 * load() is synchronized, so two threads asking at once read the file only once.
 */
package com.jh.common.app.application;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * The base addresses of the app's servers, read from assets/address.properties (key = base URL).
 */
public class AddressConfig {
    private static final AddressConfig instance = new AddressConfig();

    private Properties addresses;

    public static AddressConfig getInstance() {
        return instance;
    }

    /** The base address for key; null when the settings file has none. */
    public String getAddress(String key) {
        return load().getProperty(key);
    }

    public String getGameAddress() {
        return getAddress("GameAddress");
    }

    public String getGoldAddress() {
        return getAddress("GoldAddress");
    }

    private synchronized Properties load() {
        if (addresses == null) {
            Properties p = new Properties();
            Context context = AppSystem.getInstance().getContext();
            // Without a context nothing is cached and an empty set is returned, so the next call
            // tries again.
            if (context != null) {
                try (InputStream in = context.getAssets().open("address.properties")) {
                    p.load(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cached even when opening or reading the file failed, so the file is not retried
                // and every key then gives null.
                addresses = p;
            }
            return p;
        }
        return addresses;
    }
}
