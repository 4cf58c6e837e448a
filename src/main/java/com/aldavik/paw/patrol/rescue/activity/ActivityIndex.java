/*
 * Shows the level grid one page at a time, with the page count taken from values kept in a private
 * SharedPreferences file. onCreate wires the buttons and, when the flag allows and a network is
 * up, fetches the images info on a worker thread. It hands the body back to the UI thread, where
 * storeImagesInfo stores it and rebuilds the grid. onResume, every page change and every stored
 * update all go through showGridPage, which reads the stored count, derives totalPage and sets a
 * new adapter.
 */
package com.aldavik.paw.patrol.rescue.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldavik.paw.patrol.rescue.R;
import com.aldavik.paw.patrol.rescue.adapter.AdapterRecylerView;
import com.aldavik.paw.patrol.rescue.utils.Constant;
import com.aldavik.paw.patrol.rescue.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: one page of the level grid, with Prev and Next between pages and the settings.
 */
public class ActivityIndex extends Activity implements View.OnClickListener {
    private RecyclerView levelGrid;
    /**
     * 1-based page on screen; showGridPage may lower it to totalPage but never raises it.
     */
    private int currentPage = 1;
    private int totalPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        levelGrid = findViewById(R.id.levelGrid);
        levelGrid.setLayoutManager(new GridLayoutManager(this, 2));
        findViewById(R.id.prevPage).setOnClickListener(this);
        findViewById(R.id.nextPage).setOnClickListener(this);
        findViewById(R.id.settings).setOnClickListener(this);
        if (Constant.CHECK_IMAGESINFO_FROM_SERVER && JsonUtils.isNetworkAvailable(this)) {
            // The network read stays off the main thread; only its result is posted back, because
            // storeImagesInfo ends by rebuilding the grid's views.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String jsonString = JsonUtils.getJSONString(Constant.URL_IMAGES_INFO_JSON);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            storeImagesInfo(jsonString);
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume, not only in onCreate, is what shows a level finished in a
        // game screen as unlocked on return.
        showGridPage();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.settings) {
            startActivity(new Intent(this, ActivitySettings.class));
            return;
        }
        // Any click other than settings that reaches here counts as Prev unless it is Next. On
        // page 1, Prev gives 0, which fails the range test and leaves the page alone; Next on the
        // last page is dropped the same way.
        int page = currentPage + (view.getId() == R.id.nextPage ? 1 : -1);
        if (page >= 1 && page <= totalPage) {
            currentPage = page;
            showGridPage();
        }
    }

    /**
     * Stores the images info that the server gave; null or invalid JSON leaves the stored values.
     */
    void storeImagesInfo(String jsonString) {
        if (jsonString == null || !JsonUtils.isJSONValid(jsonString)) {
            return;
        }
        try {
            JSONObject info = new JSONObject(jsonString);
            // A missing key or wrong type makes the getter throw before apply runs, so a partial
            // body stores none of the three values.
            getImagesInfoPreference().edit()
                    .putBoolean(getString(R.string.preference_key_ShowAllImages), info.getBoolean(Constant.JSON_SHOW_ALL_IMAGES))
                    .putInt(getString(R.string.preference_key_TotalImagesCountTrue), info.getInt(Constant.JSON_IMAGES_COUNT_TRUE))
                    .putInt(getString(R.string.preference_key_TotalImagesCountHide), info.getInt(Constant.JSON_IMAGES_COUNT_HIDE))
                    .apply();
        } catch (JSONException e) {
            return;
        }
        // Reached only after a successful store, so a rejected body causes no rebuild.
        showGridPage();
    }

    private SharedPreferences getImagesInfoPreference() {
        return getSharedPreferences(getPackageName() + "_SharedPreferencesFile", Context.MODE_PRIVATE);
    }

    /** Rebuilds the grid, so that its locks follow the finished levels. */
    private void showGridPage() {
        SharedPreferences sharedPref = getImagesInfoPreference();
        // The show-all flag picks which stored count applies; both fall back to
        // DEFAULT_TOTAL_IMAGE_COUNT until server info has been stored.
        int totalCount = sharedPref.getBoolean(getString(R.string.preference_key_ShowAllImages), false)
                ? sharedPref.getInt(getString(R.string.preference_key_TotalImagesCountTrue), Constant.DEFAULT_TOTAL_IMAGE_COUNT)
                : sharedPref.getInt(getString(R.string.preference_key_TotalImagesCountHide), Constant.DEFAULT_TOTAL_IMAGE_COUNT);
        // Ceiling division: 20 levels at a page size of 8 give (20 + 7) / 8 = 3 pages, the last
        // holding 4.
        totalPage = (totalCount + Constant.GRID_PAGE_SIZE - 1) / Constant.GRID_PAGE_SIZE;
        // Keeps the page in range when the stored count shrinks.
        currentPage = Math.min(currentPage, totalPage);
        levelGrid.setAdapter(new AdapterRecylerView(this, totalPage, currentPage));
    }
}
