/*
 * attach must run first, since bindPreference, unbindPreference and onResume all use the stored
 * activity and screen. bound keeps the check boxes this helper added, so onResume can reload their
 * checked state from the default shared preferences.
 */
package com.welritor.BorrnoKeyboard;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the keyboard's on/off preferences on a preference screen. Each is a check box whose key is
 * a string resource, on by default as SoftKeyboard reads it.
 */
public class PreferenceHelper {
    private Activity activity;
    private PreferenceScreen screen;
    private final List<CheckBoxPreference> bound = new ArrayList<CheckBoxPreference>();

    public void attach(Activity activity, PreferenceScreen screen) {
        this.activity = activity;
        this.screen = screen;
    }

    public void bindPreference(int preferenceKeyId) {
        String key = activity.getString(preferenceKeyId);
        CheckBoxPreference preference = new CheckBoxPreference(activity);
        preference.setKey(key);
        // The title is the key with its first letter upper-cased, e.g. the key sound is titled
        // Sound.
        preference.setTitle(key.substring(0, 1).toUpperCase() + key.substring(1));
        // Matches the true fallback in onResume, so a key that was never stored shows checked.
        preference.setDefaultValue(true);
        screen.addPreference(preference);
        bound.add(preference);
    }

    public void unbindPreference(int preferenceKeyId) {
        Preference preference = screen.findPreference(activity.getString(preferenceKeyId));
        if (preference != null) {
            screen.removePreference(preference);
            // Only a preference found on the screen is removed; one that other code added there
            // leaves bound unchanged.
            bound.remove(preference);
        }
    }

    /** Shows each bound preference's stored value. */
    public void onResume() {
        for (CheckBoxPreference preference : bound) {
            preference.setChecked(PreferenceManager.getDefaultSharedPreferences(activity)
                    .getBoolean(preference.getKey(), true));
        }
    }
}
