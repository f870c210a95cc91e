/*
 * Stand-in for the contact red-packet component's interface library (not in this repo): opens the
 * red-packet advertisement list.
 */
package com.jh.contactredpapercomponentinterface;

public interface IRedPaperManager {
    void startAdList();
}
