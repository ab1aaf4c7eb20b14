/*
 * Checks the app's activities under Robolectric. It covers how the launcher routes by whether this
 * keyboard is enabled and the default, which screens the home rows open, and which layout each
 * theme button stores in the theme preference. It also covers the settings check boxes and the
 * help and about texts. The input method state is set through the secure settings and the shadowed
 * InputMethodManager. TestShadows.Picker counts how often the input method picker is shown, and
 * its static counter is reset before each test.
 */
package com.welritor.BorrnoKeyboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Spanned;
import android.support.v4.graphics.ColorUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.welritor.shadhinthemed.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestShadows.Picker.class)
public class ScreensTest {
    /**
     * Package and class form as used in DEFAULT_INPUT_METHOD; it names the same component as the
     * InputMethodInfo built for this keyboard in inputMethods.
     */
    private static final String THIS_KEYBOARD = "com.welritor.shadhinthemed/com.welritor.BorrnoKeyboard.SoftKeyboard";

    @Before
    public void setUp() {
        TestShadows.Picker.shown = 0;
    }

    /** Sets the system's default input method and which ones are enabled. */
    private void inputMethods(String defaultIme, boolean thisEnabled) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD, defaultIme);
        InputMethodManager imm = RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class);
        InputMethodInfo other = new InputMethodInfo("com.other", "com.other.Ime", "Other", null);
        InputMethodInfo mine = new InputMethodInfo("com.welritor.shadhinthemed",
                "com.welritor.BorrnoKeyboard.SoftKeyboard", "Borrno", null);
        // The other input method is always enabled; this one only when thisEnabled is true.
        shadowOf(imm).setEnabledInputMethodInfoList(thisEnabled ? Arrays.asList(other, mine)
                : Collections.singletonList(other));
    }

    /** Starts the manifest's launcher activity, as the home screen does. */
    private static Activity launch() throws ClassNotFoundException {
        // Reads the launcher from the manifest, so the test starts whichever activity the manifest
        // names.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.welritor.shadhinthemed");
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private static String startedClass(Activity activity) {
        // Takes the next started intent off the queue, so each check uses up one start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void onboardingRoutesByTheKeyboardsState() throws ClassNotFoundException {
        inputMethods(THIS_KEYBOARD, true);
        Activity veryMain = launch();
        // Enabled and default: the launcher is VeryMain, and it goes on to MainActivity.
        assertTrue(veryMain instanceof VeryMain);
        assertEquals(MainActivity.class.getName(), startedClass(veryMain));

        inputMethods("com.other/com.other.Ime", false);
        veryMain = launch();
        // Not enabled: it opens the input method settings with a toast and shows no picker.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(veryMain).getNextStartedActivity().getAction());
        assertEquals("Please enable Borrno Emoji keyboard first", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestShadows.Picker.shown);

        inputMethods("com.other/com.other.Ime", true);
        veryMain = launch();
        // Enabled but not default: it shows the picker and starts nothing until veryNext is
        // clicked, which shows the picker again and opens MainActivity.
        assertEquals(1, TestShadows.Picker.shown);
        assertNull(shadowOf(veryMain).getNextStartedActivity());

        veryMain.findViewById(R.id.veryNext).performClick();
        assertEquals(2, TestShadows.Picker.shown);
        assertEquals(MainActivity.class.getName(), startedClass(veryMain));
    }

    @Test
    public void homeRowsOpenTheirScreens() {
        inputMethods(THIS_KEYBOARD, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, TestShadows.Picker.shown);
        // Rows and screens pair by index.
        int[] rows = {R.id.layout_AddLanguages, R.id.layout_ChooseTheme, R.id.layout_Help, R.id.layout_About};
        Class<?>[] screens = {ImePreferences.class, ThemeActivity.class, Practice.class, About.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), startedClass(main));
        }
        main.findViewById(R.id.layout_ChooseInput).performClick();
        // The choose-input row shows the picker; none was shown at setup because this keyboard is
        // the default.
        assertEquals(1, TestShadows.Picker.shown);

        CharSequence link = ((TextView) main.findViewById(R.id.facebook)).getText();
        // The text carries exactly one link span.
        assertEquals(1, ((Spanned) link).getSpans(0, link.length(), URLSpan.class).length);
        assertTrue(main.findViewById(R.id.adView) instanceof AdView);

        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        // Back sends the user to the home screen instead of finishing the activity.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void homeShowsThePickerWhileNotTheDefault() {
        inputMethods("com.other/com.other.Ime", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // This keyboard is not the default at setup, so the picker shows once.
        assertEquals(1, TestShadows.Picker.shown);
    }

    @Test
    public void themeButtonsStoreTheirLayouts() {
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        // Buttons and layouts pair by index; there are eighteen pairs, with no buttons for 13 or
        // for 16 to 20.
        int[] buttons = {R.id.theme1_imageButton, R.id.theme2_imageButton, R.id.theme3_imageButton,
                R.id.theme4_imageButton, R.id.theme5_imageButton, R.id.theme6_imageButton,
                R.id.theme7_imageButton, R.id.theme8_imageButton, R.id.theme9_imageButton,
                R.id.theme10_imageButton, R.id.theme11_imageButton, R.id.theme12_imageButton,
                R.id.theme14_imageButton, R.id.theme15_imageButton, R.id.theme21_imageButton,
                R.id.theme22_imageButton, R.id.theme23_imageButton, R.id.theme24_imageButton};
        int[] layouts = {R.layout.input_1, R.layout.input_2, R.layout.input_3, R.layout.input_4,
                R.layout.input_5, R.layout.input_6, R.layout.input_7, R.layout.input_8,
                R.layout.input_9, R.layout.input_10, R.layout.input_11, R.layout.input_12,
                R.layout.input_14, R.layout.input_15, R.layout.input_21, R.layout.input_22,
                R.layout.input_23, R.layout.input_24};
        // Every theme looks different, and the white key text and hints stay readable on its key faces
        int keyFace = ((GradientDrawable) ((InsetDrawable) themes.getDrawable(R.drawable.key_light).getCurrent())
                .getDrawable()).getColor().getDefaultColor();
        Set<Integer> backgrounds = new HashSet<>();
        for (int i = 0; i < buttons.length; i++) {
            // Reset so that the toast checked is the one from this click.
            ShadowToast.reset();
            themes.findViewById(buttons[i]).performClick();
            assertEquals(layouts[i], PreferenceManager.getDefaultSharedPreferences(themes).getInt("theme", 0));
            assertEquals("Theme is selected", ShadowToast.getTextOfLatestToast());
            int background = ((ColorDrawable) LayoutInflater.from(themes).inflate(layouts[i], null).getBackground()).getColor();
            // add returns false on a repeated colour, so every background must be new.
            assertTrue(backgrounds.add(background));
            // The key face colour is read through the inset around key_light's gradient shape and
            // composited over the background before the contrast is measured; 4.5 to 1 is the
            // usual minimum contrast for body text.
            assertTrue(ColorUtils.calculateContrast(Color.WHITE, ColorUtils.compositeColors(keyFace, background)) >= 4.5);
        }
        MenuItem up = new RoboMenuItem(android.R.id.home);
        assertTrue(themes.onOptionsItemSelected(up));
        // The up item is handled by finishing the activity.
        assertTrue(themes.isFinishing());
    }

    @Test
    public void settingsTurnThePreferencesOffAndOn() {
        ImePreferences settings = Robolectric.buildActivity(ImePreferences.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(android.R.id.content);
        for (String key : new String[]{"suggestion", "sound"}) {
            CheckBoxPreference box = (CheckBoxPreference) fragment.findPreference(key);
            // Each box starts checked, and toggling it writes through to the default shared
            // preferences.
            assertTrue(box.isChecked());
            box.setChecked(false);
            assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean(key, true));
            box.setChecked(true);
            assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean(key, false));
        }
    }

    @Test
    public void settingsShowTheStoredValuesOnResume() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("sound", false).commit();
        ImePreferences settings = Robolectric.buildActivity(ImePreferences.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(android.R.id.content);
        // A stored false shows unchecked, while the unset key shows its checked default.
        assertFalse(((CheckBoxPreference) fragment.findPreference("sound")).isChecked());
        assertTrue(((CheckBoxPreference) fragment.findPreference("suggestion")).isChecked());
    }

    @Test
    public void helpAndAboutShowTheirWords() {
        Activity practice = Robolectric.buildActivity(Practice.class).setup().get();
        EditText field = practice.findViewById(R.id.practiceField);
        // The practice field accepts text.
        field.append("test");
        assertEquals("test", field.getText().toString());
        Activity about = Robolectric.buildActivity(About.class).setup().get();
        assertTrue(containsText(about.getWindow().getDecorView(), practice.getString(R.string.about_text)));
        assertTrue(containsText(practice.getWindow().getDecorView(), practice.getString(R.string.practice_text)));
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string.
     */
    private static boolean containsText(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
