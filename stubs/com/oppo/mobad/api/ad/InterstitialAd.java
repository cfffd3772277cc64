package com.oppo.mobad.api.ad;

// Stand-in for the ad SDK's interstitial ad (an ad service: not served by any registry). Showing
// a loaded ad reports it shown and then closed by the user; it must be loaded again after that.

import android.content.Context;

import com.oppo.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd extends StandInAd {

    private IInterstitialAdListener mListener = null;

    public InterstitialAd(Context context, String posId) {
        super(context);
    }

    public void setAdListener(IInterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        String failure = load();
        if (failure == null)
            mListener.onAdReady();
        else
            mListener.onAdFailed(failure);
    }

    public void showAd() {
        if (!mLoaded) {
            mListener.onAdFailed("no ad loaded");
            return;
        }
        mLoaded = false;
        mListener.onAdShow();
        mListener.onAdClose();
    }
}
