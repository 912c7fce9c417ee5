/*
 * A static screen whose only interaction is the up arrow: the home item finishes the activity, and
 * any other menu item falls through to the default handling.
 */
package com.lanrevo.android.finanzvergleich;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's name and a short text about it.
 */
public class About extends AppCompatActivity {

	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.about);
		setTitle(R.string.about_title);
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the platform gives the action bar's up arrow; finishing pops
        // this screen off the back stack.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
