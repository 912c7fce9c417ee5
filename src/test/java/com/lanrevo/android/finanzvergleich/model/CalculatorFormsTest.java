/*
 * Drives every calculator form through the same path. Each form is opened under Robolectric, its
 * inputs are filled, and next is tapped; the recorded Table intent's URL, parameter text and two
 * header ids are then compared with expected values. Inputs are passed as alternating pairs of
 * view id and value, which fill and state share. check then opens a fresh copy of the form to
 * confirm the inputs were restored. Further tests cover a missing network and the options menu
 * shared by the forms.
 */
package com.lanrevo.android.finanzvergleich.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.lanrevo.android.finanzvergleich.About;
import com.lanrevo.android.finanzvergleich.R;
import com.lanrevo.android.finanzvergleich.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each calculator as the app joins it: inputs, "next", the Table intent, and the restored form. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorFormsTest {
    /**
     * This is the fixed start of every request URL; each test appends the calculator name and its
     * query parameters.
     */
    private static final String URL = "https://tools.financeads.net/webservice.php?wf=WEBMASTER_ID&format=xml&ubl=1&calc=";

    /**
     * setup() runs create, start and resume, so the form is laid out and ready for clicks.
     */
    private static <T extends Activity> T open(Class<T> form) {
        return Robolectric.buildActivity(form).setup().get();
    }

    /** Sets each view to its value: text for an EditText, a position or country code for a Spinner. */
    private static void fill(Activity form, Object... idsAndValues) {
        // The loop steps by two because the array alternates view id and value. An array of odd
        // length fails on the missing last value.
        for (int i = 0; i < idsAndValues.length; i += 2) {
            View view = form.findViewById((Integer) idsAndValues[i]);
            Object value = idsAndValues[i + 1];
            // A Boolean sets a CheckBox and a String fills an EditText. For a Spinner, an Integer
            // is a position. A String selects every item whose text starts with it, in turn, so
            // the last match wins; "AT", for example, picks the entry shown as "AT …".
            if (view instanceof CheckBox)
                ((CheckBox) view).setChecked((Boolean) value);
            else if (view instanceof EditText)
                ((EditText) view).setText((String) value);
            else if (value instanceof Integer)
                ((Spinner) view).setSelection((Integer) value);
            else
                for (int p = 0; p < ((Spinner) view).getCount(); p++)
                    if (((Spinner) view).getItemAtPosition(p).toString().startsWith((String) value))
                        ((Spinner) view).setSelection(p);
        }
    }

    /** What the form's views show, to compare a form with its restored copy. */
    private static String state(Activity form, Object... idsAndValues) {
        StringBuilder state = new StringBuilder();
        for (int i = 0; i < idsAndValues.length; i += 2) {
            View view = form.findViewById((Integer) idsAndValues[i]);
            // The checkbox state, the EditText text and the Spinner's selected item are joined
            // with "|". Two forms match only if every listed view shows the same thing.
            state.append(view instanceof CheckBox ? ((CheckBox) view).isChecked()
                    : view instanceof EditText ? ((EditText) view).getText()
                    : ((Spinner) view).getSelectedItem()).append('|');
        }
        return state.toString();
    }

    /** Fills the form, taps next, checks the Table intent and that a new form restores the inputs. */
    private static <T extends Activity> void check(Class<T> formClass, String query, String paramText,
            int header2, int header3, Object... inputs) {
        T form = open(formClass);
        fill(form, inputs);
        form.findViewById(R.id.bNext).performClick();
        // getNextStartedActivity returns the intent the form tried to start; Table itself is never
        // launched.
        Intent started = shadowOf(form).getNextStartedActivity();
        assertEquals(Table.class.getName(), started.getComponent().getClassName());
        Bundle extras = started.getExtras();
        assertEquals(URL + query, extras.getString("url"));
        assertEquals(paramText, extras.getString("param_text"));
        assertEquals(header2, extras.getInt("header2"));
        assertEquals(header3, extras.getInt("header3"));
        // A new form opened after the first one saved its inputs must show the same values. This
        // is the only check that the inputs are stored and restored.
        assertEquals(state(form, inputs), state(open(formClass), inputs));
    }

    @Test
    public void tagesgeld() {
        // Time position 3 is sent as laufzeit=12, and es position 2 as es=2, read as
        // "Zinsgutschrift jährlich". The unchecked nc box sends nc=0 and adds no text. "AT" sends
        // country=AT and is named "Österreich".
        check(Tagesgeld.class, "tagesgeldrechner&anlagebetrag=5000&laufzeit=12&es=2&nc=0&country=AT",
                "Anlagebetrag 5000 €, Laufzeit 12 Monate, Zinsgutschrift jährlich, Österreich",
                R.string.savings_interest, R.string.zinsen,
                R.id.amount, "5000", R.id.time, 3, R.id.es, 2, R.id.nc, false, R.id.country, "AT");
    }

    @Test
    public void festgeld() {
        // Time position 5 means 24 months. es position 1 reads "monatlich". The checked nc box
        // sends nc=1 and adds "Nur Neukunden-Angebote" to the text.
        check(Festgeld.class, "festgeldrechner&anlagebetrag=20000&laufzeit=24&es=1&nc=1&country=CH",
                "Anlagebetrag 20000 €, Laufzeit 24 Monate, Zinsgutschrift monatlich, Nur Neukunden-Angebote, Schweiz",
                R.string.investment_return, R.string.zinsen,
                R.id.amount, "20000", R.id.time, 5, R.id.es, 1, R.id.nc, true, R.id.country, "CH");
    }

    @Test
    public void sparzinsSendsTheTermItShows() {
        // Time position 8 gives 60 months. Product position 2 is sent as produktart=3, one above
        // the spinner position, and is named "Sparbuch".
        check(Sparzins.class, "sparzinsrechner&anlagebetrag=3000&laufzeit=60&produktart=3&country=FR",
                "Anlagebetrag 3000 €, Laufzeit 60 Monate, Sparbuch, Frankreich",
                R.string.savings_interest, R.string.zinsen,
                R.id.amount, "3000", R.id.time, 8, R.id.product, 2, R.id.country, "FR");
    }

    @Test
    public void girokonto() {
        // The unchecked eckarte sends 0 and adds no text, while the checked kreditkarte sends 1
        // and adds "Kreditkarte". The amounts are sent as typed, and minbalance is labelled
        // "Dispo".
        check(Girokonto.class, "girokontorechner&zahlungseingang=2000&eckarte=0&kreditkarte=1&guthaben=500"
                        + "&minus=300&guthabentage=200&country=PL",
                "Zahlungseingang 2000 €, Kreditkarte, Guthaben 500 €, Dispo 300 €, Tage im Jahr 200 €, Polen",
                R.string.available_interest, R.string.disposition_interest,
                R.id.credit, "2000", R.id.eckarte, false, R.id.kreditkarte, true, R.id.balance, "500",
                R.id.minbalance, "300", R.id.minbalancedays, "200", R.id.country, "PL");
    }

    @Test
    public void geschaeftskonto() {
        // unternehmensart=1, read as "Einzelunternehmen", comes from the spinner's default because
        // the inputs never set it. Checked boxes add their labels in the order eckarte, then
        // filialbanken.
        check(Geschaeftskonto.class, "geschaeftskontorechner&zahlungseingang=8000&guthaben=100&transaktionen=80"
                        + "&transaktionenbeleghaft=5&eckarte=1&kreditkarte=0&filialbanken=1&unternehmensart=1&country=NL",
                "Zahlungseingang 8000 €, Guthaben 100 €, Buchungen pro Monat 80, Beleghafte Buchungen 5, "
                        + "EC-Karte, Filialbanken, Einzelunternehmen, Niederlande",
                R.string.geschaeftskonto_header2, R.string.disposition_interest,
                R.id.credit, "8000", R.id.balance, "100", R.id.transactions, "80",
                R.id.disposition_transactions, "5", R.id.eckarte, true, R.id.kreditkarte, false,
                R.id.filialbanken, true, R.id.country, "NL");
    }

    @Test
    public void kreditkarte() {
        // Here the spinner positions are sent as they stand. anbieter 1 becomes
        // kartengesellschaft=1 ("Visa"), amount_option 1 becomes anzeige=1, and payment 2 becomes
        // zahlungsart=2 ("Teilzahlung").
        check(Kreditkarte.class, "kreditkarterechner&umsatzeuroland=4000&umsatznichteuroland=700"
                        + "&kartengesellschaft=1&anzeige=1&zahlungsart=2&country=ES",
                "Umsatz Euro-Land 4000 €, Umsatz Nicht-Euro-Land 700 €, Visa, Nur Karten ohne Jahresgebühr, Teilzahlung, Spanien",
                R.string.jahresgebuhr, R.string.effektiver_jahreszins,
                R.id.amount_eur_land, "4000", R.id.amount_other_land, "700", R.id.anbieter, 1,
                R.id.amount_option, 1, R.id.payment, 2, R.id.country, "ES");
    }

    @Test
    public void depot() {
        // All four inputs are text fields, so their values go into the URL and the text unchanged.
        check(Depot.class, "depotrechner&depotvolumen=50000&ordervolumen=3000&orderinternet=80&orderanzahl=12&country=BE",
                "Depotvolumen 50000 €, Ordervolumen 3000 €, Orders per Internet 80, Orders pro Jahr 12, Belgien",
                R.string.kundenart, R.string.depotkosten,
                R.id.depot_amount, "50000", R.id.order_amount, "3000", R.id.order_online, "80",
                R.id.order_number, "12", R.id.country, "BE");
    }

    @Test
    public void ratenkredit() {
        // Time position 3 gives 48 months. Utilization position 2 is sent as the code "debt" and
        // shown with "Umschuldung" in brackets.
        check(Ratenkredit.class, "ratenkreditrechner&kreditbetrag=15000&laufzeit=48&verwendungszweck=debt&country=DE",
                "Kreditbetrag 15000 €, Laufzeit 48 Monate, Verwendungszweck debt (Umschuldung), Deutschland",
                R.string.interest_p_a, R.string.monthly_installment,
                R.id.amount, "15000", R.id.time, 3, R.id.utilization, 2, R.id.country, "DE");
    }

    @Test
    public void autokreditSendsCarAndHidesThePurpose() {
        // No purpose is chosen. The form appends verwendungszweck=car after the country, and the
        // text puts "Verwendungszweck Autokredit" last.
        check(Autokredit.class, "autokreditrechner&kreditbetrag=25000&laufzeit=60&country=FR&verwendungszweck=car",
                "Kreditbetrag 25000 €, Laufzeit 60 Monate, Frankreich, Verwendungszweck Autokredit",
                R.string.interest_p_a, R.string.monthly_installment,
                R.id.amount, "25000", R.id.time, 4, R.id.country, "FR");
        // The purpose row of the shared credit layout is hidden on this form.
        assertEquals(View.GONE, open(Autokredit.class).findViewById(R.id.utilization_row).getVisibility());
    }

    @Test
    public void minikredit() {
        // Minikredit's first term is 15, counted in "Tage", not months.
        check(Minikredit.class, "minikreditrechner&kreditbetrag=800&laufzeit=15&country=PL",
                "Kreditbetrag 800 €, Laufzeit 15 Tage, Polen",
                R.string.zinsenUnterschiedlich, R.string.gesamt,
                R.id.amount, "800", R.id.time, 0, R.id.country, "PL");
    }

    @Test
    public void baufinanzierung() {
        // Time position 2 gives 15 "Jahre", lendable position 1 gives beleihung=80, and payback
        // position 2 gives tilgung=3. The checked box sends tilgung_voll=1, and the free-text
        // regional is sent as typed.
        check(Baufinanzierung.class, "baufinanzierungrechner&kreditbetrag=250000&laufzeit=15&beleihung=80&tilgung=3"
                        + "&tilgung_voll=1&regional=Leipzig&country=DE",
                "Kreditbetrag 250000 €, Laufzeit 15 Jahre, Beleihung 80 %, Tilgung p.a. 3 %, Volltilgung, "
                        + "PLZ/Ort Leipzig, Deutschland",
                R.string.effektiver_jahreszins, R.string.monthly_installment,
                R.id.amount, "250000", R.id.time, 2, R.id.lendable, 1, R.id.payback_year, 2,
                R.id.fully_payback, true, R.id.regional, "Leipzig", R.id.country, "DE");
    }

    @Test
    public void crowdinvestingSendsPeriodAndStandort() {
        // Crowdinvesting sends no amount. Its country is chosen by position here: position 1 is
        // sent as standort=1 and named "Österreich".
        check(Crowdinvesting.class, "crowdinvestingrechner&laufzeit=24&standort=1",
                "Laufzeit bis 24 Monate, Österreich",
                R.string.investment_return, R.string.period,
                R.id.time, 2, R.id.country, 1);
    }

    @Test
    public void withoutNetworkNextShowsNoNetAndStillSaves() {
        // The network is cleared through a separate activity's connectivity service before the
        // tested form opens. The test relies on that cleared state being what the new form sees.
        shadowOf((ConnectivityManager) Robolectric.setupActivity(Tagesgeld.class)
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Tagesgeld form = open(Tagesgeld.class);
        fill(form, R.id.amount, "777");
        form.findViewById(R.id.bNext).performClick();
        // Next shows the no_net toast and starts nothing. The amount is still saved, as the fresh
        // form opened afterwards shows.
        assertEquals(form.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("777", ((EditText) open(Tagesgeld.class).findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void menuItemsStartTheirScreenAndCloseTheForm() {
        // These are pairs of menu item id and the activity that item must start. Each round opens
        // a fresh form because the previous one is already finishing.
        Object[] items = {R.id.action_daily_rate, Tagesgeld.class, R.id.action_fixed_rate, Festgeld.class,
                R.id.action_savings, Sparzins.class, R.id.action_giro_account, Girokonto.class,
                R.id.action_business_account, Geschaeftskonto.class, R.id.action_credit_card, Kreditkarte.class,
                R.id.action_depot, Depot.class, R.id.action_repayment_loan, Ratenkredit.class,
                R.id.action_vehicle_loan, Autokredit.class, R.id.action_instalment_sale, Minikredit.class,
                R.id.action_mortgage, Baufinanzierung.class, R.id.action_crowdinvesting, Crowdinvesting.class,
                R.id.action_about, About.class};
        for (int i = 0; i < items.length; i += 2) {
            Girokonto form = open(Girokonto.class);
            shadowOf(form).clickMenuItem((Integer) items[i]);
            assertEquals(((Class<?>) items[i + 1]).getName(),
                    shadowOf(form).getNextStartedActivity().getComponent().getClassName());
            assertTrue(form.isFinishing());
        }
        Girokonto form = open(Girokonto.class);
        // The up arrow only finishes the form and starts no other screen.
        shadowOf(form).clickMenuItem(android.R.id.home);
        assertTrue(form.isFinishing());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
