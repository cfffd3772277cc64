package com.oppo.mobad.api.ad;

// Stand-in for the ad SDK's reward video ad (an ad service: not served by any registry). Showing
// a loaded video plays it through at once, grants the reward and closes it; it must be loaded
// again after that.

import android.content.Context;
import android.os.SystemClock;

import com.oppo.mobad.api.listener.IRewardVideoAdListener;
import com.oppo.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd extends StandInAd {

    private final IRewardVideoAdListener mListener;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        super(context);
        mListener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        String failure = load();
        if (failure == null)
            mListener.onAdSuccess();
        else
            mListener.onAdFailed(failure);
    }

    public boolean isReady() {
        return mLoaded;
    }

    public void showAd() {
        if (!mLoaded) {
            mListener.onVideoPlayError("no video loaded");
            return;
        }
        mLoaded = false;
        long start = SystemClock.elapsedRealtime();
        mListener.onVideoPlayStart();
        mListener.onVideoPlayComplete();
        mListener.onReward();
        mListener.onVideoPlayClose(SystemClock.elapsedRealtime() - start);
    }
}
