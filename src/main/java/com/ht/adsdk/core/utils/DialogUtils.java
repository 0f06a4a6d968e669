/*
 * Holds the callback a privacy dialog runs when the user agrees.
 */
package com.ht.adsdk.core.utils;

public class DialogUtils {
    public interface PrivacyAgreeCallback {
        void agreePrivacy();
    }
}
