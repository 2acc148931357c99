/*
 * Stand-in for the ad SDK (no registry here serves it): only the members this app calls. Ads are
 * answered locally from the AdSlot, with no ad server.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    /** The stand-in needs no permission. */
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
