/*
 * Builds the small short-term loan form for DE, ES, PL and AT with an amount, a term and a
 * country. The term spinner starts at the position stored under minikredit_laufzeit, falling back
 * to 2. onClick sends it with the same term array before launching the results.
 */
package com.lanrevo.android.finanzvergleich.model;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.lanrevo.android.finanzvergleich.R;
import app.forms.CalculatorFormActivity;

public class Minikredit extends CalculatorFormActivity {
	
	public Minikredit(){
		this.calcName      = "minikredit";
		this.allowedCountries = "DE#ES#PL#AT";
		this.nameId        = R.string.small_and_short_loan;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.finanzierungsrechner_layout);
		super.onCreate(savedInstanceState);

		((TextView)findViewById(R.id.title)).setText(R.string.small_and_short_loan_title);

		restoreEditText(R.id.amount, "kreditbetrag", "10000");
		fillSpinnerFromResource(R.id.time, R.array.term, prefs.getInt(calcName + "_laufzeit", 2));

		fillCountrySpinner();
	}

	@Override
	public void onClick(View v) {
		this.initRequest();

		appendTextParam(R.id.amount, "kreditbetrag", R.string.creditbetrag);
		appendSpinnerValueParam(R.id.time, "laufzeit", R.string.time, R.array.term);
		appendCountryParam(R.id.country);

		// The results get the zinsenUnterschiedlich and gesamt string resources as their two
		// headers.
		bundle.putInt("header2", R.string.zinsenUnterschiedlich);
		bundle.putInt("header3", R.string.gesamt);

		this.launchResults();
	}
}
