/*
 * Starts whichever activity the package manager lists as the launcher and checks that it is the
 * Tagesgeld form. The form must show its default amount, term, checkbox and country, and a banner
 * view must appear once queued main-thread work has run.
 */
package com.lanrevo.android.finanzvergleich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanrevo.android.finanzvergleich.model.Tagesgeld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTagesgeldWithDefaultsAndBanner() throws Exception {
        // Resolving the launch intent from the manifest, rather than naming Tagesgeld, checks
        // which activity the launcher really opens.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanrevo.android.finanzvergleich");
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(activity instanceof Tagesgeld);

        assertEquals("10000", ((EditText) activity.findViewById(R.id.amount)).getText().toString());
        // The defaults are the "3 Monate" term, a checked nc box, and "DE Deutschland" selected
        // among eight countries.
        assertEquals("3 Monate", ((Spinner) activity.findViewById(R.id.time)).getSelectedItem());
        assertTrue(((CheckBox) activity.findViewById(R.id.nc)).isChecked());
        Spinner country = activity.findViewById(R.id.country);
        assertEquals(8, country.getCount());
        assertEquals("DE Deutschland", country.getSelectedItem());

        // The posted load puts the ad stand-in's view with the ad unit into the container.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout banner = activity.findViewById(R.id.ad_container);
        // Exactly one child must be present: a TextView whose text contains the ad unit id string.
        assertEquals(1, banner.getChildCount());
        assertTrue(((TextView) banner.getChildAt(0)).getText().toString()
                .contains(activity.getString(R.string.ad_unit_id)));
    }
}
