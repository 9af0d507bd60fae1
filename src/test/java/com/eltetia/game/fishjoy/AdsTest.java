/*
 * Runs the ad flows through PluginManager's entry points, with platform 1 for GroMore and 2 for
 * Taku, and checks what the game hears and what the player's overlays hold. Splash and banner
 * tests inspect the overlay children of the Unity player. Interstitial and reward tests start the
 * requested activity by hand and then advance the main looper so the ad callbacks run. Events read
 * "OnSuccess <api> <code>" or "OnFail <api>", as GameTest records them.
 */
package com.eltetia.game.fishjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.anythink.interstitial.api.ATInterstitial;
import com.eltetia.game.fishjoy.activity.gromore.GromoreIncentiveActivity;
import com.eltetia.game.fishjoy.activity.gromore.GromoreInterstitialActivity;
import com.eltetia.game.fishjoy.activity.taku.TakuIncentiveActivity;
import com.eltetia.game.fishjoy.activity.taku.TakuInterstitialActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;

public class AdsTest extends GameTest {
    /**
     * Carries all four keys that showRewardVideoActivity reads. Its adPosition of 3 comes back as
     * the reward's position, which assertRewardRun checks.
     */
    private static final String REWARD_JSON = "{\"userId\":123,\"appSystem\":\"1.2\",\"adPosition\":3,\"env\":1}";

    private LinearLayout splashContainer() {
        // Child 2 of the player is the vertical layer, in the order that MainActivityTest checks.
        // The splash image is still child 0 here.
        return (LinearLayout) player.getChildAt(2);
    }

    private FrameLayout bannerFrame() {
        // Child 1 is the banner frame, anchored at bottom centre.
        return (FrameLayout) player.getChildAt(1);
    }

    @Test
    public void gromoreSplashShowsInTheContainerUntilItsCountdownEnds() throws Exception {
        call("OnShowSplashVideo", 1);
        idle(1000);
        // GroMore reports Splash 1 twice before its view sits in the container, so after 1 s three
        // events have arrived; Taku reports it once.
        assertEquals(Arrays.asList("OnSuccess Splash 0", "OnSuccess Splash 1", "OnSuccess Splash 1"), events);
        assertEquals(1, splashContainer().getChildCount());

        // After 6 s in all the countdown has ended. Code 3 is then the fourth event, and the
        // container is empty again.
        idle(5000);
        assertEquals("OnSuccess Splash 3", events.get(3));
        assertEquals(0, splashContainer().getChildCount());
    }

    @Test
    public void takuSplashShowsInTheContainerThenHidesIt() throws Exception {
        call("OnShowSplashVideo", 2);
        idle(1000);
        assertEquals(Arrays.asList("OnSuccess Splash 0", "OnSuccess Splash 1"), events);
        assertEquals(1, splashContainer().getChildCount());

        idle(5000);
        assertEquals("OnSuccess Splash 3", events.get(2));
        assertEquals(0, splashContainer().getChildCount());
        // Taku also sets the container to GONE, which the GroMore test does not check.
        assertEquals(View.GONE, splashContainer().getVisibility());
    }

    @Test
    public void unknownPlatformIsRefused() {
        // Platform 3 matches neither SDK. The IllegalArgumentException reaches the test because
        // call unwraps InvocationTargetException.
        assertThrows(IllegalArgumentException.class, () -> call("OnShowSplashVideo", 3));
    }

    @Test
    public void bannersShowInTheFrameAndHide() throws Exception {
        for (int platform = 1; platform <= 2; platform++) {
            // events is cleared on each pass, so each platform sees only its own two banner
            // events.
            events.clear();
            call("OnShowBanner", platform);
            idle(1000);
            assertEquals(Arrays.asList("OnSuccess Banner 0", "OnSuccess Banner 1"), events);
            assertEquals(1, bannerFrame().getChildCount());

            call("OnHideBanner");
            // idle(0) runs the posted removal without moving the clock.
            idle(0);
            assertEquals(0, bannerFrame().getChildCount());
        }
    }

    @Test
    public void bannerLoadEndingAfterTheHideAddsNothing() throws Exception {
        for (int platform = 1; platform <= 2; platform++) {
            // The hide comes before the 1 s load ends. The late load must neither add a view nor
            // report Banner 1, for either platform.
            call("OnShowBanner", platform);
            call("OnHideBanner");
            idle(1000);
            assertEquals(0, bannerFrame().getChildCount());
        }
        assertFalse(events.contains("OnSuccess Banner 1"));
    }

    @Test
    public void gromoreInterstitialPlaysAndFinishes() throws Exception {
        call("OnShowInterstitial", 1);
        idle(0);
        // peek leaves the intent queued, so startNext can still take it.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        assertEquals(activity.getString(R.string.gromore_insert_half_full_ad_id), intent.getStringExtra("adId"));
        Activity ad = startNext(GromoreInterstitialActivity.class);
        idle(1000);
        assertTrue(ad.isFinishing());
        assertTrue(logs(activity.getString(R.string.AD_PLUGIN)).contains("InterstitialFull onAdShow"));
        // GroMore's interstitial only logs its show under the AD_PLUGIN tag and sends the game
        // nothing.
        assertTrue(events.isEmpty());
    }

    @Test
    public void takuInterstitialReportsAndFinishes() throws Exception {
        // Unlike the GroMore path, Taku queues its intent without a looper turn, so startNext can
        // follow at once.
        call("OnShowInterstitial", 2);
        Activity ad = startNext(TakuInterstitialActivity.class);
        idle(1000);
        assertEquals(Arrays.asList("OnSuccess Interaction 0", "OnSuccess Interaction 1", "OnSuccess Interaction 3"), events);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void takuInterstitialNotReadyAtShowFailsAndFinishes() throws Exception {
        call("OnShowInterstitial", 2);
        Activity ad = startNext(TakuInterstitialActivity.class);
        // the load ends, but the ad the screen holds then reports that it is not ready
        Field held = TakuInterstitialActivity.class.getDeclaredField("m_interstitialAd");
        held.setAccessible(true);
        // Putting in a fresh ATInterstitial that was never loaded makes the readiness check at
        // show time fail once the load callback fires.
        held.set(ad, new ATInterstitial(ad, ad.getIntent().getStringExtra("adId")));
        idle(1000);
        assertEquals(Arrays.asList("OnFail Interaction"), events);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void interstitialWithoutAdIdFailsAndFinishes() throws Exception {
        call("OnShowInterstitial", 1);
        idle(0);
        // Each intent loses its adId before launch. Both screens must close, yet only one OnFail
        // Interaction is recorded for the two.
        Activity gromore = startWithout(GromoreInterstitialActivity.class, "adId");
        call("OnShowInterstitial", 2);
        Activity taku = startWithout(TakuInterstitialActivity.class, "adId");
        idle(1000);
        assertTrue(gromore.isFinishing());
        assertTrue(taku.isFinishing());
        assertEquals(Arrays.asList("OnFail Interaction"), events);
    }

    @Test
    public void gromoreRewardVideoPlaysWithTheServerAdId() throws Exception {
        // With true, the GroMore screen gets the regular reward id and location 1; the next test
        // passes false and expects the guide id and location 0.
        call("OnShowRewardVideo", 1, REWARD_JSON, true);
        idle(0);
        Activity ad = startNext(GromoreIncentiveActivity.class);
        assertEquals(activity.getString(R.string.gromore_incentive_ad_id), field(ad, "m_adId"));
        assertEquals(1, field(ad, "m_location"));
        idle(1000);
        assertRewardRun(ad, "pangle");
    }

    @Test
    public void gromoreRewardVideoWithoutServerUsesTheGuideAdId() throws Exception {
        call("OnShowRewardVideo", 1, REWARD_JSON, false);
        idle(0);
        Activity ad = startNext(GromoreIncentiveActivity.class);
        assertEquals(activity.getString(R.string.gromore_incentive_gudie_ad_id), field(ad, "m_adId"));
        assertEquals(0, field(ad, "m_location"));
    }

    @Test
    public void takuRewardVideoPlays() throws Exception {
        call("OnShowRewardVideo", 2, REWARD_JSON, true);
        Activity ad = startNext(TakuIncentiveActivity.class);
        idle(1000);
        assertRewardRun(ad, "taku");
    }

    @Test
    public void rewardJsonWithAMissingKeyFailsAndOpensNothing() throws Exception {
        // adPosition is missing, so reading it throws JSONException on both platforms. Each
        // reports OnFail RewardVideo with an empty msg, and no activity starts.
        call("OnShowRewardVideo", 1, "{\"userId\":123,\"appSystem\":\"1.2\",\"env\":1}", true);
        call("OnShowRewardVideo", 2, "{\"userId\":123,\"appSystem\":\"1.2\",\"env\":1}", true);
        idle(0);
        assertEquals(Arrays.asList("OnFail RewardVideo", "OnFail RewardVideo"), events);
        assertEquals(Arrays.asList("", ""), data);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Both platforms must report RewardVideo codes 1, 4, 0, 3 in that order. data 0 is the show
     * result that names the source, and data 2 is the reward, whose position 3 comes from
     * REWARD_JSON.
     */
    private void assertRewardRun(Activity ad, String source) throws Exception {
        assertEquals(Arrays.asList("OnSuccess RewardVideo 1", "OnSuccess RewardVideo 4",
                "OnSuccess RewardVideo 0", "OnSuccess RewardVideo 3"), events);
        JSONObject shown = new JSONObject(data.get(0));
        assertEquals("ShowSuccess", shown.getString("status"));
        assertEquals(source, shown.getString("source"));
        JSONObject reward = new JSONObject(data.get(2));
        assertEquals("RewardVideoRewardArrived", reward.getString("status"));
        assertEquals("1", reward.getString("isRewardValid"));
        assertEquals("3", reward.getString("position"));
        assertFalse(reward.getString("transId").isEmpty());
        assertTrue(ad.isFinishing());
    }

    /**
     * Like startNext, but it removes one extra first, to test a screen started without it.
     */
    private <T extends Activity> T startWithout(Class<T> cls, String extra) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        intent.removeExtra(extra);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Reads a private field of the started screen by reflection.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
