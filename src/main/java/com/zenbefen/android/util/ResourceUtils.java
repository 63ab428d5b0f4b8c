/*
 * Looks up a string resource through the application context.
 */
package com.zenbefen.android.util;

public class ResourceUtils {

    public static String getString(int resId) {
        // Needs a running application: CoreUtils.getContext() gives null when
        // BaseApplication.getInstance() does.
        return CoreUtils.getContext().getString(resId);
    }
}
