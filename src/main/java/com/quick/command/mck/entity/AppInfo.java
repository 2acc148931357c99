/*
 * Plain holder for one app's package name, label, version code, version name and icon; fields
 * start as null and 0 until set. DataCenter persists all but the icon, so objects from its query
 * have a null icon, while Apktool fills all five.
 */
package com.quick.command.mck.entity;

import android.graphics.drawable.Drawable;

/**
 * One installed app; the icon is only held in memory, never stored.
 */
public class AppInfo {
    private String packageName;
    private String appName;
    private int versionCode;
    private String versionName;
    /**
     * Only Apktool sets it here, so a cell drawn for an app read back from the store finds it
     * null.
     */
    private Drawable appIcon;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }
}
