/*
 * Builds the fixed-term deposit form for DE, AT, ES, NL, CH and UK on the same layout Tagesgeld
 * uses, but with the laufzeit term array and a default term position of 4. onClick appends amount,
 * term, interest option, the nc checkbox and country before launching the results.
 */
package com.lanrevo.android.finanzvergleich.model;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.lanrevo.android.finanzvergleich.R;
import app.forms.CalculatorFormActivity;

public class Festgeld extends CalculatorFormActivity {
	public Festgeld(){
		this.calcName      = "festgeld";
		this.allowedCountries = "DE#AT#ES#NL#CH#UK";
		this.nameId        = R.string.festgeld;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.termdeposit_layout);
		super.onCreate(savedInstanceState);

		((TextView)findViewById(R.id.title)).setText(R.string.fixed_term_deposit);

		restoreEditText(R.id.amount, "anlagebetrag", "10000");
		fillSpinnerFromResource(R.id.time, R.array.laufzeit, prefs.getInt(calcName + "_laufzeit", 4));
		fillSpinnerFromResource(R.id.es, R.array.interest_time, prefs.getInt(calcName + "_es", 0));
		restoreCheckBox(R.id.nc, "nc", 1);

		fillCountrySpinner();
	}

	@Override
	public void onClick(View v) {
		this.initRequest();

		appendTextParam(R.id.amount, "anlagebetrag", R.string.anlagebetrag);
		appendSpinnerValueParam(R.id.time, "laufzeit", R.string.time, R.array.laufzeit);
		// The es spinner goes through appendSpinnerParam rather than the value variant used for
		// the term. Its array must match the one filled in onCreate.
		appendSpinnerParam(R.id.es, "es", R.array.interest_time);
		appendCheckBoxParam( R.id.nc, "nc", R.string.nc);
		appendCountryParam(R.id.country);
		
		bundle.putInt("header2", R.string.investment_return);
		bundle.putInt("header3", R.string.zinsen);

		this.launchResults();
	}
}
