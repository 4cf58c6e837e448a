/*
 * Runs the classic puzzle. The level's tiles go into a flat row-order array, which is shuffled
 * until at least one tile is out of place and then drawn into an n-column GridLayout. Taps pass
 * from onClick to onTileTap, which selects on the first tap and swaps on the second. Every change
 * redraws through showBoard, which also rechecks placement and finishes the level once all tiles
 * are home. The slide subclass reuses the array, the drawing and the check, and overrides shuffle
 * and onTileTap.
 */
package com.aldavik.paw.patrol.rescue.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

import com.aldavik.paw.patrol.rescue.utils.Utility;
import com.aldavik.paw.patrol.rescue.views.TinyBlockImageView;

import java.util.Arrays;
import java.util.Collections;

/**
 * Classic mode: the tiles are shuffled on an N x N board; a tap on one tile and then another
 * swaps them.
 */
public class ActivityJigsawClassic extends Activity implements View.OnClickListener {
    protected int n;
    /** The board's cells in row order; a null cell is empty. */
    protected TinyBlockImageView[] cells;
    private GridLayout board;
    private int selected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TinyBlockImageView[][] tiles = Utility.cutLevelTiles(this);
        // Utility has already shown a toast and finished the activity, so no content is set.
        if (tiles == null) {
            return;
        }
        n = tiles.length;
        cells = new TinyBlockImageView[n * n];
        for (int k = 0; k < cells.length; k++) {
            // Row-order fill puts each tile at index oldI * n + oldJ, the index checkPlaced treats
            // as its home.
            cells[k] = tiles[k / n][k % n];
            cells[k].setOnClickListener(this);
        }
        // Repeats so that the board never opens already solved.
        do {
            shuffle();
        } while (checkPlaced());
        board = new GridLayout(this);
        board.setColumnCount(n);
        setContentView(board);
        showBoard();
    }

    protected void shuffle() {
        // Arrays.asList is a view backed by the array, so this shuffles cells in place.
        Collections.shuffle(Arrays.asList(cells));
    }

    /** Marks each tile that stands at its own row and column; true when all do. */
    protected boolean checkPlaced() {
        boolean allPlaced = true;
        for (int k = 0; k < cells.length; k++) {
            if (cells[k] != null) {
                // For n = 3, a tile cut from row 1, column 2 is home only at index 5. Null cells,
                // the slide gap, are skipped and don't block a win.
                cells[k].setHasBeenPlaced(cells[k].getOldI() * n + cells[k].getOldJ() == k);
                allPlaced &= cells[k].isHasBeenPlaced();
            }
        }
        return allPlaced;
    }

    protected void showBoard() {
        board.removeAllViews();
        int size = getResources().getDisplayMetrics().widthPixels / n;
        for (TinyBlockImageView cell : cells) {
            // A blank View fills an empty cell so the cells after it keep their columns.
            board.addView(cell != null ? cell : new View(this), size, size);
        }
        // This check also refreshes every tile's placed mark after each move.
        if (checkPlaced()) {
            Utility.finishLevel(this);
        }
    }

    protected void swap(int a, int b) {
        TinyBlockImageView tile = cells[a];
        cells[a] = cells[b];
        cells[b] = tile;
    }

    @Override
    public void onClick(View view) {
        // View keeps identity equality, so this finds the tapped tile's current index.
        onTileTap(Arrays.asList(cells).indexOf(view));
    }

    protected void onTileTap(int k) {
        if (selected < 0) {
            selected = k;
            // The dimming marks the selection until the second tap restores it. Tapping the same
            // tile twice swaps it with itself and only undims it.
            cells[k].setAlpha(0.5f);
            return;
        }
        cells[selected].setAlpha(1f);
        swap(selected, k);
        selected = -1;
        showBoard();
    }
}
