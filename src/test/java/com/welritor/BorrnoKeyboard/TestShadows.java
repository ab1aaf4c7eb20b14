/*
 * Robolectric shadows that replace three framework calls with counters or a fixed answer. With
 * them, tests can see that the input method picker opened, count key clicks and press a dead key.
 * A shadow applies only in tests that list it in their Robolectric config. The counters are static
 * and nothing here resets them, so a test should compare their values before and after its own
 * actions.
 */
package com.welritor.BorrnoKeyboard;

import android.media.AudioManager;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowKeyCharacterMap;

/** Shadows that let the tests see what the system does not record: the picker, key clicks, a dead key. */
public class TestShadows {

    /** Counts the input method pickers shown. */
    @Implements(InputMethodManager.class)
    public static class Picker extends ShadowInputMethodManager {
        static int shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown++;
        }
    }

    /** Counts the key clicks played. */
    @Implements(AudioManager.class)
    public static class Clicks extends ShadowAudioManager {
        static int played;

        @Implementation
        protected void playSoundEffect(int effectType) {
            played++;
        }
    }

    /** A key map whose grave key is a dead acute accent, as on some hardware keyboards. */
    @Implements(KeyCharacterMap.class)
    public static class DeadKeyMap extends ShadowKeyCharacterMap {
        @Implementation
        protected static char nativeGetCharacter(long ptr, int keyCode, int metaState) {
            // KEYCODE_GRAVE maps to U+0301, the combining acute accent. Every other key falls
            // through to Robolectric's own lookup.
            return keyCode == KeyEvent.KEYCODE_GRAVE ? '\u0301'
                    : ShadowKeyCharacterMap.nativeGetCharacter(ptr, keyCode, metaState);
        }
    }
}
