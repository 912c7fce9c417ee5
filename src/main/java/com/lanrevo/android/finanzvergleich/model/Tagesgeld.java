/*
 * Builds the daily-money savings form for eight countries on the same layout and field set as
 * Festgeld, differing in the savings_terms term array and a default term position of 1. onClick
 * sends amount, term, interest option, the nc checkbox and country. It then opens the results with
 * savings-interest and interest headers.
 */
package com.lanrevo.android.finanzvergleich.model;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.lanrevo.android.finanzvergleich.R;
import app.forms.CalculatorFormActivity;

public class Tagesgeld extends CalculatorFormActivity {
	public Tagesgeld(){
		this.calcName      = "tagesgeld";
		this.allowedCountries = "AT#CH#DE#NL#ES#FR#UK#IT";
		this.nameId        = R.string.tagesgeld;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.termdeposit_layout);
		super.onCreate(savedInstanceState);

		((TextView)findViewById(R.id.title)).setText(R.string.daily_money);

		restoreEditText(R.id.amount, "anlagebetrag", "10000");
		fillSpinnerFromResource(R.id.time, R.array.savings_terms, prefs.getInt(calcName + "_laufzeit", 1));
		fillSpinnerFromResource(R.id.es, R.array.interest_time, prefs.getInt(calcName + "_es", 0));
		restoreCheckBox(R.id.nc, "nc", 1);

		fillCountrySpinner();
	}

	@Override
	public void onClick(View v) {
		this.initRequest();

		appendTextParam(R.id.amount, "anlagebetrag", R.string.anlagebetrag);
		// The term must use savings_terms here as in onCreate; using the laufzeit array from
		// Festgeld would give a stored position a different meaning.
		appendSpinnerValueParam(R.id.time, "laufzeit", R.string.time, R.array.savings_terms);
		appendSpinnerParam(R.id.es, "es", R.array.interest_time);
		appendCheckBoxParam( R.id.nc, "nc", R.string.nc);
		appendCountryParam(R.id.country);

		bundle.putInt("header2", R.string.savings_interest);
		bundle.putInt("header3", R.string.zinsen);

		this.launchResults();
	}
}
