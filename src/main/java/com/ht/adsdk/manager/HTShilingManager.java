/*
 * Shows a draggable floating privacy icon over the activity through EasyFloat, placed from the
 * privacy settings in AdConfigHolder, and opens the privacy or service dialog on request. The
 * constructor shows the icon unless privacyHide is set, while show and hide do nothing. The dialog
 * methods post to the UI thread and need mActivity, which destroy clears.
 */
package com.ht.adsdk.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.ht.adsdk.core.R;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.core.manager.IHTShilingManager;
import com.ht.adsdk.core.utils.DialogUtils;
import com.ht.adsdk.core.utils.HTUIUtils;
import com.ht.adsdk.core.view.HTPrivacyGrpeDialog;
import com.ht.adsdk.core.view.HTServiceDialog;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public class HTShilingManager implements IHTShilingManager {
    private Activity mActivity;
    /**
     * The icon appears as soon as the manager is built; no other method here shows it again.
     */
    public HTShilingManager(Activity activity) {
        this.mActivity = activity;
        if (!AdConfigHolder.privacyHide) {
            showShilingIcon();
        }
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    /**
     * 显示隐私悬浮图标
     */
    @Override
    public void showShilingIcon() {
        // A null margin counts as 0, which selects the default offsets below.
        int marginTop = AdConfigHolder.privacyMargin != null ? AdConfigHolder.privacyMargin : 0;
        int xOffset = 0;
        int yOffset = 0;
        int gravity;
        if (AdUnitIdConfig.Pos.TOP.name().equals(AdConfigHolder.privacyPos)) {
            // TOP defaults to 100 dp down, and any align other than RIGHT, including null, gives
            // LEFT.
            yOffset = HTUIUtils.dip2px(mActivity, marginTop != 0 ? marginTop : 100);
            if (AdUnitIdConfig.Align.RIGHT.name().equals(AdConfigHolder.privacyAlign)) {
                gravity = Gravity.TOP | Gravity.RIGHT;
            } else {
                gravity = Gravity.TOP | Gravity.LEFT;
            }
        } else if (AdUnitIdConfig.Pos.CENTER.name().equals(AdConfigHolder.privacyPos)) {
            // In the centre a zero margin means no offset, while a non-zero one shifts the icon by
            // that many dp.
            yOffset = marginTop != 0 ? HTUIUtils.dip2px(mActivity, marginTop) : 0;
            if (AdUnitIdConfig.Align.RIGHT.name().equals(AdConfigHolder.privacyAlign)) {
                gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            } else {
                gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            }
        } else {
            // Any position other than TOP or CENTER, including null, is treated as bottom; the
            // offset is always negative, so marginTop 30 or -30 both give dip2px(-30), and zero
            // gives dip2px(-100).
            yOffset = HTUIUtils.dip2px(mActivity, marginTop != 0 ? -Math.abs(marginTop) : -100);
            if (AdUnitIdConfig.Align.RIGHT.name().equals(AdConfigHolder.privacyAlign)) {
                gravity = Gravity.BOTTOM | Gravity.RIGHT;
            } else {
                gravity = Gravity.BOTTOM | Gravity.LEFT;
            }
        }
        EasyFloat.with(mActivity)
                .setLayout(R.layout.com_ht_adsdk_layout_privacy, new OnInvokeView() {
                    @Override
                    public void invoke(View view) {
                        View btn = view.findViewById(R.id.com_ht_adsdk_btn_introduce);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The agree callback is empty, so the dialog is only shown and its
                                // result is not acted on.
                                HTPrivacyGrpeDialog.show(mActivity, new DialogUtils.PrivacyAgreeCallback() {
                                    @Override
                                    public void agreePrivacy() {
                                    }
                                }, true);
                            }
                        });
                    }
                })
                .setDragEnable(true)
                .setTag("shiling")
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setGravity(gravity, xOffset, yOffset)
                .show();
    }

    @Override
    public void destroy() {
        // Afterwards showShilingIcon, showMoreGames and showPrivacyPolicy would run with a null
        // activity, so they must be called before this.
        mActivity = null;
    }

    /**
     * 显示服务协议
     */
    @Override
    public void showMoreGames() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens HTServiceDialog on the UI thread, whatever the method's name suggests.
                HTServiceDialog.show(mActivity);
            }
        });
    }
    /**
     * 显示隐私政策
     */
    @Override
    public void showPrivacyPolicy() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HTPrivacyGrpeDialog.show(mActivity, new DialogUtils.PrivacyAgreeCallback() {
                    @Override
                    public void agreePrivacy() {
                    }
                }, true);
            }
        });
    }
}
