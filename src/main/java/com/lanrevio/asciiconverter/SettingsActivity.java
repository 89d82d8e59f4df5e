/*
 * Lets the user pick the keyboard, theme and binary options, one spinner each. Each spinner's
 * position is stored as an int in the static MainActivity.mPreferences. A spinner starts at the
 * stored position and writes back every new selection. That field must be non-null before this
 * activity is created.
 */
package com.lanrevio.asciiconverter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

public class SettingsActivity extends AppCompatActivity {

    // Main method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Each spinner shows and stores the option MainActivity reads under the same key
        int[] ids = {R.id.keyboard, R.id.theme, R.id.binary};
        String[] keys = {"keyboard", "theme", "binary"};

        // The count 3 must match the lengths of ids and keys, which pair up by index.
        for (int i = 0; i < 3; i++) {
            final String key = keys[i];
            Spinner spinner = findViewById(ids[i]);
            spinner.setSelection(MainActivity.mPreferences.getInt(key, 0));

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so MainActivity reads the new value when it resumes.
                    MainActivity.mPreferences.edit().putInt(key, position).apply();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
        }
    }
}
