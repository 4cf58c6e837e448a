/*
 * Slide mode keeps one null cell as the gap, scrambles the board only by moving the gap, and
 * accepts a tap only from a tile beside it.
 */
package com.aldavik.paw.patrol.rescue.activity;

import java.util.Arrays;
import java.util.Random;

/**
 * Slide mode: the bottom-right tile is left out as the gap; a tap on a tile beside the gap slides
 * it in.
 */
public class ActivityJigsawSlide extends ActivityJigsawClassic {

    /** Shuffles by legal moves from the solved order, so the puzzle can always be solved. */
    @Override
    protected void shuffle() {
        // The classic onCreate may call shuffle again, and this keeps a second tile from being
        // removed.
        if (!Arrays.asList(cells).contains(null)) {
            cells[n * n - 1] = null;
        }
        Random random = new Random();
        for (int moves = 0; moves < 50 * n * n; moves++) {
            int gap = Arrays.asList(cells).indexOf(null);
            // Up, down, left and right of the gap; left and right become -1 at a row edge so a
            // move never wraps. For n = 3 and gap 8: {5, 11, 7, -1}, of which 11 and -1 are
            // skipped.
            int[] beside = {gap - n, gap + n, gap % n > 0 ? gap - 1 : -1, gap % n < n - 1 ? gap + 1 : -1};
            int k = beside[random.nextInt(4)];
            if (k >= 0 && k < cells.length) {
                swap(k, gap);
            }
        }
    }

    @Override
    protected void onTileTap(int k) {
        int gap = Arrays.asList(cells).indexOf(null);
        // The same-row test stops wrapping: for n = 3, gap 5 and tile 6 differ by 1 but lie on
        // rows 1 and 2.
        if (Math.abs(k - gap) == n || (Math.abs(k - gap) == 1 && k / n == gap / n)) {
            swap(k, gap);
            showBoard();
        }
    }
}
