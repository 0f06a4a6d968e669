/*
 * Debug screen whose buttons trigger each ad format by hand. Each button calls into either the
 * static Ads helpers or the AdManager singleton's per-format managers. Only the patch buttons
 * touch shared state, through AdConfigHolder.
 */
package com.ht.adsdk;

import android.os.Bundle;
import android.view.View;

import com.ht.adsdk.boot.AdManager;
import com.ht.adsdk.core.HTBaseActivity;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.core.model.Position;
import com.ht.adsdk.ya.Ads;

public class HTTestActivity extends HTBaseActivity {
    private static final String TAG = "HT_AD_" + "HTTestActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_ht_adsdk_activity_test);
        findViewById(R.id.dingshiguanggaoshow).setOnClickListener((v) -> {
            // Sets the global patch flag to true before triggering scene "0", and leaves it true
            // after the click.
            AdConfigHolder.patchAdEnable = true;
            Ads.triggerScene("0");
        });
        findViewById(R.id.customizedshow).setOnClickListener((v) -> {
            // Anchors the patch ad at bottom-center with zero offsets, using the enum names as the
            // position strings.
            Position position = new Position(AdUnitIdConfig.Pos.BOTTOM.name(), AdUnitIdConfig.Align.CENTER.name(), 0, 0);
            Ads.showPatchAd(position,true);
        });
        // Closes the patch ad shown by the neighbouring button.
        findViewById(R.id.customizedhide).setOnClickListener((v) -> Ads.closePatchAd());
        findViewById(R.id.btn_reward_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the buttons below fetches its manager from the AdManager singleton on
                // every click instead of caching it.
                AdManager.getInstance().getRewardManager().showRewardAd(false);
            }
        });
        findViewById(R.id.btn_full_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().getFullVideoManager().showInterAd();
            }
        });
        findViewById(R.id.btn_insert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().getInsertManager().showInterAd();
            }
        });
        findViewById(R.id.btn_xxl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().getFeedManager().showNativeAd();
            }
        });
    }
}
