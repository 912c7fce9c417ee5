/*
 * Builds the business-account form for DE and NL: incoming payments, balance, transactions,
 * paper-based transactions, three card and branch checkboxes, business type and country. onClick
 * appends these to the request in that order, with the business type sent as unternehmensart. It
 * then sets the header resources and launches the results.
 */
package com.lanrevo.android.finanzvergleich.model;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.lanrevo.android.finanzvergleich.R;
import app.forms.CalculatorFormActivity;

public class Geschaeftskonto extends CalculatorFormActivity {

	public Geschaeftskonto(){
		this.calcName      = "geschaeftskonto";
		this.allowedCountries = "DE#NL";
		this.nameId        = R.string.geschaftskonto;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.businessaccount_layout);
		super.onCreate(savedInstanceState);

		((TextView)findViewById(R.id.title)).setText(R.string.wirtschaftliche_nutzung);

		restoreEditText(R.id.credit, "zahlungseingang", "3000");
		restoreEditText(R.id.balance, "guthaben", "5000");
		restoreEditText(R.id.transactions, "transaktionen", "50");
		restoreEditText(R.id.disposition_transactions, "transaktionenbeleghaft", "0");

		restoreCheckBox(R.id.eckarte, "eckarte", 0);
		restoreCheckBox(R.id.kreditkarte, "kreditkarte", 0);
		restoreCheckBox(R.id.filialbanken, "filialbanken", 0);

		// Unlike the other spinners in these forms, business type is not read from the stored
		// preferences and opens at position 1 every time.
		fillSpinnerFromResource(R.id.business_type, R.array.business_type, 1);

		fillCountrySpinner();
	}

	@Override
	public void onClick(View v) {
		this.initRequest();

		appendTextParam(R.id.credit, "zahlungseingang", R.string.zahlungseingang);
		appendTextParam(R.id.balance, "guthaben", R.string.guthaben);
		appendTextParam(R.id.transactions, "transaktionen", R.string.transactions_month);
		appendTextParam(R.id.disposition_transactions, "transaktionenbeleghaft", R.string.disposition_transactions);
		appendCheckBoxParam(R.id.eckarte, "eckarte", R.string.eckarte);
		appendCheckBoxParam(R.id.kreditkarte, "kreditkarte", R.string.kreditkarte);
		appendCheckBoxParam(R.id.filialbanken, "filialbanken", R.string.banking_via_branch);
		// The array here must stay the one used in onCreate so that the selected position maps to
		// the same entry.
		appendSpinnerParam(R.id.business_type, "unternehmensart", R.array.business_type);
		appendCountryParam(R.id.country);

		bundle.putInt("header2", R.string.geschaeftskonto_header2);
		bundle.putInt("header3", R.string.disposition_interest);

		this.launchResults();
	}
}
