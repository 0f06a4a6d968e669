/*
 * Stand-in for the mediation ad SDK, which no registry serves: the plain views that a shown ad is
 * made of, a coloured box with a word on it and a control in its top right corner.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class MMAdViews {
    private MMAdViews() {
    }

    public static FrameLayout ad(Context context, String word, int color, Runnable onTap, String control, Runnable onControl) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(box(context, word, color, onTap));
        frame.addView(box(context, control, Color.DKGRAY, onControl), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        return frame;
    }

    /** A full-screen ad over the activity's content; its close control removes it, then runs onClose. */
    public static View overlay(Activity activity, String word, int color, Runnable onTap, Runnable onClose) {
        View[] ad = new View[1];
        ad[0] = ad(activity, word, color, onTap, "Close", () -> {
            remove(ad[0]);
            onClose.run();
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ad[0]);
        return ad[0];
    }

    public static void remove(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static TextView box(Context context, String word, int color, Runnable onTap) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        view.setOnClickListener(v -> onTap.run());
        return view;
    }
}
