/*
 * Robolectric tests of ADSHelper's static bridge, which run each ad type through its load, show,
 * hide and teardown calls and check what reaches the layout and the native side. Before every
 * test, Host.start resets the static tag counter, exits the SDK, clears the recorded events and
 * builds an activity that constructs ADSHelper over its root layout. ShadowADSHelper records each
 * native callback as "tag:type" in order, so most assertions compare event lists. The types index
 * ShadowADSHelper.MEANINGS: 0 to 3 are interstitial ready, shown, closed and failed; 4 and 5 are
 * banner loaded and failed; 6 to 9 are reward, video loaded, video failed and video closed.
 */
package com.ADS;

import static com.ADS.Host.gl;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oppo.mobad.api.MobAdManager;

import java.util.Map;

import org.cocos2dx.lib.ResizeLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowADSHelper.class)
public class ADSHelperTest {

    /**
     * Root layout of the activity from Host.start; banner views land among its children.
     */
    private ResizeLayout layout;

    @Before
    public void startGame() {
        // The tag counter, the SDK state and the event list are all static, so without this reset
        // tags would continue from the last test and tag 0 would find the SDK already initialised.
        layout = Host.start().layout;
    }

    private static int create() {
        // Takes the next tag. All three slot ids are non-empty, so every ad type can be created
        // for it.
        return ADSHelper.createOPPOAds("app", "banner", "interstitial", "video");
    }

    private static FrameLayout.LayoutParams params(View view) {
        return (FrameLayout.LayoutParams) view.getLayoutParams();
    }

    @Test
    public void setUpReturnsRisingTagsAndTagZeroInitialisesTheSdk() {
        assertEquals(0, create());
        assertTrue(MobAdManager.getInstance().isInitialised());
        assertEquals(1, create());
    }

    @Test
    public void defaultBannerLoadsBottomCentreInAContainerThatShowAndHideToggle() {
        int tag = create();
        // The offset is set before the banner exists, and the test expects it to be applied once
        // the banner view is created.
        ADSHelper.OPPOAds_SetBannerOffsetPostion(tag, 0, 40);
        ADSHelper.OPPOAds_createBanner(tag);
        assertEquals(asList("0:4"), ShadowADSHelper.events);

        ViewGroup container = (ViewGroup) layout.getChildAt(0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);
        FrameLayout.LayoutParams banner = params(container.getChildAt(0));
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, banner.gravity);
        assertEquals(40, banner.bottomMargin);

        ADSHelper.OPPOAds_HideBanner(tag);
        assertEquals(View.GONE, container.getVisibility());
        ADSHelper.OPPOAds_ShowBanner(tag);
        assertEquals(View.VISIBLE, container.getVisibility());

        // Before release the banner loads again (a second 4); after release the load reports
        // failure (5).
        ADSHelper.OPPOAds_loadBanner(tag);
        ADSHelper.OPPOAds_ReleaseBanner(tag);
        ADSHelper.OPPOAds_loadBanner(tag);
        assertEquals(asList("0:4", "0:4", "0:5"), ShadowADSHelper.events);
    }

    @Test
    public void templateBannerShowsAtItsMarginsAndHideRemovesItAndLoadsANewOne() {
        int tag = create();
        // With a content size set, createBanner still reports a load but adds nothing to the
        // layout until ShowBanner.
        ADSHelper.OPPOAds_SetBannerContentSize(tag, 300, 100);
        ADSHelper.OPPOAds_createBanner(tag);
        assertEquals(asList("0:4"), ShadowADSHelper.events);
        assertEquals(0, layout.getChildCount());

        ADSHelper.OPPOAds_SetBannerPostion(tag, 10, 20);
        ADSHelper.OPPOAds_ShowBanner(tag);
        FrameLayout.LayoutParams banner = params(layout.getChildAt(0));
        assertEquals(Gravity.LEFT | Gravity.TOP, banner.gravity);
        assertEquals(10, banner.leftMargin);
        assertEquals(20, banner.topMargin);
        // A second show must not add the view twice.
        ADSHelper.OPPOAds_ShowBanner(tag);
        assertEquals(1, layout.getChildCount());

        // Hide removes the view and loads a fresh one, which gives the second "0:4".
        ADSHelper.OPPOAds_HideBanner(tag);
        assertEquals(0, layout.getChildCount());
        assertEquals(asList("0:4", "0:4"), ShadowADSHelper.events);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void contentSizeTurnsPixelsIntoDpRoundingHalfUp() {
        int tag = create();
        ADSHelper.OPPOAds_SetBannerContentSize(tag, 101, 51);
        ADSHelper.OPPOAds_createBanner(tag);
        ADSHelper.OPPOAds_ShowBanner(tag);
        View banner = layout.getChildAt(0);
        // The view has not been laid out yet, so it is measured by hand to get a size to read.
        banner.measure(0, 0);
        // 101 px and 51 px at density 2 are 51 dp and 26 dp, which the ad draws as 102 x 52 px.
        assertEquals(102, banner.getMeasuredWidth());
        assertEquals(52, banner.getMeasuredHeight());
    }

    @Test
    public void interstitialIsReadyUntilShownAndClosed() throws Exception {
        int tag = create();
        ADSHelper.OPPOAds_createInterstitial(tag);
        ADSHelper.OPPOAds_PreLoaderInterstitial(tag);
        assertEquals(asList("0:0"), ShadowADSHelper.events);
        // Host.gl runs the query on a separate GL thread while it drains the main looper, as calls
        // from native code would arrive.
        assertTrue(gl(() -> ADSHelper.OPPOAds_InterstitialIsReady(tag)));

        ADSHelper.OPPOAds_ShowInterstitial(tag);
        // Showing adds shown (1) and closed (2), and the ad then needs a new load before it is
        // ready again.
        assertEquals(asList("0:0", "0:1", "0:2"), ShadowADSHelper.events);
        assertFalse(gl(() -> ADSHelper.OPPOAds_InterstitialIsReady(tag)));
    }

    @Test
    public void rewardVideoLoadsThenRewardsAndCloses() throws Exception {
        int tag = create();
        ADSHelper.OPPOAds_createRewardVideo(tag);
        ADSHelper.OPPOAds_PreLoaderRewardedVideo(tag);
        assertEquals(asList("0:7"), ShadowADSHelper.events);
        assertTrue(gl(() -> ADSHelper.OPPOAds_RewardVideoIsReady(tag)));

        ADSHelper.OPPOAds_ShowRewardedVideo(tag);
        // Video loaded (7), then reward (6), then closed (9).
        assertEquals(asList("0:7", "0:6", "0:9"), ShadowADSHelper.events);
    }

    @Test
    public void eventsReachNativeCodeWithTheirTag() throws Exception {
        create();
        int tag = create();
        // The second instance takes tag 1, and its event carries that tag, so callbacks are routed
        // per instance.
        gl(() -> ADSHelper.OPPOAds_createBanner(tag));
        assertEquals(asList("1:4"), ShadowADSHelper.events);
    }

    @Test
    public void tearingDownTagZeroExitsTheSdkSoLaterLoadsFail() {
        create();
        create();
        // The registry of instances is private, so it is read by reflection to call Destory
        // directly.
        Map<Integer, OPPOAds> ads = ReflectionHelpers.getStaticField(ADSHelper.class, "mOPPOAdsArray");
        // Destroying tag 1 leaves the SDK initialised, so tag 0's banner still loads.
        ads.get(1).Destory();
        ADSHelper.OPPOAds_createBanner(0);
        assertEquals(asList("0:4"), ShadowADSHelper.events);

        // Destroying tag 0 exits the SDK, so every later load for tag 1 fails: banner (5),
        // interstitial (3) and video (8).
        ads.get(0).Destory();
        ShadowADSHelper.events.clear();
        ADSHelper.OPPOAds_createBanner(1);
        ADSHelper.OPPOAds_createInterstitial(1);
        ADSHelper.OPPOAds_PreLoaderInterstitial(1);
        ADSHelper.OPPOAds_createRewardVideo(1);
        ADSHelper.OPPOAds_PreLoaderRewardedVideo(1);
        assertEquals(asList("1:5", "1:3", "1:8"), ShadowADSHelper.events);
    }

    @Test
    public void emptySlotIdsCreateNothing() throws Exception {
        // An empty slot id means that ad type is never created: no view, no event, and the video
        // is never ready.
        int tag = ADSHelper.createOPPOAds("app", "", "", "");
        ADSHelper.OPPOAds_createBanner(tag);
        ADSHelper.OPPOAds_createInterstitial(tag);
        ADSHelper.OPPOAds_PreLoaderInterstitial(tag);
        ADSHelper.OPPOAds_createRewardVideo(tag);
        ADSHelper.OPPOAds_PreLoaderRewardedVideo(tag);
        assertEquals(0, layout.getChildCount());
        assertTrue(ShadowADSHelper.events.isEmpty());
        assertFalse(gl(() -> ADSHelper.OPPOAds_RewardVideoIsReady(tag)));
    }

    @Test
    public void unknownTagIsIgnoredAndIsNeverReady() throws Exception {
        create();
        // Tag 7 was never handed out, so each call finds no instance and does nothing.
        ADSHelper.OPPOAds_createBanner(7);
        ADSHelper.OPPOAds_createInterstitial(7);
        ADSHelper.OPPOAds_PreLoaderInterstitial(7);
        assertEquals(0, layout.getChildCount());
        assertTrue(ShadowADSHelper.events.isEmpty());
        assertFalse(gl(() -> ADSHelper.OPPOAds_InterstitialIsReady(7)));
        assertFalse(gl(() -> ADSHelper.OPPOAds_RewardVideoIsReady(7)));
    }

    @Test
    public void bannerOffsetKeepsTheFirstPositiveBottom() {
        int tag = create();
        ADSHelper.OPPOAds_createBanner(tag);
        View banner = ((ViewGroup) layout.getChildAt(0)).getChildAt(0);
        // A bottom offset of 0 is ignored. The first positive value, 50, is applied to the live
        // banner, and the later 80 leaves it unchanged.
        ADSHelper.OPPOAds_SetBannerOffsetPostion(tag, 0, 0);
        ADSHelper.OPPOAds_SetBannerOffsetPostion(tag, 0, 50);
        ADSHelper.OPPOAds_SetBannerOffsetPostion(tag, 0, 80);
        assertEquals(50, params(banner).bottomMargin);
    }
}
