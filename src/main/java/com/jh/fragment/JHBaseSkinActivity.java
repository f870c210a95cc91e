/*
 * Adds only an empty applySkin hook to JHBaseActivity; nothing in this class calls it.
 */
package com.jh.fragment;

/**
 * A screen coloured by the app's skin; subclasses colour their views in applySkin.
 */
public class JHBaseSkinActivity extends JHBaseActivity {

    public void applySkin() {
    }
}
