/*
 * Opens a settings fragment that fills the activity's whole content and has that fragment bind the
 * suggestion and sound preferences, each named by a string resource.
 */
package com.welritor.BorrnoKeyboard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welritor.shadhinthemed.R;

/**
 * The keyboard's settings: whether it suggests words and whether its keys click.
 */
public class ImePreferences extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the fragment by
        // itself, and replacing it here would needlessly rebuild it.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new Settings()).commit();
        }
    }

    public static class Settings extends BasePreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            bindPreference(R.string.pref_suggestion);
            bindPreference(R.string.pref_sound);
        }
    }
}
