/*
 * Loads and plays a rewarded video ad from the ByteDance open ad SDK for one Activity, then tells
 * a listener when the flow has ended. The constructor gets an ad-native object through
 * TTAdManagerHolder. startAd reads the slot id and a flag from Prf, allows one load per 30
 * seconds, and calls loadAd. The load callbacks store the ad, attach interaction and download
 * listeners, and post showVideo once the video is cached. A load error, a video error or the ad
 * closing posts jumpRunnable, which calls the listener. All status text goes through the no-op
 * show.
 */
package com.test.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class Sv {
    private TTAdNative mTTAdNative;
    /**
     * Once set, jumpRunnable does nothing more, and nothing here clears it, so jump fires at most
     * once per instance.
     */
    private boolean isFinish = false;
    private Activity sContext;
    /**
     * Starting at 0 lets the first startAd pass the 30-second check, because the current epoch
     * time is far larger.
     */
    private long startTime = 0;
    private OnVideoListener onVideoListener;

    public Sv(Activity mContext) {
        this.sContext = mContext;
        init();
    }

    /**
     * Any exception here is swallowed and mTTAdNative stays null. startAd then skips loading and
     * returns false.
     */
    private void init() {
        try {
            TTAdManager mTTAdManager = TTAdManagerHolder.get();
            TTAdManagerHolder.get().requestPermissionIfNecessary(sContext);
            //step2:创建TTAdNative对象,用于调用广告请求接口
            mTTAdNative = mTTAdManager.createAdNative(sContext);
        } catch (Exception e) {
        }
    }

    public void setOnVideoListener(OnVideoListener onVideoListener) {
        this.onVideoListener = onVideoListener;
    }

    /**
     * Returns true when a load was attempted. Calls within 30 s of the last load, or without an ad
     * object, return false.
     */
    public boolean startAd() {
        // With no stored slot id, the empty string is passed on as the ad code id.
        String vexc_id = Prf.get().getString("vexc_id", "");
        String disable = Prf.get().getString("disable", "N");
        // The comparison is strict: if startTime is 100000, a call at 125000 (difference 25000) or
        // at exactly 130000 returns false, and a call at 130001 passes.
        if ((System.currentTimeMillis() - startTime) > 30000) {
            // Loading goes ahead only when the stored "disable" value equals Y, ignoring case, so
            // the default "N" always returns false here.
            if (!disable.equalsIgnoreCase("Y")) {
                return false;
            }
            if (mTTAdNative != null) {
                loadAd(vexc_id, 2);
                // The window restarts only when a request is actually issued, and it is timed from
                // the request, not from when the ad finishes.
                startTime = System.currentTimeMillis();
            }
            return mTTAdNative != null;
        }
        return false;
    }

    /**
     * Built in a field initializer, so it is bound to the Looper of the thread that constructs Sv,
     * and that thread needs a Looper. SDK callbacks post to it so that jump and showVideo run
     * there.
     */
    Handler handler = new Handler();

    Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            // If no listener is set yet, isFinish stays false, so a later post can still call
            // jump.
            if (onVideoListener != null && !isFinish) {
                onVideoListener.jump();
                isFinish = true;
            }
        }
    };
    Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            showVideo();
        }
    };

    public void showVideo() {
        if (mttRewardVideoAd != null) {
            //step6:在获取到广告后展示
            mttRewardVideoAd.showRewardVideoAd(sContext);
            // Clearing the field stops the same ad from being shown twice. Later calls take the
            // else branch until another load stores a new ad.
            mttRewardVideoAd = null;
        } else {
            show(sContext, "请先加载广告");
        }
    }

    private TTRewardVideoAd mttRewardVideoAd;

    private boolean mHasShowDownloadActive = false;

    private void loadAd(String codeId, int orientation) {
        //step4:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("sample_user")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //期望视频的播放方向
                .build();
        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load ends the flow at once, so the caller carries on without an ad.
                handler.post(jumpRunnable);
                show(sContext, message);
            }

            //视频资源缓存到本地后的回调，随后播放广告
            @Override
            public void onRewardVideoCached() {
                show(sContext, "rewardVideoAd video cached");
                // This plays only if onRewardVideoAdLoad has already stored the ad; otherwise
                // showVideo finds null and shows nothing.
                handler.post(showRunnable);
            }

            //视频广告的素材加载完毕的回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                show(sContext, "rewardVideoAd loaded");
                // Replaces any earlier ad that was never shown; showVideo reads this field.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        show(sContext, "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        show(sContext, "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        show(sContext, "rewardVideoAd close");
                        // The jump waits 200 ms after the close callback rather than running
                        // inside it.
                        handler.postDelayed(jumpRunnable, 200);
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        show(sContext, "rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        handler.post(jumpRunnable);
                        show(sContext, "rewardVideoAd error");
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        show(sContext, "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        show(sContext, "rewardVideoAd has onSkippedVideo");
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Resetting the flag lets the "downloading" message appear again when the
                        // next active stretch starts.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Shows the message once per active stretch instead of on every progress
                        // callback; a pause does not reset the flag.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            show(sContext, "下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        show(sContext, "下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        show(sContext, "下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        show(sContext, "下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        show(sContext, "安装完成，点击下载区域打开");
                    }
                });
            }
        });
    }

    // Intentionally does nothing
    public void show(Context context, String log) {
    }


    /**
     * Its jump is the single signal that the ad flow has ended, whether by error, video error or
     * close.
     */
    public interface OnVideoListener {
        void jump();
    }
}
