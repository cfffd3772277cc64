package com.oppo.mobad.api.ad;

// Shared part of the stand-in ads (the ad SDK is an ad service: not served by any registry).
// An ad loads only while the SDK is initialised and until it is destroyed. Its view is a plain
// solid-colour placeholder of the ad's size.

import android.content.Context;
import android.view.View;

import com.oppo.mobad.api.MobAdManager;

abstract class StandInAd {

    protected final Context mContext;
    protected boolean mLoaded = false;
    private boolean mDestroyed = false;

    StandInAd(Context context) {
        mContext = context;
    }

    /**
     * Loads the ad when it can. Returns why it could not, or null when it is loaded.
     */
    String load() {
        String failure = null;
        if (mDestroyed)
            failure = "ad destroyed";
        else if (!MobAdManager.getInstance().isInitialised())
            failure = "SDK not initialised";
        mLoaded = failure == null;
        return failure;
    }

    public void destroyAd() {
        mDestroyed = true;
        mLoaded = false;
    }

    static View placeholder(Context context, final int widthInDp, final int heightInDp, int color) {
        final float density = context.getResources().getDisplayMetrics().density;
        View view = new View(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                setMeasuredDimension(Math.round(widthInDp * density), Math.round(heightInDp * density));
            }
        };
        view.setBackgroundColor(color);
        return view;
    }
}
