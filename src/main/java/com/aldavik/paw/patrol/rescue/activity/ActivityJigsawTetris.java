/*
 * Cuts the level into tiles and groups neighbouring unused tiles into blocks of at most
 * PHIT_TINY_BLOCKS_NUM tiles. The blocks are keyed 0, 1, 2 and so on in tetrisBlocksHM for the
 * gallery adapter. A gallery click starts a drag that carries the block as local state. The
 * board's drag listener accepts a drop only inside that block's own rectangle, places the block,
 * and finishes the level once every block is on the board.
 */
package com.aldavik.paw.patrol.rescue.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldavik.paw.patrol.rescue.adapter.AdapterTetrisBottomGallery;
import com.aldavik.paw.patrol.rescue.utils.Constant;
import com.aldavik.paw.patrol.rescue.utils.Utility;
import com.aldavik.paw.patrol.rescue.views.TetrisBlockView;
import com.aldavik.paw.patrol.rescue.views.TinyBlockImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Tetris mode: blocks of neighbouring tiles are dragged from the gallery onto their place on the
 * empty board.
 */
public class ActivityJigsawTetris extends Activity implements AdapterTetrisBottomGallery.BottomGalleryAdapterInterface, View.OnDragListener {
    /**
     * Package-visible; the tests reach blocks through it by gallery position.
     */
    final HashMap<Integer, TetrisBlockView> tetrisBlocksHM = new HashMap<>();
    private AdapterTetrisBottomGallery bottomGalleryAdapter;
    private FrameLayout board;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TinyBlockImageView[][] tiles = Utility.cutLevelTiles(this);
        if (tiles == null) {
            return;
        }
        int n = tiles.length;
        int size = getResources().getDisplayMetrics().widthPixels / n;
        // Consecutive pairs give the four row and column steps (0,1), (1,0), (0,-1) and (-1,0).
        int[] steps = {0, 1, 0, -1, 0};
        for (int k = 0; k < n * n; k++) {
            if (tiles[k / n][k % n].isHasBeenUsed()) {
                continue;
            }
            // Grows a block from this tile through its unused neighbours.
            List<TinyBlockImageView> block = new ArrayList<>();
            block.add(tiles[k / n][k % n]);
            tiles[k / n][k % n].setHasBeenUsed(true);
            // The block list grows while it is walked, so it acts as a breadth-first queue. It
            // stops taking tiles at the size limit but still visits the tiles it holds.
            for (int b = 0; b < block.size(); b++) {
                for (int d = 0; d < 4; d++) {
                    int i = block.get(b).getOldI() + steps[d];
                    int j = block.get(b).getOldJ() + steps[d + 1];
                    // A tile is marked used as soon as it joins, which keeps it out of every later
                    // block.
                    if (block.size() < Constant.PHIT_TINY_BLOCKS_NUM && i >= 0 && j >= 0 && i < n && j < n && !tiles[i][j].isHasBeenUsed()) {
                        tiles[i][j].setHasBeenUsed(true);
                        block.add(tiles[i][j]);
                    }
                }
            }
            // Keying by the current size numbers blocks 0, 1, 2 and so on with no gaps.
            tetrisBlocksHM.put(tetrisBlocksHM.size(), new TetrisBlockView(this, block, size));
        }

        board = new FrameLayout(this);
        board.setBackgroundColor(Color.LTGRAY);
        board.setOnDragListener(this);
        RecyclerView bottomGallery = new RecyclerView(this);
        bottomGallery.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bottomGalleryAdapter = new AdapterTetrisBottomGallery(tetrisBlocksHM, this);
        bottomGalleryAdapter.setBottomGalleryAdapterInterface(this);
        bottomGallery.setAdapter(bottomGalleryAdapter);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Built from n tiles of the same size in each direction, so the pixel rectangles in
        // TetrisBlockView line up with board coordinates.
        root.addView(board, n * size, n * size);
        root.addView(bottomGallery, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(root);
    }

    @Override
    public void onGalleryItemClick(ImageView imageView, TetrisBlockView tbv) {
        // The block travels as the drag's local state, which onDrag reads back at the drop.
        imageView.startDragAndDrop(null, new View.DragShadowBuilder(imageView), tbv, 0);
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DRAG_STARTED) {
            bottomGalleryAdapter.setCurrentDraggedViewAlpha(0.5f);
        } else if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
            bottomGalleryAdapter.setCurrentDraggedViewAlpha(1.0f);
            bottomGalleryAdapter.notifyDataSetChanged();
        } else if (event.getAction() == DragEvent.ACTION_DROP) {
            TetrisBlockView tbv = (TetrisBlockView) event.getLocalState();
            // Drop coordinates are relative to the board. Rect.contains includes left and top but
            // not right and bottom, so a drop at (left, top) counts and one at (right, bottom)
            // doesn't. Returning false rejects the drop.
            if (!tbv.getPlace().contains((int) event.getX(), (int) event.getY())) {
                return false;
            }
            tbv.placeOn(board);
            // Any block still off the board ends the handler before finishLevel.
            for (TetrisBlockView block : tetrisBlocksHM.values()) {
                if (!block.isInDetail()) {
                    return true;
                }
            }
            Utility.finishLevel(this);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate returned early for a level with no picture.
        if (bottomGalleryAdapter != null) {
            bottomGalleryAdapter.releaseData();
        }
        super.onDestroy();
    }
}
