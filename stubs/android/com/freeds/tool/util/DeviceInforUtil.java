/*
 * Stand-in for the com.freeds.tool library, which no registry serves: device facts from
 * android.os.Build.
 */
package com.freeds.tool.util;

import android.os.Build;

public class DeviceInforUtil {

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
