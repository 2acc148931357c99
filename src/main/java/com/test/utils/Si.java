package com.test.utils;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;

/**
 * Interstitial: loads the ins_id ad and shows it over the screen when the config enables ads and
 * the SDK is inited.
 */
public class Si {
    private static final Si si = new Si();
    private Activity sContext;

    public static Si get() {
        return si;
    }

    public void init(Activity context) {
        sContext = context;
    }

    public void startAd() {
        if (!Prf.get().getString("disable", "N").equalsIgnoreCase("Y")) {
            return;
        }
        try {
            AdSlot adSlot = new AdSlot.Builder().setCodeId(Prf.get().getString("ins_id", "")).build();
            final Activity activity = sContext;
            TTAdManagerHolder.get().createAdNative(activity).loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
                @Override
                public void onError(int code, String message) {
                }

                @Override
                public void onInteractionAdLoad(TTInteractionAd ad) {
                    ad.showInteractionAd(activity);
                }
            });
        } catch (Exception e) {
            // no SDK yet: no interstitial
        }
    }
}
