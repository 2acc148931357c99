/*
 * Reads one installed package through the package manager into a new AppInfo, loading its label
 * and icon as well. A package that is not installed makes getPackageInfo throw
 * NameNotFoundException, which passes straight to the caller, as AppTh's scan relies on.
 */
package com.quick.command.mck.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quick.command.mck.entity.AppInfo;

public class Apktool {

    /**
     * Reads an installed package, icon included; throws when it is not installed.
     */
    public static AppInfo getAppInfoByPackageName(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageManager manager = context.getPackageManager();
        PackageInfo pkgInfo = manager.getPackageInfo(packageName, 0);
        AppInfo appInfo = new AppInfo();
        appInfo.setPackageName(pkgInfo.packageName);
        appInfo.setVersionCode(pkgInfo.versionCode);
        appInfo.setVersionName(pkgInfo.versionName);
        // loadLabel gives a CharSequence, so it is turned into a String for the stored name.
        appInfo.setAppName(pkgInfo.applicationInfo.loadLabel(manager).toString());
        appInfo.setAppIcon(pkgInfo.applicationInfo.loadIcon(manager));
        return appInfo;
    }
}
