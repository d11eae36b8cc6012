/*
 * Inflates the preference screen from XML; the preference library saves each switch change without
 * further code here.
 */
package com.elnevio.screenrecorder.ui.settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.elnevio.screenrecorder.R;

/**
 * Sets "record sound" and "hide on record", which HomeFragment reads from the default preferences.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }
}
