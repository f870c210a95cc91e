/*
 * An immutable holder of one activity class name, built by FormatConfigLoader for each layout.
 */
package com.jh.component.format;

/**
 * One app layout: the class name of its main activity.
 */
public class Format {
    private final String activity;

    public Format(String activity) {
        this.activity = activity;
    }

    public String getActivity() {
        return activity;
    }
}
