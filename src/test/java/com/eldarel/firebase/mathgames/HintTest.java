/*
 * Tests level 1's hint flow. Tapping Hint first offers an ad. RewardedAd.show runs shown, reward
 * and dismissed in one call, and RewardedAd.load reports its ad only when the main looper next
 * runs. The first reward unlocks the hint and a second reward unlocks the solution. Each
 * ShadowLooper.idleMainLooper call lets a pending load complete. Every step reads the dialog that
 * the last tap opened, through ShadowAlertDialog.getLatestAlertDialog.
 */
package com.eldarel.firebase.mathgames;

import static com.eldarel.firebase.mathgames.GameActivityTest.openLevel;
import static com.eldarel.firebase.mathgames.GameActivityTest.tap;
import static com.eldarel.firebase.mathgames.GameActivityTest.type;
import static com.eldarel.firebase.mathgames.MainActivityTest.startMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HintTest {

    /**
     * Reads a TextView inside the dialog; an id the dialog lacks makes this throw a
     * NullPointerException.
     */
    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Level 1 opened from the grid, its hint earned by the first ad and its dialog closed. */
    private static GameActivity levelOneWithItsHintEarned() {
        GameActivity game = openLevel(startMenu(), 0);
        tap(game, "Hint");
        // dialog_ad_ok shows the ad, and its reward opens the hint dialog. That dialog is then
        // dismissed, so the next Hint tap starts from the game screen.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_ad_ok).performClick();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return game;
    }

    @Test
    public void anAdUnlocksTheHint() {
        GameActivity game = openLevel(startMenu(), 0);
        tap(game, "Hint");
        AlertDialog watch = ShadowAlertDialog.getLatestAlertDialog();
        // No closes the offer without showing the ad, so the hint stays locked and the next Hint
        // tap offers the ad again.
        watch.findViewById(R.id.dialog_ad_no).performClick();
        assertFalse(watch.isShowing());

        tap(game, "Hint");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_ad_ok).performClick();
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(hint.isShowing());
        assertEquals("6", text(hint, R.id.hint_dialog_hint_show_tv));
        // The ad is used up, so this dialog offers no solution.
        assertNull(hint.findViewById(R.id.hint_inside_lin));
        hint.findViewById(R.id.hint_dialog_ok_tv).performClick();
        assertFalse(hint.isShowing());
    }

    @Test
    public void aSecondAdUnlocksTheSolutionAndLaterTapsShowIt() {
        GameActivity game = levelOneWithItsHintEarned();

        // Before the next ad has loaded, Hint shows the hint with only OK.
        tap(game, "Hint");
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(hint.findViewById(R.id.hint_inside_lin));
        hint.dismiss();

        // Running the looper completes the pending load, so an ad is ready and the hint dialog now
        // offers the solution.
        ShadowLooper.idleMainLooper();
        tap(game, "Hint");
        hint = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("6", text(hint, R.id.hint_dialog_hint_show_tv));
        // With an ad ready, the hint dialog replaces OK with the watch-solution row.
        assertNull(hint.findViewById(R.id.hint_dialog_ok_tv));
        assertEquals(View.VISIBLE, hint.findViewById(R.id.hint_inside_lin).getVisibility());
        hint.findViewById(R.id.hint_dialog_no_thanks_watch_solu_tv).performClick();
        assertFalse(hint.isShowing());

        tap(game, "Hint");
        // Watching the second ad opens the solution dialog, whose text is the worked sum for level
        // 1.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.hint_dialog_watch_solution_tv).performClick();
        AlertDialog solution = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("10x6 = 60", text(solution, R.id.solu_dialog_detail_solu_tv));
        solution.findViewById(R.id.solu_dialog_ok_tv).performClick();
        assertFalse(solution.isShowing());

        // Once the solution is earned, each later Hint tap opens it directly, with no ad.
        tap(game, "Hint");
        assertEquals("10x6 = 60", text(ShadowAlertDialog.getLatestAlertDialog(), R.id.solu_dialog_detail_solu_tv));
    }

    @Test
    public void withBothRewardsEarnedNoAdLoadsAndTheNextLevelsHintSaysSo() {
        GameActivity game = levelOneWithItsHintEarned();
        ShadowLooper.idleMainLooper();
        tap(game, "Hint");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.hint_dialog_watch_solution_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // With both rewards earned, the dismissed ad is not replaced.
        ShadowLooper.idleMainLooper();
        // Solves level 1 with 60 and moves to level 2 through the win dialog's next-level button.
        type(game, 60);
        tap(game, "Check");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.nextlevel_tv).performClick();

        // The new level's hint is locked again, and its ad has not loaded yet.
        tap(game, "Hint");
        AlertDialog watch = ShadowAlertDialog.getLatestAlertDialog();
        // Clearing the played record means the loose_sax check below can only pass from this tap.
        shadowOf(GameActivity.soundPool).clearPlayed();
        watch.findViewById(R.id.dialog_ad_ok).performClick();
        // With no ad loaded, OK leaves the dialog open, plays the losing sound and shows
        // no_ads_avail_tv.
        assertTrue(watch.isShowing());
        assertTrue(shadowOf(GameActivity.soundPool).wasResourcePlayed(R.raw.loose_sax));
        assertEquals(View.VISIBLE, watch.findViewById(R.id.no_ads_avail_tv).getVisibility());
        // After 800 ms of looper time the notice is expected to be hidden again, though still laid
        // out.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, watch.findViewById(R.id.no_ads_avail_tv).getVisibility());

        // That idling also ran the load requested for level 2, so OK now earns its hint, "+".
        watch.findViewById(R.id.dialog_ad_ok).performClick();
        assertEquals("+", text(ShadowAlertDialog.getLatestAlertDialog(), R.id.hint_dialog_hint_show_tv));
    }
}
