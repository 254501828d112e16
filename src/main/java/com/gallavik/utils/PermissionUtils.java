/*
 * Checks a set of runtime permissions together.
 */
package com.gallavik.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {
    /**
     * True when every one of the permissions is granted.
     */
    public static boolean granted(Context context, String[] permissions) {
        // Stops at the first one not granted; an empty array finds nothing missing and returns
        // true.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
