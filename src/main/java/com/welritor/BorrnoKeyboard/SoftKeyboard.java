package com.welritor.BorrnoKeyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.method.MetaKeyKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.welritor.BorrnoKeyboard.suggestion.SuggestionEngine;
import com.welritor.shadhinthemed.R;

import hani.momanii.xyz2_emoji.Helper.h;

import java.util.ArrayList;
import java.util.List;

/**
 * Input method offering qwerty, an Avro phonetic layout transliterated to Bengali, and a fixed
 * Bengali layout, plus symbol, number and phone keyboards. Typed characters collect in
 * composingBuffer as composing text. They are committed on a word separator, close, candidate
 * pick, emoji or cursor move.
 */
public class SoftKeyboard extends InputMethodService implements
        KeyboardView.OnKeyboardActionListener {
    /**
     * This field is static, so every instance shares it. It is rebuilt with the other keyboards in
     * onInitializeInterface.
     */
    public static LatinKeyboard sharedQwertyKeyboard;
    // Some useful control keycodes
    public static final int KEYCODE_MODE_CHANGE = -2;
    /**
     * Negative codes cannot collide with the printable characters that reach handleCharacter
     * through the last branch of onKey.
     */
    public static final int KEYCODE_LANGUAGE_SWITCH = -101;
    public static final int KEYCODE_CLOSE = -3;
    public static final int KEYCODE_KB_SWITCH = -100;
    /**
     * These positive codes are caught in onKey before the default branch, so they never reach the
     * editor as characters themselves.
     */
    public static final int KEYCODE_QUESTION_MARK_BN = 1567;
    public static final int KEYCODE_M_FODLA = 567;
    public static final int KEYCODE_N_FODLA = 568;

    // Layout restored when the input view starts: 0 qwerty, 1 avro, 2 bangla
    private static int savedLanguageMode = 1;
    // Set when the symbols keyboard was opened with the mode change key;
    // the next space then switches back
    private static int keyCodeModeLatched = 0;
    View emojiView;
    LayoutInflater layoutInflater;
    SharedPreferences preferences;
    Transliterator avroTransliterator;
    private h emojiPopup = null;
    int modeCounter = 0;
    private LatinKeyboardView keyboardView;
    private LatinKeyboard symbolsKeyboard;
    private LatinKeyboard symbolsShiftKeyboard;
    private LatinKeyboard qwertyKeyboard;
    private LatinKeyboard currentKeyboard;
    private LatinKeyboard numbersKeyboard;
    private LatinKeyboard phoneKeyboard;
    private LatinKeyboard avroKeyboard;
    private LatinKeyboard banglaKeyboard;
    private LatinKeyboard banglaShiftedKeyboard;
    private SuggestionEngine suggestionEngine;
    private CandidateView candidateView;
    private ArrayList<String> candidates;
    /**
     * This stores the current Unicode character sequence that is being
     * composed.
     */
    private StringBuilder composingBuffer = new StringBuilder();
    /**
     * Always recomputed from the whole composing buffer, never updated one character at a time.
     */
    private String transliteratedText;
    private boolean numericInput = false;

    private InputMethodManager inputMethodManager;

    private String wordSeparators;
    private boolean completionMode;
    private boolean suggestionsEnabled;
    private CompletionInfo[] completions;

    private boolean capsLockOn;
    // Time of the last shift tap, used to detect a double tap for caps lock.
    private long lastShiftTapTime;

    private boolean soundEnabled;
    private long metaKeyState;
    /**
     * The first build leaves this at 0, so the next onInitializeInterface call always rebuilds.
     */
    private int lastMaxWidth;

    /**
     * Main initialization of the input method component. Be sure to call to
     * super class.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("com.BorrnoKeyboard", "On create()");

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Typing any of these characters commits the composing text in onKey.
        wordSeparators = getResources().getString(R.string.word_separators);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * This is the point where you can do all of your UI initialization. It is
     * called after creation and any configuration change.
     */
    @Override
    public void onInitializeInterface() {
        Log.i("com.BorrnoKeyboard", "onInitializeInterface()");

        // rebuild the keyboards only when the available width changed
        if (qwertyKeyboard != null) {
            int displayWidth = getMaxWidth();
            if (displayWidth == lastMaxWidth) {
                return;
            } else {
                lastMaxWidth = displayWidth;
            }
        }

        // A rebuild replaces every keyboard object. Identity checks such as qwertyKeyboard ==
        // keyboardView.getKeyboard() then fail until the view is given one of the new objects.
        avroTransliterator = new Transliterator();
        qwertyKeyboard = new LatinKeyboard(this, R.xml.qwerty);
        // This is a separate instance from qwertyKeyboard, so shift or key changes on one do not
        // show on the other.
        sharedQwertyKeyboard = new LatinKeyboard(this, R.xml.qwerty);
        symbolsKeyboard = new LatinKeyboard(this, R.xml.symbols);
        symbolsShiftKeyboard = new LatinKeyboard(this, R.xml.symbols_shift);
        numbersKeyboard = new LatinKeyboard(this, R.xml.numbers);
        phoneKeyboard = new LatinKeyboard(this, R.xml.phone);

        avroKeyboard = new LatinKeyboard(this, R.xml.qwerty_avro);
        banglaKeyboard = new LatinKeyboard(this, R.xml.qwerty_bn);
        banglaShiftedKeyboard = new LatinKeyboard(this,
                R.xml.qwerty_bn_shifted);

        layoutInflater = (LayoutInflater) getBaseContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        emojiView = layoutInflater.inflate(R.layout.emoji_listview_layout, null);
        emojiPopup = new h(emojiView, SoftKeyboard.this, false);
    }

    /**
     * Called by the framework when your view for creating input needs to be
     * generated. This will be called the first time your input method is
     * displayed, and every time it needs to be re-created such as due to a
     * configuration change.
     */
    @Override
    public View onCreateInputView() {
        Log.i("com.BorrnoKeyboard", "onCreateInputView()");
        // The preference stores a layout resource id directly. input_3 is used until a theme is
        // saved.
        int theme = preferences.getInt("theme", R.layout.input_3);
        keyboardView = (LatinKeyboardView) getLayoutInflater()
                .inflate(
                        theme,
                        null);
        keyboardView.setOnKeyboardActionListener(this);

        keyboardView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch-down dismisses open key popups. Returning false lets KeyboardView
                // process the touch as usual.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyboardView.closing();
                }
                return false;
            }
        });

        keyboardView.setKeyboard(qwertyKeyboard);


        return keyboardView;
    }

    public void pickFirstCandidate() {
        pickCandidate(0);
    }

    /**
     * Called by the framework when your view for showing candidates needs to be
     * generated, like {@link #onCreateInputView}.
     */
    @Override
    public View onCreateCandidatesView() {
        Log.i("com.BorrnoKeyboard", "onCreateCandidatesView()");
        candidateView = new CandidateView(this);
        candidateView.setService(this);
        return candidateView;
    }

    /**
     * This is the main point where we do our initialization of the input method
     * to begin operating on an application. At this point we have been bound to
     * the client, and are now receiving all of the detailed information about
     * the target of our edits.
     */
    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        keyCodeModeLatched = 0;
        Log.i("com.BorrnoKeyboard", "onStartInput");
        // A fresh input view is built for every field, so a saved theme applies from the next
        // field on. keyboardView refers to this new view from here on.
        setInputView(onCreateInputView());
        // Reset our state. We want to do this even if restarting, because the
        // underlying state of the text editor could have changed in any way.
        composingBuffer.setLength(0);

        // This runs before suggestionsEnabled is reset below, so whether the strip is cleared
        // depends on the previous field's setting.
        updateCandidates();

        if (!restarting) {
            // Clear shift states.
            metaKeyState = 0;
        }

        suggestionsEnabled = false;
        completionMode = false;
        completions = null;

        // numericInput set here decides in onStartInputView whether the language layout replaces
        // currentKeyboard.
        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
                System.out.println("------->Number");
                currentKeyboard = numbersKeyboard;
                numericInput = true;
                break;
            case InputType.TYPE_CLASS_PHONE:
                currentKeyboard = phoneKeyboard;
                numericInput = true;
                break;
            case InputType.TYPE_CLASS_DATETIME:
                // Dates default to the symbols keyboard, with
                // no extra features.
                currentKeyboard = symbolsKeyboard;
                numericInput = true;
                break;
            case InputType.TYPE_CLASS_TEXT:

                numericInput = false;
                // We now look for a few special variations of text that will
                // modify our behavior.

                currentKeyboard = qwertyKeyboard;
                suggestionsEnabled = preferences.getBoolean("suggestion", true);

                int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                        variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    // Do not display predictions / what the user is typing
                    // when they are entering a password
                    suggestionsEnabled = false;
                }

                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
                        variation == InputType.TYPE_TEXT_VARIATION_URI
                        || variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
                    // Do not display predictions / what the user is typing
                    // when they are entering an e-mail address, a URI or a filter
                    suggestionsEnabled = false;
                    currentKeyboard = qwertyKeyboard;
                }

                // auto-complete fields supply their own completions, which are
                // only shown in fullscreen mode
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    suggestionsEnabled = false;
                    // Completion mode is on only for auto-complete fields in fullscreen. Otherwise
                    // the editor's completions are ignored.
                    completionMode = isFullscreenMode();
                }

                // This acts only while the view shows qwertyKeyboard. That holds here because
                // onCreateInputView has just set it.
                updateShiftKeyState(attribute);
                break;
            default:
                numericInput = false;
                currentKeyboard = qwertyKeyboard;
                updateShiftKeyState(attribute);
                break;
        }

        // A new engine is made for each field with suggestions on. onFinishInput closes it, but a
        // restart skips onFinishInput, so the previous one is closed here too.
        if (suggestionEngine != null) {
            suggestionEngine.close();
        }
        if (suggestionsEnabled) {
            suggestionEngine = new SuggestionEngine(this);
        }
        // Apply the editor's IME options to the keyboard
        currentKeyboard.setImeOptions(getResources(), attribute.imeOptions);
        // and to the letter and symbol keyboards, which onStartInputView or a key may show instead
        for (LatinKeyboard keyboard : new LatinKeyboard[]{qwertyKeyboard, avroKeyboard, banglaKeyboard,
                banglaShiftedKeyboard, symbolsKeyboard, symbolsShiftKeyboard}) {
            keyboard.setImeOptions(getResources(), attribute.imeOptions);
        }
        soundEnabled = preferences.getBoolean("sound", true);
        keyboardView.setKeyboard(currentKeyboard);

    }

    /**
     * Restores the last used language layout, or the input type's keyboard
     * for numeric fields, when the input view is shown.
     */
    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        Log.i("com.BorrnoKeyboard", "onStartInputView");
        super.onStartInputView(attribute, restarting);
        dismissEmojiPopup();
        // layoutMode is static on the view class. Setting it from savedLanguageMode keeps the
        // transliteration in handleCharacter and commitTyped in step with the layout shown.
        LatinKeyboardView.layoutMode = savedLanguageMode;
        keyboardView.closing();
        // Number, phone and date fields keep their own keyboard. Every other field gets the saved
        // language layout.
        if (!numericInput) {
            if (LatinKeyboardView.layoutMode == 1) {
                keyboardView.setKeyboard(avroKeyboard);
            } else if (LatinKeyboardView.layoutMode == 2) {
                keyboardView.setKeyboard(banglaKeyboard);
            } else {
                keyboardView.setKeyboard(qwertyKeyboard);
            }
        } else {
            keyboardView.setKeyboard(currentKeyboard);
        }
    }

    /**
     * This is called when the user is done editing a field. We can use this
     * to reset our state.
     */
    @Override
    public void onFinishInput() {
        Log.i("com.BorrnoKeyboard", "onFinishInput()");
        super.onFinishInput();
        // The latch is cleared so that a space in the next field does not switch keyboards.
        keyCodeModeLatched = 0;
        clearCandidates();
        // Clear current composing text and candidates.
        composingBuffer.setLength(0);

        updateCandidates();

        // We only hide the candidates window when finishing input on
        // a particular editor, to avoid popping the underlying application
        // up and down if the user is entering text into the bottom of
        // its window.
        setCandidatesViewShown(false);
        currentKeyboard = qwertyKeyboard;
        if (keyboardView != null) {
            keyboardView.closing();
        }
        // The closed engine stays referenced, but it is used only while suggestionsEnabled is set,
        // and onStartInput makes a new one whenever that is true.
        if (suggestionEngine != null) {
            suggestionEngine.close();
        }

    }

    /**
     * This tells us about completions that the editor has determined based on
     * the current text in it. We want to use this in fullscreen mode to show
     * the completions ourself, since the editor can not be seen in that
     * situation.
     */
    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        Log.i("com.BorrnoKeyboard", "onDisplayCompletions");
        if (completionMode) {
            this.completions = completions;
            if (completions == null) {
                setCandidates(null, false, false);
            } else {
                List<String> stringList = new ArrayList<String>();
                for (CompletionInfo ci : completions) {
                    // Null entries are skipped.
                    if (ci != null)
                        stringList.add(ci.getText().toString());
                }
                setCandidates(stringList, true, true);
            }
        }
    }

    /**
     * Handles a key code coming from the keyboard view or from a translated
     * hardware key event.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Log.i("com.BorrnoKeyboard", "onKey");


        // Separators are checked before the special codes. Pending composing text is committed
        // first so the separator lands after the word.
        if (isWordSeparator(primaryCode)) {
            if (composingBuffer.length() > 0)
                commitTyped(getCurrentInputConnection());
            if (primaryCode == ' ' && (candidates != null)) {
                clearCandidates();
            }
            sendKey(primaryCode);
            updateShiftKeyState(getCurrentInputEditorInfo());
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            handleBackspace();
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            handleShift();
        } else if (primaryCode == KEYCODE_CLOSE) {
            // These returns skip the click sound.
            handleClose();
            return;
        } else if (primaryCode == KEYCODE_LANGUAGE_SWITCH) {
            handleLanguageSwitch();
            return;
        } else if (primaryCode == KEYCODE_KB_SWITCH) {
            // no action besides the click sound
        } else if (primaryCode == KEYCODE_MODE_CHANGE && keyboardView != null) {
            // While latched, the next space returns to the letter layout in sendKey. Only opening
            // the symbols latches.
            switchKeyCodeMode();
            keyCodeModeLatched = keyboardView.getKeyboard() == symbolsKeyboard ? 1 : 0;
        } else if (primaryCode == -987) {
            // This switches like the mode key but clears the latch, so a later space stays on the
            // symbols keyboard.
            switchKeyCodeMode();
            keyCodeModeLatched = 0;
        } else if (primaryCode == -10000) { // emoji popup
            showEmojiPopup();
        } else if (primaryCode == KEYCODE_M_FODLA) {
            // Types the Bengali virama U+09CD and then U+09AF as two separate composing
            // characters.
            handleCharacter(0x09CD, keyCodes);
            handleCharacter(0x09AF, keyCodes);
        } else if (primaryCode == KEYCODE_N_FODLA) {
            handleCharacter(0x09CD, keyCodes);
            handleCharacter(0x09B0, keyCodes);
        } else if (primaryCode == -10001) {
            // Zero-width non-joiner U+200C goes straight into the composing text. It bypasses
            // shift handling and, in Avro mode, transliteration until the next character.
            composingBuffer.append('\u200C');
            getCurrentInputConnection().setComposingText(composingBuffer, 1);
        } else if (primaryCode == KEYCODE_QUESTION_MARK_BN) {
            // U+061F is appended the same way, with no transliteration.
            composingBuffer.append('\u061F');
            getCurrentInputConnection().setComposingText(composingBuffer, 1);
        } else {
            handleCharacter(primaryCode, keyCodes);
        }
        // Play keyclick sound
        if (soundEnabled) {
            playClick(primaryCode);
        }
    }

    /**
     * Use this to monitor key events being delivered to the application. We get
     * first crack at them, and can either resume them or let them continue to
     * the app.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("com.BorrnoKeyboard", "onKeyDown");
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The InputMethodService already takes care of the back
                // key for us, to dismiss the input method if it is shown.
                // However, our keyboard could be showing a pop-up window
                // that back should dismiss, so we first allow it to do that.
                if (event.getRepeatCount() == 0 && keyboardView != null) {
                    if (keyboardView.handleBack()) {
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DEL:
                // Special handling of the delete key: if we currently
                // are composing text for the user, we want to modify that
                // instead of let the application to the delete itself.
                if (composingBuffer.length() > 0) {
                    // Routed through onKey so the composing text is shortened instead of the
                    // editor's text, and the click sound plays.
                    onKey(Keyboard.KEYCODE_DELETE, null);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                // Let the underlying text editor always handle these.
                return false;
            default:
                // For all other keys, if we want to do transformations on
                // text being entered with a hard keyboard, we need to process
                // it and do the appropriate action.
                if (keyCode == KeyEvent.KEYCODE_SPACE
                        && (event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    // Alt+Space is a shortcut that types "android"
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                        sendKeyCode(KeyEvent.KEYCODE_A);
                        sendKeyCode(KeyEvent.KEYCODE_N);
                        sendKeyCode(KeyEvent.KEYCODE_D);
                        sendKeyCode(KeyEvent.KEYCODE_R);
                        sendKeyCode(KeyEvent.KEYCODE_O);
                        sendKeyCode(KeyEvent.KEYCODE_I);
                        sendKeyCode(KeyEvent.KEYCODE_D);
                        return true;
                    }
                }
                // Hardware keys are composed here only while suggestions are on. Otherwise the app
                // gets the raw event.
                if (suggestionsEnabled) {
                    if (handleUnicodeKey(keyCode, event)) {
                        return true;
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Use this to monitor key events being delivered to the application. We get
     * first right to handle the raw key event.
     * <p/>
     * We use this to track our own idea of what the meta key state should be.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (suggestionsEnabled) {
            // Meta state is tracked under the same condition as handleUnicodeKey, which reads it.
            metaKeyState = MetaKeyKeyListener.handleKeyUp(metaKeyState, keyCode,
                    event);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Helper to update the shift state of our keyboard based on the initial
     * editor state.
     */
    private void updateShiftKeyState(EditorInfo attr) {
        Log.i("com.BorrnoKeyboard", "updateShiftKeyState");
        // Only the qwerty keyboard gets automatic shift. The other layouts keep their current
        // shift.
        if (attr != null
                && keyboardView != null
                && qwertyKeyboard == keyboardView.getKeyboard()) {

            int caps = 0;
            EditorInfo ei = getCurrentInputEditorInfo();
            if (ei != null && ei.inputType != InputType.TYPE_NULL) {
                caps = getCurrentInputConnection().getCursorCapsMode(
                        attr.inputType);
            }
            // Caps lock wins over the editor's caps mode.
            keyboardView.setShifted(capsLockOn || caps != 0);
            updateShiftKeyIcon();
        }
    }

    /**
     * Looks up suggestions for the composing text on a background thread.
     */
    private class SuggestionTask
            extends AsyncTask<String, Void, ArrayList<String>> {
        private String language;

        @Override
        protected ArrayList<String> doInBackground(String... constraints) {
            // Runs off the UI thread. execute passes one String[] whose first element is the
            // composing text.
            return lookupCandidates(constraints);
        }

        @Override
        protected void onPostExecute(ArrayList<String> list) {
            deliverCandidates(list);
        }

        protected ArrayList<String> lookupCandidates(String... constraints) {
            // In Avro mode the engine is queried with the transliterated text, not the typed Latin
            // keys.
            if(LatinKeyboardView.layoutMode==1){
                constraints[0]=avroTransliterator.transliterate(constraints[0]);

            }

            // The list is handed to deliverCandidates, which sets candidates on the UI thread.
            return SoftKeyboard.this.suggestionEngine.getSuggestions(
                    constraints[0], language);
        }

        void selectLanguage(LatinKeyboard currentKeyboard) {
            if (currentKeyboard == qwertyKeyboard) {
                language = "english";
            } else {
                language = "english";
            }
        }

        /**
         * Runs on the UI thread and replaces the list that pickCandidate indexes into.
         */
        protected void deliverCandidates(ArrayList<String> temp) {
            candidates = temp;
            setCandidates(temp, true, true);

        }
    }

    /**
     * Helper function to commit any text being composed in to the editor.
     */
    private void commitTyped(InputConnection inputConnection) {
        Log.i("com.BorrnoKeyboard", "commitTyped");
        if (composingBuffer.length() > 0) {
            // In Avro mode the buffer holds typed Latin keys and is committed as their
            // transliteration. Other modes commit the buffer as is.
            if (LatinKeyboardView.layoutMode == 1) {
                transliteratedText = avroTransliterator.transliterate(composingBuffer.toString());
                inputConnection.commitText(transliteratedText, 1);

            } else {
                inputConnection.commitText(composingBuffer, 1);
            }
            // Clearing first makes updateCandidates hide suggestions instead of looking them up.
            composingBuffer.setLength(0);
            updateCandidates();
        }
    }

    private boolean handleUnicodeKey(int keyCode, KeyEvent keyEvent) {
        // Updating before the lookup applies earlier shift or alt presses to this key. The adjust
        // afterwards releases one-shot meta keys.
        metaKeyState = MetaKeyKeyListener.handleKeyDown(metaKeyState, keyCode,
                keyEvent);
        int c = keyEvent.getUnicodeChar(MetaKeyKeyListener.getMetaState(metaKeyState));
        metaKeyState = MetaKeyKeyListener.adjustMetaAfterKeypress(metaKeyState);

        InputConnection ic = getCurrentInputConnection();
        // 0 means the key has no printable character, so the event is left to the app.
        if (c == 0 || ic == null) {
            return false;
        }

        // Dead keys report their accent with COMBINING_ACCENT set. The mask keeps just the accent,
        // which is buffered so the next key can combine with it.
        if ((c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            c = c & KeyCharacterMap.COMBINING_ACCENT_MASK;
        }

        if (composingBuffer.length() > 0) {
            char accent = composingBuffer.charAt(composingBuffer.length() - 1);
            // A buffered accent followed by a key it combines with is replaced by the composed
            // character. For example, a dead acute followed by 'e' yields 'é'.
            int composed = KeyEvent.getDeadChar(accent, c);
            if (composed != 0) {
                c = composed;
                composingBuffer.setLength(composingBuffer.length() - 1);
            }
        }

        onKey(c, null);
        return true;
    }

    /**
     * Helper to determine if a given character code is alphabetic.
     */
    private boolean isLetterCode(int code) {
        return Character.isLetter(code);
    }

    /**
     * Sends a down event and then an up event, so the editor sees a complete key press.
     */
    private void sendKeyCode(int keyCode) {

        getCurrentInputConnection().sendKeyEvent(
                new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        getCurrentInputConnection().sendKeyEvent(
                new KeyEvent(KeyEvent.ACTION_UP, keyCode));

    }

    /**
     * Toggles between the symbols keyboards and the layout for the current layoutMode. Leaving
     * symbols sets digitMode back to 1.
     */
    private void switchKeyCodeMode() {
        Log.i("com.BorrnoKeyboard", "keyCodeModeChange()");
        Keyboard current = keyboardView.getKeyboard();

        if (current == symbolsKeyboard || current == symbolsShiftKeyboard) {
            LatinKeyboardView.digitMode = 1;
            if (LatinKeyboardView.layoutMode == 1) {
                keyboardView.setKeyboard(avroKeyboard);
            } else if (LatinKeyboardView.layoutMode == 2) {
                keyboardView.setKeyboard(banglaKeyboard);
            } else {
                keyboardView.setKeyboard(qwertyKeyboard);
            }
            updateShiftKeyIcon();
        } else {
            keyboardView.setKeyboard(symbolsKeyboard);
            // The symbols keyboard always opens unshifted.
            symbolsKeyboard.setShifted(false);
        }

    }

    private void sendKey(int keyCode) {
        Log.i("com.BorrnoKeyboard", "sendKey");

        switch (keyCode) {
            case '\n':
                // The editor receives KEYCODE_ENTER, not a '\n' character.
                sendKeyCode(KeyEvent.KEYCODE_ENTER);
                setCandidatesViewShown(false);
                break;
            default:
                // Digits go out as key events: '5' gives 5 - '0' + KEYCODE_0 = KEYCODE_5, because
                // KEYCODE_0 through KEYCODE_9 are consecutive.
                if (keyCode >= '0' && keyCode <= '9') {
                    sendKeyCode(keyCode - '0' + KeyEvent.KEYCODE_0);
                } else {
                    // A space after the latched mode-change key first returns to the letter
                    // layout, then the space is typed.
                    if (keyCode == ' ' && keyCodeModeLatched == 1) {
                        keyCodeModeLatched = 0; // leave the symbols keyboard
                        switchKeyCodeMode();
                    }

                    getCurrentInputConnection().commitText(String.valueOf((char) keyCode), 1);
                }
                break;
        }
    }

    public boolean isWordSeparator(int code) {
        String separators = getWordSeparators();
        // The char cast keeps the low 16 bits, so a negative control code such as -2 becomes
        // 0xFFFE and matches only if the separator string contains that character.
        return separators.contains(String.valueOf((char) code));
    }

    /**
     * Helper to send a character to the editor as raw key events.
     */
    private void handleCharacter(int primaryCode, int[] keyCodes) {
        Log.i("com.BorrnoKeyboard", "handleCharacter");
        // Upper-casing applies only while the input view is shown.
        if (isInputViewShown()) {
            if (keyboardView.isShifted()) {
                primaryCode = Character.toUpperCase(primaryCode);
            }
        }

        // Letters with suggestions on also refresh shift and candidates. Everything else is only
        // added to the composing text and committed at the next separator.
        if (isLetterCode(primaryCode) && suggestionsEnabled) {

            composingBuffer.append((char) primaryCode);
            if(LatinKeyboardView.layoutMode==1){
                transliteratedText = avroTransliterator.transliterate(composingBuffer.toString());
                getCurrentInputConnection().setComposingText(transliteratedText, 1);
                // In Avro mode shift lasts for one letter. updateShiftKeyState below does not
                // restore it, because it acts only on the qwerty keyboard.
                keyboardView.setShifted(false);
            }else{
                getCurrentInputConnection().setComposingText(composingBuffer, 1);
            }

            updateShiftKeyState(getCurrentInputEditorInfo());
            updateCandidates();

        }
        else {
            composingBuffer.append((char) primaryCode);
            if(LatinKeyboardView.layoutMode==1){
                transliteratedText = avroTransliterator.transliterate(composingBuffer.toString());
                getCurrentInputConnection().setComposingText(transliteratedText, 1);
            }else{
                getCurrentInputConnection().setComposingText(composingBuffer, 1);
            }
        }
    }

    public void setCandidates(List<String> suggestions, boolean completions,
                              boolean typedWordValid) {
        // The candidate strip is shown when there are suggestions or while the extract view is up.
        // This method never hides it.
        if (suggestions != null && suggestions.size() > 0) {
            setCandidatesViewShown(true);
        } else if (isExtractViewShown()) {
            setCandidatesViewShown(true);
        }
        if (candidateView != null) {
            candidateView.setSuggestions(suggestions, completions, typedWordValid);
        }
    }

    /**
     * Update the list of available candidates from the current composing
     * text.
     */
    private void updateCandidates() {
        Log.i("com.BorrnoKeyboard", "updateCandidates()");
        // In completion mode the editor's own list is shown, so the engine is not queried.
        if (!completionMode && suggestionsEnabled) {
            if (composingBuffer.length() > 0) {
                SuggestionTask task = new SuggestionTask();
                // The typed text sits at index 0 until the task delivers its list.
                candidates = new ArrayList<String>();
                candidates.add(composingBuffer.toString());
                task.selectLanguage(currentKeyboard);
                task.execute(new String[]{composingBuffer.toString()});
            } else {
                setCandidates(null, false, false);
            }
        }
    }

    /**
     * Handle input of Del Key.
     */
    private void handleBackspace() {
        Log.i("com.BorrnoKeyboard", "handleBackspace()");

        // With more than one character, the buffer is shortened and shown again. With exactly one,
        // an empty commit replaces the composing text. With none, a real delete goes to the
        // editor.
        final int length = composingBuffer.length();
        if (length > 1) {
            composingBuffer.delete(length - 1, length);
            if(LatinKeyboardView.layoutMode==1){
                transliteratedText = avroTransliterator.transliterate(composingBuffer
                        .toString());
                getCurrentInputConnection().setComposingText(transliteratedText, 1);
            }else{
                getCurrentInputConnection().setComposingText(composingBuffer, 1);
            }
            updateCandidates();
        } else if (length > 0) {
            composingBuffer.setLength(0);
            getCurrentInputConnection().commitText("", 0);
            updateCandidates();
        } else {
            sendKeyCode(KeyEvent.KEYCODE_DEL);
        }
        updateShiftKeyState(getCurrentInputEditorInfo());
    }

    /**
     * Update the state of our input method to reflect a change in the language.
     */
    private void handleLanguageSwitch() {
        Log.i("com.BorrnoKeyboard", "handleLanguageSwitch()");
        // Cycles 0 (qwerty), 1 (avro), 2 (bangla), then back to 0; any other value goes to 0.
        // savedLanguageMode mirrors each step so onStartInputView restores it.
        if (LatinKeyboardView.layoutMode == 0) {
            LatinKeyboardView.layoutMode = 1;
            keyboardView.setKeyboard(avroKeyboard);
            savedLanguageMode = 1;
        } else if (LatinKeyboardView.layoutMode == 1) {
            LatinKeyboardView.layoutMode = 2;
            keyboardView.setKeyboard(banglaKeyboard);
            savedLanguageMode = 2;
        } else {
            LatinKeyboardView.layoutMode = 0;
            keyboardView.setKeyboard(qwertyKeyboard);
            savedLanguageMode = 0;
        }
    }

    /**
     * Handle the shift key for the keyboard currently shown.
     */
    private void handleShift() {
        Log.i("com.BorrnoKeyboard", "handleShift()");


        if (keyboardView == null) {
            return;
        }

        // This local hides the currentKeyboard field; only the keyboard the view shows counts
        // here.
        Keyboard currentKeyboard = keyboardView.getKeyboard();
        if (qwertyKeyboard == currentKeyboard) {
            // Alphabet keyboard
            checkToggleCapsLock();
            // Caps lock forces shift on; otherwise each tap toggles it.
            keyboardView.setShifted(capsLockOn || !keyboardView.isShifted());

        } else if (avroKeyboard == currentKeyboard) {
            // Alphabet keyboard
            checkToggleCapsLock();
            keyboardView.setShifted(capsLockOn || !keyboardView.isShifted());

        } else if (currentKeyboard == symbolsKeyboard) {
            // Shift swaps in the shifted symbols page. digitMode follows it: 2 for shifted, 1 for
            // unshifted.
            symbolsKeyboard.setShifted(true);
            keyboardView.setKeyboard(symbolsShiftKeyboard);
            LatinKeyboardView.digitMode = 2;
            symbolsShiftKeyboard.setShifted(true);
        } else if (currentKeyboard == symbolsShiftKeyboard) {
            symbolsShiftKeyboard.setShifted(false);
            LatinKeyboardView.digitMode = 1;
            keyboardView.setKeyboard(symbolsKeyboard);
            symbolsKeyboard.setShifted(false);
        } else if (currentKeyboard == banglaKeyboard) {
            // On the Bengali layout, shift swaps to a separate keyboard, and caps lock does not
            // apply.
            keyboardView.setKeyboard(banglaShiftedKeyboard);
        } else if (currentKeyboard == banglaShiftedKeyboard) {
            keyboardView.setKeyboard(banglaKeyboard);
        }
        updateShiftKeyIcon();
    }

    /**
     * Helper to update the icon of the shift key of our keyboard to match the
     * current capslock state.
     */
    private void updateShiftKeyIcon() {
        // Only the qwerty keyboard's shift key gets the icon.
        List<Keyboard.Key> keys = qwertyKeyboard.getKeys();
        for (int i = 0; i < keys.size() - 1; ++i) {
            Keyboard.Key key = keys.get(i);
            keyboardView.invalidateAllKeys();
            if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                // The label is cleared so the icon is drawn instead.
                key.label = null;
                if (keyboardView.isShifted() || capsLockOn) {
                    key.icon = getResources().getDrawable(
                            R.drawable.sym_keyboard_shift_on);
                } else {
                    key.icon = getResources().getDrawable(
                            R.drawable.sym_keyboard_shift);
                }
                break;
            }
        }
    }

    /**
     * Commit the composing text and hide the keyboard.
     */
    private void handleClose() {
        Log.i("com.BorrnoKeyboard", "handleClose()");

        // Committing before hiding keeps the composing text from being lost.
        commitTyped(getCurrentInputConnection());
        requestHideSelf(0);
        keyboardView.closing();
    }

    /**
     * Check to see if the shift state should be toggle.
     */
    private void checkToggleCapsLock() {
        Log.i("com.BorrnoKeyboard", "checkToggleCapsLock()");

        long now = System.currentTimeMillis();
        // Two taps within 800 ms toggle caps lock, for example taps at 0 and 500 ms. Resetting the
        // time to 0 makes a third quick tap start a new pair instead of toggling again.
        if (lastShiftTapTime + 800 > now) {
            capsLockOn = !capsLockOn;
            lastShiftTapTime = 0;
        } else {
            lastShiftTapTime = now;
        }
    }

    private String getWordSeparators() {
        return wordSeparators;
    }

    private void playClick(int keyCode) {
        Log.i("com.BorrnoKeyboard", "playClick");
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        switch (keyCode) {
            case Keyboard.KEYCODE_DELETE:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                break;
            case Keyboard.KEYCODE_DONE:
            case '\n':
                am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                break;
            case ' ':
                am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                break;
            default:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
        }
    }

    public void pickCandidate(int index) {
        // Completion mode takes priority, and its index is bounds-checked against completions.
        if (completionMode && completions != null && index >= 0
                && index < completions.length) {
            CompletionInfo ci = completions[index];
            getCurrentInputConnection().commitCompletion(ci);
            if (candidateView != null) {
                candidateView.clear();
            }
            updateShiftKeyState(getCurrentInputEditorInfo());
        } else if (composingBuffer.length() > 0) {
            // commit the picked word followed by a space
            composingBuffer.setLength(index);
            // The picked word plus a space replaces the buffer. commitTyped then commits it,
            // transliterating it first in Avro mode.
            composingBuffer = new StringBuilder(candidates.get(index) + " ");
            commitTyped(getCurrentInputConnection());
        }
    }

    public void showEmojiPopup() {

        // Shown at the bottom of the keyboard's root view, with no offset.
        emojiPopup.showAtLocation(keyboardView.getRootView(), Gravity.BOTTOM, 0, 0);
        emojiPopup.a(new h.c() {});

        emojiPopup.a(new hani.momanii.xyz2_emoji.Helper.b.a() {
            @Override
            public void a(hani.momanii.xyz2_emoji.a.c emoji) {
                // The emoji is committed at once, together with any pending composing text.
                composingBuffer.append(emoji.a());
                commitTyped(getCurrentInputConnection());
            }
        });
        emojiPopup.a(new h.b() {
            @Override
            public void a(View v) {
                // Uses the same path as the delete key.
                handleBackspace();
            }
        });

    }

    public void dismissEmojiPopup() {
        // The popup is null until onInitializeInterface has run.
        if (emojiPopup != null) {
            emojiPopup.dismiss();
        }
    }

    public void clearCandidates() {
        if (candidates != null) {
            candidates.clear();
        }
    }

    public void swipeRight() {
        if (completionMode) {
            pickFirstCandidate();
        }
    }

    public void swipeLeft() {
        // A left swipe acts as backspace.
        handleBackspace();
    }

    public void swipeDown() {
    }

    public void swipeUp() {
    }

    public void onPress(int primaryCode) {
        keyboardView.setPreviewEnabled(true);

    }

    public void onRelease(int primaryCode) {
        // DO NOTHING--nothing to see here yet
    }

    public void onText(CharSequence text) {
        Log.i("com.BorrnoKeyboard", "onText");
        InputConnection ic = getCurrentInputConnection();
        if (ic == null)
            return;
        // The batch makes the committed word and the inserted text arrive in the editor as one
        // update.
        ic.beginBatchEdit();
        if (composingBuffer.length() > 0) {
            commitTyped(ic);
        }
        // With newCursorPosition 0, the cursor lands before the inserted text, unlike the 1 used
        // elsewhere.
        ic.commitText(text, 0);
        ic.endBatchEdit();
        updateShiftKeyState(getCurrentInputEditorInfo());
    }


    /**
     * Clear composing text when the cursor is moved.
     */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);

        // Composing text is dropped when the cursor leaves its end. finishComposingText keeps the
        // text already shown, transliterated or not, in the editor.
        if (composingBuffer.length() > 0 && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
            composingBuffer.setLength(0);
            updateCandidates();
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
        }
    }


}
