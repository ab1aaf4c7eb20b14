/*
 * Checks SuggestionEngine.getSuggestions(text, language). The typed text comes back first and
 * unchanged, followed by words that begin with it. For "a" the list holds exactly ten entries and
 * does not repeat the typed text. JUnit makes a new instance for each test method, so each test
 * gets its own engine, built from the Robolectric application and closed in tearDown.
 */
package com.welritor.BorrnoKeyboard;

import com.welritor.BorrnoKeyboard.suggestion.SuggestionEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The lookup rules that the suggestion strip rests on. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionEngineTest {
    private final SuggestionEngine engine = new SuggestionEngine(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        engine.close();
    }

    @Test
    public void typedTextFirstThenCommonWordsWithItsPrefix() {
        assertEquals(Arrays.asList("hel", "hello", "help"), engine.getSuggestions("hel", "english"));
        List<String> many = engine.getSuggestions("a", "english");
        assertEquals(10, many.size());
        assertEquals("a", many.get(0));
        assertFalse(many.subList(1, 10).contains("a"));
        assertEquals(Arrays.asList("about", "above"), engine.getSuggestions("abo", "english").subList(1, 3));
    }

    @Test
    public void wildcardsAndOtherLanguagesMatchNothing() {
        // If % or _ acted as SQL LIKE wildcards, these inputs would match stored words, but the
        // engine must return only the typed text.
        assertEquals(Collections.singletonList("h%"), engine.getSuggestions("h%", "english"));
        assertEquals(Collections.singletonList("h_llo"), engine.getSuggestions("h_llo", "english"));
        assertEquals(Collections.singletonList("hel"), engine.getSuggestions("hel", "bangla"));
    }
}
