/*
 * Stores words with a language and a rank, loads the raw word list once when SQLiteOpenHelper
 * first creates the database, and answers prefix queries ordered by rank. Creation is lazy: the
 * first getReadableDatabase call in getSuggestions runs onCreate, which is why the constructor
 * keeps the context for opening the resource.
 */
package com.welritor.BorrnoKeyboard.suggestion;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welritor.shadhinthemed.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Looks up words that begin with the typed text in an SQLite database, which it builds on first
 * use from the word list in res/raw (the English words, most common first).
 */
public class SuggestionEngine extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "suggestions.db";
    /**
     * Raising this makes onUpgrade drop the table and reload the list the next time the database
     * opens.
     */
    private static final int DATABASE_VERSION = 1;
    /** The strip shows ten entries, the typed text among them. */
    private static final int MAX_ENTRIES = 10;

    private final Context context;

    public SuggestionEngine(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE words (word TEXT NOT NULL, language TEXT NOT NULL, rank INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX words_language_word ON words (language, word)");
        insertWords(db, R.raw.english_words, "english");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS words");
        onCreate(db);
    }

    private void insertWords(SQLiteDatabase db, int rawId, String language) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(rawId)));
        try {
            ContentValues values = new ContentValues();
            // Rank is the position among non-empty lines, counted from 0, so words earlier in the
            // list sort first.
            int rank = 0;
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String word = line.trim();
                // Blank lines are skipped and use up no rank.
                if (word.length() > 0) {
                    values.put("word", word);
                    values.put("language", language);
                    values.put("rank", rank++);
                    // One ContentValues is reused for every row; each put replaces the previous
                    // row's value for that column.
                    db.insert("words", null, values);
                }
            }
            reader.close();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the word list", e);
        }
    }

    /**
     * The typed text first, then the words of that language that begin with it, most common
     * first, ten entries at most.
     */
    public ArrayList<String> getSuggestions(String text, String language) {
        ArrayList<String> suggestions = new ArrayList<String>();
        suggestions.add(text);
        // Escapes the backslash first, then the LIKE wildcards, so typed text matches literally;
        // e.g. 50% becomes the pattern 50\%% and finds only words that start with 50%.
        String prefix = text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
        // SQLite's LIKE ignores ASCII case by default, so Hel also finds hello. word <> ? keeps an
        // exact match from repeating the typed text already at the front. The limit of MAX_ENTRIES
        // - 1 is 9 rows, which with the typed text makes ten at most.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT word FROM words WHERE language = ? AND word LIKE ? ESCAPE '\\' AND word <> ?"
                        + " ORDER BY rank LIMIT ?",
                new String[]{language, prefix + "%", text, String.valueOf(MAX_ENTRIES - 1)});
        try {
            while (cursor.moveToNext()) {
                suggestions.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return suggestions;
    }
}
