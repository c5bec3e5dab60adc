/*
 * Tests MainActivity, the menu. The areas covered are the intro that enables the menu items after
 * 1500 ms, the sound switch kept in the "sound" preference, the level grid coloured and locked
 * from the "level" preference, and the Rate us and Exit items. The static helpers prefs, startMenu
 * and row are shared with the game, hint and puzzle tests. A change to the preference file name,
 * the intro length or the way rows are built affects those tests too.
 */
package com.eldarel.firebase.mathgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static SharedPreferences prefs() {
        // The tests can see the app's writes only if the app uses this same file name and mode.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.eldarel.firebase.mathgames", Context.MODE_PRIVATE);
    }

    /** MainActivity as the launcher starts it, after its intro. */
    static MainActivity startMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 1500 ms of looper time is the point at which introEnablesTheMenuAfter1500ms finds the
        // items enabled, so a menu returned here is ready for clicks.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        return activity;
    }

    /** The grid row of a level, as the grid builds it after Levels is tapped. */
    static View row(MainActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.grid_view);
        // Builds a fresh row from the adapter instead of taking a child of the grid. This works
        // before layout and reflects the adapter's current state, and the row carries its own
        // click handling, which openLevel relies on.
        return grid.getAdapter().getView(position, null, grid);
    }

    /** A finger's tap, which a disabled view ignores. */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same instant and point (1,1) make a tap. Idling afterwards runs
        // the click that the view posts on release.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    private static int background(View row) {
        // Rows mark their state with a plain colour background; any other drawable makes this cast
        // fail.
        return ((ColorDrawable) row.findViewById(R.id.list_item_rel).getBackground()).getColor();
    }

    @Test
    public void introEnablesTheMenuAfter1500ms() {
        // Frames run only as the clock moves, so the title's animation does not run the clock on.
        ShadowChoreographer.setPaused(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.math_puz_tv).getVisibility());
        // The menu starts at alpha 0 and reaches 1 only once frames run again.
        assertEquals(0f, activity.findViewById(R.id.menu_lin).getAlpha(), 0f);
        assertEquals("Sound On", ((TextView) activity.findViewById(R.id.sound_tv)).getText().toString());
        // At 1499 ms all four items are still disabled, and one more millisecond enables them all,
        // which pins the threshold at exactly 1500.
        ShadowLooper.idleMainLooper(1499, TimeUnit.MILLISECONDS);
        int[] items = {R.id.levels_lin, R.id.sound_lin, R.id.rate_us_rel, R.id.exit_lin};
        for (int id : items) {
            assertFalse(activity.findViewById(id).isEnabled());
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        for (int id : items) {
            assertTrue(activity.findViewById(id).isEnabled());
        }
        ShadowChoreographer.setPaused(false);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(1f, activity.findViewById(R.id.menu_lin).getAlpha(), 0f);
    }

    @Test
    public void soundSwitchIsStoredAndSilencesClicks() {
        MainActivity activity = startMenu();
        activity.findViewById(R.id.sound_lin).performClick();
        assertEquals("Sound Off", ((TextView) activity.findViewById(R.id.sound_tv)).getText().toString());
        assertEquals(R.drawable.sound_off,
                shadowOf(activity.findViewById(R.id.sound_iv).getBackground()).getCreatedFromResId());
        // The switch stores false, and the second startMenu shows that a new menu reads it back.
        assertFalse(prefs().getBoolean("sound", true));
        shadowOf(MainActivity.soundPool).clearPlayed();

        activity = startMenu();
        assertEquals("Sound Off", ((TextView) activity.findViewById(R.id.sound_tv)).getText().toString());
        activity.findViewById(R.id.levels_lin).performClick();
        // With sound off, clicks play no digit_choose sound. Turning sound back on stores true and
        // restores the sound.
        assertFalse(shadowOf(MainActivity.soundPool).wasResourcePlayed(R.raw.digit_choose));
        activity.findViewById(R.id.sound_lin).performClick();
        assertTrue(prefs().getBoolean("sound", false));
        activity.findViewById(R.id.levels_lin).performClick();
        assertTrue(shadowOf(MainActivity.soundPool).wasResourcePlayed(R.raw.digit_choose));
    }

    @Test
    public void levelsShowsDoneCurrentAndLockedRows() {
        prefs().edit().putInt("level", 3).commit();
        MainActivity activity = startMenu();
        activity.findViewById(R.id.levels_lin).performClick();
        GridView grid = activity.findViewById(R.id.grid_view);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The grid has 100 rows however many levels are done.
        assertEquals(100, grid.getAdapter().getCount());
        int done = activity.getColor(R.color.done_level_back);
        // With "level" at 3, rows 0 to 2 are done, row 3 (level 4) is current and enabled, and
        // rows from 4 on are locked. Each label is the position plus one.
        assertEquals("3", ((TextView) row(activity, 2).findViewById(R.id.level_number_view)).getText());
        assertEquals(done, background(row(activity, 0)));
        assertEquals(done, background(row(activity, 2)));
        assertEquals(activity.getColor(R.color.current_level_back), background(row(activity, 3)));
        assertTrue(row(activity, 3).isEnabled());
        assertFalse(row(activity, 4).isEnabled());
        assertEquals("100", ((TextView) row(activity, 99).findViewById(R.id.level_number_view)).getText());
    }

    @Test
    public void unlockedRowOpensItsLevelAndLockedRowDoesNothing() {
        prefs().edit().putInt("level", 3).commit();
        MainActivity activity = startMenu();
        activity.findViewById(R.id.levels_lin).performClick();
        // Idling lets the grid lay out, so getChildAt returns real row views to touch.
        ShadowLooper.idleMainLooper();
        GridView grid = activity.findViewById(R.id.grid_view);
        // Row 4 is locked, so touching it starts nothing. Row 3 starts GameActivity with 3 as its
        // "position" extra.
        touch(grid.getChildAt(4));
        assertNull(shadowOf(activity).getNextStartedActivity());
        touch(grid.getChildAt(3));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("position", -1));
    }

    @Test
    public void gridShowsNewProgressOnResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // With nothing stored yet, row 1 is locked.
        assertFalse(row(controller.get(), 1).isEnabled());
        controller.pause();
        // The count changes while the menu is paused, as after a won game. On resume the grid must
        // redraw from it, which makes row 2 current.
        prefs().edit().putInt("level", 2).commit();
        controller.resume();
        assertTrue(row(controller.get(), 1).isEnabled());
        assertEquals(controller.get().getColor(R.color.current_level_back), background(row(controller.get(), 2)));
    }

    @Test
    public void rateUsOpensTheStoreAndExitFinishes() {
        MainActivity activity = startMenu();
        activity.findViewById(R.id.rate_us_rel).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.eldarel.firebase.mathgames", intent.getDataString());
        // checkActivities(true) makes startActivity throw when nothing resolves the Intent, so the
        // second tap exercises the fallback toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.rate_us_rel).performClick();
        assertEquals("No app can open the store", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.exit_lin).performClick();
        assertTrue(activity.isFinishing());
    }
}
