/*
 * Pins the Avro phonetic output of Transliterator.transliterate. Patterns are case sensitive and
 * the longest match wins. Vowels are full letters at a word start or after a vowel, and signs
 * after a consonant. Consonants next to each other join with the hasanta, and text with no pattern
 * is copied through.
 */
package com.welritor.BorrnoKeyboard;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The Avro phonetic rules that the Avro layout rests on. */
public class TransliteratorTest {
    private final Transliterator avro = new Transliterator();

    @Test
    public void patternsAreCaseSensitiveAndLongestFirst() {
        assertEquals("তট", avro.transliterate("toT"));
        assertEquals("দড", avro.transliterate("doD"));
        assertEquals("নণ", avro.transliterate("noN"));
        assertEquals("রড়", avro.transliterate("roR"));
        assertEquals("সশষ", avro.transliterate("soshoSh"));
        assertEquals("খঘছঝঠঢথধফভ", avro.transliterate("khoghochojhoThoDhothodhophobho"));
        // Read as one pattern for ক্ষ, not as k followed by kh.
        assertEquals("ক্ষ", avro.transliterate("kkh"));
        // a capital with no pattern of its own reads as its small letter
        assertEquals("আমি", avro.transliterate("Ami"));
    }

    @Test
    public void vowelsTakeTheirFullFormOrTheirSign() {
        assertEquals("আইঈউঊএঅওঐঔঋ", avro.transliterate("aiIuUeoOOIOUrri"));
        // A plain o after a consonant is its inherent vowel and adds no sign: ko gives ক, while kO
        // gives কো.
        assertEquals("কাকিকীকুকূকেককোকৈকৌকৃ", avro.transliterate("kakikIkukUkekokOkOIkOUkrri"));
        // After the inherent o, i is a full ই, not the sign ি.
        assertEquals("বই", avro.transliterate("boi"));
    }

    @Test
    public void consonantsJoinWithTheHasanta() {
        assertEquals("বন্ধু", avro.transliterate("bondhu"));
        assertEquals("ভক্ত", avro.transliterate("bhokto"));
        assertEquals("প্রেম", avro.transliterate("prem"));
        assertEquals("বাক্য", avro.transliterate("bakyo"));
        assertEquals("য়া", avro.transliterate("ya"));
        // ং ends a cluster: the next consonant stands alone
        assertEquals("বাংলা", avro.transliterate("bangla"));
    }

    @Test
    public void whatIsNoPatternPassesThrough() {
        assertEquals("বাংলা", avro.transliterate("বাংলা"));
        assertEquals("আমি ১২3, \uD83D\uDE00!", avro.transliterate("ami ১২3, \uD83D\uDE00!"));
        // a space ends the word, so the vowel after it is full again
        assertEquals("ক আ", avro.transliterate("k a"));
    }
}
