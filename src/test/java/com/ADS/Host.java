package com.ADS;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.oppo.mobad.api.MobAdManager;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.ResizeLayout;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part, for the tests and the example: the game's engine activity, which constructs
 * ADSHelper on the UI thread, and a GL thread from which native code calls the statics.
 */
class Host {

    static class GameActivity extends Cocos2dxActivity {
        ResizeLayout layout;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            layout = mFrameLayout;
            new ADSHelper(mFrameLayout);
        }
    }

    /**
     * Starts the game as a new process would: tags from 0, the SDK not yet initialised.
     */
    static GameActivity start() {
        ReflectionHelpers.setStaticField(ADSHelper.class, "mOPPOAdsTag", 0);
        MobAdManager.getInstance().exit(null);
        ShadowADSHelper.events.clear();
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /**
     * Runs a native call on a GL thread while the UI thread runs its looper, until the call and
     * what it posted are done.
     */
    static <T> T gl(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task, "GLThread").start();
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (!task.isDone());
        shadowOf(Looper.getMainLooper()).idle();
        return task.get();
    }

    static void gl(Runnable call) throws Exception {
        gl(Executors.callable(call));
    }
}
