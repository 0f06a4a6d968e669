/*
 * Runs the example game under Robolectric in landscape: builds the splash activity, lets five
 * seconds of main-looper time pass, prints whether the splash is finishing and which activity it
 * started, then builds HTTestActivity with that recorded intent.
 */
package com.ht.adsdk.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ht.adsdk.HTTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Starts the example game on a landscape device: mvn -q test -Pexample. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ExampleRun {
    @Test
    public void run() {
        ExampleSplashActivity splash = Robolectric.buildActivity(ExampleSplashActivity.class).setup().get();
        // The clock moves so delayed messages posted during setup can run; the stub splash ad, for
        // one, removes itself after 3000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Robolectric records started activities instead of launching them; if the splash started
        // none, next is null and the next line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", next: " + next.getComponent().getClassName());
        // HTTestActivity is built directly, whatever component next names; the intent only
        // supplies its extras.
        Robolectric.buildActivity(HTTestActivity.class, next).setup();
        shadowOf(getMainLooper()).idle();
    }
}
