/*
 * Builds the service agreement dialog from string resources and shows it. The null button listener
 * just dismisses it, and the dialog stays cancelable by default.
 */
package com.ht.adsdk.core.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.ht.adsdk.core.R;

/**
 * The service agreement dialog.
 */
public class HTServiceDialog {
    public static void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.com_ht_adsdk_service_title)
                .setMessage(R.string.com_ht_adsdk_service_text)
                .setPositiveButton(R.string.com_ht_adsdk_ok, null)
                .show();
    }
}
