/*
 * Robolectric tests for the level grid: paging and locks at the default count, what a tap starts,
 * the mode choice in settings, storing server info, and starting without a usable network.
 * openFirstLevel is shared with the game tests. It writes mode and difficulty into the default
 * preferences, taps the first level on a fresh index screen, and returns the Intent that the tap
 * started.
 */
package com.aldavik.paw.patrol.rescue.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldavik.paw.patrol.rescue.R;
import com.aldavik.paw.patrol.rescue.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityIndexTest {
    /**
     * One activity per test instance; openFirstLevel gets a separate one through a new instance.
     */
    private final ActivityIndex index = Robolectric.buildActivity(ActivityIndex.class).setup().get();

    private RecyclerView grid() {
        // Idling runs the work posted to the main looper so the RecyclerView has laid out its
        // children.
        shadowOf(index.getMainLooper()).idle();
        return (RecyclerView) index.findViewById(R.id.levelGrid);
    }

    private static String level(View cell) {
        return ((TextView) cell.findViewById(R.id.ItemText)).getText().toString();
    }

    /** The Intent that a tap on the first level sends, in the given mode, at difficulty "0". */
    static Intent openFirstLevel(String mode) {
        // commit writes the values at once, before the tap reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Constant.K_JIGSAW_MODE, mode).putString(Constant.K_JIGSAW_DIFFICULTY, "0").commit();
        ActivityIndexTest test = new ActivityIndexTest();
        test.grid().getChildAt(0).performClick();
        return shadowOf(test.index).getNextStartedActivity();
    }

    @Test
    public void gridShowsOnePageOfLevelsWithLocks() {
        RecyclerView grid = grid();
        // Eight cells on a page, and with no progress stored only level 1 is unlocked.
        assertEquals(8, grid.getChildCount());
        assertEquals("Level 1", level(grid.getChildAt(0)));
        assertEquals("Level 8", level(grid.getChildAt(7)));
        assertNotNull(((ImageView) grid.getChildAt(7).findViewById(R.id.gridImageItem)).getDrawable());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.gridImageLock).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.gridImageLock).getVisibility());
        // At the default count there is only one page, so Next changes nothing.
        index.findViewById(R.id.nextPage).performClick();
        assertEquals("Level 1", level(grid().getChildAt(0)));
    }

    @Test
    public void tapOpensUnlockedLevelOnly() {
        grid().getChildAt(1).performClick();
        assertNull(shadowOf(index).getNextStartedActivity());
        // A locked level starts nothing and shows a toast.
        assertEquals("Please finish previous levels first.", ShadowToast.getTextOfLatestToast());
        grid().getChildAt(0).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(ActivityJigsawTetris.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra(Constant.K_CURRENT_PIC_NO, 0));
        // With no settings stored, the tap starts Tetris at difficulty 1, which cutLevelTiles
        // turns into n = 4.
        assertEquals(1, intent.getIntExtra(Constant.K_CURRENT_DIFFICULT, 0));
    }

    @Test
    public void settingsPickClassic() {
        index.findViewById(R.id.settings).performClick();
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class, shadowOf(index).getNextStartedActivity()).setup().get();
        ListPreference difficulty = (ListPreference) settings.findPreference(Constant.K_JIGSAW_DIFFICULTY);
        // The entry shown is the label that ActivitySettings set at the stored value's index.
        assertEquals(Constant.EASY, difficulty.getEntry());
        ((ListPreference) settings.findPreference(Constant.K_JIGSAW_MODE)).setValue("1");
        // Mode value "1" makes the tap start the classic game.
        grid().getChildAt(0).performClick();
        assertEquals(ActivityJigsawClassic.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imagesInfoRebuildsGridAndInvalidBodyChangesNothing() {
        // The first body should store 20 levels shown in full. The second is cut short and should
        // fail isJSONValid, and null returns at once, so the count stays at three pages.
        index.storeImagesInfo("{\"showallimages\":true,\"imagescounttrue\":20,\"imagescounthide\":8}");
        index.storeImagesInfo("{\"showallimages\":false");
        index.storeImagesInfo(null);
        // Page 2 begins at level 9.
        index.findViewById(R.id.nextPage).performClick();
        assertEquals("Level 9", level(grid().getChildAt(0)));
        index.findViewById(R.id.nextPage).performClick();
        // The third Next would reach page 4 and is ignored; page 3 holds levels 17 to 20.
        index.findViewById(R.id.nextPage).performClick();
        assertEquals(4, grid().getChildCount());
        assertEquals("Level 17", level(grid().getChildAt(0)));
    }

    @Test
    public void startsWhenANetworkIsGoneBeforeItsInfo() {
        ConnectivityManager cm = (ConnectivityManager) index.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network with null info; the new instance builds another ActivityIndex, whose onCreate
        // must still show the grid.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(7), null);
        assertEquals(8, new ActivityIndexTest().grid().getChildCount());
    }
}
