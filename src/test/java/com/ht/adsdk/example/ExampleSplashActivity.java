/*
 * A game's splash activity. On create it registers a game listener that only logs pauses and
 * resumes, sets the library's splash layout, then runs the inherited layout setup and splash-ad
 * load. Its goToMain override opens HTTestActivity as the game.
 */
package com.ht.adsdk.example;

import android.content.Intent;
import android.os.Bundle;

import com.ht.adsdk.AbstractSplashActivity;
import com.ht.adsdk.HTTestActivity;
import com.ht.adsdk.core.R;
import com.ht.adsdk.core.utils.HTLog;
import com.ht.adsdk.ya.Ads;

/**
 * A game's splash screen: shows the splash ad, then opens the library's test screen as the game.
 */
public class ExampleSplashActivity extends AbstractSplashActivity {
    private static final String TAG = "HT_AD_" + "ExampleGame";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ads.setGameListener(new Ads.GameListener() {
            @Override
            public void onGamePause() {
                HTLog.d(TAG, "game paused");
            }

            @Override
            public void onGameResume() {
                HTLog.d(TAG, "game resumed");
            }
        });
        // The content view is set before initLayout and loadSplashAd, the inherited steps that
        // follow, so they run on this layout.
        setContentView(R.layout.com_ht_adsdk_activity_splash);
        initLayout();
        loadSplashAd();
    }

    @Override
    protected void goToMain() {
        // This activity is not finished here; ExampleRun reads isFinishing to see whether anything
        // else closed it.
        startActivity(new Intent(this, HTTestActivity.class));
    }
}
