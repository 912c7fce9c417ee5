/*
 * Builds the savings-interest form for eight countries: amount, term, product type and country.
 * onCreate restores these fields, and onClick appends them in the same order before the results
 * open.
 */
package com.lanrevo.android.finanzvergleich.model;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.lanrevo.android.finanzvergleich.R;
import app.forms.CalculatorFormActivity;

public class Sparzins extends CalculatorFormActivity {
	
	public Sparzins(){
		this.calcName      = "sparzins";
		this.allowedCountries = "AT#CH#DE#NL#ES#FR#UK#IT";
		this.nameId        = R.string.sparzins;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.savings_interest_layout);
		super.onCreate(savedInstanceState);

		((TextView)findViewById(R.id.title)).setText(R.string.sparzins_title);

		restoreEditText(R.id.amount, "anlagebetrag", "10000");

		fillSpinnerFromResource(R.id.time, R.array.laufzeit, prefs.getInt(calcName + "_laufzeit", 1));
		// The product position is stored under sparzins_produktart, falling back to position 0.
		fillSpinnerFromResource(R.id.product, R.array.product, prefs.getInt(calcName + "_produktart", 0));

		fillCountrySpinner();
	}

	@Override
	public void onClick(View v) {
		this.initRequest();

		appendTextParam(R.id.amount, "anlagebetrag", R.string.anlagebetrag);
		appendSpinnerValueParam(R.id.time, "laufzeit", R.string.time, R.array.laufzeit);
		// The product type goes through appendSpinnerOffsetParam with 1 as the extra argument,
		// unlike the term, which uses the value variant. Both keep the arrays filled in onCreate.
		appendSpinnerOffsetParam(R.id.product, "produktart", R.array.product, 1);
		appendCountryParam(R.id.country);

		bundle.putInt("header2", R.string.savings_interest);
		bundle.putInt("header3", R.string.zinsen);

		this.launchResults();
	}
}
