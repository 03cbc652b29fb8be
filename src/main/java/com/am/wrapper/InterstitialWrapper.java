/*
 * Manages one MoPub interstitial for the activity: a watchdog runnable keeps calling load until
 * the ad is ready, and a static cooldown decides when an ordinary request may show it. The
 * cooldown is a 60 s CountDownTimer started on resume and after each dismissal; pause saves its
 * remaining time and permission flag, resume restores them. Host requests arrive through
 * WrapperListener, which shows the ad on the UI thread, forces a show for mandatory or exit
 * requests, and passes load results to a Unity game object and to registered listeners.
 */
package com.am.wrapper;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.am.events.Event;
import com.am.events.InterstitialListener;
import com.am.events.ShowInterstitialListener;
import com.am.events.UnityAppListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

class InterstitialWrapper implements WrapperLifecycle {
    public static final String TAG = "AMLOG-wrapperxii-iw";

    /**
     * Watchdog repost delay in ms, static and mutable: 10000 normally, 1000 for 30 s after a
     * listener is set. A run already queued keeps the delay it was posted with, so a change
     * applies from the next repost.
     */
    private static int WATCHDOG_INTERVAL = 10000;
    private static final int INTERSTITIAL_COOLDOWN = 60*1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True between onStop and onStart; the watchdog then keeps polling without calling load.
     */
    private boolean paused;
    private final Activity activity;
    private final MoPubInterstitial interstitial;
    private WrapperListener wrapperListener;

    /**
     * Static, so this state outlives the instance. Starting false means the first ordinary request
     * can show only after a full cooldown has run while resumed.
     */
    private static boolean isInterstitialCanShow = false;
    private static boolean isInterstitialShownOnExit;
    /**
     * Holds the permission flag across a pause, because onPause clears isInterstitialCanShow and
     * onResume copies this back.
     */
    private static boolean interstitialCanShowMemory;
    private static boolean isForceShow;
    private static CountDownTimer interstitialCanShowTimer;
    /**
     * Remaining cooldown, refreshed on each 1 s tick; volatile makes its long reads and writes
     * atomic. Example: paused with about 25 s left, resume restarts the timer for that value;
     * after a finish it is back to 60000.
     */
    private static volatile long interstitialCanShowTimerMillisUntilFinished = INTERSTITIAL_COOLDOWN;

    /**
     * Restores the 10 s interval and drops any other pending copy of itself.
     */
    private Runnable resetOneSecondRefresh = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "resetOneSecondRefresh");
            WATCHDOG_INTERVAL = 10000;
            handler.removeCallbacks(resetOneSecondRefresh);
        }
    };

    private Runnable checkIsLoadRunnable = new Runnable() {
        @Override
        public void run() {
            if (paused) {
                Log.d(TAG, "Interstitial reloader in paused state");
                handler.postDelayed(this, WATCHDOG_INTERVAL);
            } else if (interstitial.isReady()) {
                Log.d(TAG, "Interstitial is ready");
            } else {
                Log.d(TAG, "Interstitial isn't ready, force attempt to load interstitial");
                interstitial.load();
                handler.postDelayed(this, WATCHDOG_INTERVAL);
            }
        }
    };

    InterstitialWrapper(Wrapper wrapper, Activity activity) {
        this.activity = activity;

        wrapperListener = new WrapperListener();


        //Добавление листенера на показ интерстишела
        Event.addShowInterstitialListener(wrapperListener);
        Event.addUnityAppListener(wrapperListener);

        interstitial = new MoPubInterstitial(activity, wrapper.mopubInterstitialAdUnitId);
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
                Log.d(TAG, "mopub InterstitialAd loaded.");
                wrapperListener.onInterstitialLoaded();
                handler.removeCallbacks(checkIsLoadRunnable);
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
                Log.w(TAG, "mopub interstitial failed, errorCode " + moPubErrorCode.toString());
                wrapperListener.onInterstitialFailed();
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
                Log.d(TAG, "mopub interstitial shown");
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
                Log.d(TAG, "mopub interstitial clicked");
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                Log.d(TAG, "mopub InterstitialAd dismissed.");
                // The watchdog restarts at once; if the ad no longer reports ready, it loads the
                // next one.
                handler.post(checkIsLoadRunnable);
                stopInterstitialCanShowTimer();
                // A fresh 60 s cooldown starts from dismissal, discarding any remaining time.
                startInterstitialCanShowTimer(INTERSTITIAL_COOLDOWN);
            }
        });


        handler.post(checkIsLoadRunnable);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onStart(Activity activity) {
        paused = false;
    }

    @Override
    public void onResume(Activity activity) {
        // If the restored permission is false, the cooldown resumes with the remainder saved by
        // the last tick, which can be up to about a second longer than the true remainder.
        isInterstitialCanShow = interstitialCanShowMemory;

        if (!isInterstitialCanShow) {
            startInterstitialCanShowTimer(interstitialCanShowTimerMillisUntilFinished);
        }

        // Every resume also counts as a show request.
        wrapperListener.onShowInterstitial();
    }

    @Override
    public void onPause(Activity activity) {
        stopInterstitialCanShowTimer();

        interstitialCanShowMemory = isInterstitialCanShow;
        isInterstitialCanShow = false;
    }

    @Override
    public void onStop(Activity activity) {
        paused = true;
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // The interstitial, the watchdog and the host's requests end with the activity.
        interstitial.destroy();
        handler.removeCallbacksAndMessages(null);
        Event.removeShowInterstitialListener(wrapperListener);
        Event.removeUnityAppListener(wrapperListener);
    }

    @Override
    public void onBackPressed(Activity activity) {}

    private void startInterstitialCanShowTimer(long delayInMilliseconds) {
        Log.d(TAG, "Start for " + (delayInMilliseconds / 1000) + " seconds");
        // Cancels any earlier timer so only the newest one counts down and writes the shared
        // fields.
        stopInterstitialCanShowTimer();

        interstitialCanShowTimer = new CountDownTimer(delayInMilliseconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                interstitialCanShowTimerMillisUntilFinished = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "InterstitialCanShow");

                // Grants one ordinary show and resets the remainder for the next cooldown.
                isInterstitialCanShow = true;
                interstitialCanShowTimerMillisUntilFinished = INTERSTITIAL_COOLDOWN;
                interstitialCanShowTimer = null;
            }
        };

        interstitialCanShowTimer.start();
    }

    private void stopInterstitialCanShowTimer() {
        Log.d(TAG, "interstitialCanShowTimerMillisUntilFinished = " + interstitialCanShowTimerMillisUntilFinished);
        if (interstitialCanShowTimer != null) {
            interstitialCanShowTimer.cancel();
        }
    }

    private class WrapperListener implements ShowInterstitialListener, UnityAppListener, InterstitialListener {

        /**
         * Unity object to notify on the next load; volatile so a value written by one thread is
         * seen by others.
         */
        private volatile String gameObject;

        @Override
        public void onShowInterstitial() {
            Log.d(TAG, "Interstitial will show after " + (interstitialCanShowTimerMillisUntilFinished / 1000) + " seconds");

            // runOnUiThread runs at once on the UI thread and queues otherwise, so the flags are
            // read when the runnable runs, not when the request was made.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isInterstitialCanShow || isForceShow) {
                        // Both flags are cleared before readiness is checked, so a request made
                        // while nothing is loaded uses up the permission; it returns only after a
                        // new cooldown, started on dismissal or on the next resume.
                        isInterstitialCanShow = false;
                        isForceShow = false;

                        if (interstitial.isReady()) {
                            Log.i(TAG, "Show mopub Interstitial");
                            interstitial.show();
                            Wrapper.sendEventToUnity(Event.BannerTypes.interstitial, Event.Events.imp);

                        } else {
                            // An exit request that cannot show closes the activity and stops the
                            // watchdog.
                            if (isInterstitialShownOnExit) {
                                isInterstitialShownOnExit = false;
                                activity.finish();
                                handler.removeCallbacks(checkIsLoadRunnable);
                            }
                        }
                    } else {
                        // If the exit ad was shown, the flag stays set, so the next request that
                        // cannot show finishes the activity here.
                        if (isInterstitialShownOnExit) {
                            isInterstitialShownOnExit = false;
                            activity.finish();
                            handler.removeCallbacks(checkIsLoadRunnable);
                        }
                    }
                }
            });
        }

        @Override
        public void onShowInterstitialOnExit() {
            Log.d(TAG, "onShowInterstitialOnExit");

            // Exit is a mandatory show that also arms the close-on-fail path.
            isInterstitialShownOnExit = true;
            onShowMandatoryInterstitial();
        }

        @Override
        public void onShowMandatoryInterstitial() {
            Log.d(TAG, "onShowMandatoryInterstitial");

            // Forces one show past the cooldown; the flag is cleared on the UI thread.
            isForceShow = true;
            onShowInterstitial();
        }

        @Override
        public void onNewScene() {
            Log.d(TAG, "onNewScene");

            onShowInterstitial();
        }

        @Override
        public void onPauseScene() {
            Log.d(TAG, "onPauseScene");

            onShowInterstitial();
        }

        /**
         * Scene changes, pauses and inactivity are ordinary requests held by the cooldown;
         * resuming a scene only logs.
         */
        @Override
        public void onResumeScene() {
            Log.d(TAG, "onResumeScene");
        }

        @Override
        public void onApplicationInactive() {
            Log.d(TAG, "onApplicationInactive");

            onShowInterstitial();
        }

        /**
         * Default Unity object and the method names sent to it on load and fail.
         */
        private final String AMMOB_INTERSTITIAL_GAMEOBJECT = "AMMobInterstitialGameObject";
        private final String AMMOB_INTERSTITIAL_GAMEOBJECT_ON_INTERSTITIAL_LOADED_METHOD = "onInterstitialLoaded";
        private final String AMMOB_INTERSTITIAL_GAMEOBJECT_ON_INTERSTITIAL_FAILED_METHOD = "onInterstitialFailed";

        @Override
        public void onSetInterstitialListener() {
            onSetInterstitialListener(AMMOB_INTERSTITIAL_GAMEOBJECT);
        }

        @Override
        public void onSetInterstitialListener(String gameObject) {
            Log.d(TAG, "onSetInterstitialListener");
            // Polls every 1 s for the next 30 s so a load reaches the listener sooner.
            WATCHDOG_INTERVAL = 1000;
            handler.postDelayed(resetOneSecondRefresh, 30000);

            this.gameObject = gameObject;

            if (interstitial.isReady()) {
                // Exec if interstitial already loaded
                onInterstitialLoaded();
            }
        }

        @Override
        public void onRemoveInterstitialListener() {
            // Drops the pending reset and posts it at once, returning the interval to 10 s without
            // the 30 s wait.
            gameObject = null;
            handler.removeCallbacks(resetOneSecondRefresh);
            handler.post(resetOneSecondRefresh);
        }

        @Override
        public void onInterstitialLoaded() {
            // The game object is cleared before the send, so it hears at most one load per
            // registration.
            if (gameObject != null) {
                final String localGameObject = gameObject;
                gameObject = null;
                Event.sendToUnity(localGameObject, AMMOB_INTERSTITIAL_GAMEOBJECT_ON_INTERSTITIAL_LOADED_METHOD, "");
            }

            // Registered listeners hear every load, whether or not a game object was set.
            for (InterstitialListener interstitialListener : Event.getInterstitialListeners()) {
                interstitialListener.onInterstitialLoaded();
            }
        }

        @Override
        public void onInterstitialFailed() {
            for (InterstitialListener interstitialListener : Event.getInterstitialListeners()) {
                interstitialListener.onInterstitialFailed();
            }
        }
    }
}
