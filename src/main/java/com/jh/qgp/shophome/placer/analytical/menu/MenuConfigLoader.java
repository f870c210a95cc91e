/*
 * Turns a menu XML file into JHMenuItem objects, one per item element, optionally leaving out
 * hidden ones; only the name attribute is copied.
 */
package com.jh.qgp.shophome.placer.analytical.menu;

import android.util.Xml;

import com.jh.menu.JHMenuItem;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the menu XML: <menu><item name=".." hidden="true|false"/>...</menu>.
 */
public class MenuConfigLoader {
    /**
     * Set once at construction and applied to every file this loader parses.
     */
    private boolean skipHidden;

    /**
     * @param skipHidden leave out the items marked hidden="true"
     */
    public MenuConfigLoader(boolean skipHidden) {
        this.skipHidden = skipHidden;
    }

    /**
     * The menu items in file order; an empty list when the file can't be read.
     */
    public ArrayList<JHMenuItem> paseFile(File file) {
        ArrayList<JHMenuItem> items = new ArrayList<>();
        try (InputStream in = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    // Only the exact lower-case string "true" hides an item, so "TRUE" or a
                    // missing attribute keeps it. continue still reaches parser.next() in the
                    // loop's update, so parsing goes on.
                    if (skipHidden && "true".equals(parser.getAttributeValue(null, "hidden"))) {
                        continue;
                    }
                    JHMenuItem item = new JHMenuItem();
                    item.setName(parser.getAttributeValue(null, "name"));
                    items.add(item);
                }
            }
        } catch (Exception e) {
            // Any read or parse failure empties the list, so a half-read menu is never returned.
            items.clear();
        }
        return items;
    }
}
