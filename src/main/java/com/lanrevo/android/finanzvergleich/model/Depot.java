/*
 * Sets up the securities-account cost form: depot volume, order volume, online orders, order count
 * and country, each restored from saved values with its own default. onClick appends those four
 * text fields and the country to the request in that order. It then sets the two header resources
 * and opens the results.
 */
package com.lanrevo.android.finanzvergleich.model;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.lanrevo.android.finanzvergleich.R;
import app.forms.CalculatorFormActivity;

public class Depot extends CalculatorFormActivity {

	public Depot(){
		this.calcName      = "depot";
		this.allowedCountries = "AT#BE#DE#ES#NL#UK#IT#FR";
		this.nameId        = R.string.depot;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.depot_layout);
		// The layout is set before this call and before the findViewById lookups below, which need
		// its views to exist.
		super.onCreate(savedInstanceState);

		((TextView)findViewById(R.id.title)).setText(R.string.haufigstertrader);

		restoreEditText(R.id.depot_amount, "depotvolumen", "100000");
		restoreEditText(R.id.order_amount, "ordervolumen", "2000");
		restoreEditText(R.id.order_online, "orderinternet", "100");
		restoreEditText(R.id.order_number, "orderanzahl", "100");
		
		fillCountrySpinner();
	}

	@Override
	public void onClick(View v) {
		this.initRequest();

		appendTextParam(R.id.depot_amount, "depotvolumen", R.string.depotvolumen);
		appendTextParam(R.id.order_amount, "ordervolumen", R.string.ordervolumen);
		appendTextParam(R.id.order_online, "orderinternet", R.string.ordersperintet);
		appendTextParam(R.id.order_number, "orderanzahl", R.string.ordersmonat);
		appendCountryParam(R.id.country);

		bundle.putInt("header2", R.string.kundenart);
		bundle.putInt("header3", R.string.depotkosten);

		this.launchResults();
	}
}
