/*
 * Result of a JHPermission request: everything granted, or the list of refused permissions.
 */
package com.jh.permission;

import java.util.List;

public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
