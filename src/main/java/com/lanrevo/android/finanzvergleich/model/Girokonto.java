/*
 * Builds the current-account form for eight countries and supplies the result columns shown for it
 * through getParamList. onCreate restores incoming payment, card choices, balance, overdraft and
 * balance days with their defaults. onClick appends the same fields plus country to the request
 * before launching the results.
 */
package com.lanrevo.android.finanzvergleich.model;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.lanrevo.android.finanzvergleich.R;
import com.lanrevo.android.finanzvergleich.ResultField;
import app.forms.CalculatorFormActivity;

import java.util.ArrayList;

public class Girokonto extends CalculatorFormActivity {
	
	/**
	 * Built once at class load and shared by all instances, with entries kept in the order added.
	 * The interest rates carry a percent unit and the amounts a euro unit, while branch count,
	 * cash machines, deposit protection and special features have none.
	 */
	private static final ArrayList attributes = new ArrayList();
	static {
		attributes.add(new ResultField("habenzins",    R.string.available_interest,    "%"));
		attributes.add(new ResultField("zinsen_haben", R.string.zinsen_haben, "\u20ac"));
		attributes.add(new ResultField("dispozins",    R.string.disposition_interest,    "%"));
		attributes.add(new ResultField("kosten",       R.string.gemakosten,        "\u20ac"));
		attributes.add(new ResultField("gesamt",       R.string.gesamt,        "\u20ac"));
		attributes.add(new ResultField("bankingart_filial_anzahl", R.string.anzahlfilialen));
		attributes.add(new ResultField("geldautomaten",  R.string.anzahlgeldautomaten));
		attributes.add(new ResultField("depositprotection_name", R.string.depositprotection));
		attributes.add(new ResultField("besonderheiten", R.string.besonderheiten));
	}


	public Girokonto(){
		this.calcName      = "girokonto";
		this.allowedCountries = "DE#AT#ES#NL#IT#PL#FR#UK";
		this.nameId        = R.string.girokonto;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The layout is set before super.onCreate and before the findViewById call below, which
		// needs the title view to exist.
		setContentView(R.layout.current_account_layout);
		
		super.onCreate(savedInstanceState);

		((TextView)findViewById(R.id.title)).setText(R.string.ihrtaktuellerbedarf);

		restoreEditText(R.id.credit,    "zahlungseingang", "1200");
		restoreCheckBox(R.id.eckarte,   "eckarte", 1 );
		restoreCheckBox(R.id.kreditkarte,   "kreditkarte", 0 );
		restoreEditText(R.id.balance, "guthaben", "1000");
		restoreEditText(R.id.minbalance,   "minus", "0");
		restoreEditText(R.id.minbalancedays,   "guthabentage", "30");
		fillCountrySpinner();
	}

	@Override
	public void onClick(View v) {
		this.initRequest();

		appendTextParam(R.id.credit, "zahlungseingang", R.string.zahlungseingang);
		appendCheckBoxParam(R.id.eckarte, "eckarte", R.string.eckarte);
		appendCheckBoxParam(R.id.kreditkarte, "kreditkarte", R.string.kreditkarte);
		appendTextParam(R.id.balance,   "guthaben", R.string.guthaben);
		appendTextParam(R.id.minbalance,   "minus", R.string.disposition);
		appendTextParam(R.id.minbalancedays,   "guthabentage", R.string.days_in_the_year);
		appendCountryParam(R.id.country);

		bundle.putInt("header2", R.string.available_interest);
		bundle.putInt("header3", R.string.disposition_interest);

		this.launchResults();
	}
	@Override
	protected ArrayList getParamList() {
		// Returns the shared static list rather than a copy, so any change to it carries over to
		// later calls and other instances.
		return attributes;
	}

}
