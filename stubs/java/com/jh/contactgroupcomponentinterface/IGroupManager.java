/*
 * Stand-in for the contact group component's interface library (not in this repo): opens a
 * contact group screen.
 */
package com.jh.contactgroupcomponentinterface;

import android.content.Context;

public interface IGroupManager {
    void startActivity(Context context, String projectName, String groupIdName);
}
