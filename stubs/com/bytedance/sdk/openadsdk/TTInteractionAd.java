/*
 * Stand-in for the ad SDK (no registry here serves it): only the members this app calls. Ads are
 * answered locally from the AdSlot, with no ad server.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shown as a plain dialog over the screen that its button closes.
 */
public class TTInteractionAd {
    private final String codeId;

    TTInteractionAd(String codeId) {
        this.codeId = codeId;
    }

    public void showInteractionAd(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("Ad " + codeId).setPositiveButton("Close", null).show();
    }
}
