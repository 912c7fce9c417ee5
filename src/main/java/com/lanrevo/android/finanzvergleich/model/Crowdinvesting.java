/*
 * Builds the crowdinvesting form for DE and AT with a term spinner and a location spinner, and
 * supplies its own list of result columns through getParamList. onClick sends the location through
 * the base helper. The term instead goes through saveSpinnerChoice, which maps the chosen position
 * to a number of months rather than sending the array entry.
 */
package com.lanrevo.android.finanzvergleich.model;

import ads.AdBannerUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import com.lanrevo.android.finanzvergleich.R;
import com.lanrevo.android.finanzvergleich.ResultField;
import app.forms.CalculatorFormActivity;

import java.util.ArrayList;

public class Crowdinvesting extends CalculatorFormActivity {
	
	/**
	 * Filled once when the class loads and shared by every instance. Each entry pairs a result key
	 * with a label resource, and the rate and money entries add a percent or euro unit.
	 */
	private static final ArrayList attributes = new ArrayList();
	static {
		attributes.add(new ResultField("bank",     R.string.bank      ));
		attributes.add(new ResultField("produkt",  R.string.produkt   ));
		attributes.add(new ResultField("place",    R.string.place     ));
		attributes.add(new ResultField("country",  R.string.country   ));
		attributes.add(new ResultField("assetclass", R.string.assetclass));
		attributes.add(new ResultField("interest_pa", R.string.interest_pa, "%"));
		attributes.add(new ResultField("period",   R.string.period   ));
		attributes.add(new ResultField("interest_frequency", R.string.interest_frequency));
		attributes.add(new ResultField("amount_target", R.string.amount_target, "\u20ac"));
		attributes.add(new ResultField("amount_min", R.string.amount_min, "\u20ac"));
	}


	public Crowdinvesting(){
		this.calcName      	  = "crowdinvesting";
		this.nameId        	  = R.string.crowdinvesting;
		this.allowedCountries = "DE#AT";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.afterbid_layout);
		super.onCreate(savedInstanceState);

		// The stored position indexes both tenor_crowdinvest and the periods table in saveSpinnerChoice.
		fillSpinnerFromResource(R.id.time, R.array.tenor_crowdinvest, prefs.getInt(calcName + "_laufzeit", 0));
		fillSpinnerFromResource(R.id.country, R.array.location_crowdinvest, prefs.getInt(calcName + "_standort", 0));
	}

	@Override
	public void onClick(View v) {
		this.initRequest();

		saveSpinnerChoice(R.id.time, "laufzeit", R.string.time, R.array.tenor_crowdinvest);
		appendSpinnerParam(R.id.country, "standort", R.array.location_crowdinvest);

		bundle.putInt("header2", R.string.investment_return);
		bundle.putInt("header3", R.string.period);
		
		this.launchResults();
	}

	@Override
	protected ArrayList getParamList() {
		// Returns the shared list itself rather than a copy, so a change made by a caller is seen
		// by every later call.
		return attributes;
	}


	// Sends the period in months that belongs to the selected spinner position
	protected void saveSpinnerChoice(int spinner_id, String param_name, int head, int values_id) {
		// Months for each spinner position; position 0 sends 0. This table must have as many
		// entries as tenor_crowdinvest.
		final int[] periods = new int[] {0,18, 24, 36};
		
		Spinner spinner      = findViewById(spinner_id);
		int spinnerIndex     = spinner.getSelectedItemPosition();
		// An out-of-range position, such as -1 when nothing is selected, falls back to 0. The
		// request then sends 0 months and the summary uses the label of the first entry.
		if (spinnerIndex < 0 || spinnerIndex >= periods.length) {
			spinnerIndex = 0;
		} 

		editor.putInt(calcName + "_" + param_name, spinnerIndex);
		bundle.putInt(calcName + "_" + param_name, spinnerIndex);

		// Example: position 2 stores 2 under crowdinvesting_laufzeit in both editor and bundle and
		// appends &laufzeit=24 to the url.
		url.append("&").append(param_name).append("=").append(periods[spinnerIndex]);

		if (paramText.length() > 0) {
			paramText.append(", ");
		}
		String  value = getResources().getStringArray(values_id)[spinnerIndex];
		paramText.append(AdBannerUtils.stripHyphens(getString(head))).append(" ").append(value);
	}


}
