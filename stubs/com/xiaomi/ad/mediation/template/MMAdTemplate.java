/*
 * Stand-in for the mediation ad SDK, which no registry serves: the loader of template (feed) ads.
 */
package com.xiaomi.ad.mediation.template;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate extends MMAdLoader {
    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }

    public MMAdTemplate(Activity activity, String unitId) {
        super(activity, unitId);
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        answer(() -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config.getTemplateContainer()))),
                listener::onTemplateAdLoadError);
    }
}
