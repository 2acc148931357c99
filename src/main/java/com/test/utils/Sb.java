/*
 * One shared instance holds the container and activity set by init. startAd reads the flag and
 * bn_id from Prf and asks the SDK for a banner, which replaces whatever the container shows once
 * it loads.
 */
package com.test.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Banner: loads the bn_id banner into the screen's container when the config enables ads and the
 * SDK is inited.
 */
public class Sb {
    private static final Sb sb = new Sb();
    private ViewGroup mContainer;
    private Activity sContext;

    public static Sb get() {
        return sb;
    }

    public void init(ViewGroup container, Activity context) {
        mContainer = container;
        sContext = context;
    }

    public void startAd() {
        // Ads show only when disable is Y in either case, so a lowercase y from the config also
        // enables them; any other value, or none, returns early.
        if (!Prf.get().getString("disable", "N").equalsIgnoreCase("Y")) {
            return;
        }
        try {
            AdSlot adSlot = new AdSlot.Builder().setCodeId(Prf.get().getString("bn_id", "")).build();
            // Captured now, so the loaded banner goes into the container set before this call even
            // if init runs again while it loads.
            final ViewGroup container = mContainer;
            TTAdManagerHolder.get().createAdNative(sContext).loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
                @Override
                public void onError(int code, String message) {
                }

                @Override
                public void onBannerAdLoad(View bannerView) {
                    // Clearing first keeps a single banner when startAd runs more than once.
                    container.removeAllViews();
                    container.addView(bannerView);
                }
            });
        } catch (Exception e) {
            // no SDK yet: no banner
        }
    }
}
