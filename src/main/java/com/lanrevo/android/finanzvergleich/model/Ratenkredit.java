/*
 * Builds the instalment-loan form for seven countries on the same credit layout as Autokredit, but
 * here the usage-purpose spinner is shown and filled. onClick sends amount, term, purpose and
 * country, then sets the interest and monthly-instalment headers and launches the results.
 */
package com.lanrevo.android.finanzvergleich.model;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.lanrevo.android.finanzvergleich.R;
import app.forms.CalculatorFormActivity;

public class Ratenkredit extends CalculatorFormActivity {
	
	public Ratenkredit(){
		this.calcName      = "ratenkredit";
		this.allowedCountries = "CH#DE#AT#ES#FR#PL#NL";
		this.nameId        = R.string.ratenkredit;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.credit_layout);
		super.onCreate(savedInstanceState);

		((TextView)findViewById(R.id.title)).setText(R.string.ratenkredit_title);

		restoreEditText(R.id.amount, "kreditbetrag", "10000");
		fillSpinnerFromResource(R.id.time, R.array.loantimes, prefs.getInt(calcName + "_laufzeit", 1));
		// The purpose position is read from ratenkredit_verwendungszweck, falling back to 0.
		// onClick must pass the same utilization array so that this position names the same entry.
		fillSpinnerFromResource(R.id.utilization, R.array.utilization, prefs.getInt(calcName + "_verwendungszweck", 0));

		fillCountrySpinner();
	}

	@Override
	public void onClick(View v) {
		this.initRequest();

		appendTextParam(R.id.amount, "kreditbetrag", R.string.creditbetrag);
		appendSpinnerValueParam(R.id.time, "laufzeit", R.string.time, R.array.loantimes);
		appendSpinnerValueParam(R.id.utilization, "verwendungszweck", R.string.utilization, R.array.utilization);
		appendCountryParam(R.id.country);

		bundle.putInt("header2", R.string.interest_p_a);
		bundle.putInt("header3", R.string.monthly_installment);

		this.launchResults();
	}
}
