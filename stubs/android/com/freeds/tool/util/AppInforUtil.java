/*
 * Stand-in for the com.freeds.tool library, which no registry serves: the app's version name
 * from the package manager.
 */
package com.freeds.tool.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInforUtil {

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
