/*
 * Static helpers for the game screens. cutLevelTiles reads the level and difficulty from the
 * starting Intent and slices the asset picture into tiles that remember their home row and column.
 * finishLevel records progress in its own SharedPreferences file and closes the screen.
 * convertViewToBitmap renders a view off screen.
 */
package com.aldavik.paw.patrol.rescue.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldavik.paw.patrol.rescue.views.TinyBlockImageView;

import java.io.InputStream;

/**
 * What the three game modes share: the level picture, its tiles and finishing a level.
 */
public class Utility {

    /**
     * Cuts the picture of the level in the Intent into N x N tiles, N = difficulty + 3. A level
     * with no picture shows a toast, closes the game and gives null.
     */
    public static TinyBlockImageView[][] cutLevelTiles(Activity ac) {
        // With neither extra in the Intent, this is level 1 at difficulty 1, which gives n = 4.
        int picNo = ac.getIntent().getIntExtra(Constant.K_CURRENT_PIC_NO, 1);
        int n = ac.getIntent().getIntExtra(Constant.K_CURRENT_DIFFICULT, 1) + 3;
        Bitmap picture;
        try {
            // AssetManager.open takes a path inside the assets folder, so the scheme prefix is
            // removed. Any failure here, such as a missing asset, lands in the catch.
            InputStream in = ac.getAssets().open(Constant.IMAGE_PREFIX_LOCAL.replace("assets://", "") + picNo + Constant.PIC_SUFFIX);
            picture = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            Toast.makeText(ac, "No picture for level " + picNo + ".", Toast.LENGTH_SHORT).show();
            ac.finish();
            return null;
        }
        // Integer division drops the remainder: a 1000-pixel-wide picture at n = 3 gives 333-pixel
        // tiles and leaves the last pixel column out.
        int w = picture.getWidth() / n;
        int h = picture.getHeight() / n;
        TinyBlockImageView[][] tiles = new TinyBlockImageView[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                TinyBlockImageView tile = new TinyBlockImageView(ac);
                // Column j sets x and row i sets y.
                tile.setImageBitmap(Bitmap.createBitmap(picture, j * w, i * h, w, h));
                tile.setScaleType(ImageView.ScaleType.FIT_XY);
                tile.setOldI(i);
                tile.setOldJ(j);
                tiles[i][j] = tile;
            }
        }
        return tiles;
    }

    /**
     * Marks the level in the Intent finished, which unlocks the next one on the grid; the stored
     * level never goes down. Then it says so and closes the game.
     */
    public static void finishLevel(Activity ac) {
        int picNo = ac.getIntent().getIntExtra(Constant.K_CURRENT_PIC_NO, 1);
        SharedPreferences pref = ac.getSharedPreferences(Constant.K_FINISHED_LEVEL_PREF, Context.MODE_PRIVATE);
        // Stores the next level but never less than before. With 5 stored, finishing level 1 keeps
        // max(5, 2) = 5; with nothing stored, it gives 2.
        int maxFinishedLevel = Math.max(pref.getInt(Constant.K_FINISHED_LEVEL_KEY, 1), picNo + 1);
        pref.edit().putInt(Constant.K_FINISHED_LEVEL_KEY, maxFinishedLevel).apply();
        Toast.makeText(ac, "Level " + picNo + " done!", Toast.LENGTH_SHORT).show();
        ac.finish();
    }

    /**
     * A snapshot of the view; one that has no size yet is measured and laid out at its own size.
     */
    public static Bitmap convertViewToBitmap(View view) {
        // A view that hasn't been laid out reports zero size. An unspecified spec lets it choose
        // its own size, and layout makes getWidth and getHeight return it. A view that is still
        // zero-sized after that makes createBitmap throw.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bm));
        return bm;
    }
}
