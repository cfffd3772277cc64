package com.oppo.mobad.api.listener;

// Stand-in for the ad SDK's banner listener (an ad service: not served by any registry).

public interface IBannerAdListener {
    void onAdReady();

    void onAdFailed(String s);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
