/*
 * Stand-in for the share component's interface library (not in this repo): called when the user
 * picks a share target.
 */
package com.jh.publicshareinterface.callback;

public interface ShareContentEvent {
    void getShareContent();
}
