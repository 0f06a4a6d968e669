/*
 * Stand-in for the mediation ad SDK, which no registry serves: why an ad failed.
 */
package com.xiaomi.ad.mediation;

public class MMAdError {
    public int errorCode;
    public int externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
