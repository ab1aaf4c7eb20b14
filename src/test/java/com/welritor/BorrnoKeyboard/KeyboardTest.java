/*
 * Drives the real SoftKeyboard service under Robolectric against the practice screen's text field.
 * setUp builds both, bind starts input on the field and shows the input window, and each test
 * presses keys through the service's listener methods. It then checks the field's text, the
 * keyboard shown or the candidate strip's private fields. A test must bind, usually through
 * language, before any key lookup, because keys and the strip are found by searching the service
 * window's views. The main looper is idled after typing so that work posted to it, such as
 * suggestion results, has landed before any assertion.
 */
package com.welritor.BorrnoKeyboard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.welritor.shadhinthemed.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The keyboard service bound to the practice screen's text field. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TestShadows.Clicks.class, TestShadows.DeadKeyMap.class})
public class KeyboardTest {
    private static final int TEXT = InputType.TYPE_CLASS_TEXT;
    private ActivityController<Practice> practiceController;
    private Activity practice;
    private EditText field;
    private ServiceController<SoftKeyboard> serviceController;
    private SoftKeyboard service;
    private InputMethod inputMethod;

    @Before
    public void setUp() {
        // background lookups run at once; their results still arrive through the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The click count is a static field of the shadow, so each test starts it from zero.
        TestShadows.Clicks.played = 0;
        practiceController = Robolectric.buildActivity(Practice.class).setup();
        practice = practiceController.get();
        field = practice.findViewById(R.id.practiceField);
        serviceController = Robolectric.buildService(SoftKeyboard.class).create();
        service = serviceController.get();
        // Input is started through this interface, as the system would start it.
        inputMethod = (InputMethod) service.onCreateInputMethodInterface();
    }

    @After
    public void tearDown() {
        serviceController.destroy();
    }

    /** Focuses the field with this input type: the system starts input and shows the keyboard. */
    private void bind(int inputType, int imeOptions) {
        // Each bind starts from an empty field, so a test that rebinds partway through asserts
        // only the text typed since.
        field.setText("");
        field.requestFocus();
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        EditorInfo info = new EditorInfo();
        // onCreateInputConnection fills info with the field's input type and options, which
        // startInput hands to the service.
        inputMethod.startInput(field.onCreateInputConnection(info), info);
        // The window is shown only once; later binds reuse it and only restart input.
        if (!service.isInputViewShown()) {
            try {
                // the window token that the system hands to an input method's window
                Method setToken = service.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
                setToken.setAccessible(true);
                setToken.invoke(service.getWindow(), new Binder());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            service.showWindow(true);
        }
        practiceController.windowFocusChanged(true);
        // Runs the work that the focus change and the start of input posted to the main looper.
        shadowOf(practice.getMainLooper()).idle();
    }

    // Depth-first search that includes the root; it returns the first view of that type, or null.
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private LatinKeyboardView keyboardView() {
        return find(service.getWindow().getWindow().getDecorView(), LatinKeyboardView.class);
    }

    // Matches the first code only and throws when the keyboard shown lacks the key, so a bare key
    // call asserts which keyboard is up, e.g. key(0x0995) for a Bengali one.
    private Keyboard.Key key(int code) {
        for (Keyboard.Key key : keyboardView().getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code + " on the keyboard shown");
    }

    /** Taps the key with this code on the keyboard shown. */
    private void press(int code) {
        Keyboard.Key key = key(code);
        service.onPress(code);
        // Same order as a tap: press, then the key with its own codes, then release.
        service.onKey(code, key.codes);
        service.onRelease(code);
    }

    private void type(String keys) {
        for (char c : keys.toCharArray()) {
            // Each character is used as a key code, so the string may only hold characters that
            // the shown keyboard has as codes, space included.
            press(c);
        }
        shadowOf(practice.getMainLooper()).idle();
    }

    /** Presses the language key until this layout (0 qwerty, 1 avro, 2 bangla) shows. */
    private void language(int mode) {
        bind(TEXT, 0);
        // Three presses make one full turn through the layouts; the mode is read from a static
        // field of LatinKeyboardView.
        for (int i = 0; i < 3 && LatinKeyboardView.layoutMode != mode; i++) {
            press(SoftKeyboard.KEYCODE_LANGUAGE_SWITCH);
        }
        assertEquals(mode, LatinKeyboardView.layoutMode);
        // Rebinding gives the test an empty field on the chosen layout.
        bind(TEXT, 0);
    }

    private String text() {
        return field.getText().toString();
    }

    private static void preference(String key, boolean value) {
        // commit writes at once, and the tests bind again afterwards so that the change is read.
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putBoolean(key, value).commit();
    }

    private Object stripField(String name) {
        CandidateView strip = find(service.getWindow().getWindow().getDecorView(), CandidateView.class);
        try {
            // The name must match the field as declared in CandidateView.
            Field field = CandidateView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(strip);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private List<String> strip() {
        List<String> shown = (List<String>) stripField("suggestions");
        // A null list counts as an empty strip.
        return shown == null ? Collections.<String>emptyList() : shown;
    }

    /** Where the strip shows this word. */
    private int slot(String word) {
        // One pixel inside the word's start, taken from wordStarts at the word's index in
        // suggestions; e.g. if wordStarts holds 0, 40, 90 and hello is second, the touch lands at
        // x 41.
        return ((int[]) stripField("wordStarts"))[strip().indexOf(word)] + 1;
    }

    private void touchStrip(int action, float x, float y) {
        CandidateView strip = find(service.getWindow().getWindow().getDecorView(), CandidateView.class);
        long now = SystemClock.uptimeMillis();
        strip.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // the strip works out the touched word while it draws
        strip.layout(0, 0, 1000, 60);
        strip.draw(new Canvas(Bitmap.createBitmap(1000, 60, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void typesEnglishOnQwerty() {
        language(0);
        type("hello world");
        assertEquals("hello world", text());
        press(Keyboard.KEYCODE_DELETE);
        assertEquals("hello worl", text());
        // Space then delete leaves the text as it was, with only the space removed.
        type(" ");
        press(Keyboard.KEYCODE_DELETE);
        shadowOf(practice.getMainLooper()).idle();
        assertEquals("hello worl", text());
        List<Integer> keys = new java.util.ArrayList<>();
        // Records the key codes the field receives, to check that enter reaches the field as a key
        // event.
        field.setOnKeyListener((v, keyCode, event) -> keys.add(keyCode));
        press('\n');
        shadowOf(practice.getMainLooper()).idle();
        assertEquals(KeyEvent.KEYCODE_ENTER, (int) keys.get(0));
    }

    @Test
    public void shiftAutoCapsAndCapsLock() {
        language(0);
        bind(TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, 0);
        // A cap-sentences field starts shifted while its text is empty.
        assertTrue(keyboardView().isShifted());
        type("ab");
        // Auto shift lasts one letter: a comes out capital and b does not.
        assertEquals("Ab", text());
        press(Keyboard.KEYCODE_SHIFT);
        // The shift key's icon resource shows its state: on after one press, and back to plain
        // after one letter.
        assertEquals(R.drawable.sym_keyboard_shift_on, shadowOf(key(Keyboard.KEYCODE_SHIFT).icon).getCreatedFromResId());
        type("c");
        assertEquals(R.drawable.sym_keyboard_shift, shadowOf(key(Keyboard.KEYCODE_SHIFT).icon).getCreatedFromResId());
        press(Keyboard.KEYCODE_SHIFT);
        // Two more presses lock caps, so d and e are both capital and the on icon stays.
        press(Keyboard.KEYCODE_SHIFT);
        type("de");
        assertEquals("AbCDE", text());
        assertEquals(R.drawable.sym_keyboard_shift_on, shadowOf(key(Keyboard.KEYCODE_SHIFT).icon).getCreatedFromResId());
    }

    @Test
    public void languageKeyCyclesAndTheNextFieldKeepsIt() {
        language(0);
        press(SoftKeyboard.KEYCODE_LANGUAGE_SWITCH);
        // The label names the layout now shown: Avro after one press from qwerty, and English once
        // the turn comes back round.
        assertEquals("Avro", key(SoftKeyboard.KEYCODE_LANGUAGE_SWITCH).label.toString());
        press(SoftKeyboard.KEYCODE_LANGUAGE_SWITCH);
        // Throws unless a Bengali consonant key is present, so these calls check the Bengali
        // layout, and check again after a fresh bind that it was kept.
        key(0x0995);
        bind(TEXT, 0);
        key(0x0995);
        press(SoftKeyboard.KEYCODE_LANGUAGE_SWITCH);
        assertEquals("English", key(SoftKeyboard.KEYCODE_LANGUAGE_SWITCH).label.toString());
    }

    @Test
    public void avroTypesBengali() {
        language(1);
        type("ami tumi bangla kemon bondhu ");
        // Each word follows the Transliterator's rules, e.g. bangla gives বাংলা and bondhu gives
        // বন্ধু.
        assertEquals("আমি তুমি বাংলা কেমন বন্ধু ", text());
        type("tum");
        assertEquals("আমি তুমি বাংলা কেমন বন্ধু তুম", text());
        press(Keyboard.KEYCODE_DELETE);
        // Delete removes the last Bengali character, the ম typed as m.
        assertEquals("আমি তুমি বাংলা কেমন বন্ধু তু", text());
        type(" ");
        // Shift makes the next letter capital, so taka starts with T, which reads as ট, and the
        // rest stays small.
        press(Keyboard.KEYCODE_SHIFT);
        type("taka ");
        assertEquals("আমি তুমি বাংলা কেমন বন্ধু তু টাকা ", text());
    }

    @Test
    public void bengaliLayoutKeys() {
        language(2);
        press(0x0995);
        press(SoftKeyboard.KEYCODE_M_FODLA);
        press(-10001);
        press(0x09AA);
        press(SoftKeyboard.KEYCODE_N_FODLA);
        press(SoftKeyboard.KEYCODE_QUESTION_MARK_BN);
        press(Keyboard.KEYCODE_SHIFT);
        press(0x0996);
        press(Keyboard.KEYCODE_SHIFT);
        type("\u0964");
        assertEquals("ক্য\u200Cপ্র\u061Fখ।", text());
    }

    @Test
    public void modeKeysOpenTheSymbols() {
        language(0);
        // The mode key opens the symbols page.
        press(SoftKeyboard.KEYCODE_MODE_CHANGE);
        type("1 ");
        // After a space the letters are back, so q is present again.
        key('q');
        press(SoftKeyboard.KEYCODE_MODE_CHANGE);
        press(Keyboard.KEYCODE_SHIFT);
        // Shift on the symbols page brings up the page that has ~.
        key('~');
        press(Keyboard.KEYCODE_SHIFT);
        press(-987);
        type("a ");
        // After a and a space the letters page is back again.
        key('q');
        assertEquals("1 a ", text());
    }

    @Test
    public void fieldTypesChooseKeyboardsAndTheEnterKey() {
        bind(InputType.TYPE_CLASS_NUMBER, 0);
        // Number, phone and date fields each bring their own keyboard, checked by a key that it
        // shows.
        key('-');
        bind(InputType.TYPE_CLASS_PHONE, 0);
        key('#');
        bind(InputType.TYPE_CLASS_DATETIME, 0);
        key('@');
        bind(TEXT, EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Search", key(10).label.toString());
        press(SoftKeyboard.KEYCODE_MODE_CHANGE);
        // The action label survives the switch to symbols.
        assertEquals("Search", key(10).label.toString());
        bind(TEXT, EditorInfo.IME_ACTION_NONE);
        // With no action set, the enter key reads Enter.
        assertEquals("Enter", key(10).label.toString());
    }

    @Test
    public void longPressTypesAlternates() {
        language(0);
        // True means the long press was handled.
        assertTrue(keyboardView().onLongPress(key('q')));
        press(SoftKeyboard.KEYCODE_MODE_CHANGE);
        keyboardView().onLongPress(key('1'));
        // Long-pressing q typed 1, and long-pressing 1 typed ১.
        assertEquals("1১", text());
        language(1);
        keyboardView().onLongPress(key('q'));
        // On Avro the same q key gives the Bengali digit.
        assertEquals("১", text());
        language(2);
        keyboardView().onLongPress(key(0x0995));
        // a vowel sign long-pressed gives its own vowel, vocalic R among them, on both pages
        keyboardView().onLongPress(key(0x09C3));
        press(Keyboard.KEYCODE_SHIFT);
        press(0x098B);
        keyboardView().onLongPress(key(0x09C2));
        // খ comes from ক, ঋ from the sign 0x09C3, another ঋ is typed on the shifted page, then ঊ
        // comes from the sign 0x09C2.
        assertEquals("খঋঋঊ", text());
        // the hints are drawn on the keys
        keyboardView().layout(0, 0, 1080, 400);
        keyboardView().draw(new Canvas(Bitmap.createBitmap(1080, 400, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void closeKeyCommitsAndHides() {
        language(0);
        type("abc");
        press(SoftKeyboard.KEYCODE_CLOSE);
        assertEquals("abc", text());
        // No composing span remains, so the word was committed rather than left composing.
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(field.getText()));
    }

    @Test
    public void soundPreferenceTurnsClicksOffAndOn() {
        language(0);
        type("a");
        // One click for one press; with sound off the count stays at 1, and with sound back on it
        // rises to 2.
        assertEquals(1, TestShadows.Clicks.played);
        preference("sound", false);
        bind(TEXT, 0);
        type("a");
        assertEquals(1, TestShadows.Clicks.played);
        preference("sound", true);
        bind(TEXT, 0);
        type("a");
        assertEquals(2, TestShadows.Clicks.played);
    }

    @Test
    public void suggestionsShowAndAPickCommitsIt() {
        language(0);
        type("hel");
        List<String> words = strip();
        assertEquals("hel", words.get(0));
        assertTrue(words.containsAll(Arrays.asList("hello", "help")));
        assertTrue(words.size() <= 10);
        // Down and up at the same x pick hello; it is committed with a space and the strip
        // empties.
        touchStrip(MotionEvent.ACTION_DOWN, slot("hello"), 10);
        touchStrip(MotionEvent.ACTION_UP, slot("hello"), 10);
        assertEquals("hello ", text());
        assertTrue(strip().isEmpty());

        type("wor");
        int world = slot("world");
        touchStrip(MotionEvent.ACTION_DOWN, world, 2);
        // A drag up past the strip's top edge also picks the word, with no up event.
        touchStrip(MotionEvent.ACTION_MOVE, world, -1);
        assertEquals("hello world ", text());
    }

    @Test
    public void noSuggestionsInPasswordsOrWhenTurnedOff() {
        language(0);
        bind(TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 0);
        type("hel");
        assertTrue(strip().isEmpty());
        preference("suggestion", false);
        bind(TEXT, 0);
        type("hel");
        assertTrue(strip().isEmpty());
        preference("suggestion", true);
        bind(TEXT, 0);
        type("hel");
        // Index 1 comes after the typed text at 0, and hello ranks first among the words starting
        // with hel.
        assertEquals("hello", strip().get(1));
    }

    @Test
    public void avroSuggestionIsCommittedUnchanged() {
        language(1);
        type("ami");
        // Only the Bengali word itself is offered; the word database holds English words only.
        assertEquals(Collections.singletonList("আমি"), strip());
        // x 1 falls in the first slot.
        touchStrip(MotionEvent.ACTION_DOWN, 1, 10);
        touchStrip(MotionEvent.ACTION_UP, 1, 10);
        assertEquals("আমি ", text());
    }

    @Test
    @Config(qualifiers = "land")
    public void completionsArePickedFromTheStrip() {
        field = new EditText(practice) {
            @Override
            public void onCommitCompletion(CompletionInfo completion) {
                // Appends the chosen completion, so the text shows which one was committed.
                append(completion.getText());
            }
        };
        ((ViewGroup) practice.findViewById(R.id.practiceField).getParent()).addView(field);
        bind(TEXT, 0);
        bind(TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE, 0);
        assertTrue(service.isFullscreenMode());
        // The null entry is left out of the strip.
        service.onDisplayCompletions(new CompletionInfo[]{
                new CompletionInfo(1, 0, "Dhaka"), null, new CompletionInfo(2, 1, "Delhi")});
        assertEquals(Arrays.asList("Dhaka", "Delhi"), strip());
        // A right swipe commits the first entry.
        service.swipeRight();
        assertEquals("Dhaka", text());
    }

    @Test
    public void emojiPopupCommitsAndDeletes() {
        language(0);
        type("hi");
        press(-10000);
        PopupWindow popup = shadowOf(practice.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView grid = find(popup.getContentView(), GridView.class);
        // Item 0 of the grid commits its emoji; the popup's button then deletes it.
        grid.performItemClick(null, 0, 0);
        assertEquals("hi\uD83D\uDE00", text());
        find(popup.getContentView(), Button.class).performClick();
        shadowOf(practice.getMainLooper()).idle();
        assertEquals("hi", text());
        bind(TEXT, 0);
        // A new bind closes the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void hardwareKeys() {
        language(0);
        keyboardView().onLongPress(key('.'));
        PopupWindow popup = shadowOf(practice.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Back is consumed and closes the open popup.
        assertTrue(service.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(popup.isShowing());

        // Grave then e gives é, and x follows as typed.
        for (int code : new int[]{KeyEvent.KEYCODE_GRAVE, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_X}) {
            assertTrue(service.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code)));
        }
        assertEquals("\u00E9x", text());
        assertTrue(service.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
        // Hardware delete removes the x.
        assertEquals("\u00E9", text());

        type(" ");
        assertTrue(service.onKeyDown(KeyEvent.KEYCODE_SPACE, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_SPACE, 0, KeyEvent.META_ALT_ON)));
        shadowOf(practice.getMainLooper()).idle();
        // Alt with space, after the typed space, added android.
        assertEquals("\u00E9 android", text());
    }

    @Test
    public void cursorMoveFinishesTheWordAndLeftSwipeDeletes() {
        language(0);
        type("abc");
        service.swipeLeft();
        assertEquals("ab", text());
        field.setSelection(0);
        // Moving the cursor from 2 to 0 ends the composing word and clears the strip; x then goes
        // in at the cursor, before ab.
        service.onUpdateSelection(2, 2, 0, 0, 0, 2);
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(field.getText()));
        assertTrue(strip().isEmpty());
        type("x");
        assertEquals("xab", text());
    }

    @Test
    public void themeChoosesTheNextInputView() {
        PreferenceManager.getDefaultSharedPreferences(practice).edit().remove("theme").commit();
        bind(TEXT, 0);
        // With no theme stored the input view takes theme_3's colour; storing input_22 changes it
        // from the next bind on.
        assertEquals(practice.getColor(R.color.theme_3), ((ColorDrawable) keyboardView().getBackground()).getColor());
        PreferenceManager.getDefaultSharedPreferences(practice).edit().putInt("theme", R.layout.input_22).commit();
        bind(TEXT, 0);
        assertEquals(practice.getColor(R.color.theme_22), ((ColorDrawable) keyboardView().getBackground()).getColor());
    }
}
