package com.oppo.mobad.api.listener;

// Stand-in for the ad SDK's interstitial listener (an ad service: not served by any registry).

public interface IInterstitialAdListener {
    void onAdReady();

    void onAdFailed(String s);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
