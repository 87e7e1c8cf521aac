/*
 * Caches the app's package name in a static field whenever getUMengName is called.
 */
package com.pp.sdk;

import android.content.Context;

public class WindPPUtil {
    public static String pkgname;

    public static void getUMengName(Context ctx) {
        pkgname = ctx.getPackageName();
    }
}
