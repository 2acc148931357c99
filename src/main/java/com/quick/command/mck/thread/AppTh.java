/*
 * Builds a map from package name to AppInfo for every launchable installed app, on a new thread
 * for each init call, then publishes it in one assignment. Readers calling getAppInfos see either
 * the previous map or the finished new one, never a half-filled one.
 */
package com.quick.command.mck.thread;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quick.command.mck.entity.AppInfo;
import com.quick.command.mck.util.Apktool;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Scans the installed apps that have a launch intent on a background thread; the map is handed
 * over only once it is complete.
 */
public class AppTh {
    private static final AppTh appTh = new AppTh();
    /**
     * Volatile so the map assigned on the scan thread is visible to other threads; it starts
     * empty, so getAppInfos never returns null even before the first scan ends.
     */
    private volatile Map<String, AppInfo> appInfos = new HashMap<>();

    public static AppTh getOne() {
        return appTh;
    }

    public void init(final Application app) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PackageManager manager = app.getPackageManager();
                // Linked so iteration follows the package manager's order; keys are package names,
                // so each package appears once.
                Map<String, AppInfo> map = new LinkedHashMap<>();
                for (PackageInfo pkgInfo : manager.getInstalledPackages(0)) {
                    try {
                        if (manager.getLaunchIntentForPackage(pkgInfo.packageName) != null) {
                            map.put(pkgInfo.packageName, Apktool.getAppInfoByPackageName(app, pkgInfo.packageName));
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // uninstalled during the scan
                    }
                }
                // When two scans overlap, the one finishing last wins.
                appInfos = map;
            }
        }).start();
    }

    public Map<String, AppInfo> getAppInfos() {
        return appInfos;
    }
}
