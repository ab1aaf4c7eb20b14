/*
 * Converts a whole string in one left-to-right pass. At each position it looks up the longest
 * table pattern of up to three characters, falls back to the lower-cased single letter, and
 * appends output chosen by the row's kind. One flag, whether the last output was a consonant, is
 * the only state between steps. It starts false on every call, so one instance can be reused
 * without carrying anything over.
 */
package com.welritor.BorrnoKeyboard;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Avro phonetic: typed Latin letters to Bengali. Patterns are matched longest first and case
 * sensitive (t ত, T ট); a capital with no pattern of its own reads as its small letter. A vowel
 * takes its sign form after a consonant and its full form elsewhere; o after a consonant is the
 * inherent vowel and writes nothing. Consonants that follow each other join with the hasanta.
 * Anything that is no pattern passes through unchanged.
 */
public class Transliterator {

    private static final String HASANTA = "\u09CD";
    /**
     * Length of the longest patterns, kkh and rri; a longer row added to TABLE is never tried
     * unless this grows.
     */
    private static final int LONGEST = 3;
    private static final String CONSONANT = "consonant";
    private static final String VOWEL = "vowel";
    private static final String SIGN = "sign";

    /**
     * pattern, kind, then for a consonant its letter and, where it differs, its form after another
     * consonant; for a vowel its full form and its sign; for a sign its text.
     */
    private static final String[][] TABLE = {
            {"k", CONSONANT, "ক"}, {"kh", CONSONANT, "খ"}, {"kkh", CONSONANT, "ক্ষ"},
            {"g", CONSONANT, "গ"}, {"gh", CONSONANT, "ঘ"}, {"Ng", CONSONANT, "ঙ"},
            {"c", CONSONANT, "চ"}, {"ch", CONSONANT, "ছ"}, {"j", CONSONANT, "জ"},
            {"jh", CONSONANT, "ঝ"}, {"NG", CONSONANT, "ঞ"},
            {"T", CONSONANT, "ট"}, {"Th", CONSONANT, "ঠ"}, {"D", CONSONANT, "ড"},
            {"Dh", CONSONANT, "ঢ"}, {"N", CONSONANT, "ণ"},
            {"t", CONSONANT, "ত"}, {"th", CONSONANT, "থ"}, {"d", CONSONANT, "দ"},
            {"dh", CONSONANT, "ধ"}, {"n", CONSONANT, "ন"},
            {"p", CONSONANT, "প"}, {"ph", CONSONANT, "ফ"}, {"f", CONSONANT, "ফ"},
            {"b", CONSONANT, "ব"}, {"bh", CONSONANT, "ভ"}, {"v", CONSONANT, "ভ"},
            {"m", CONSONANT, "ম"}, {"z", CONSONANT, "য"}, {"y", CONSONANT, "য়", "য"},
            {"r", CONSONANT, "র"}, {"R", CONSONANT, "ড়"}, {"Rh", CONSONANT, "ঢ়"},
            {"l", CONSONANT, "ল"}, {"s", CONSONANT, "স"}, {"sh", CONSONANT, "শ"},
            {"S", CONSONANT, "শ"}, {"Sh", CONSONANT, "ষ"}, {"h", CONSONANT, "হ"},
            {"q", CONSONANT, "ক"}, {"x", CONSONANT, "ক্স"},
            {"a", VOWEL, "আ", "া"}, {"i", VOWEL, "ই", "ি"}, {"I", VOWEL, "ঈ", "ী"},
            {"ee", VOWEL, "ঈ", "ী"}, {"u", VOWEL, "উ", "ু"}, {"U", VOWEL, "ঊ", "ূ"},
            {"oo", VOWEL, "উ", "ু"}, {"e", VOWEL, "এ", "ে"}, {"o", VOWEL, "অ", ""},
            {"O", VOWEL, "ও", "ো"}, {"OI", VOWEL, "ঐ", "ৈ"}, {"OU", VOWEL, "ঔ", "ৌ"},
            {"rri", VOWEL, "ঋ", "ৃ"},
            {"ng", SIGN, "ং"}, {"^", SIGN, "ঁ"}, {"t``", SIGN, "ৎ"},
    };

    private static final Map<String, String[]> PATTERNS = new HashMap<String, String[]>();

    static {
        for (String[] row : TABLE) {
            PATTERNS.put(row[0], row);
        }
    }

    public String transliterate(String text) {
        StringBuilder out = new StringBuilder();
        boolean afterConsonant = false;
        int i = 0;
        while (i < text.length()) {
            // The window shrinks near the end of the text, e.g. with two characters left it starts
            // at length 2.
            int length = Math.min(LONGEST, text.length() - i);
            String[] match = null;
            // Tries shorter substrings until one is a pattern, e.g. at dhu it tries dhu, then dh,
            // which matches with length 2.
            while (length > 0 && (match = PATTERNS.get(text.substring(i, i + length))) == null) {
                length--;
            }
            if (match == null) {
                match = PATTERNS.get(text.substring(i, i + 1).toLowerCase(Locale.ROOT));
                length = 1;
            }
            if (match == null) {
                // Unmatched characters such as spaces also clear the flag, so the next consonant
                // starts with no hasanta.
                out.append(text.charAt(i));
                afterConsonant = false;
            } else if (CONSONANT.equals(match[1])) {
                if (afterConsonant) {
                    // The last column is the form after a consonant, which is the letter itself on
                    // three-column rows; e.g. bondhu gives ব, nothing for o, ন, then ্ধ because dh
                    // follows n, then ু, making বন্ধু.
                    out.append(HASANTA).append(match[match.length - 1]);
                } else {
                    out.append(match[2]);
                }
                afterConsonant = true;
            } else if (VOWEL.equals(match[1])) {
                // Because o's sign is empty, o after a consonant only clears the flag, which keeps
                // the next consonant from joining.
                out.append(afterConsonant ? match[3] : match[2]);
                afterConsonant = false;
            } else {
                // Signs clear the flag too, e.g. bangla gives বা, then ং, then ল with no hasanta,
                // then া.
                out.append(match[2]);
                afterConsonant = false;
            }
            i += length;
        }
        return out.toString();
    }
}
