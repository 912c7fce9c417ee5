/*
 * Runs the path from a Ratenkredit form through Table to Details against a local webservice whose
 * URL travels in the webservice.url system property. requestFromForm records the Table intent from
 * real form input, and tableFromForm then polls the main looper until the list gets its adapter.
 * The tests check the header and rows, the extras handed to Details, that the list survives
 * recreation without a second load, and that destroying Table during a hanging load dismisses its
 * dialog.
 */
package com.lanrevo.android.finanzvergleich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanrevo.android.finanzvergleich.model.Ratenkredit;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import webservice.Webservice;

/** A calculator's request answered by the webservice stand-in, listed in Table, a row opening Details. */
@RunWith(RobolectricTestRunner.class)
public class OffersTableTest {
    /**
     * A fresh server is started before each test and stopped after it.
     */
    private HttpServer server;

    @Before
    public void startWebservice() throws Exception {
        // Port 0 picks a free port, and the actual port is read back to build the URL that Table
        // requests.
        server = Webservice.start(0);
        System.setProperty("webservice.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/webservice.php");
        // Android creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopWebservice() {
        // The property is cleared so the URL does not reach later tests.
        System.clearProperty("webservice.url");
        server.stop(0);
    }

    /** Ratenkredit's request for 12000 € over 24 months in Germany, as its form starts Table. */
    private static Intent requestFromForm() {
        // Selection 1 of the time spinner means 24 months, as the header text asserted later
        // shows.
        Ratenkredit form = Robolectric.buildActivity(Ratenkredit.class).setup().get();
        ((EditText) form.findViewById(R.id.amount)).setText("12000");
        ((Spinner) form.findViewById(R.id.time)).setSelection(1);
        form.findViewById(R.id.bNext).performClick();
        // Robolectric only records the intent that the click tried to start, and this returns it.
        return shadowOf(form).getNextStartedActivity();
    }

    private static ActivityController<Table> tableFromForm() throws Exception {
        ActivityController<Table> controller = Robolectric.buildActivity(Table.class, requestFromForm()).setup();
        ListView list = controller.get().findViewById(R.id.products_list_view);
        // Waits up to 200 × 25 ms, about 5 s, for the load. Each round sleeps to give the network
        // thread time, then idles the main looper so the posted result can set the adapter.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    private static View row(Table table, int position) {
        ListView list = table.findViewById(R.id.products_list_view);
        // With a null convertView, getView inflates a fresh row for that position.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheComputedOffersAndOpensATappedOne() throws Exception {
        Table table = tableFromForm().get();
        // The header text is built from the form's input, and the rate column's header names the
        // interest per year.
        assertEquals("Kreditbetrag 12000 €, Laufzeit 24 Monate, Verwendungszweck free (freie Verwendung), Deutschland",
                text(table.getWindow().getDecorView(), R.id.name_text));
        assertEquals(table.getString(R.string.interest_p_a), text(table.getWindow().getDecorView(), R.id.header_param_name));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ListView list = table.findViewById(R.id.products_list_view);
        // The adapter holds seven entries, written as 2 + 5. The last one, at position 6, shows an
        // empty bank text.
        assertEquals(2 + 5, list.getAdapter().getCount());
        View first = row(table, 0);
        assertEquals("Nordbank", text(first, R.id.bank_text));
        assertEquals("Wunschkredit", text(first, R.id.product_text));
        assertEquals("5,90 %", text(first, R.id.rate_text));
        // The first row shows a monthly instalment of 531,31 € and the second 534,56 €, with a
        // decimal comma and a trailing euro sign.
        assertEquals("531,31 €", text(first, R.id.value_text));
        assertEquals("534,56 €", text(row(table, 1), R.id.value_text));
        assertEquals("", text(row(table, 6), R.id.bank_text));

        first.performClick();
        // A tap hands the row's whole bundle to Details. The bundle holds the total 12751,36, the
        // calculator key, the title resource for nameId, and ResultField.fieldSpecs as paramList.
        Bundle offer = shadowOf(table).getNextStartedActivity().getExtras();
        assertEquals("Nordbank", offer.getString("bank"));
        assertEquals("12751,36", offer.getString("gesamt"));
        assertEquals("ratenkredit", offer.getString("rechner"));
        assertEquals(R.string.ratenkredit, offer.getInt("nameId"));
        assertEquals(ResultField.fieldSpecs, offer.getSerializable("paramList"));
    }

    @Test
    public void listSurvivesARecreationWithoutASecondLoad() throws Exception {
        ActivityController<Table> controller = tableFromForm();
        // The dialog from the first load is kept. After recreate the latest dialog is still the
        // same object, so no second load opened a new one.
        Dialog loadDialog = ShadowDialog.getLatestDialog();
        controller.recreate();
        ListView list = controller.get().findViewById(R.id.products_list_view);
        assertEquals(2 + 5, list.getAdapter().getCount());
        assertEquals("Nordbank", text(row(controller.get(), 0), R.id.bank_text));
        assertSame(loadDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void closingWhileLoadingDismissesTheDialog() throws Exception {
        // a webservice that takes the connection and never answers keeps the load running
        try (ServerSocket silent = new ServerSocket(0)) {
            // A ServerSocket that is never accepted still completes connections through its
            // backlog but sends nothing back, so Table's request hangs with its dialog showing.
            System.setProperty("webservice.url", "http://127.0.0.1:" + silent.getLocalPort() + "/webservice.php");
            ActivityController<Table> controller = Robolectric.buildActivity(Table.class, requestFromForm()).setup();
            Dialog loadDialog = ShadowDialog.getLatestDialog();
            assertTrue(loadDialog.isShowing());
            // Pausing, stopping and destroying the activity while the load hangs must dismiss the
            // dialog.
            controller.pause().stop().destroy();
            assertFalse(loadDialog.isShowing());
        }
    }
}
