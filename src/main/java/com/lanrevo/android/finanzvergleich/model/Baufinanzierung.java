/*
 * Collects the inputs for a home-financing comparison limited to DE: amount, fixed-interest
 * period, loan-to-value, repayment rate, a full-repayment checkbox, postcode or city, and country.
 * onCreate refills each field from saved values. onClick appends the same fields, in the same
 * order, to the request before starting the results screen.
 */
package com.lanrevo.android.finanzvergleich.model;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.lanrevo.android.finanzvergleich.R;
import app.forms.CalculatorFormActivity;

public class Baufinanzierung extends CalculatorFormActivity {

	public Baufinanzierung(){
		this.calcName      = "baufinanzierung";
		this.nameId        = R.string.baufinanzierung;
		this.allowedCountries = "DE";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.all_rates_layout);
		super.onCreate(savedInstanceState);
		
		((TextView)findViewById(R.id.title)).setText(R.string.problemloser_wohnungskredit);

		restoreEditText(R.id.amount, "kreditbetrag", "100000");
		// Each spinner must use the same array resource here and in onClick, so that a stored
		// position points at the same entry both times. The three spinners read their positions
		// from calcName plus _laufzeit, _beleihung and _tilgung.
		fillSpinnerFromResource(R.id.time, R.array.fixinterestperiod_de, prefs.getInt(calcName + "_laufzeit", 1));
		fillSpinnerFromResource(R.id.lendable, R.array.lendable, prefs.getInt(calcName + "_beleihung", 0));
		fillSpinnerFromResource(R.id.payback_year, R.array.paybackyears, prefs.getInt(calcName + "_tilgung", 0));
		restoreCheckBox(R.id.fully_payback , "tilgung_voll", 0 );
		restoreEditText(R.id.regional, "regional", "");
		
		fillCountrySpinner();
	}

	@Override
	public void onClick(View v) {
		this.initRequest();

		appendTextParam(R.id.amount, "kreditbetrag", R.string.creditbetrag);
		appendSpinnerValueParam(R.id.time, "laufzeit", R.string.time, R.array.fixinterestperiod_de);
		appendSpinnerValueParam(R.id.lendable, "beleihung", R.string.lendable, R.array.lendable);
		appendSpinnerValueParam(R.id.payback_year, "tilgung", R.string.payback_rate_pa, R.array.paybackyears);
		appendCheckBoxParam( R.id.fully_payback, "tilgung_voll", R.string.fully_payback);

		appendTextParam(R.id.regional, "regional", R.string.zip_city);
		appendCountryParam(R.id.country);
		
		bundle.putInt("header2", R.string.effektiver_jahreszins);
		bundle.putInt("header3", R.string.monthly_installment);
		
		this.launchResults();
	}
}
