/*
 * Displays the activity_about layout and nothing else: it holds no fields, reads no state and
 * handles no input.
 */
package com.renbenia.onboard.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renbenia.onboard.R;

/**
 * Static screen with the app's name and a line on what it is.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
