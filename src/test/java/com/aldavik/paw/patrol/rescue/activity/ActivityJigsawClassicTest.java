/*
 * Plays classic and slide games on level 1 at difficulty "0" and checks what finishing writes: the
 * finished-level value, and an unlocked second cell on a fresh index screen. finishedLevel reads
 * that value with the same default of 1 that Utility uses; the Tetris tests use it too.
 */
package com.aldavik.paw.patrol.rescue.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldavik.paw.patrol.rescue.R;
import com.aldavik.paw.patrol.rescue.utils.Constant;
import com.aldavik.paw.patrol.rescue.views.TinyBlockImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityJigsawClassicTest {

    static int finishedLevel() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constant.K_FINISHED_LEVEL_PREF, Context.MODE_PRIVATE)
                .getInt(Constant.K_FINISHED_LEVEL_KEY, 1);
    }

    @Test
    public void solvingClassicUnlocksTheNextLevel() {
        ActivityJigsawClassic game = Robolectric.buildActivity(ActivityJigsawClassic.class, ActivityIndexTest.openFirstLevel("1")).setup().get();
        // Difficulty "0" gives n = 0 + 3 = 3.
        assertEquals(9, game.cells.length);
        assertFalse(game.checkPlaced());
        // A selection sort by taps: for each index k, the later tile whose home is k is swapped in
        // with two taps. The placed marks that showBoard refreshes after each swap end the inner
        // loop, and the last swap finishes the level.
        for (int k = 0; k < 9; k++) {
            for (int m = k + 1; m < 9 && !game.cells[k].isHasBeenPlaced(); m++) {
                if (game.cells[m].getOldI() * 3 + game.cells[m].getOldJ() == k) {
                    game.cells[k].performClick();
                    game.cells[m].performClick();
                }
            }
        }
        assertTrue(game.isFinishing());
        assertEquals("Level 1 done!", ShadowToast.getTextOfLatestToast());
        // max(1, 1 + 1) = 2.
        assertEquals(2, finishedLevel());
        ActivityIndex index = Robolectric.buildActivity(ActivityIndex.class).setup().get();
        shadowOf(index.getMainLooper()).idle();
        View second = ((RecyclerView) index.findViewById(R.id.levelGrid)).getChildAt(1);
        // The next level is now unlocked, and its tap passes level 2.
        assertEquals(View.GONE, second.findViewById(R.id.gridImageLock).getVisibility());
        second.performClick();
        assertEquals(2, shadowOf(index).getNextStartedActivity().getIntExtra(Constant.K_CURRENT_PIC_NO, 0));
    }

    @Test
    public void slideMovesOnlyTilesBesideTheGapAndNeverLowersTheFinishedLevel() {
        // Progress ahead of level 1, to show that finishing level 1 doesn't lower it.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.K_FINISHED_LEVEL_PREF, Context.MODE_PRIVATE)
                .edit().putInt(Constant.K_FINISHED_LEVEL_KEY, 5).commit();
        ActivityJigsawSlide game = Robolectric.buildActivity(ActivityJigsawSlide.class, ActivityIndexTest.openFirstLevel("2")).setup().get();
        TinyBlockImageView[] solved = new TinyBlockImageView[9];
        // Counts inversions among the eight tiles by home index. With an odd width, a sideways
        // slide keeps their order and a vertical slide passes two tiles, so every legal move keeps
        // the parity, and the solved board's is even.
        int inversions = 0;
        for (int a = 0; a < 9; a++) {
            for (int b = a + 1; b < 9 && game.cells[a] != null; b++) {
                if (game.cells[b] != null && place(game.cells[a]) > place(game.cells[b])) {
                    inversions++;
                }
            }
            if (game.cells[a] != null) {
                // solved ends up as the board in home order, with index 8 empty because that tile
                // was removed.
                solved[place(game.cells[a])] = game.cells[a];
            }
        }
        assertEquals("only legal moves keep the puzzle solvable", 0, inversions % 2);
        assertEquals(null, solved[8]);

        // The gap one row above its place: the tile next to it in index, but on the next row, can't move in.
        solved[8] = solved[5];
        solved[5] = null;
        // Copies into the game's own array, which onTileTap searches.
        System.arraycopy(solved, 0, game.cells, 0, 9);
        // Index 6 is next to gap 5 by index but on the next row, and index 0 isn't beside it at
        // all; neither tap moves anything.
        solved[6].performClick();
        solved[0].performClick();
        assertArrayEquals(solved, game.cells);
        // Index 8 is n below the gap, so it slides up and completes the board.
        solved[8].performClick();
        assertTrue(game.isFinishing());
        // max(5, 2) keeps 5.
        assertEquals(5, finishedLevel());
    }

    private static int place(TinyBlockImageView tile) {
        return tile.getOldI() * 3 + tile.getOldJ();
    }

    @Test
    public void levelWithoutPictureClosesWithToast() {
        // Level 99 is expected to have no picture asset.
        ActivityJigsawClassic game = Robolectric.buildActivity(ActivityJigsawClassic.class,
                ActivityIndexTest.openFirstLevel("1").putExtra(Constant.K_CURRENT_PIC_NO, 99)).setup().get();
        assertTrue(game.isFinishing());
        assertEquals("No picture for level 99.", ShadowToast.getTextOfLatestToast());
    }
}
