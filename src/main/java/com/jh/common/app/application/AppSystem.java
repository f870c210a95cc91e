/*
 * Holds the application context and app id in one shared instance that stays empty until init.
 * Getters that need the context return null before then. The app id is read once at init, while
 * readXMLFromAssets opens and parses its file again on every call.
 */
package com.jh.common.app.application;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The app's identity, set up by PublicApplication at start: the application context, the app id
 * (from assets/appId.xml), the package and the app name.
 */
public class AppSystem {
    private static final AppSystem instance = new AppSystem();

    private Context context;
    private String appId;

    public static AppSystem getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context is kept rather than the one passed in, so passing an Activity
        // does not keep that Activity alive for the life of the process.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = readXMLFromAssets("appId.xml", "appId");
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return context == null ? null : context.getPackageName();
    }

    public String getAPPName() {
        if (context == null) {
            return null;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /** The text of the first element named key in the XML file of the app's assets; null if none. */
    public String readXMLFromAssets(String fileName, String key) {
        if (context == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(fileName)) {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            // Searches the whole tree, so a matching element at any depth counts and the first one
            // in document order wins. Any failure, such as a missing file or bad XML, is printed
            // and returns null.
            NodeList nodes = doc.getElementsByTagName(key);
            return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
