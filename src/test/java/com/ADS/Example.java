/*
 * Runnable walk-through that makes two bridge instances and drives each ad type through Host.gl,
 * printing where each banner sits and whether each ad is ready. Set ShadowADSHelper.print
 * beforehand so each native event prints with its meaning. The first tag has every slot; the
 * second has only a banner slot and shows the template banner.
 */
package com.ADS;

import static com.ADS.Host.gl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2dx.lib.ResizeLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the host as a game does. The engine's activity constructs ADSHelper on the UI
 * thread; native code calls the statics from a GL thread and receives the events through
 * ShadowADSHelper. Not part of the test run: mvn test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowADSHelper.class)
public class Example {

    private static void place(String what, View banner) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // A default banner sits inside a container that hide and show toggle, so the container's
        // visibility is read. A template banner is a direct child of the layout, so its own
        // visibility is read.
        View shown = banner.getParent() instanceof ResizeLayout ? banner : (View) banner.getParent();
        System.out.println(what + ": " + (shown.getVisibility() == View.VISIBLE ? "visible" : "hidden")
                + ", gravity 0x" + Integer.toHexString(params.gravity) + ", margins left " + params.leftMargin
                + " top " + params.topMargin + " bottom " + params.bottomMargin);
    }

    @Test
    public void run() throws Exception {
        // Sends Robolectric's log output to the console next to the printed lines.
        ShadowLog.stream = System.out;
        ShadowADSHelper.print = true;
        ResizeLayout layout = Host.start().layout;

        int first = gl(() -> ADSHelper.createOPPOAds("sample-app", "sample-banner", "sample-interstitial", "sample-video"));
        // The empty interstitial and video ids leave those ad types uncreated for this tag.
        int second = gl(() -> ADSHelper.createOPPOAds("sample-app", "sample-banner-2", "", ""));
        System.out.println("tags " + first + " and " + second);

        System.out.println("== default banner, tag " + first);
        gl(() -> ADSHelper.OPPOAds_SetBannerOffsetPostion(first, 0, 40));
        gl(() -> ADSHelper.OPPOAds_createBanner(first));
        // The first banner's container is the layout's first child.
        ViewGroup container = (ViewGroup) layout.getChildAt(0);
        place("banner", container.getChildAt(0));
        gl(() -> ADSHelper.OPPOAds_HideBanner(first));
        place("banner after hide", container.getChildAt(0));
        gl(() -> ADSHelper.OPPOAds_ShowBanner(first));
        place("banner after show", container.getChildAt(0));
        // Frees the first banner before the template demo starts.
        gl(() -> ADSHelper.OPPOAds_ReleaseBanner(first));

        System.out.println("== template banner, tag " + second);
        // Setting a content size makes this tag's banner a template banner placed at explicit
        // margins.
        gl(() -> ADSHelper.OPPOAds_SetBannerContentSize(second, 600, 100));
        gl(() -> ADSHelper.OPPOAds_createBanner(second));
        gl(() -> ADSHelper.OPPOAds_SetBannerPostion(second, 30, 60));
        gl(() -> ADSHelper.OPPOAds_ShowBanner(second));
        // The template view is added after the first banner's container, so it is the last child.
        View template = layout.getChildAt(layout.getChildCount() - 1);
        place("template banner", template);
        gl(() -> ADSHelper.OPPOAds_HideBanner(second));
        // The tests show that hide removes a template banner, so this is expected to print false.
        System.out.println("template banner in the layout after hide: " + (template.getParent() != null));

        System.out.println("== interstitial, tag " + first);
        gl(() -> ADSHelper.OPPOAds_createInterstitial(first));
        gl(() -> ADSHelper.OPPOAds_PreLoaderInterstitial(first));
        System.out.println("interstitial ready: " + gl(() -> ADSHelper.OPPOAds_InterstitialIsReady(first)));
        gl(() -> ADSHelper.OPPOAds_ShowInterstitial(first));
        // After showing, the interstitial reports closed and is no longer ready until loaded
        // again.
        System.out.println("interstitial ready: " + gl(() -> ADSHelper.OPPOAds_InterstitialIsReady(first)));

        System.out.println("== reward video, tag " + first);
        gl(() -> ADSHelper.OPPOAds_createRewardVideo(first));
        gl(() -> ADSHelper.OPPOAds_PreLoaderRewardedVideo(first));
        System.out.println("reward video ready: " + gl(() -> ADSHelper.OPPOAds_RewardVideoIsReady(first)));
        gl(() -> ADSHelper.OPPOAds_ShowRewardedVideo(first));
        // Showing plays the video through to its reward and close, so it is not ready afterwards.
        System.out.println("reward video ready: " + gl(() -> ADSHelper.OPPOAds_RewardVideoIsReady(first)));
    }
}
