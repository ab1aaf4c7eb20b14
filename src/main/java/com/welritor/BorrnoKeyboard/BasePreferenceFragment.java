/*
 * Gives each subclass an empty preference screen in onCreate and hands it, with the host activity,
 * to one PreferenceHelper per fragment, which then receives every bind, unbind and resume call.
 */
package com.welritor.BorrnoKeyboard;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceFragment;

public abstract class BasePreferenceFragment extends PreferenceFragment {
    private final PreferenceHelper helper = new PreferenceHelper();

    public void bindPreference(int preferenceKeyId) {
        helper.bindPreference(preferenceKeyId);
    }

    public void unbindPreference(int preferenceKeyId) {
        helper.unbindPreference(preferenceKeyId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        //noinspection deprecation
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(activity));
        // Runs after setPreferenceScreen so the helper gets the screen that was just created.
        helper.attach(activity, getPreferenceScreen());
    }

    @Override
    public void onResume() {
        super.onResume();
        helper.onResume();
    }
}
