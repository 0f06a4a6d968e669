/*
 * Shows a splash ad through the MMAdSplash mediation SDK, then calls the subclass's goToMain and
 * finishes. A subclass calls initLayout once its layout holding the splash container is set, then
 * loadSplashAd. A portrait screen or an empty splash unit id skips the ad. Error, dismiss, skip, a
 * load exception and the timeout task all lead to jumpToMainActivity. That method shares the
 * needJump flag with onResume and onPause, so the hand-off waits until the activity is in the
 * foreground.
 */
package com.ht.adsdk;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.ht.adsdk.core.HTBaseActivity;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.constants.AdEnums;
import com.ht.adsdk.core.stat.HTStat;
import com.ht.adsdk.core.utils.HTLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public abstract class AbstractSplashActivity extends HTBaseActivity implements MMAdSplash.SplashAdInteractionListener {
    private static final String TAG = "HT_AD_" + "HTMainActivity";
    /**
     * False until the first onResume and again after each onPause; jumpToMainActivity only
     * proceeds while it is true.
     */
    protected boolean needJump;
    protected MMAdSplash mAdSplash;

    protected FrameLayout mSplashContainer;
    protected int orientation;
    protected static final int SPLASH_TIMEOUT = 3000;

    /**
     * Runs on the main looper, so the timeout callback shares a thread with the lifecycle and ad
     * callbacks.
     */
    private Handler mTimerHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onError(MMAdError error) {
        HTLog.d(TAG, "onError, code=" + error.errorCode + ",externalCode=" + error.externalErrorCode + ", msg=" + error.errorMessage);
        jumpToMainActivity(true);
    }

    @Override
    public void onAdShow() {
        // Once the ad is on screen, its own dismiss or skip callback ends the splash, so the
        // fallback timeout is cancelled.
        mTimerHandler.removeCallbacks(mTimeoutTask);
        HTLog.d(TAG, "splash show");
        HTStat.getInstance().adShow(this, AdEnums.AdType.SPLASH, AdConfigHolder.gmUnitIdConfig.getSplashUnitId(), null);
    }

    @Override
    public void onAdClicked() {
        HTLog.d(TAG, "splash click");
        HTStat.getInstance().adClick(this, AdEnums.AdType.SPLASH, AdConfigHolder.gmUnitIdConfig.getSplashUnitId(), null);
    }

    @Override
    public void onAdDismissed() {
        HTLog.d(TAG, "splash onAdDismissed");
        jumpToMainActivity(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HTLog.d(TAG, "splash onResume: " + needJump);
        // A jump requested while paused set needJump to true, so it is carried out here with no
        // delay.
        if(needJump) {
            jumpToMainActivity(false);
        }
        // Set after the check, so the first resume only arms the flag and does not jump.
        needJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        HTLog.d(TAG, "splash onPause" + needJump);
        needJump = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HTLog.d(TAG, "splash onDestroy");
    }

    @Override
    public void onAdSkip() {
        HTLog.d(TAG, "splash onAdSkip");
        jumpToMainActivity(true);
    }

    protected void initLayout() {
        // Locks the activity to its current orientation: portrait stays portrait, and anything
        // else becomes sensor landscape.
        orientation = getResources().getConfiguration().orientation;
        mSplashContainer = findViewById(com.ht.adsdk.core.R.id.com_ht_adsdk_main_splash_container);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    protected void loadSplashAd() {
        try {
            HTLog.e(TAG, "loadSplashAd: " + AdConfigHolder.gmUnitIdConfig.getSplashUnitId());
            //竖屏不请求开屏广告
            if (orientation == Configuration.ORIENTATION_PORTRAIT || TextUtils.isEmpty(AdConfigHolder.gmUnitIdConfig.getSplashUnitId())) {
                jumpToMainActivity(false);
                return;
            }
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.splashAdTimeOut = SPLASH_TIMEOUT;
            adConfig.setSplashActivity(this);
            adConfig.setSplashContainer(mSplashContainer);

            mAdSplash = new MMAdSplash(this, AdConfigHolder.gmUnitIdConfig.getSplashUnitId());

            mAdSplash.onCreate();
            mAdSplash.load(adConfig, this);
            // Fallback after 3000 + 2000 = 5000 ms, in case no callback arrives.
            mTimerHandler.postDelayed(mTimeoutTask, SPLASH_TIMEOUT + 2 * 1000);
        } catch (Throwable e) {
            mTimerHandler.removeCallbacks(mTimeoutTask);
            HTLog.e(TAG, "loadSplashAd fail", e);
            jumpToMainActivity(true);
        }
    }

    protected void jumpToMainActivity(boolean delay) {
        mTimerHandler.removeCallbacks(mTimeoutTask);
        // While paused, the jump is only recorded by setting needJump, and onResume performs it.
        // If called before the first onResume, for example from an immediate skip in loadSplashAd,
        // the next onResume jumps.
        if (!needJump) {
            needJump = true;
            return;
        }
        if(delay) {
            // The delayed path waits 1000 ms on the container's message queue before leaving.
            mSplashContainer.postDelayed(this::jump, 1000);
        } else {
            jump();
        }
    }

    protected abstract void goToMain();

    protected void jump() {
        // Stops a second route, such as a delayed post plus an onResume jump, from calling
        // goToMain again after finish.
        if (isFinishing()) {
            return;
        }
        goToMain();
        finish();
    }

    private Runnable mTimeoutTask = new Runnable() {
        @Override
        public void run() {
            jumpToMainActivity(true);
        }
    };
}
