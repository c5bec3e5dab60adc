/*
 * Plays all 100 levels from one menu. With 99 levels stored as done every row is unlocked, and
 * each level must show a question containing "?". Each level is answered with the answer
 * allQuestions gives it and must then show the win dialog. An assertion message names the level,
 * counted from 1.
 */
package com.eldarel.firebase.mathgames;

import static com.eldarel.firebase.mathgames.GameActivityTest.openLevel;
import static com.eldarel.firebase.mathgames.GameActivityTest.question;
import static com.eldarel.firebase.mathgames.GameActivityTest.tap;
import static com.eldarel.firebase.mathgames.GameActivityTest.type;
import static com.eldarel.firebase.mathgames.MainActivityTest.prefs;
import static com.eldarel.firebase.mathgames.MainActivityTest.startMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PuzzlesTest {

    @Test
    public void everyLevelShowsItsPuzzleAndTakesItsAnswer() {
        prefs().edit().putInt("level", 99).commit();
        MainActivity menu = startMenu();
        assertEquals(100, MainActivity.allQuestions.size());
        for (int position = 0; position < 100; position++) {
            // Each level runs in its own GameActivity, built from the Intent that the menu's row
            // tap records.
            GameActivity game = openLevel(menu, position);
            assertTrue("level " + (position + 1), question(game).contains("?"));
            type(game, MainActivity.allQuestions.get(position).getAnswer());
            tap(game, "Check");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue("level " + (position + 1), dialog.isShowing());
            // The win dialog is dismissed before the menu is used for the next row.
            dialog.dismiss();
        }
    }
}
