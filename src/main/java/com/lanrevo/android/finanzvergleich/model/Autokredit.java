/*
 * Builds the car-loan form on the shared credit layout and, on click, turns its amount, term and
 * country into request parameters before launching the results. The usage-purpose row of that
 * layout is hidden. The purpose is instead sent as the fixed value car, with Autokredit added to
 * the summary text.
 */
package com.lanrevo.android.finanzvergleich.model;

import ads.AdBannerUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.lanrevo.android.finanzvergleich.R;
import app.forms.CalculatorFormActivity;

public class Autokredit extends CalculatorFormActivity {

	public Autokredit() {
		this.calcName      = "autokredit";
		this.nameId        = R.string.autokredit;
		this.allowedCountries = "DE#AT#NL#FR";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.credit_layout);
		super.onCreate(savedInstanceState);

		((TextView)findViewById(R.id.title)).setText(R.string.autokredit_title);

		restoreEditText(R.id.amount, "kreditbetrag", "10000");
		// The term spinner starts at the position stored under calcName plus _laufzeit, falling
		// back to position 1.
		fillSpinnerFromResource(R.id.time, R.array.loantimes, prefs.getInt(calcName + "_laufzeit", 1));
		fillCountrySpinner();
		
		//Hidden
		findViewById(R.id.utilization_row).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		this.initRequest();

		appendTextParam(R.id.amount, "kreditbetrag", R.string.creditbetrag);
		appendSpinnerValueParam(R.id.time, "laufzeit", R.string.time, R.array.loantimes);
		appendCountryParam(R.id.country);

		url.append("&").append("verwendungszweck").append("=").append("car");
		paramText.append(", ").append(AdBannerUtils.stripHyphens(getString(R.string.utilization))).append(" ").append("Autokredit");

		bundle.putInt("header2", R.string.interest_p_a);
		bundle.putInt("header3", R.string.monthly_installment);

		this.launchResults();
	}

}
