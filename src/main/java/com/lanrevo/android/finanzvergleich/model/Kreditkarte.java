/*
 * Builds the credit-card comparison form for seven countries: spending inside and outside the euro
 * area, card network, display mode, payment type and country. Each spinner starts at the position
 * stored under calcName plus its parameter name, defaulting to 0. onClick sends all three spinners
 * through appendSpinnerParam with the same arrays, so the positions match.
 */
package com.lanrevo.android.finanzvergleich.model;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.lanrevo.android.finanzvergleich.R;
import app.forms.CalculatorFormActivity;

public class Kreditkarte extends CalculatorFormActivity {
	
	public Kreditkarte(){
		this.calcName      = "kreditkarte";
		this.allowedCountries = "AT#CH#DE#ES#FR#NL#IT";
		this.nameId        = R.string.creditcard;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.creditcard_layout);
		super.onCreate(savedInstanceState);

		((TextView)findViewById(R.id.title)).setText(R.string.kreditkarte_title);

		restoreEditText(R.id.amount_eur_land,  "umsatzeuroland", "2500");
		restoreEditText(R.id.amount_other_land,"umsatznichteuroland", "0");

		fillSpinnerFromResource(R.id.anbieter, R.array.anbieter, prefs.getInt(calcName + "_kartengesellschaft", 0));
		fillSpinnerFromResource(R.id.amount_option, R.array.anzeigeart, prefs.getInt(calcName + "_anzeige", 0));
		fillSpinnerFromResource(R.id.payment, R.array.zahlungsart, prefs.getInt(calcName + "_zahlungsart", 0));
		
		fillCountrySpinner();
	}

	@Override
	public void onClick(View v) {
		this.initRequest();

		// Text fields go first, then the three spinners, then country; the request and summary are
		// built in this call order.
		appendTextParam(R.id.amount_eur_land, "umsatzeuroland", R.string.euroland);
		appendTextParam(R.id.amount_other_land, "umsatznichteuroland", R.string.nichteuroland);
		appendSpinnerParam(R.id.anbieter, "kartengesellschaft", R.array.anbieter);
		appendSpinnerParam(R.id.amount_option, "anzeige", R.array.anzeigeart);
		appendSpinnerParam(R.id.payment, "zahlungsart", R.array.zahlungsart);
		appendCountryParam(R.id.country);

		bundle.putInt("header2", R.string.jahresgebuhr);
		bundle.putInt("header3", R.string.effektiver_jahreszins);

		this.launchResults();
	}
}
