/*
 * Adds only an empty init() to JHBaseSkinActivity, for subclasses to override.
 */
package com.jh.common.collect;

import com.jh.fragment.JHBaseSkinActivity;

public class BaseCollectActivity extends JHBaseSkinActivity {

    /** Finds and wires the screen's views; subclasses that need it call it after setContentView. */
    public void init() {
    }
}
