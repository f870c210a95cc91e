/*
 * Turns a layout XML file into a list of Container objects, one per container element, read with
 * Android's pull parser.
 */
package com.jh.qgp.shophome.placer.analytical.layout;

import android.util.Xml;

import com.jh.qgp.shophome.placer.analytical.layout.model.Container;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the layout XML: <layout><container type=".." title=".."/>...</layout>.
 */
public class LayoutConfigLoader {

    /**
     * The containers in file order; an empty list when the file can't be read.
     */
    public ArrayList<Container> paseFile(File file) {
        ArrayList<Container> containers = new ArrayList<>();
        try (InputStream in = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Matches container start tags at any depth; the enclosing layout element is not
                // checked, and a missing attribute leaves that field null.
                if (event == XmlPullParser.START_TAG && "container".equals(parser.getName())) {
                    Container container = new Container();
                    container.setType(parser.getAttributeValue(null, "type"));
                    container.setTitle(parser.getAttributeValue(null, "title"));
                    containers.add(container);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing file or malformed XML, empties the list, so callers
            // never get a partial layout: two containers read before a bad tag still give an empty
            // result.
            containers.clear();
        }
        return containers;
    }
}
