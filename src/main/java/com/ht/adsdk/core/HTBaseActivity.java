package com.ht.adsdk.core;

import android.app.Activity;
import android.os.Bundle;

import com.ht.adsdk.boot.AdManager;

/**
 * Base of the library's activities: creating one boots the ads for it.
 */
public class HTBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.getInstance().init(this);
    }
}
