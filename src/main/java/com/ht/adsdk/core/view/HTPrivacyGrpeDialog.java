/*
 * Builds the privacy dialog from string resources and shows it at once.
 */
package com.ht.adsdk.core.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.ht.adsdk.core.R;
import com.ht.adsdk.core.utils.DialogUtils;

/**
 * The privacy policy dialog; its button agrees and closes it.
 */
public class HTPrivacyGrpeDialog {
    /**
     * callback runs only from the positive button, after which the dialog dismisses itself. With
     * cancelable false, back and outside taps cannot close it, so agreeing is the only way out.
     */
    public static void show(Activity activity, DialogUtils.PrivacyAgreeCallback callback, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.com_ht_adsdk_privacy_title)
                .setMessage(R.string.com_ht_adsdk_privacy_text)
                .setPositiveButton(R.string.com_ht_adsdk_agree, (dialog, which) -> callback.agreePrivacy())
                .setCancelable(cancelable)
                .show();
    }
}
