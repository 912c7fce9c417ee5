/*
 * Shared base for calculator input screens. A subclass calls initRequest, then one append helper
 * per input widget, then launchResults. Each helper reads one widget and saves its value in
 * preferences under calcName, "_" and a key. It also copies the value into a Bundle, adds a query
 * parameter to the webservice URL and adds a readable piece to a comma-separated summary. The
 * restore and fill helpers read those same preference keys back to prefill the form.
 */
package app.forms;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import ads.AdBannerUtils;

import com.lanrevo.android.finanzvergleich.BaseMenuActivity;
import com.lanrevo.android.finanzvergleich.R;
import com.lanrevo.android.finanzvergleich.ResultField;
import com.lanrevo.android.finanzvergleich.Table;

import java.util.ArrayList;
import java.util.List;

public abstract class CalculatorFormActivity extends BaseMenuActivity implements View.OnClickListener {
	

	protected SharedPreferences prefs;
	/**
	 * Both are created by initRequest and grow with each append call, so the append helpers need
	 * initRequest to have run first.
	 */
	protected StringBuffer url, paramText;
	protected String calcName = null;
	/**
	 * fillCountrySpinner tests each two-letter code with contains, so this must be set before that
	 * call.
	 */
	protected String allowedCountries = null;
	protected int nameId;
	protected SharedPreferences.Editor editor;
	protected Bundle bundle;
	
	
	protected void restoreCheckBox(int vId, String pref, int dv) {
		CheckBox check = findViewById(vId);
		// appendCheckBoxParam stores 1 or 0, so the box is ticked only when the stored or default
		// value is 1.
		check.setChecked(prefs.getInt(calcName + "_" + pref, dv) == 1);
	}
	
	
	protected void initRequest() {
		// launchResults commits this editor and sets it to null, so initRequest must run again
		// before the next round of append calls.
		editor = prefs.edit();
		bundle = new Bundle();
		// The calculator name gets "rechner" appended, so calcName "foo" sends calc=foorechner.
		// The system property webservice.url points the app at another webservice.
		url = new StringBuffer(System.getProperty("webservice.url", "https://tools.financeads.net/webservice.php") + "?wf=WEBMASTER_ID&format=xml&ubl=1&calc=" + calcName + "rechner");
		paramText = new StringBuffer();
	}

	
	/**
	 * Each countries entry begins with a two-letter code. The selection is the saved code, else
	 * DE, else the first entry. For example, if the saved "FR" is not allowed but DE is, select
	 * stays -1 and becomes DE's index.
	 */
	protected void fillCountrySpinner() {
		String value = prefs.getString(calcName + "_country", AdBannerUtils.getCountry());
		Spinner spin = findViewById(R.id.country);
		
		String[] data = getResources().getStringArray(R.array.countries);
		List<String> allowed = new ArrayList<String>();
		int select = -1;
		int defaultSelection = -1;

		for (String country : data) {
			String ab = country.substring(0, 2);
			if (allowedCountries.contains(ab)) {
				if ("DE".equals(ab))
					defaultSelection = allowed.size(); 
				if (value.equals(ab))
					select = allowed.size();
				allowed.add(country);
			}
		}
		
		if (select < 0) 
			select = defaultSelection;
		if (select < 0) 
			select = 0;
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, allowed.toArray(new String[0]));
		adapter.setDropDownViewResource(R.layout.spinner_item);
		spin.setAdapter(adapter);
		spin.setSelection(select);
	}
	
	
	protected void restoreEditText(int vId, String pref, String dv) {
		EditText edit = findViewById(vId);
		String value = prefs.getString(calcName + "_" + pref, dv);
		edit.setText(value);
	}
	
	
	protected void fillSpinnerFromResource(int id, int arrId, int select) {
		Spinner spin = findViewById(id);
		ArrayAdapter< CharSequence > adapter = ArrayAdapter.createFromResource(this, arrId, R.layout.spinner_item);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		spin.setAdapter(adapter);
		// select must be a valid index into the array.
		spin.setSelection(select);
	}
	
	
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active.
		return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
	}
	
	
	protected void launchResults() {
		// Commit runs before the network check, so inputs are saved even when no results are
		// shown.
		editor.commit();
		editor = null;
		if (!isNetworkAvailable()) {
			Toast.makeText(this, R.string.no_net, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, Table.class);
			bundle.putString("rechner", calcName);
			bundle.putInt("nameId", nameId);
			bundle.putString("url", url.toString());
			bundle.putString("param_text", paramText.toString());
			bundle.putSerializable("paramList", getParamList());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The restore and fill helpers read this, so subclasses call them only after
		// super.onCreate.
		prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		
		// The layout holding bNext must already be set when this runs.
		Button button = findViewById(R.id.bNext);
		button.setOnClickListener(this);
		button.setTextColor(Color.BLACK);

		AdBannerUtils.findBannerContainer(this);

		if (getActionBar() != null)
			getActionBar().setDisplayHomeAsUpEnabled(true);
	}


	protected void appendCountryParam(int id) {
		Spinner spin = findViewById(id);
		// Entries look like "DE Deutschland": the first two characters become ab and everything
		// from index 3 becomes cn.
		String country = spin.getItemAtPosition(spin.getSelectedItemPosition()).toString();
		String ab = country.substring(0, 2);
		String cn = country.substring(3);
		editor.putString(calcName + "_country", ab);
		bundle.putString(calcName + "_country", ab);
		url.append("&country=").append(ab);
		if (paramText.length() > 0) 
			paramText.append(", ");
		paramText.append(cn);
	}


	protected void appendTextParam(int vId, String pref, int textResId) {
		EditText edit = findViewById(vId);
		String text = edit.getText().toString();
		editor.putString(calcName + "_" + pref, text);
		bundle.putString(calcName + "_" + pref, text);
		// Blank text is still saved and bundled, but it is left out of the URL and the summary.
		if (!text.trim().isEmpty()) {
			url.append("&").append(pref).append("=").append(text);
			if (paramText.length() > 0) 
				paramText.append(", ");
			paramText.append(AdBannerUtils.stripHyphens(getString(textResId))).append(" ").append(text);
			// count parameters get no currency symbol
			if (!pref.equals("orderinternet") && !pref.equals("orderanzahl") && 
					!pref.equals("regional") && !pref.equals("transaktionen") && 
					!pref.equals("transaktionenbeleghaft"))
				paramText.append(" €");
		}
	}
	
	protected void appendCheckBoxParam(int vId, String pref, int textResId) {
		CheckBox check = findViewById(vId);
		int checked = check.isChecked() ? 1 : 0;
		editor.putInt(calcName + "_" + pref, checked);
		bundle.putInt(calcName + "_" + pref, checked);
		// The URL always carries 0 or 1, while only ticked boxes appear in the summary.
		url.append("&").append(pref).append("=").append(checked);
		if (check.isChecked()) {
			if (paramText.length() > 0) 
				paramText.append(", ");
			paramText.append(AdBannerUtils.stripHyphens(getString(textResId)));
		}
	}
	
	protected void appendSpinnerParam(int sId, String pref, int arrId) {
		Spinner spin = findViewById(sId);
		int position = spin.getSelectedItemPosition();
		editor.putInt(calcName + "_" + pref, position);
		bundle.putInt(calcName + "_" + pref, position);
		// The URL carries the zero-based position, not the item text.
		url.append("&").append(pref).append("=").append(position);
		String text = getResources().getStringArray(arrId)[position]; 
		if (paramText.length() > 0) 
			paramText.append(", ");
		paramText.append(text);
	}
	
	protected void appendSpinnerOffsetParam(int sId, String pref, int arrId, int offset) {
		Spinner spin = findViewById(sId);
		int position = spin.getSelectedItemPosition();
		editor.putInt(calcName + "_" + pref, position);
		bundle.putInt(calcName + "_" + pref, position);
		// Only the URL value is shifted; with offset 1, position 0 sends 1. The raw position is
		// stored, so a later restore uses the spinner index.
		url.append("&").append(pref).append("=").append(offset + position);
		String text = getResources().getStringArray(arrId)[position]; 
		if (paramText.length() > 0) 
			paramText.append(", ");
		paramText.append(text);
	}
	
	protected void appendSpinnerValueParam(int sId, String pref, int textId, int arrId) {
		Spinner spin = findViewById(sId);
		int position = spin.getSelectedItemPosition();
		editor.putInt(calcName + "_" + pref, position);
		bundle.putInt(calcName + "_" + pref, position);
		String text = getResources().getStringArray(arrId)[position];
		// The value sent is the text before the first space, so "12 Monate" sends 12. Every entry
		// in the array must therefore contain a space.
		String value = text.substring(0, text.indexOf(" "));
		url.append("&").append(pref).append("=").append(value);
		if (paramText.length() > 0) 
			paramText.append(", ");
		paramText.append(AdBannerUtils.stripHyphens(getString(textId))).append(" ").append(text);
	}

	
	protected ArrayList getParamList() {
		// Subclasses can override this. By default the shared field list is put into the bundle as
		// paramList.
		return ResultField.fieldSpecs;
	}
	
}
