/*
 * Drives the library through Robolectric on a landscape device. setUp builds the test activity,
 * keeps the unit ids found after it is built, and records pause and resume calls from the game
 * listener. Each test clicks the activity's buttons or calls Ads and the managers directly, then
 * advances the main looper with idle. It finds shown ads by their text in the window's view tree
 * and checks logs, layout params and dialogs. tearDown puts back the static settings and texts
 * that tests change.
 */
package com.ht.adsdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ht.adsdk.boot.AdManager;
import com.ht.adsdk.core.R;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.core.constants.AdEnums;
import com.ht.adsdk.core.model.Position;
import com.ht.adsdk.core.stat.HTStat;
import com.ht.adsdk.core.view.HTPrivacyGrpeDialog;
import com.ht.adsdk.example.ExampleSplashActivity;
import com.ht.adsdk.manager.HTShilingManager;
import com.ht.adsdk.ya.Ads;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The jobs as the example game runs them, on a landscape device booted by the test screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class AdSdkTest {
    /**
     * Pause and resume calls from the game listener, in order; tests compare this list to expected
     * sequences.
     */
    private final List<String> game = new ArrayList<>();
    /**
     * The unit ids loaded at boot, so tests that swap in empty ids can restore them in place or in
     * tearDown.
     */
    private AdUnitIdConfig unitIds;
    private HTTestActivity activity;
    /**
     * The window's root view; shown ads and the privacy icon are searched for under it.
     */
    private ViewGroup decor;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HTTestActivity.class).setup().get();
        decor = (ViewGroup) activity.getWindow().getDecorView();
        unitIds = AdConfigHolder.gmUnitIdConfig;
        Ads.setGameListener(new Ads.GameListener() {
            @Override
            public void onGamePause() {
                game.add("pause");
            }

            @Override
            public void onGameResume() {
                game.add("resume");
            }
        });
    }

    @After
    public void tearDown() {
        // Ads and AdConfigHolder are static and outlive each test, so these resets keep one test's
        // changes from leaking into the next.
        Ads.setGameListener(null);
        Ads.patchTitle = null;
        AdConfigHolder.patchAdEnable = false;
        AdConfigHolder.gmUnitIdConfig = unitIds;
        AdConfigHolder.privacyPos = "TOP";
        AdConfigHolder.privacyAlign = "RIGHT";
        AdConfigHolder.privacyMargin = 0;
        AdConfigHolder.privacyHide = false;
    }

    private static boolean logged(String tag, String text) {
        // Reads Robolectric's captured log lines for the tag and matches by substring.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    private static void assertStat(String text) {
        assertTrue(text, logged("HT_AD_HTStat", text));
    }

    private static void idle(long millis) {
        // Advances the main looper's clock and runs the tasks due by then; 0 runs only those
        // already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /** The shown ad with this word, or null: its child 0 is the ad, child 1 its close or skip control. */
    private ViewGroup ad(String word) {
        ArrayList<View> found = new ArrayList<>();
        decor.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // Takes the last match in the view tree and returns its parent, the ad container.
        return found.isEmpty() ? null : (ViewGroup) found.get(found.size() - 1).getParent();
    }

    private int adGravity() {
        return ((FrameLayout.LayoutParams) activity.findViewById(R.id.patch_ad_view).getLayoutParams()).gravity;
    }

    private static void assertLeft(ExampleSplashActivity splash) {
        assertTrue(splash.isFinishing());
        // Leaving means the splash is finishing and has started the test activity next.
        assertEquals(HTTestActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private static ViewGroup splashAd(ExampleSplashActivity splash) {
        // The container's first child is the splash ad: its child 0 is the ad and child 1 its skip
        // control.
        return (ViewGroup) ((ViewGroup) splash.findViewById(R.id.com_ht_adsdk_main_splash_container)).getChildAt(0);
    }

    @Test
    public void splashShowsTheAdAndLeavesOneSecondAfterItsDismiss() {
        ExampleSplashActivity splash = Robolectric.buildActivity(ExampleSplashActivity.class).setup().get();
        splashAd(splash).getChildAt(0).performClick();
        assertStat("show SPLASH ht-splash-0001");
        assertStat("click SPLASH ht-splash-0001");
        // SHOW_MILLIS plus 999 ms is one short of the dismiss plus one second, so the splash is
        // still open; the next millisecond makes it leave.
        idle(MMAdSplash.SHOW_MILLIS + 999);
        assertFalse(splash.isFinishing());
        idle(1);
        assertLeft(splash);
        // A late skip after leaving must not start the next activity a second time.
        splash.onAdSkip();
        idle(1000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashSkippedWhilePausedLeavesAtTheNextResume() {
        ActivityController<ExampleSplashActivity> controller = Robolectric.buildActivity(ExampleSplashActivity.class).setup();
        // A skip while paused must not leave, however long the clock runs, until the activity
        // resumes.
        controller.pause();
        splashAd(controller.get()).getChildAt(1).performClick();
        idle(10000);
        assertFalse(controller.get().isFinishing());
        controller.resume();
        assertLeft(controller.get());
    }

    @Test
    public void splashWithAnEmptyUnitIdOrInPortraitLeavesAtOnce() throws Exception {
        // An empty config object gives empty unit ids, which makes the splash leave without an ad.
        AdConfigHolder.gmUnitIdConfig = new AdUnitIdConfig(new JSONObject());
        assertLeft(Robolectric.buildActivity(ExampleSplashActivity.class).setup().get());
        AdConfigHolder.gmUnitIdConfig = unitIds;
        // Portrait also makes the splash leave at once, with the real unit ids put back.
        RuntimeEnvironment.setQualifiers("port");
        assertLeft(Robolectric.buildActivity(ExampleSplashActivity.class).setup().get());
    }

    @Test
    public void timedPatchAdPausesTheGameAndItsClaimStartsThePausingRewardVideo() {
        Ads.patchTitle = "Double coins";
        click(R.id.dingshiguanggaoshow);
        // A set patchTitle replaces the panel's title text.
        assertEquals("Double coins", ((TextView) activity.findViewById(R.id.patch_title)).getText().toString());
        assertEquals(Gravity.CENTER, adGravity());
        // Claim starts the reward video; closing that video through child 1 still grants the
        // reward.
        click(R.id.btn_claim);
        ad("Test reward video").getChildAt(1).performClick();
        assertTrue(logged("HT_AD_HTRewardManager", "reward granted"));
        // Two pause and resume pairs: one around the patch ad, and one around the reward video
        // started with pauseGame true.
        assertEquals(List.of("pause", "resume", "pause", "resume"), game);

        click(R.id.dingshiguanggaoshow);
        // Closing the patch ad without claiming removes its panel and starts no video, adding only
        // the patch ad's own pause and resume.
        click(R.id.btn_rest_close);
        assertNull(activity.findViewById(R.id.patch_reward));
        assertNull(ad("Test reward video"));
        assertEquals(6, game.size());
    }

    @Test
    public void patchAdShowsAtTheBottomCentreAndItsHideResumesAndPreloadsTheNext() {
        click(R.id.customizedshow);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, adGravity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.patch_reward).getVisibility());
        // A second show while the first ad is open must add no second pause, as the game list
        // checked below confirms.
        Ads.showPatchAd(new Position("TOP", "LEFT", 0, 0), false);
        click(R.id.customizedhide);
        assertNull(activity.findViewById(R.id.patch_ad_view));
        assertEquals(List.of("pause", "resume"), game);
        // The preload serves the next show at once, before the main looper runs again.
        activity.findViewById(R.id.customizedshow).performClick();
        assertNotNull(ad("Test feed ad"));
    }

    @Test
    public void videoAndInterstitialAdsShowAndReportShowAndClickWithTheirTypeAndUnitId() {
        // Each row pairs the text that finds the ad with the stat key suffix, made of the type and
        // then the unit id.
        String[][] cases = {{"Test reward video", "REWARD ht-reward-0001"},
                {"Test interstitial", "FULL_VIDEO ht-full-video-0001"}, {"Test interstitial", "INSERT ht-insert-0001"}};
        int[] buttons = {R.id.btn_reward_video, R.id.btn_full_video, R.id.btn_insert};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            // After clicking the ad and then closing it, no match may remain.
            ad(cases[i][0]).getChildAt(0).performClick();
            ad(cases[i][0]).getChildAt(1).performClick();
            assertNull(ad(cases[i][0]));
            assertStat("show " + cases[i][1]);
            assertStat("click " + cases[i][1]);
        }
        assertTrue(game.isEmpty());
    }

    @Test
    public void feedAdShowsThePreloadedAdFillingItsFrameWithoutTheTipPanel() {
        // There is no idle after this click, so the preloaded ad must appear synchronously.
        activity.findViewById(R.id.btn_xxl).performClick();
        assertNotNull(ad("Test feed ad"));
        assertEquals(View.GONE, activity.findViewById(R.id.patch_reward).getVisibility());
        // The feed show stretches its frame to the full width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.findViewById(R.id.patch_frame_layout).getLayoutParams().width);
        assertStat("show NATIVE_XXL ht-feed-0001");
        assertTrue(game.isEmpty());
        // A show asked while the next one loads is dropped when the game opens a new screen.
        Ads.closePatchAd();
        Ads.showPatchAd(new Position("TOP", "LEFT", 0, 0), false);
        Robolectric.buildActivity(HTTestActivity.class).setup();
        assertNull(ad("Test feed ad"));
    }

    @Test
    public void patchAdMarginsAreHalvedToDpAndNegativeCentreMarginsPushFromTheOtherSide() {
        Ads.showPatchAd(new Position("TOP", "LEFT", 40, 20), false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.findViewById(R.id.patch_ad_view).getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);
        Ads.closePatchAd();
        Ads.showPatchAd(new Position("CENTER", "CENTER", -40, -20), false);
        // Margins are halved, and negative centre margins move to the opposite side: -40 top and
        // -20 left become bottom 20 and right 10, with top and left 0. params was fetched before
        // the close, so this check expects the next show to update that same object.
        assertArrayEquals(new int[]{0, 0, 20, 10}, new int[]{params.topMargin, params.leftMargin, params.bottomMargin, params.rightMargin});
    }

    @Test
    public void emptyUnitIdsShowNothingAndAreLogged() throws Exception {
        AdConfigHolder.gmUnitIdConfig = new AdUnitIdConfig(new JSONObject());
        // The activity is rebuilt so that new managers pick up the empty ids.
        activity = Robolectric.buildActivity(HTTestActivity.class).setup().get();
        decor = (ViewGroup) activity.getWindow().getDecorView();
        click(R.id.btn_reward_video);
        click(R.id.btn_insert);
        // "Test" would match any of the ads, so no ad at all is on screen.
        assertNull(ad("Test"));
        assertTrue(logged("HT_AD_HTRewardManager", "reward load failed"));
        assertTrue(logged("HT_AD_HTInterManager", "INSERT load failed"));
    }

    @Test
    public void statCountsEachEventPerKindTypeAndUnitId() {
        List<Integer> counts = new ArrayList<>();
        // A click for INSERT s is counted apart from the shows, so the first show still counts 1.
        HTStat.getInstance().adClick(activity, AdEnums.AdType.INSERT, "s", null);
        for (AdEnums.AdType type : new AdEnums.AdType[]{AdEnums.AdType.INSERT, AdEnums.AdType.INSERT, AdEnums.AdType.REWARD}) {
            HTStat.getInstance().adShow(activity, type, "s", null, counts::add);
        }
        // The two INSERT shows count 1 and 2; the REWARD show has its own key and counts 1.
        assertEquals(List.of(1, 2, 1), counts);
    }

    private void assertDialog(int title) {
        assertEquals(activity.getString(title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    private void touch(View view, int action, float x) {
        // Builds an event at the given x and y 10, dispatches it to the view, and runs whatever it
        // posts.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
        idle(0);
    }

    private static void assertPlaced(View icon, int gravity, float y) {
        assertEquals(gravity, ((FrameLayout.LayoutParams) icon.getLayoutParams()).gravity);
        assertEquals(y, icon.getTranslationY(), 0);
    }

    @Test
    public void privacyIconShowsAtBootSettlesOnTheNearerSideAndItsTapOpensThePolicy() {
        View icon = decor.findViewWithTag("shiling");
        // At boot the icon sits top right, offset 100 down.
        assertPlaced(icon, Gravity.TOP | Gravity.RIGHT, 100);
        touch(icon, MotionEvent.ACTION_DOWN, 5);
        // A drag of half the window width to the left, released there, ends flush with the left
        // edge and opens no dialog.
        touch(icon, MotionEvent.ACTION_MOVE, -decor.getWidth() / 2f);
        touch(icon, MotionEvent.ACTION_UP, -decor.getWidth() / 2f);
        assertEquals(0f, icon.getLeft() + icon.getTranslationX(), 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Down and up at the same point count as a tap, which opens the privacy dialog.
        touch(icon, MotionEvent.ACTION_DOWN, 5);
        touch(icon, MotionEvent.ACTION_UP, 5);
        assertDialog(R.string.com_ht_adsdk_privacy_title);
    }

    @Test
    public void privacyIconPlacementFollowsPosAlignAndMarginAndPrivacyHideHidesIt() {
        // Each row holds pos, align, margin, expected gravity and expected translationY. Bottom
        // rows get negative offsets, and all nulls give bottom left, 100 up.
        Object[][] cases = {{"CENTER", "RIGHT", 30, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 30f},
                {"BOTTOM", "RIGHT", 30, Gravity.BOTTOM | Gravity.RIGHT, -30f},
                {null, null, null, Gravity.BOTTOM | Gravity.LEFT, -100f}};
        for (Object[] c : cases) {
            AdConfigHolder.privacyPos = (String) c[0];
            AdConfigHolder.privacyAlign = (String) c[1];
            AdConfigHolder.privacyMargin = (Integer) c[2];
            // Each new manager adds its icon as the last child of the window's root view.
            new HTShilingManager(activity);
            assertPlaced(decor.getChildAt(decor.getChildCount() - 1), (int) c[3], (float) c[4]);
        }
        AdConfigHolder.privacyHide = true;
        // With privacyHide on, booting a new activity adds no icon.
        HTTestActivity hidden = Robolectric.buildActivity(HTTestActivity.class).setup().get();
        assertNull(hidden.getWindow().getDecorView().findViewWithTag("shiling"));
    }

    @Test
    public void showMoreGamesAndShowPrivacyPolicyOpenTheirDialogsWhoseButtonAgreesAndCloses() {
        AdManager.getInstance().getShilingManager().showMoreGames();
        assertDialog(R.string.com_ht_adsdk_service_title);
        AdManager.getInstance().getShilingManager().showPrivacyPolicy();
        assertDialog(R.string.com_ht_adsdk_privacy_title);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());

        boolean[] agreed = {false};
        // Opened directly with cancelable false, so only its positive button, which sets agreed,
        // can close it.
        HTPrivacyGrpeDialog.show(activity, () -> agreed[0] = true, false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(agreed[0]);
        assertFalse(dialog.isShowing());
    }
}
