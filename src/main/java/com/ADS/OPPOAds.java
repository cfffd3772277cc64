/*
 * Wraps one set of ad units from the com.oppo.mobad SDK (a banner, an interstitial and a rewarded
 * video) behind methods that ADSHelper calls on the UI thread. The banner has two paths. The
 * default is a BannerAd inside a full-screen container; the other is a NativeTempletAd sized by
 * SetBannerContentSize, whose view is added straight to the shared layout. Each ad is created,
 * then loaded, then shown, with readiness tracked in flags set by the SDK listeners. The listeners
 * report events to native code through ADSHelper.runNativeOPPOAdsCallBack, tagged with this
 * instance's mViewTag.
 */
package com.ADS;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oppo.mobad.api.InitParams;
import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.ad.BannerAd;
import com.oppo.mobad.api.ad.InterstitialAd;
import com.oppo.mobad.api.ad.NativeTempletAd;
import com.oppo.mobad.api.ad.RewardVideoAd;
import com.oppo.mobad.api.listener.IBannerAdListener;
import com.oppo.mobad.api.listener.IInterstitialAdListener;
import com.oppo.mobad.api.listener.INativeTempletAdListener;
import com.oppo.mobad.api.listener.IRewardVideoAdListener;
import com.oppo.mobad.api.params.INativeTempletAdView;
import com.oppo.mobad.api.params.NativeAdError;
import com.oppo.mobad.api.params.NativeAdSize;
import com.oppo.mobad.api.params.RewardVideoAdParams;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.ResizeLayout;

public class OPPOAds {

    /**
     * The index ADSHelper stores this instance under; tag 0 also owns SDK initialization and exit.
     */
    private int mViewTag = 0;

    private ResizeLayout mFrameLayout;
    private Cocos2dxActivity mCocos2dxActivity;

    private String _bannerID;
    private String _interstitialID;
    private String _rewardVideoID;

    //Ads
    private BannerAd mBannerAd = null;
    private InterstitialAd mInterstitialAd = null;
    private NativeTempletAd mNativeTempletAd = null;
    private INativeTempletAdView mINativeTempletAdView = null;
    private RewardVideoAd mRewardVideoAd = null;

    /**
     * Full-screen FrameLayout holding the default banner, created once and kept. Showing and
     * hiding toggle its visibility rather than detaching the ad view.
     */
    private FrameLayout _bannerContain = null;

    /**
     * The current banner view for either path. It is replaced on each default create or native
     * load success and cleared on release.
     */
    private View _bannerView = null;

    /**
     * Written by InterstitialAdsListener: true after onAdReady, false after a failure or a close.
     */
    public boolean bInterstitialAdIsReady = false;

    /**
     * Starts true and becomes false only in SetBannerContentSize; nothing sets it back.
     */
    private boolean _defualtBanner = true;

    private boolean _nativeBannerIsReady = false;
    /**
     * Records that ShowBanner was requested in native mode; HideBanner only tears down and reloads
     * when it is set.
     */
    private boolean _nativeBannerIsShow = false;
    private boolean _bannerIsReady = false;

    /**
     * Native banner size in dp; both stay -1 until SetBannerContentSize converts a pixel size.
     */
    private int _width = -1;
    private int _height = -1;
    /**
     * -1 means no explicit position: setRectBannerPostion does nothing until SetBannerPostion
     * supplies left >= 0.
     */
    private int _left = -1;
    private int _top = -1;
    /**
     * Bottom margin for the default banner, accepted only while it is still 0 or less.
     */
    private int _bottom = 0;

    public OPPOAds(Cocos2dxActivity cocos2dxActivity, ResizeLayout frameLayout,int viewTag) {
        mCocos2dxActivity = cocos2dxActivity;
        mFrameLayout = frameLayout;
        mViewTag = viewTag;
    }

    /**
     * The ids are kept for the create methods; an empty id later makes that create method log an
     * error and return.
     */
    public void init(String appID,String bannerID,String interstitialID,String rewardVideoID) {
        _bannerID = bannerID;
        _interstitialID = interstitialID;
        _rewardVideoID = rewardVideoID;

        // Only the first instance created by ADSHelper (tag 0) initializes the SDK, so later
        // instances depend on it having run.
        if (mViewTag == 0) {
            InitParams initParams = new InitParams.Builder().setDebug(false).build();
            MobAdManager.getInstance().init(mCocos2dxActivity,appID,initParams);
        }
    }

    /**
     * Destroys each ad object that exists; on tag 0 it also calls the SDK manager's exit, matching
     * the init done only there.
     */
    public void Destory() {
        if (mBannerAd != null)
            mBannerAd.destroyAd();
        if (mInterstitialAd != null)
            mInterstitialAd.destroyAd();
        if (mINativeTempletAdView != null)
            mINativeTempletAdView.destroy();
        if (mNativeTempletAd != null)
            mNativeTempletAd.destroyAd();
        if (mRewardVideoAd != null)
            mRewardVideoAd.destroyAd();

        if (mViewTag == 0)
            MobAdManager.getInstance().exit(mCocos2dxActivity);

        _bannerView = null;
    }

    /**
     * Builds the banner for the current mode and starts loading it at once, so the caller need not
     * call LoadBanner separately.
     */
    public void CreateBanner()
    {
        if (_bannerID.isEmpty()) {
            Log.e("OPPOAds","Create Banner Failed "+"BannerID is Empty!!!!!!!" + mViewTag);
            return;
        }

        if (_defualtBanner) {
            // The container is added to mFrameLayout only once; later calls reuse it and only swap
            // the ad inside.
            if (_bannerContain == null) {
                _bannerContain = new FrameLayout(mCocos2dxActivity);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mFrameLayout.addView(_bannerContain, layoutParams);
            }
            createDefaultBanner();
        }else {
            createNativeBanner();
        }

        LoadBanner();
    }

    /**
     * Each call destroys the previous mBannerAd, replaces it and puts its view in the container.
     */
    private void createDefaultBanner() {
        // Readiness is cleared first, so nothing reads as ready until the new ad fires onAdReady.
        _bannerIsReady = false;
        if (mBannerAd != null)
            mBannerAd.destroyAd();
        // Emptying the container removes the old ad view before the new BannerAd supplies its own.
        _bannerContain.removeAllViews();
        mBannerAd = new BannerAd(mCocos2dxActivity,_bannerID);
        mBannerAd.setAdListener(new IBannerAdListener() {
            @Override
            public void onAdReady() {
                _bannerIsReady = true;
                Log.d("OPPOAds","BannerAdsListener onAdLoaded"+ mViewTag);
                // Event code 4 for a loaded banner, shared with the native path; a failure sends
                // 5.
                ADSHelper.runNativeOPPOAdsCallBack(mViewTag,4);
            }

            @Override
            public void onAdFailed(String s) {
                _bannerIsReady = false;
                Log.d("OPPOAds","BannerAdsListener onAdFailedToLoad"+ mViewTag+s);
                ADSHelper.runNativeOPPOAdsCallBack(mViewTag,5);
            }

            @Override
            public void onAdShow() {
                Log.d("OPPOAds","BannerAdsListener onAdShow");
            }

            @Override
            public void onAdClick() {
                Log.d("OPPOAds","BannerAdsListener onAdClick");
            }

            @Override
            public void onAdClose() {
                // A close from the ad's own control runs the same hide as a caller's HideBanner,
                // so in default mode the container goes GONE.
                HideBanner();
                Log.d("OPPOAds","BannerAdsListener onAdClose");
            }
        });

        // The view is attached before loading starts; a null view means nothing is added and no
        // offset is applied.
        _bannerView = mBannerAd.getAdView();
        if (_bannerView != null) {
            _bannerContain.addView(_bannerView);
            // Re-applies any bottom offset set earlier, since the new view carries none of this
            // class's layout params.
            setBannerOffsetPostion();
        }
    }

    /**
     * Only requests the ad; nothing is attached to the layout until ShowBanner.
     */
    private void createNativeBanner() {
        _nativeBannerIsReady = false;

        // Uses the dp size from SetBannerContentSize; if that was never called, both values are
        // still -1.
        NativeAdSize adSize = new NativeAdSize.Builder()
                .setWidthInDp(_width)
                .setHeightInDp(_height)
                .build();
        if (mNativeTempletAd != null)
            mNativeTempletAd.destroyAd();

        mNativeTempletAd = new NativeTempletAd(mCocos2dxActivity, _bannerID, adSize, new INativeTempletAdListener() {
            @Override
            public void onAdSuccess(List<INativeTempletAdView> list) {

                // Destroys the previously delivered template view before taking the new one, so at
                // most one is held.
                if (mINativeTempletAdView != null)
                    mINativeTempletAdView.destroy();

                // Only the first view in the returned list is used.
                mINativeTempletAdView = list.get(0);
                _bannerView = mINativeTempletAdView.getAdView();

                _nativeBannerIsReady = true;
                Log.d("OPPOAds","BannerAdsListener onAdLoaded"+ mViewTag);
                ADSHelper.runNativeOPPOAdsCallBack(mViewTag,4);
            }

            @Override
            public void onAdFailed(NativeAdError nativeAdError) {
                _nativeBannerIsReady = false;
                Log.d("OPPOAds","BannerAdsListener onAdFailedToLoad"+ mViewTag+nativeAdError);
                ADSHelper.runNativeOPPOAdsCallBack(mViewTag,5);
            }

            @Override
            public void onRenderSuccess(INativeTempletAdView iNativeTempletAdView) {

            }

            @Override
            public void onRenderFailed(NativeAdError nativeAdError, INativeTempletAdView iNativeTempletAdView) {

            }

            @Override
            public void onAdClick(INativeTempletAdView iNativeTempletAdView) {
                Log.d("OPPOAds","BannerAdsListener onAdClick");
            }

            @Override
            public void onAdShow(INativeTempletAdView iNativeTempletAdView) {
                Log.d("OPPOAds","BannerAdsListener onAdShow");
            }

            @Override
            public void onAdClose(INativeTempletAdView iNativeTempletAdView) {
                HideBanner();
                Log.d("OPPOAds","BannerAdsListener onAdClose");
            }
        });
    }

    /**
     * Starts a load on each banner object that exists. Both can exist if the mode changed after a
     * default banner was created.
     */
    public void LoadBanner() {
        if (mBannerAd != null)
            mBannerAd.loadAd();
        if (mNativeTempletAd != null)
            mNativeTempletAd.loadAd();
    }

    /**
     * In native mode the request flag is set even when the ad is not ready. The view is then
     * attached only by a later ShowBanner after onAdSuccess.
     */
    public void ShowBanner() {
        if (_defualtBanner) {
            if (_bannerContain != null)
                _bannerContain.setVisibility(View.VISIBLE);
        }else {
            _nativeBannerIsShow = true;
            // The getParent() check avoids adding a view that already has a parent, which Android
            // rejects with an exception, so repeated ShowBanner calls add nothing.
            if (_bannerView != null && _nativeBannerIsReady && _bannerView.getParent() == null) {
                mFrameLayout.addView(_bannerView);
                // Positions the view with the stored margins before render() draws the template
                // ad.
                setRectBannerPostion();
                mINativeTempletAdView.render();
            }
        }
    }

    /**
     * Default mode only hides the container, keeping the loaded ad for the next ShowBanner.
     */
    public void HideBanner() {
        if (_defualtBanner) {
            if (_bannerContain != null)
                _bannerContain.setVisibility(View.GONE);
        }else {
            // Native mode discards a shown ad and requests a fresh one, so the next ShowBanner
            // displays a new ad once onAdSuccess has run. A hide with no prior show does nothing.
            if (_nativeBannerIsShow) {
                _nativeBannerIsShow = false;
                if (_bannerView != null && _bannerView.getParent() != null) {
                    mFrameLayout.removeView(_bannerView);
                    _bannerView = null;
                }
                createNativeBanner();
                LoadBanner();
            }
        }
    }


    public void ReleaseBanner()
    {
        if (mBannerAd != null)
            mBannerAd.destroyAd();
        if (mINativeTempletAdView != null)
            mINativeTempletAdView.destroy();
        if (mNativeTempletAd != null)
            mNativeTempletAd.destroyAd();

        // Detaches the view from whichever parent holds it, the container or mFrameLayout, before
        // dropping the reference.
        if (_bannerView != null && _bannerView.getParent() != null)
            ((ViewGroup) _bannerView.getParent()).removeView(_bannerView);
        _bannerView = null;
    }

    /**
     * Stores the position so it can be applied again when a native banner is shown later.
     */
    public void SetBannerPostion(int left,int top)
    {
        _left = left;
        _top = top;

        setRectBannerPostion();
    }

    public void setRectBannerPostion() {
        // Example: after SetBannerPostion(20, 100) the view sits 20 px from the left and 100 px
        // from the top of its parent.
        if (_left >= 0 && _bannerView != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = _left;
            layoutParams.topMargin = _top;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            _bannerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * left is not used. Only bottom is stored, and only the first call with a positive bottom
     * takes effect, since _bottom then stays above 0.
     */
    public void SetBannerOffsetPostion(int left,int bottom)
    {
        if (_bottom <= 0) {
            _bottom = bottom;
            setBannerOffsetPostion();
        }
    }

    /**
     * Centres the view horizontally at the bottom, raised by _bottom pixels, replacing any layout
     * params set before.
     */
    public void setBannerOffsetPostion() {
        if (_bannerView != null) {

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = _bottom;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            _bannerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Switches this instance to native banners; it must precede CreateBanner, which picks the path
     * from _defualtBanner.
     */
    public void SetBannerContentSize(int width,int height)
    {
        _defualtBanner = false;
        // Pixels are converted to dp because NativeAdSize is built with its dp setters.
        _width = px2dp(width);
        _height = px2dp(height);
    }

    public void CreateInterstitial() {
        if (_interstitialID.isEmpty()) {
            Log.e("OPPOAds","Create Interstitial Failed "+"InterstitialID is Empty!!!!!!!");
            return;
        }
        //新建插屏广告位 并设置插屏广告回调
        mInterstitialAd = new InterstitialAd(mCocos2dxActivity, _interstitialID);
        // The listener gets a back-reference so it can update bInterstitialAdIsReady, and the tag
        // so its events reach the right index.
        InterstitialAdsListener interstitialAdsListener = new InterstitialAdsListener(this);
        interstitialAdsListener.viewTag = mViewTag;
        mInterstitialAd.setAdListener(interstitialAdsListener);
    }

    /**
     * Does nothing if CreateInterstitial has not run or returned early on an empty id.
     */
    public void PreLoaderInterstitial() {
        //加载插屏广告
        if (mInterstitialAd != null)
            mInterstitialAd.loadAd();
    }

    public void ShowInterstitial()
    {
        //展示插屏广告
        if (mInterstitialAd != null)
            mInterstitialAd.showAd();
    }

    /**
     * Reflects only listener events, not the SDK's own state.
     */
    public boolean InterstitialIsReady() {
        return bInterstitialAdIsReady;
    }

    /**
     * Unlike the interstitial, the listener goes into the constructor and holds no reference back
     * to this object.
     */
    public void CreateRewardVideo() {
        if (_rewardVideoID.isEmpty()) {
            Log.e("OPPOAds","Create RewardVideo Failed "+"RewardVideoID is Empty!!!!!!!" + mViewTag);
            return;
        }
        RewardVideoAdsListener rewardVideoAdsListener = new RewardVideoAdsListener();
        rewardVideoAdsListener.viewTag = mViewTag;
        mRewardVideoAd = new RewardVideoAd(mCocos2dxActivity, _rewardVideoID,rewardVideoAdsListener);
    }

    public void PreLoaderRewardedVideo() {
        //加载激励视频广告
        if (mRewardVideoAd == null)
            return;
        // The fetch timeout is set afresh on every load request.
        RewardVideoAdParams params = new RewardVideoAdParams.Builder()
                .setFetchTimeout(3000)
                .build();

        mRewardVideoAd.loadAd(params);
    }

    public void ShowRewardedVideo(String placementId)
    {
        //展示激励视频广告
        if (mRewardVideoAd != null) {
            mRewardVideoAd.showAd();
        }
    }

    /**
     * Readiness comes directly from the SDK; placementId is not read.
     */
    public boolean RewardVideoIsReady(String placementId) {
        if (mRewardVideoAd != null)
            return mRewardVideoAd.isReady();
        return false;
    }

    /**
     * Maps interstitial events to codes: ready 0, shown 1, closed 2, failed 3.
     */
    private static class InterstitialAdsListener implements IInterstitialAdListener
    {
        public int viewTag = -1;
        private OPPOAds mAds;
        InterstitialAdsListener(OPPOAds ads) {
            mAds = ads;
        }
        @Override
        public void onAdReady() {
            Log.d("OPPOAds","InterstitialAdsListener onAdLoaded");

            mAds.bInterstitialAdIsReady = true;
            ADSHelper.runNativeOPPOAdsCallBack(viewTag,0);
        }

        @Override
        public void onAdFailed(String s) {
            Log.d("OPPOAds","InterstitialAdsListener onAdFailedToLoad" + viewTag+s);

            mAds.bInterstitialAdIsReady = false;
            ADSHelper.runNativeOPPOAdsCallBack(viewTag,3);
        }

        @Override
        public void onAdShow() {
            Log.d("OPPOAds","InterstitialAdsListener onAdShow");

            ADSHelper.runNativeOPPOAdsCallBack(viewTag,1);
        }

        @Override
        public void onAdClick() {
            Log.d("OPPOAds","InterstitialAdsListener onAdClick");
        }

        @Override
        public void onAdClose() {
            Log.d("OPPOAds","InterstitialAdsListener onAdClose");

            // Cleared on close, so a shown ad is not reported ready again until a new
            // PreLoaderInterstitial succeeds.
            mAds.bInterstitialAdIsReady = false;
            ADSHelper.runNativeOPPOAdsCallBack(viewTag,2);
        }
    }


    /**
     * Maps rewarded-video events to codes: reward 6, loaded 7, load failed 8, closed 9. Other
     * events are only logged or ignored.
     */
    private static class RewardVideoAdsListener implements IRewardVideoAdListener
    {
        public int viewTag = -1;

        @Override
        public void onAdSuccess() {
            Log.d("OPPOAds","RewardVideoAds LoadSuccess~~");

            ADSHelper.runNativeOPPOAdsCallBack(viewTag,7);
        }

        @Override
        public void onAdFailed(String s) {
            Log.d("OPPOAds","RewardVideoAds LoadFailed!!!!!!" + viewTag+s);

            ADSHelper.runNativeOPPOAdsCallBack(viewTag,8);
        }

        @Override
        public void onAdClick(long l) {
            Log.d("OPPOAds","RewardVideoAds onAdClick");
        }

        @Override
        public void onLandingPageOpen() {

        }

        @Override
        public void onLandingPageClose() {

        }

        /**
         * Code 6 is sent here, when the SDK grants the reward, and not from onVideoPlayComplete,
         * which is empty.
         */
        @Override
        public void onReward(Object... objects) {
            Log.d("OPPOAds","RewardVideo Play Complete~~~"+ viewTag);
            ADSHelper.runNativeOPPOAdsCallBack(viewTag,6);
        }

        @Override
        public void onVideoPlayStart() {
            Log.d("OPPOAds","RewardVideoAds onVideoPlayStart");
        }

        @Override
        public void onVideoPlayComplete() {
        }

        @Override
        public void onVideoPlayError(String s) {
            Log.d("OPPOAds","RewardVideo Play Error!!!!!!"+ viewTag + s);
        }

        @Override
        public void onVideoPlayClose(long l) {
            Log.d("OPPOAds","RewardVideoAds Close!"+viewTag);
            ADSHelper.runNativeOPPOAdsCallBack(viewTag,9);
        }
    }

    /**
     * Converts pixels to dp using the display density, rounding to the nearest integer for
     * positive input. Example: density 2.0 and 641 px give 320.5 + 0.5 = 321.
     */
    private int px2dp(float pxValue) {
        final float scale = mCocos2dxActivity.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
