/*
 * Stand-in for the ad SDK (no registry here serves it): only the members this app calls. Ads are
 * answered locally from the AdSlot, with no ad server.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * An empty code id gets onError; any other loads at once.
 */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (adSlot.getCodeId().isEmpty()) {
            listener.onError(40004, "empty code id");
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
        listener.onRewardVideoCached();
    }

    /** The banner is a plain visible view naming its code id. */
    public void loadBannerAd(AdSlot adSlot, BannerAdListener listener) {
        if (adSlot.getCodeId().isEmpty()) {
            listener.onError(40004, "empty code id");
            return;
        }
        TextView banner = new TextView(context);
        banner.setText("Ad " + adSlot.getCodeId());
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(0x6a, 0x1b, 0x9a));
        banner.setMinHeight(60);
        listener.onBannerAdLoad(banner);
    }

    public void loadInteractionAd(AdSlot adSlot, InteractionAdListener listener) {
        if (adSlot.getCodeId().isEmpty()) {
            listener.onError(40004, "empty code id");
            return;
        }
        listener.onInteractionAdLoad(new TTInteractionAd(adSlot.getCodeId()));
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(View bannerView);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }
}
