package com.oppo.mobad.api.ad;

// Stand-in for the ad SDK's banner ad (an ad service: not served by any registry). Its view is a
// blue 320 x 50 dp placeholder.

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.oppo.mobad.api.listener.IBannerAdListener;

public class BannerAd extends StandInAd {

    private final View mAdView;
    private IBannerAdListener mListener = null;

    public BannerAd(Context context, String posId) {
        super(context);
        mAdView = placeholder(context, 320, 50, Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setAdListener(IBannerAdListener listener) {
        mListener = listener;
    }

    public View getAdView() {
        return mAdView;
    }

    public void loadAd() {
        String failure = load();
        if (failure == null)
            mListener.onAdReady();
        else
            mListener.onAdFailed(failure);
    }
}
