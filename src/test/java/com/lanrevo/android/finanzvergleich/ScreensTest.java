/*
 * Checks the Details and About screens. Details gets a hand-built offer bundle and must list only
 * the fields that have values, in paramList order, with units, yes or no, and decoded HTML. About
 * is opened through a form's menu. Both must finish on the up arrow.
 */
package com.lanrevo.android.finanzvergleich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrevo.android.finanzvergleich.model.Girokonto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Details and About screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Joins the text of every TextView in depth-first order, each followed by "|", so a whole
     * screen's labels and values can be compared as one string.
     */
    private static String shownText(View view) {
        if (!(view instanceof ViewGroup))
            return view instanceof TextView ? ((TextView) view).getText() + "|" : "";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            text.append(shownText(((ViewGroup) view).getChildAt(i)));
        return text.toString();
    }

    @Test
    public void detailsShowsTheOffersFieldsInParamListOrder() {
        // "kosten" holds only blanks and must get no row. "produkt" carries tags and a
        // twice-encoded ü. "regional" and "tilgung_voll" are yes/no fields.
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName(
                "com.lanrevo.android.finanzvergleich", Details.class.getName())
                .putExtra("bank", "Nordbank")
                .putExtra("produkt", "<b>Giro</b> &amp;uuml;berall")
                .putExtra("regional", "1")
                .putExtra("tilgung_voll", "0")
                .putExtra("zinssatz", "1,50")
                .putExtra("kosten", "  ")
                .putExtra("zinsertrag", "37,50")
                .putExtra("incentive_text", "50 € Bonus")
                .putExtra("rechner", "tagesgeld")
                .putExtra("nameId", R.string.tagesgeld)
                .putExtra("paramList", ResultField.fieldSpecs);
        Activity details = Robolectric.buildActivity(Details.class, intent).setup().get();
        // Volltilgung comes first because paramList puts it first. tilgung_voll 0 shows as nein
        // and regional 1 as ja. The tags are stripped, the ü is fully decoded, and the % and €
        // units are appended.
        assertEquals("Volltilgung|nein|Bank|Nordbank|Produkt|Giro überall|Bundesweit|ja|"
                        + "Zinssatz|1,50 %|Zinsertrag|37,50 €|",
                shownText(details.findViewById(R.id.details_list)));
        // The title is the string resource passed as nameId.
        assertEquals("Tagesgeld", details.getTitle());
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
    }

    @Test
    public void aboutFromTheMenuShowsItsText() {
        Girokonto form = Robolectric.buildActivity(Girokonto.class).setup().get();
        // The About item only records an intent, which is then used to build the About activity
        // itself.
        shadowOf(form).clickMenuItem(R.id.action_about);
        Intent started = shadowOf(form).getNextStartedActivity();
        Activity about = Robolectric.buildActivity(About.class, started).setup().get();
        assertTrue(shownText(about.getWindow().getDecorView()).contains(about.getString(R.string.about_text)));
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
