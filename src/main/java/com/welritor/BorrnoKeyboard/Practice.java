/*
 * Shows the help layout, whose practice text field gives the keyboard something to type into; the
 * activity keeps no state.
 */
package com.welritor.BorrnoKeyboard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welritor.shadhinthemed.R;

/**
 * Help: how to switch to this keyboard, and a field to try it in.
 */
public class Practice extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);
    }
}
