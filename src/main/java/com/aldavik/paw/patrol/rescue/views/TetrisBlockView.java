/*
 * Holds one block's tiles in a FrameLayout, each at its offset from the block's top-left corner,
 * and keeps the block's rectangle in board pixels. placeOn later adds this same view to the board
 * at that rectangle and marks its tiles placed.
 */
package com.aldavik.paw.patrol.rescue.views;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A few neighbouring tiles of the level picture, laid out as they stand in it. The block is in
 * detail once it sits on the board.
 */
public class TetrisBlockView extends FrameLayout {
    private final List<TinyBlockImageView> tiles;
    /**
     * Starts as an empty rect, so the first union replaces it and later ones grow it. At 100 px,
     * tiles at row 0 and row 1 of column 1 give (100, 0, 200, 200).
     */
    private final Rect place = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
    private boolean inDetail = false;

    public TetrisBlockView(Context context, List<TinyBlockImageView> tiles, int tileSize) {
        super(context);
        this.tiles = tiles;
        for (TinyBlockImageView tile : tiles) {
            place.union(tile.getOldJ() * tileSize, tile.getOldI() * tileSize, (tile.getOldJ() + 1) * tileSize, (tile.getOldI() + 1) * tileSize);
        }
        for (TinyBlockImageView tile : tiles) {
            LayoutParams lp = new LayoutParams(tileSize, tileSize);
            // Offsets from the rectangle's corner; in the example the tiles sit at (0, 0) and (0,
            // 100).
            lp.leftMargin = tile.getOldJ() * tileSize - place.left;
            lp.topMargin = tile.getOldI() * tileSize - place.top;
            addView(tile, lp);
        }
    }

    public boolean isInDetail() {
        return inDetail;
    }

    /** The rectangle that the block's tiles fill on the board, in pixels. */
    public Rect getPlace() {
        return place;
    }

    /** Puts the block on its place on the board. */
    public void placeOn(FrameLayout board) {
        // The Tetris drop handler reads this to decide when every block is down.
        inDetail = true;
        for (TinyBlockImageView tile : tiles) {
            tile.setHasBeenPlaced(true);
        }
        LayoutParams lp = new LayoutParams(place.width(), place.height());
        lp.leftMargin = place.left;
        lp.topMargin = place.top;
        board.addView(this, lp);
    }
}
