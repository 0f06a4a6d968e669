/*
 * Shows a mediation template ad inside an inflated patch layout that is attached to the activity's
 * decor view, optionally framed by a reward panel that pauses the game while visible. The
 * constructor builds the layout, ad config, template and both listeners once. showPatchAdOnNative
 * and showPatchAd set the position and tip mode, then post loadNativeAd(true) to the UI thread,
 * which either shows an already loaded ad or starts a load whose listener shows it if
 * mLoadedAndShow is still set. Closing runs through closeContainer, which detaches the view,
 * destroys the shown ad, clears mShowed and preloads the next ad without showing it.
 */
package com.ht.adsdk.manager;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ht.adsdk.R;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.core.constants.AdEnums;
import com.ht.adsdk.core.manager.IHTNativePatchManager;
import com.ht.adsdk.core.manager.callback.HTNativeCallback;
import com.ht.adsdk.core.manager.callback.HTNativePatchCallback;
import com.ht.adsdk.core.model.Position;
import com.ht.adsdk.core.stat.HTStat;
import com.ht.adsdk.core.utils.HTLog;
import com.ht.adsdk.core.utils.HTUIUtils;
import com.ht.adsdk.ya.Ads;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class HTNativePatchManager implements IHTNativePatchManager {
    private static final String TAG = "HT_AD_" + "HTNativeExpressManager";
    private HTNativeCallback mCallback;
    private HTNativePatchCallback mScheduleCallback;
    private MMTemplateAd mTemplateAd;
    private MMAdTemplate mTemplate;
    private MMAdConfig mAdConfig;
    private boolean mLoaded = false;
    private boolean mShowed = false;
    private boolean mLoading = false;
    /**
     * Whether a load that completes should display at once; every loadNativeAd call rewrites it,
     * so a loadNativeAd(false) made while a load is in flight cancels the pending show.
     */
    private boolean mLoadedAndShow = false;
    /**
     * True selects the reward-panel mode, which pauses and resumes the game and reports onAdClose
     * to mCallback; false shows the bare ad. It cannot change while the ad is shown, because both
     * show methods return early when mShowed is set, so pause and resume stay paired.
     */
    private boolean mHasTip;
    private Activity activity;
    /**
     * Shorter screen side in pixels, used as the ad area's width and, in vertical tip mode, also
     * its height.
     */
    private int adWidth;
    private MMAdTemplate.TemplateAdListener mTemplateAdLoadListener;
    private MMTemplateAd.TemplateAdInteractionListener mTemplateAdInteractionListener;
    /**
     * A single params object reused for every show, so each position must pass through
     * updateContainerParams before display.
     */
    private FrameLayout.LayoutParams containerParams;
    private LinearLayout mNativeContainer;
    private String mAdUnitId;
    private Position mPosition;

    /**
     * When unitId is empty, initAdLoader returns early and mTemplate stays null, so every show,
     * load and close method then returns without effect.
     */
    public HTNativePatchManager(Activity activity, String unitId, HTNativeCallback callback) {
        this.activity = activity;
        this.mAdUnitId = unitId;
        this.mCallback = callback;
        initAdLoader();
    }

    private ViewGroup getDecorView(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    @Override
    public void showPatchAdOnNative(Position position, boolean hasTip) {
        // The mShowed guard keeps the container from being added to the decor view twice.
        if (mTemplate == null || mShowed) {
            return;
        }
        // Cleared so that a callback left by an earlier showPatchAd does not receive close,
        // confirm or failure events for this show.
        mScheduleCallback = null;
        mPosition = position;
        this.mHasTip = hasTip;
        updateContainerParams(position);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadNativeAd(true);
            }
        });
    }

    @Override
    public void showPatchAd(HTNativePatchCallback callback) {
        if (mTemplate == null || mShowed) {
            return;
        }
        this.mScheduleCallback = callback;
        this.mHasTip = true;
        // Fixed centred position with zero margins, so no margin is applied by
        // updateContainerParams.
        Position position = new Position(AdUnitIdConfig.Pos.CENTER.name(), AdUnitIdConfig.Align.CENTER.name(),
                0, 0);
        mPosition = position;
        updateContainerParams(position);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadNativeAd(true);
            }
        });
    }

    @Override
    public void closePatchAd() {
        if (mTemplate == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing the flag first matters when nothing is shown yet: closeContainer then
                // returns early, and without this an in-flight load would still pop the ad up
                // after the close request.
                mLoadedAndShow = false;
                closeContainer();
            }
        });
    }

    @Override
    public void loadNativeAd(boolean show) {
        if (mTemplate == null) {
            return;
        }
        // Set before the busy checks so that a call made during a pending load still decides
        // whether that load will show.
        this.mLoadedAndShow = show;
        if (mLoading || mShowed) {
            return;
        }
        // An ad cached by an earlier load, such as the preload from closeContainer, is shown
        // without loading again.
        if (mLoaded) {
            if (show) {
                showNativeAd();
            }
            return;
        }
        // Both load listener callbacks clear mLoading, so only one load runs at a time.
        mLoading = true;
        mTemplate.load(mAdConfig, mTemplateAdLoadListener);
    }

    public void showNativeAd() {
        if (mShowed) {
            return;
        }
        if (mTemplate != null) {
            LinearLayout adView = mNativeContainer.findViewById(R.id.patch_linear_layout);
            ImageView closeBtn = mNativeContainer.findViewById(R.id.btn_rest_close);
            ImageView confirmBtn = mNativeContainer.findViewById(R.id.btn_claim);
            final TextView patchContent = mNativeContainer.findViewById(R.id.patch_content);
            final TextView patchTitle = mNativeContainer.findViewById(R.id.patch_title);
            // Both buttons detach the container first; mCallback hears onAdClose only in tip mode,
            // while the schedule callback gets onAdClose for the close button and onAdConfirm for
            // the confirm button.
            closeBtn.setOnClickListener(v -> {
                closeContainer();
                if (mHasTip) {
                    mCallback.onAdClose();
                }
                if (mScheduleCallback != null) {
                    mScheduleCallback.onAdClose();
                }
            });
            confirmBtn.setOnClickListener(v -> {
                closeContainer();
                if (mHasTip) {
                    mCallback.onAdClose();
                }
                if (mScheduleCallback != null) {
                    mScheduleCallback.onAdConfirm();
                }
            });
            // Texts from Ads override the layout's defaults only when non-null.
            if (Ads.patchTitle != null) {
                patchTitle.setText(Ads.patchTitle);
            }
            if (Ads.patchContent != null) {
                patchContent.setText(Ads.patchContent);
            }
            FrameLayout patchReward = mNativeContainer.findViewById(R.id.patch_reward);
            FrameLayout patchAdView = mNativeContainer.findViewById(R.id.patch_ad_view);
            if (mHasTip) {
                adView.setClickable(true);
                patchReward.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) patchReward.getLayoutParams();
                // When the configured orientation equals 1 the panel stacks vertically and, with
                // the width set below, the ad area becomes an adWidth by adWidth square; otherwise
                // the panel is horizontal and the reward part gets a 120 px left margin.
                if (AdConfigHolder.gmUnitIdConfig.getOrientation().equals(1)) {
                    // 竖版广告
                    params.setMargins(0, 0, 0, 0);
                    adView.setOrientation(LinearLayout.VERTICAL);
                    containerParams.height = adWidth;
                } else {
                    params.setMargins(120, 0, 0, 0);
                    adView.setOrientation(LinearLayout.HORIZONTAL);
                }
                adView.setBackgroundColor(Color.parseColor("#99000000"));
                patchReward.setLayoutParams(params);
            } else {
                patchReward.setVisibility(View.GONE);
                containerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                FrameLayout patchFrameLayout = mNativeContainer.findViewById(R.id.patch_frame_layout);
                ViewGroup.LayoutParams layoutParams = patchFrameLayout.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            containerParams.width = adWidth;
            patchAdView.setLayoutParams(containerParams);
            getDecorView(activity).setVisibility(View.VISIBLE);
            getDecorView(activity).addView(mNativeContainer);
            // The ad renders into patch_ad_view, the template container set in initAdLoader, which
            // is now attached to the window.
            mTemplateAd.showAd(mTemplateAdInteractionListener);
            mShowed = true;
            if (mHasTip) {
                try {
                    Ads.gamePause();
                } catch (Throwable throwable) {
                    HTLog.e(TAG, "gamePause error");
                }
            }
        }
        // A loaded ad is used for one show only; the next show needs a fresh load, which
        // closeContainer starts.
        mLoaded = false;
    }

    /**
     * Margins are halved before the dp conversion, e.g. marginTop 40 gives dip2px(20). Those of an
     * earlier position are cleared first.
     */
    public void updateContainerParams(Position po) {
        int gravity;
        containerParams.setMargins(0, 0, 0, 0);
        // For TOP only a positive marginTop counts, and for BOTTOM marginTop becomes the bottom
        // margin, so negative values are ignored in both.
        if (po.pos.equals(AdUnitIdConfig.Pos.TOP.name())) {
            // 顶部
            gravity = Gravity.TOP;
            if (po.marginTop > 0) {
                containerParams.topMargin = HTUIUtils.dip2px(activity, (float) po.marginTop / 2);
            }
        } else if (po.pos.equals(AdUnitIdConfig.Pos.BOTTOM.name())) {
            // 底部
            gravity = Gravity.BOTTOM;
            if (po.marginTop > 0) {
                containerParams.bottomMargin = HTUIUtils.dip2px(activity, (float) po.marginTop / 2);
            }
        } else {
            gravity = Gravity.CENTER_VERTICAL;
            // In the centre the sign picks the side: marginTop -60 gives bottomMargin dip2px(30).
            if (po.marginTop > 0) {
                containerParams.topMargin = HTUIUtils.dip2px(activity, (float) po.marginTop / 2);
            } else if (po.marginTop < 0) {
                containerParams.bottomMargin = HTUIUtils.dip2px(activity, Math.abs((float) po.marginTop) / 2);
            }
        }
        // Align values other than LEFT and RIGHT fall to horizontal centring, where marginLeft 50
        // gives leftMargin dip2px(25) and -50 gives the same as rightMargin.
        if (po.align.equals(AdUnitIdConfig.Align.LEFT.name())) {
            // 靠左
            gravity = gravity | Gravity.LEFT;
            if (po.marginLeft > 0) {
                containerParams.leftMargin = HTUIUtils.dip2px(activity, (float) po.marginLeft / 2);
            }
        } else if (po.align.equals(AdUnitIdConfig.Align.RIGHT.name())) {
            // 靠右
            gravity = gravity | Gravity.RIGHT;
            if (po.marginLeft > 0) {
                containerParams.rightMargin = HTUIUtils.dip2px(activity, (float) po.marginLeft / 2);
            }
        } else {
            gravity = gravity | Gravity.CENTER_HORIZONTAL;
            if (po.marginLeft > 0) {
                containerParams.leftMargin = HTUIUtils.dip2px(activity, (float) po.marginLeft / 2);
            } else if (po.marginLeft < 0) {
                containerParams.rightMargin = HTUIUtils.dip2px(activity, Math.abs((float) po.marginLeft) / 2);
            }
        }
        containerParams.gravity = gravity;
    }

    private void initAdLoader() {
        if (TextUtils.isEmpty(mAdUnitId)) {
            return;
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The shorter side is used so the ad fits in both portrait and landscape.
        adWidth = Math.min(dm.heightPixels, dm.widthPixels);
        containerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // Inflated without a parent; showNativeAd attaches it and closeContainer removes it, so
        // the same view is reused across shows.
        mNativeContainer = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.com_ht_adsdk_layout_native_patch, null);
        FrameLayout nativeAdView = mNativeContainer.findViewById(R.id.patch_ad_view);
        mAdConfig = new MMAdConfig();
        mAdConfig.imageHeight = 1920;
        mAdConfig.imageWidth = 1080;
        // The mediation SDK renders ads into this frame inside the patch layout.
        mAdConfig.setTemplateContainer(nativeAdView);
        mTemplate = new MMAdTemplate(activity, mAdUnitId);
        mTemplate.onCreate();
        mTemplateAdLoadListener = new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                mLoading = false;
                // Only the first ad is kept; a null or empty list leaves mLoaded false and fires
                // no callback, so a waiting caller is not told of the failure.
                if (ads != null && ads.size() > 0) {
                    HTLog.d(TAG, "nativeExpress load success.");
                    // 加载成功的回调
                    mTemplateAd = ads.get(0);
                    mLoaded = true;
                    if (mLoadedAndShow) {
                        showNativeAd();
                    }
                } else {
                    HTLog.d(TAG, "加载广告失败，无广告填充");
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                // 加载失败的回调
                mLoading = false;
                HTLog.d(TAG, "nativeExpress load failed. code=" + error.errorCode + ", msg=" + error.errorMessage);
                // Destroys any earlier ad and, outside tip mode, removes the container before
                // reporting onAdFail.
                closeAd();
                if (mScheduleCallback != null) {
                    mScheduleCallback.onAdFail();
                }
            }
        };
        mTemplateAdInteractionListener = new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdLoaded() {
                // 广告样式渲染成功的回调
                HTLog.d(TAG, "nativeExpress render success");
            }

            @Override
            public void onAdRenderFailed() {
                // 广告样式渲染失败的回调
                HTLog.d(TAG, "nativeExpress onAdRenderFailed");
                closeAd();
                if (mScheduleCallback != null) {
                    mScheduleCallback.onAdFail();
                }
            }

            @Override
            public void onError(MMAdError error) {
                // 广告出错的回调
                HTLog.d(TAG, "nativeExpress onError, code=" + error.errorCode + ",msg=" + error.errorMessage);
                closeAd();
            }

            @Override
            public void onAdShow() {
                // 广告视图曝光,
                HTLog.d(TAG, "nativeExpress show");
                // Each impression goes to mCallback and to the stats service.
                mCallback.onAdShow();
                HTStat.getInstance().adShow(activity, AdEnums.AdType.NATIVE_XXL, AdConfigHolder.gmUnitIdConfig.getFeedUnitId(), null, (i) -> {
                });
            }

            @Override
            public void onAdClicked() {
                // 广告被点击
                HTLog.d(TAG, "nativeExpress click");
                // In tip mode closeAd keeps the container, so the panel stays until one of its
                // buttons is pressed.
                closeAd();
                mCallback.onAdClick();
                HTStat.getInstance().adClick(activity, AdEnums.AdType.NATIVE_XXL, mAdUnitId, null);
            }

            @Override
            public void onAdDismissed() {
                // 广告视图消失
                HTLog.d(TAG, "nativeExpress dismiss");
                closeAd();
            }
        };
    }

    @Override
    public void destroy() {
        // Nulling mTemplate first makes the loadNativeAd(false) at the end of closeContainer
        // return at once instead of starting a new load.
        mTemplate = null;
        closeContainer();
        if (mTemplateAd != null && !mTemplateAd.isDestroyed()) {
            mTemplateAd.destroy();
            mTemplateAd.setDestroyed(true);
        }
        activity = null;
    }

    /**
     * destroy is called at most once per ad through the isDestroyed and setDestroyed pair; the
     * container is removed here only outside tip mode.
     */
    private void closeAd() {
        if (mTemplateAd != null && !mTemplateAd.isDestroyed()) {
            mTemplateAd.destroy();
            mTemplateAd.setDestroyed(true);
        }
        if (!mHasTip) {
            closeContainer();
        }
    }

    /**
     * Does nothing unless an ad is on screen, so repeated close calls neither resume the game
     * twice nor reload.
     */
    private void closeContainer() {
        if (!mShowed) {
            return;
        }
        if (mHasTip) {
            try {
                Ads.gameResume();
            } catch (Throwable throwable) {
                HTLog.e(TAG, "gameResume");
            }
        }
        // The parent check lets a container that was never attached, or was already removed, pass
        // without error.
        if (mNativeContainer != null && mNativeContainer.getParent() != null) {
            ((ViewGroup) mNativeContainer.getParent()).removeView(mNativeContainer);
        }
        if (mTemplateAd != null && !mTemplateAd.isDestroyed()) {
            mTemplateAd.destroy();
            mTemplateAd.setDestroyed(true);
        }
        mShowed = false;
        // mShowed is false by now, so this starts a background preload that showNativeAd can use
        // on the next show.
        loadNativeAd(false);
    }

    public void tr() {
    }
}
