/*
 * Names the list part and the request being answered, both fixed at construction. success and
 * loaded default to false, so a receiver sees a failed, unfinished load unless the sender sets
 * them.
 */
package com.jh.templateinterface.event;

/**
 * Posted by a list part (IListView) when a pull-down or pull-up it was asked for has ended.
 */
public class ListViewEvent {
    private String name;
    private int what;
    private boolean success;
    private boolean loaded;

    public ListViewEvent(String name, int what) {
        this.name = name;
        this.what = what;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /** True when there is nothing more to load (the host shows the footer as the end). */
    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
