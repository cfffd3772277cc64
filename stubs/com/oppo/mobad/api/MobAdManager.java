package com.oppo.mobad.api;

// Stand-in for the ad SDK's manager (an ad service: not served by any registry). It keeps
// whether init has run and exit has not; the stand-in ads load only while it has.

import android.content.Context;

public class MobAdManager {

    private static final MobAdManager sInstance = new MobAdManager();

    private String mAppId = null;

    public static MobAdManager getInstance() {
        return sInstance;
    }

    public void init(Context context, String appId, InitParams params) {
        mAppId = appId;
    }

    public void exit(Context context) {
        mAppId = null;
    }

    public boolean isInitialised() {
        return mAppId != null;
    }
}
