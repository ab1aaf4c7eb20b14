/*
 * Shows the about screen by setting activity_about as the content view; it holds no state and
 * handles no input of its own.
 */
package com.welritor.BorrnoKeyboard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welritor.shadhinthemed.R;

/**
 * The app's name and what it is.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
