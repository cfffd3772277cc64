package com.ADS;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The native game's side of the bridge, for the tests and the example: it receives each
 * nativeOPPOAdsCallBack(tag, type) in place of the C++ code and records it as "tag:type".
 */
@Implements(ADSHelper.class)
public class ShadowADSHelper {

    static final String[] MEANINGS = {"interstitial ready", "interstitial shown", "interstitial closed",
            "interstitial failed", "banner loaded", "banner failed", "reward granted", "video loaded",
            "video failed", "video closed"};

    static final List<String> events = new ArrayList<>();

    static boolean print = false;

    @Implementation
    protected static void nativeOPPOAdsCallBack(int index, int type) {
        events.add(index + ":" + type);
        if (print)
            System.out.println("native event: tag " + index + " type " + type + " (" + MEANINGS[type] + ")");
    }
}
