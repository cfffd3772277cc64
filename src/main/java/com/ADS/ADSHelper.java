/*
 * Gives native game code a static, index-based entry point to ad objects. The constructor must run
 * once before any other call. It stores the layout and activity, creates the registry map and
 * builds a Handler on the calling thread's looper. createOPPOAds builds and initializes an
 * OPPOAds, stores it under the next integer tag and returns that tag; every later call passes it
 * as index. Commands are posted to the activity's UI thread. Readiness queries block on a task run
 * through the handler. Ad events come back through runNativeOPPOAdsCallBack to the GL thread.
 */
package com.ADS;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.ResizeLayout;

public class ADSHelper {

    private static final String TAG = ADSHelper.class.getSimpleName();

    /**
     * Shared by every OPPOAds instance as the parent in which banner views are placed; only the
     * constructor sets it.
     */
    private static ResizeLayout mFrameLayout = null;

    private static Cocos2dxActivity mCocos2dxActivity = null;

    /**
     * Runs the tasks of callInMainThread. It is bound to the looper that was current when the
     * constructor ran, so the constructor must run on a thread that has one.
     */
    private static Handler sHandler;

    /**
     * Registry from tag to instance; the tag is the index every OPPOAds_ method receives. It is a
     * ConcurrentHashMap, so entries put on the caller's thread are visible to the lookups run
     * inside UI-thread runnables.
     */
    private static ConcurrentHashMap<Integer,OPPOAds> mOPPOAdsArray = null;


    /**
     * Next tag to hand out. It starts at 0, so the first instance gets tag 0, which OPPOAds treats
     * as the one that initializes and exits the SDK.
     */
    private static int mOPPOAdsTag = 0;

    /**
     * Constructing ADSHelper again replaces all static state, including a new empty registry, so
     * indices handed out earlier no longer resolve.
     */
    public ADSHelper(ResizeLayout frameLayout)
    {
        mFrameLayout = frameLayout;
        mCocos2dxActivity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        mOPPOAdsArray = new ConcurrentHashMap<>();
        sHandler = new Handler(Looper.myLooper());
    }

    public static int createOPPOAds(String appID,String bannerID,String interstitialID,String rewardVideoID)
    {
        // The instance gets its own tag so its listeners report events with the same index the
        // caller holds.
        OPPOAds ads = new OPPOAds(mCocos2dxActivity,mFrameLayout,mOPPOAdsTag);
        ads.init(appID,bannerID,interstitialID,rewardVideoID);
        mOPPOAdsArray.put(mOPPOAdsTag,ads);
        // Post-increment returns the tag just used: the first call returns 0, the second returns
        // 1.
        return mOPPOAdsTag++;
    }

    public static void OPPOAds_createBanner(final int index)
    {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The lookup runs inside the runnable, so the index is resolved on the UI thread
                // when the task runs. An unknown index is silently ignored here and in every
                // command method below.
                OPPOAds ads = mOPPOAdsArray.get(index);
                if (ads == null)
                    return;
                ads.CreateBanner();
            }
        });
    }

    public static void OPPOAds_createInterstitial(final int index)
    {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OPPOAds ads = mOPPOAdsArray.get(index);
                if (ads == null)
                    return;
                ads.CreateInterstitial();
            }
        });
    }

    public static void OPPOAds_createRewardVideo(final int index)
    {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OPPOAds ads = mOPPOAdsArray.get(index);
                if (ads == null)
                    return;
                ads.CreateRewardVideo();
            }
        });
    }

    public static void OPPOAds_PreLoaderRewardedVideo(final int index) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OPPOAds ads = mOPPOAdsArray.get(index);
                if (ads == null)
                    return;
                ads.PreLoaderRewardedVideo();
            }
        });
    }

    public static void OPPOAds_ShowRewardedVideo(final int index) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OPPOAds ads = mOPPOAdsArray.get(index);
                if (ads == null)
                    return;
                // The placement argument is an empty string; OPPOAds.ShowRewardedVideo does not
                // read it.
                ads.ShowRewardedVideo("");
            }
        });
    }

    /**
     * Unlike the command methods, this returns a value. It runs the lookup through
     * callInMainThread and blocks until the handler thread has answered.
     */
    public static boolean OPPOAds_RewardVideoIsReady(final int index) {
        Callable<Boolean> video = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                OPPOAds ads = mOPPOAdsArray.get(index);
                if (ads ==null)
                    return false;
                return ads.RewardVideoIsReady("");
            }
        };

        // On interruption, or on an exception inside the callable, control falls through to false,
        // so failure and not-ready both read as false.
        try {
            return callInMainThread(video);
        } catch (ExecutionException | InterruptedException e) {
        }
        return false;
    }

    public static void OPPOAds_loadBanner(final int index) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OPPOAds ads = mOPPOAdsArray.get(index);
                if (ads == null)
                    return;
                ads.LoadBanner();
            }
        });
    }

    public static void OPPOAds_ShowBanner(final int index) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OPPOAds ads = mOPPOAdsArray.get(index);
                if (ads == null)
                    return;
                ads.ShowBanner();
            }
        });
    }

    public static void OPPOAds_HideBanner(final int index) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OPPOAds ads = mOPPOAdsArray.get(index);
                if (ads == null)
                    return;
                ads.HideBanner();
            }
        });
    }

    public static void OPPOAds_ReleaseBanner(final int index) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OPPOAds ads = mOPPOAdsArray.get(index);
                if (ads == null)
                    return;
                ads.ReleaseBanner();
            }
        });
    }

    public static void OPPOAds_PreLoaderInterstitial(final int index) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OPPOAds ads = mOPPOAdsArray.get(index);
                if (ads == null)
                    return;
                ads.PreLoaderInterstitial();
            }
        });
    }

    public static void OPPOAds_ShowInterstitial(final int index) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OPPOAds ads = mOPPOAdsArray.get(index);
                if (ads == null)
                    return;
                ads.ShowInterstitial();
            }
        });
    }

    public static boolean OPPOAds_InterstitialIsReady(final int index) {
        Callable<Boolean> interstitial = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                OPPOAds ads = mOPPOAdsArray.get(index);
                if (ads == null)
                    return false;
                // Reads the flag kept by the interstitial listener rather than asking the SDK.
                return ads.InterstitialIsReady();
            }
        };

        try {
            return callInMainThread(interstitial);
        } catch (ExecutionException e) {
        } catch (InterruptedException e) {
        }

        return false;
    }

    /**
     * left and top are passed unchanged to OPPOAds, which uses them as layout margins in pixels.
     */
    public static void OPPOAds_SetBannerPostion(final int index,final int left,final int top) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OPPOAds ads = mOPPOAdsArray.get(index);
                if (ads == null)
                    return;
                ads.SetBannerPostion(left,top);
            }
        });
    }

    public static void OPPOAds_SetBannerOffsetPostion(final int index,final int x,final int y) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OPPOAds ads = mOPPOAdsArray.get(index);
                if (ads == null)
                    return;
                ads.SetBannerOffsetPostion(x,y);
            }
        });
    }

    /**
     * This switches the instance to the native banner path, so it must come before
     * OPPOAds_createBanner for the size to take effect.
     */
    public static void OPPOAds_SetBannerContentSize(final int index,final int width,final int height) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OPPOAds ads = mOPPOAdsArray.get(index);
                if (ads == null)
                    return;
                ads.SetBannerContentSize(width,height);
            }
        });
    }

    /**
     * Wraps the callable in a FutureTask, posts it to sHandler and blocks in get() until it has
     * run; an exception thrown by the callable surfaces as ExecutionException.
     */
    public static <T>T callInMainThread(Callable<T> callable) throws ExecutionException, InterruptedException {
        FutureTask<T> task = new FutureTask<T>(callable);
        ADSHelper.sHandler.post(task);
        return task.get();
    }

    //Native
    private static native void nativeOPPOAdsCallBack(int index,int type);

    /**
     * Defers the native call to the Cocos2d-x GL thread via runOnGLThread. It passes the instance
     * tag and an event code chosen by the OPPOAds listeners: interstitial 0–3, banner 4–5,
     * rewarded video 6–9.
     */
    public static void  runNativeOPPOAdsCallBack(final int index,final int type) {
        mCocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOPPOAdsCallBack(index,type);
            }
        });
    }
}
