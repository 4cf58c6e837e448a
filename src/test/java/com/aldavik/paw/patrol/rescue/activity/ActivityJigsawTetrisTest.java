/*
 * Drives the Tetris game on level 1 at difficulty "0" by long-pressing gallery items and sending
 * drag events straight to the board. drag finds the board and the gallery by their order under the
 * content view. It passes the block stored under the same position as local state, so the test
 * takes gallery positions to match the map keys.
 */
package com.aldavik.paw.patrol.rescue.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aldavik.paw.patrol.rescue.R;
import com.aldavik.paw.patrol.rescue.views.TetrisBlockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityJigsawTetrisTest {
    private final ActivityJigsawTetris game = Robolectric.buildActivity(ActivityJigsawTetris.class, ActivityIndexTest.openFirstLevel("0")).setup().get();
    private final ViewGroup root = (ViewGroup) game.findViewById(android.R.id.content);

    private ImageView galleryItem(int position) {
        // Idles first so the gallery has laid out its items.
        shadowOf(game.getMainLooper()).idle();
        RecyclerView gallery = (RecyclerView) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        return (ImageView) gallery.getChildAt(position).findViewById(R.id.imageview);
    }

    /** Long-presses the gallery item and drops its block at (x, y) on the board. */
    private void drag(int position, int x, int y) {
        // Asserted true, so an item that refuses to start a drag fails here.
        assertTrue(galleryItem(position).performLongClick());
        ViewGroup board = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        // The order a real drag takes: start, drop, end. The end restores the gallery alpha.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            board.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y)
                    .setLocalState(game.tetrisBlocksHM.get(position)).build());
        }
    }

    @Test
    public void placingEveryBlockFinishesTheLevel() {
        assertTrue(game.tetrisBlocksHM.size() > 1);
        for (int position = 0; position < game.tetrisBlocksHM.size(); position++) {
            Rect place = game.tetrisBlocksHM.get(position).getPlace();
            // Rect.contains includes left and excludes bottom, so (left + 1, bottom - 1) lies
            // inside.
            drag(position, place.left + 1, place.bottom - 1);
        }
        assertTrue(game.isFinishing());
        assertEquals(2, ActivityJigsawClassicTest.finishedLevel());
    }

    @Test
    public void blockDroppedAwayStaysAndPlacedBlockIsDimmed() {
        TetrisBlockView block = game.tetrisBlocksHM.get(0);
        // One pixel past the right and bottom edges lies outside, so the drop is rejected.
        drag(0, block.getPlace().right + 1, block.getPlace().bottom + 1);
        assertFalse(block.isInDetail());
        assertEquals(1f, galleryItem(0).getAlpha(), 0);
        // The top-left corner is inside, so this drop places the block.
        drag(0, block.getPlace().left, block.getPlace().top);
        assertTrue(block.isInDetail());
        assertEquals(0.2f, galleryItem(0).getAlpha(), 0);
        // A placed block can't be dragged again, and the level stays open while other blocks
        // remain.
        assertFalse(galleryItem(0).performLongClick());
        assertFalse(game.isFinishing());
    }
}
