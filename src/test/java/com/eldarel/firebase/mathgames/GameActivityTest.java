/*
 * Drives GameActivity under Robolectric the way a player would. A level opens when the test taps
 * Levels and then a grid row on a menu built by MainActivityTest.startMenu, and the Intent that
 * tap records is replayed into a new GameActivity. Keys and buttons are then pressed by finding
 * visible views by their text. Results are read back from the answer field, the question layout,
 * the latest toast or alert dialog, the SoundPool shadow and the stored "level" count. The static
 * helpers here are reused by HintTest and PuzzlesTest. Tests expect "level" to read 0 unless they
 * commit a value first.
 */
package com.eldarel.firebase.mathgames;

import static com.eldarel.firebase.mathgames.MainActivityTest.prefs;
import static com.eldarel.firebase.mathgames.MainActivityTest.row;
import static com.eldarel.firebase.mathgames.MainActivityTest.startMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /** GameActivity as a tap on the menu's grid row starts it. */
    static GameActivity openLevel(MainActivity menu, int position) {
        // Levels must be tapped first so the grid is shown. Clicking the row view built for that
        // position makes MainActivity start GameActivity, which Robolectric records instead of
        // launching.
        menu.findViewById(R.id.levels_lin).performClick();
        row(menu, position).performClick();
        // getNextStartedActivity removes the recorded Intent, so each openLevel call takes the
        // Intent its own tap produced. setup then runs create, start and resume with it.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    /** The visible view showing exactly this text, or null. */
    static TextView find(View view, String text) {
        // A hidden or gone view is skipped together with its whole subtree, so a label that exists
        // but is not shown is never returned or clicked.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        // The search is depth-first in child order and the first match wins. When two visible
        // views share a text, the one earlier in the tree is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tap(GameActivity game, String text) {
        // find returns null when no visible view has the text, so a missing button fails the test
        // here with a NullPointerException.
        find(game.getWindow().getDecorView(), text).performClick();
    }

    static void type(GameActivity game, long answer) {
        // Each decimal digit of answer is pressed in order; for 60 that is a tap on 6 and then on
        // 0.
        for (char digit : Long.toString(answer).toCharArray()) {
            // Digits 1 to 5 sit in the first keypad row, and 6 to 9 and 0 sit in the second.
            // Searching only that row keeps the answer field from being tapped: after typing a
            // first 1, for example, the field also shows "1".
            View line = game.findViewById(digit >= '1' && digit <= '5' ? R.id.first_five_lin : R.id.nxt_five_lin);
            find(line, String.valueOf(digit)).performClick();
        }
    }

    static String answer(GameActivity game) {
        return ((TextView) game.findViewById(R.id.answer_type_tv)).getText().toString();
    }

    static String question(GameActivity game) {
        RelativeLayout questRel = game.findViewById(R.id.quest_rel);
        // The question layout must be the only child of quest_rel, so a level change that added a
        // layout without removing the old one fails here.
        assertEquals(1, questRel.getChildCount());
        return ((TextView) questRel.getChildAt(0)).getText().toString();
    }

    static String layoutText(GameActivity game, int position) {
        // Inflates the layout resource that allQuestions holds for this position, which gives the
        // text the displayed question must match.
        return ((TextView) game.getLayoutInflater()
                .inflate(MainActivity.allQuestions.get(position).getQuestion(), null)).getText().toString();
    }

    static String digits(LinearLayout line) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < line.getChildCount(); i++) {
            // Joins the keys' labels in layout order, so the first row gives "12345".
            text.append(((TextView) line.getChildAt(i)).getText());
        }
        return text.toString();
    }

    @Test
    public void levelShowsItsQuestionAndTenDigits() {
        GameActivity game = openLevel(startMenu(), 0);
        assertEquals("Level 1", ((TextView) game.findViewById(R.id.level_number_view)).getText().toString());
        assertEquals(layoutText(game, 0), question(game));
        assertEquals("12345", digits(game.findViewById(R.id.first_five_lin)));
        assertEquals("67890", digits(game.findViewById(R.id.nxt_five_lin)));
    }

    @Test
    public void digitTapsAppendAndUndoClears() {
        GameActivity game = openLevel(startMenu(), 0);
        type(game, 10);
        assertEquals("10", answer(game));
        assertTrue(shadowOf(GameActivity.soundPool).wasResourcePlayed(R.raw.drop));
        tap(game, "Undo");
        assertEquals("", answer(game));
    }

    @Test
    public void checkRejectsEmptyAndWrongAndStoresARightAnswer() {
        GameActivity game = openLevel(startMenu(), 0);
        tap(game, "Check");
        // An empty answer is refused with a toast before any comparison is made.
        assertEquals("Enter Some Value", ShadowToast.getTextOfLatestToast());

        // 60 000 000 000 is beyond the int range. The test only requires that Check on it does not
        // throw before 61 is typed.
        type(game, 60_000_000_000L);
        tap(game, "Check");
        type(game, 61);
        tap(game, "Check");
        // The wrong-answer toast carries its own view, so its text is looked up inside that view.
        Toast toast = ShadowToast.getLatestToast();
        assertTrue(find(toast.getView(), "Wrong! Try Again") != null);
        assertTrue(shadowOf(GameActivity.soundPool).wasResourcePlayed(R.raw.loose_sax));
        assertEquals("", answer(game));
        assertEquals(0, prefs().getInt("level", 0));
        // The test expects the wrong-answer toast to be cancelled within 850 ms of main-looper
        // time.
        ShadowLooper.idleMainLooper(850, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(toast).isCancelled());

        type(game, 60);
        tap(game, "Check");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(shadowOf(GameActivity.soundPool).wasResourcePlayed(R.raw.win_a));
        // A right answer on the highest unlocked level raises "level" from 0 to 1 and leaves the
        // field empty for the next entry.
        assertEquals(1, prefs().getInt("level", 0));
        assertEquals("", answer(game));
    }

    @Test
    public void replayedLevelStoresNothing() {
        // With 5 levels stored as done, solving level 1 again must leave the count at 5.
        prefs().edit().putInt("level", 5).commit();
        GameActivity game = openLevel(startMenu(), 0);
        type(game, 60);
        tap(game, "Check");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(5, prefs().getInt("level", 0));
    }

    @Test
    public void nextLevelShowsTheNextQuestion() {
        GameActivity game = openLevel(startMenu(), 0);
        type(game, 60);
        tap(game, "Check");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // all_levels_done_tv stays gone on every level except the last.
        assertEquals(View.GONE, dialog.findViewById(R.id.all_levels_done_tv).getVisibility());
        dialog.findViewById(R.id.nextlevel_tv).performClick();
        // Next level closes the dialog and keeps the same activity. The level label and the
        // question change in place, and the question is checked against position 1's layout.
        assertFalse(dialog.isShowing());
        assertEquals("Level 2", ((TextView) game.findViewById(R.id.level_number_view)).getText().toString());
        assertEquals(layoutText(game, 1), question(game));
    }

    @Test
    public void lastLevelLeadsBackToTheMainMenu() {
        // Position 99 is the hundredth and last level. A stored count of 99 unlocks it, and its
        // answer is read from allQuestions.
        prefs().edit().putInt("level", 99).commit();
        GameActivity game = openLevel(startMenu(), 99);
        type(game, MainActivity.allQuestions.get(99).getAnswer());
        tap(game, "Check");
        // Finishing the last level stores 100.
        assertEquals(100, prefs().getInt("level", 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.all_levels_done_tv).getVisibility());
        assertEquals(R.mipmap.cup_yellow, shadowOf(((ImageView) dialog.findViewById(R.id.thumps_up_iv))
                .getDrawable()).getCreatedFromResId());
        // On the last level the button reads Main Menu, and tapping it starts MainActivity.
        TextView nextLevel = dialog.findViewById(R.id.nextlevel_tv);
        assertEquals("Main Menu", nextLevel.getText().toString());
        nextLevel.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backReturnsToTheGridWithTheNewProgress() {
        // The controller is kept so the menu can be paused while GameActivity covers it and
        // resumed after the game finishes.
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits out the 1500 ms intro, as startMenu does, so the menu items accept clicks.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        GameActivity game = openLevel(menu.get(), 0);
        menu.pause();
        type(game, 60);
        tap(game, "Check");
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        tap(game, "Back");
        // Back finishes the game. Resuming the menu must rebuild row 1 as unlocked from the new
        // count of 1.
        assertTrue(game.isFinishing());
        menu.resume();
        assertTrue(row(menu.get(), 1).isEnabled());
    }
}
