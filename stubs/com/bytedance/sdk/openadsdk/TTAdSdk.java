/*
 * Stand-in for the ad SDK (no registry here serves it): only the members this app calls. Ads are
 * answered locally from the AdSlot, with no ad server.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdManager adManager;

    public static void init(Context context, String appId) {
        adManager = new TTAdManager();
    }

    /** Null before init. */
    public static TTAdManager getAdManager() {
        return adManager;
    }
}
