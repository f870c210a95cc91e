/*
 * Parses assets/format.xml with the DOM parser on every call, with no caching, and makes one
 * Format for each <format> element, keyed by its layoutType attribute.
 */
package com.jh.component.format;

import android.content.Context;

import com.jh.common.app.application.AppSystem;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the app's layouts from assets/format.xml.
 */
public class FormatConfigLoader {

    public static FormatConfigLoader newInstance() {
        return new FormatConfigLoader();
    }

    /** layoutType -> Format. */
    public Map<String, Format> getFormats() {
        // A LinkedHashMap keeps the formats in document order.
        Map<String, Format> formats = new LinkedHashMap<String, Format>();
        Context context = AppSystem.getInstance().getContext();
        // A missing file, a parse error or a null context is thrown inside this try, so it is
        // logged and the method returns an empty map.
        try (InputStream in = context.getAssets().open("format.xml")) {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("format");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                String type = e.getAttribute("layoutType");
                // A missing attribute becomes an empty string. A repeated layoutType keeps the
                // last activity but stays at its first position.
                formats.put(type, new Format(e.getAttribute("activity")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formats;
    }
}
