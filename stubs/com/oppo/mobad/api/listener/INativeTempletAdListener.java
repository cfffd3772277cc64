package com.oppo.mobad.api.listener;

// Stand-in for the ad SDK's native template listener (an ad service: not served by any registry).

import com.oppo.mobad.api.params.INativeTempletAdView;
import com.oppo.mobad.api.params.NativeAdError;

import java.util.List;

public interface INativeTempletAdListener {
    void onAdSuccess(List<INativeTempletAdView> list);

    void onAdFailed(NativeAdError nativeAdError);

    void onRenderSuccess(INativeTempletAdView iNativeTempletAdView);

    void onRenderFailed(NativeAdError nativeAdError, INativeTempletAdView iNativeTempletAdView);

    void onAdClick(INativeTempletAdView iNativeTempletAdView);

    void onAdShow(INativeTempletAdView iNativeTempletAdView);

    void onAdClose(INativeTempletAdView iNativeTempletAdView);
}
