/*
 * Rendering a loaded view reports render success and then show to the listener given at
 * construction, or render failure once that view's own destroy has run, which is apart from the
 * ad's destroyAd.
 */
package com.oppo.mobad.api.ad;

// Stand-in for the ad SDK's native template ad (an ad service: not served by any registry). A
// load gives one view, an orange placeholder of the requested size in dp.

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.oppo.mobad.api.listener.INativeTempletAdListener;
import com.oppo.mobad.api.params.INativeTempletAdView;
import com.oppo.mobad.api.params.NativeAdError;
import com.oppo.mobad.api.params.NativeAdSize;

import java.util.Collections;

public class NativeTempletAd extends StandInAd {

    private final NativeAdSize mAdSize;
    private final INativeTempletAdListener mListener;

    public NativeTempletAd(Context context, String posId, NativeAdSize adSize, INativeTempletAdListener listener) {
        super(context);
        mAdSize = adSize;
        mListener = listener;
    }

    public void loadAd() {
        String failure = load();
        if (failure == null)
            mListener.onAdSuccess(Collections.<INativeTempletAdView>singletonList(new TempletAdView()));
        else
            mListener.onAdFailed(new NativeAdError(-1, failure));
    }

    private class TempletAdView implements INativeTempletAdView {

        private final View mAdView = placeholder(mContext, mAdSize.widthInDp, mAdSize.heightInDp,
                Color.rgb(0xFB, 0x8C, 0x00));
        private boolean mDestroyed = false;

        @Override
        public View getAdView() {
            return mAdView;
        }

        @Override
        public void render() {
            if (mDestroyed) {
                mListener.onRenderFailed(new NativeAdError(-1, "view destroyed"), this);
                return;
            }
            mListener.onRenderSuccess(this);
            mListener.onAdShow(this);
        }

        @Override
        public void destroy() {
            mDestroyed = true;
        }
    }
}
