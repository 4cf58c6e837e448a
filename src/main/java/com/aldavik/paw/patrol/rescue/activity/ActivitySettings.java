/*
 * Shows the settings screen from its XML resource and replaces the difficulty list's labels with
 * the six names from Constant.
 */
package com.aldavik.paw.patrol.rescue.activity;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import com.aldavik.paw.patrol.rescue.R;
import com.aldavik.paw.patrol.rescue.utils.Constant;

/**
 * The game mode and difficulty, kept as strings in the default SharedPreferences.
 */
public class ActivitySettings extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ListPreference pairs each label with the entry value at the same index, so these labels
        // must keep the order of the values in the XML.
        addPreferencesFromResource(R.xml.settings);
        ((ListPreference) findPreference(Constant.K_JIGSAW_DIFFICULTY)).setEntries(new String[]{
                Constant.VERY_EASY, Constant.EASY, Constant.NORMAL, Constant.HARD, Constant.VERY_HARD, Constant.CRAZY});
    }
}
