/*
 * Holds the permission names that JHPermission checks; they can be set only through the Builder.
 */
package com.jh.permission;

/**
 * 要申请的权限
 */
public class PermissionOptions {
    private String[] permissions;

    public String[] getPermissions() {
        return permissions;
    }

    public static class Builder {
        /**
         * Starts empty, so a Builder that never calls setPermissions gives options whose request
         * reports onGranted at once.
         */
        private String[] permissions = new String[0];

        public Builder setPermissions(String... permissions) {
            // The varargs array itself is kept, not copied.
            this.permissions = permissions;
            return this;
        }

        public PermissionOptions build() {
            PermissionOptions options = new PermissionOptions();
            options.permissions = permissions;
            return options;
        }
    }
}
