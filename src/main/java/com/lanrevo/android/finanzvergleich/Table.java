/*
 * Fetches a product list from the "url" intent extra on an AsyncTask while a progress dialog is
 * shown. Each product appears as a list row with a logo, bank, product name and two summary
 * values. The product Bundles are the shared state: the task result, the adapter rows and the
 * saved instance state all use them. Tapping a row opens Details with that product plus the
 * rechner, nameId and paramList taken from this screen's extras. On a configuration change the
 * list comes back from saved state, and the download is restarted only if it had not finished.
 */
package com.lanrevo.android.finanzvergleich;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ads.AdBannerUtils;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Table extends AppCompatActivity implements View.OnClickListener {
	private String rechner;
	/**
	 * Null until a load finishes or a saved list is restored; showBundleList does nothing while it
	 * is null.
	 */
	private ArrayList<Bundle> bundles;
	private String nameParam;
	/**
	 * A string resource id, used for the window title and the progress dialog title.
	 */
	private int nameId;
	private ArrayList paramList;
	private LoadTask loadTask;

	/**
	 * onPreExecute shows the dialog on the UI thread. doInBackground parses the products off the
	 * UI thread through fetchData. onPostExecute hands the result to showResult back on the UI
	 * thread.
	 */
	protected class LoadTask extends AsyncTask<String, Void, ArrayList<Bundle>> {
	    private ProgressDialog pd;

		protected ArrayList<Bundle> fetchData(String... params) {
		    return AdBannerUtils.parseProducts(params[0]);
	    }

		protected void onPreExecute() {
		    String title = getString(nameId);
			String message = nameParam;
		    // The last two arguments make the dialog indeterminate and cancelable. Back can
		    // dismiss it, but the task keeps running.
		    pd = ProgressDialog.show(Table.this, title, message, true, true);
	    }

		/**
		 * onDestroy also calls this with null. bundles then becomes null and showBundleList
		 * returns early, so only the dialog dismissal has an effect.
		 */
		protected void showResult(ArrayList<Bundle> result) {
		    if(pd != null && pd.isShowing()) {
		    	pd.dismiss();
		    	pd = null;
		    }
		    bundles = result;
		    showBundleList();
	    }

		protected ArrayList<Bundle> doInBackground(String... params) {
		    return fetchData(params);
	    }

		protected void onPostExecute(ArrayList<Bundle> result) {
		    showResult(result);
	    }
	}

	private class BundleAdapter extends ArrayAdapter<Bundle> {

		private final List<Bundle> items;

		public BundleAdapter(List<Bundle> items) {
			super(Table.this, R.layout.products_item, items);
			this.items = items;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			Bundle product = items.get(pos);
			LayoutInflater inflater = getLayoutInflater();
			if (product == null)
				return convertView;

			convertView = inflater.inflate(R.layout.products_item, parent, false);
			convertView.setOnClickListener(Table.this);
			convertView.setTag(product);

			ImageView logoView = convertView.findViewById(R.id.logo_image);
			Picasso picasso = Picasso.get();
			picasso.load(product.getString("logo"))
					.fit()
					.centerInside()
					.into(logoView);

			bindText(product, convertView, R.id.bank_text, "bank");
			bindText(product, convertView, R.id.product_text, "produkt");

			// Several keys write into the same view. Each write happens only when the key holds
			// non-blank text, so the last present key in this order wins. For example, a product
			// with both "rendite" and "zinssatz" shows the zinssatz value.
			bindTextWithSuffix(product, convertView, R.id.rate_text, "rendite", " %");
			bindTextWithSuffix(product, convertView, R.id.rate_text, "kreditkosten", " €");
			bindTextWithSuffix(product, convertView, R.id.rate_text, "gebuehren", " €");
			bindTextWithSuffix(product, convertView, R.id.rate_text, "sollzins", " %");
			bindTextWithSuffix(product, convertView, R.id.rate_text, "zinssatz", " %");
			bindTextWithSuffix(product, convertView, R.id.rate_text, "interest_pa", " %");
			bindTextWithSuffix(product, convertView, R.id.rate_text, "kosten_order", "€");
			bindTextWithSuffix(product, convertView, R.id.rate_text, "gesamtkosten", "€");
			bindTextWithSuffix(product, convertView, R.id.rate_text, "kosten", "€");
			bindTextWithSuffix(product, convertView, R.id.rate_text, "habenzins", " %");

			bindTextWithSuffix(product, convertView, R.id.value_text, "zinsertrag", " €");
			bindTextWithSuffix(product, convertView, R.id.value_text, "place", "");

			bindTextWithSuffix(product, convertView, R.id.value_text, "gesamt", " €");
			bindTextWithSuffix(product, convertView, R.id.value_text, "kosten_gesamt", "€");
			bindTextWithSuffix(product, convertView, R.id.value_text, "kostenjahr1", "€");
			bindTextWithSuffix(product, convertView, R.id.value_text, "sollzins", " %");
			bindTextWithSuffix(product, convertView, R.id.value_text, "dispozins", " %");
			bindTextWithSuffix(product, convertView, R.id.value_text, "monatlicherate", " €");
			bindTextWithSuffix(product, convertView, R.id.value_text, "period", "");

			return convertView;
		}
	}

	/**
	 * A null suffix leaves the text unchanged.
	 */
	protected void bindText(Bundle bundle, View view, int viewId, String key) {
		bindTextWithSuffix(bundle, view, viewId, key, null);
	}

	/**
	 * A missing or blank value leaves the TextView as inflated. For example, "3,5" with suffix "
	 * %" becomes "3,5 %" before entity decoding. The return value is the text with any suffix
	 * appended, or the raw value when nothing was set.
	 */
	protected String bindTextWithSuffix(Bundle bundle, View view, int viewId, String key, String suffix) {
		String txt = bundle.getString(key);
		if(txt != null && txt.trim().length() > 0) {
			if(suffix != null)
				txt += suffix;
			TextView tv = view.findViewById(viewId);
			tv.setText(AdBannerUtils.decodeEntities(txt));
		}
		return txt;
	}

	public void onClick(View view) {
		Object tg = view.getTag();
		if(tg == null)
			return;
		// The cast holds because getView sets a Bundle as every row's tag. The puts below modify
		// the Bundle stored in the bundles list itself, so the added entries stay with that
		// product in saved state.
		Bundle bundle = (Bundle) tg;
		bundle.putString("rechner", rechner);
		bundle.putInt("nameId", nameId);
		bundle.putSerializable("paramList", paramList);
		Intent intent = new Intent(Table.this, Details.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * The padding rows are added to a copy, so the list that onSaveInstanceState stores holds the
	 * products alone and a restored list gets its five empty rows once.
	 */
	private void showBundleList() {
		if(bundles == null)
			return;

		// five empty rows at the end of the list
		ArrayList<Bundle> rows = new ArrayList<Bundle>(bundles);
		// These padding rows are empty Bundles with non-null tags. Tapping one opens Details
		// carrying only the three context entries.
		for(int i=0; i<5; i++)
			rows.add(new Bundle());

	    BundleAdapter adapter = new BundleAdapter(rows);
	    ListView listView = findViewById(R.id.products_list_view);
		listView.setAdapter(adapter);
    }

	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.products);

		Toolbar toolbar = findViewById(R.id.app_toolbar);
		setSupportActionBar(toolbar);

	    TextView textName = findViewById(R.id.name_text);
	    // Assumes the starting intent has extras. "header2" and "header3" hold string resource
	    // ids, hence the getInt calls.
	    Bundle bundle = getIntent().getExtras();
	    nameParam = bundle.getString("param_text");
	    textName.setText(nameParam);

	    TextView textHeader2 = findViewById(R.id.header_param_name);
	    textHeader2.setText(bundle.getInt("header2"));

	    TextView textHeader3 = findViewById(R.id.header_param_value);
	    textHeader3.setText(bundle.getInt("header3"));

	    rechner = bundle.getString("rechner");
	    nameId = bundle.getInt("nameId");
	    paramList = (ArrayList) bundle.getSerializable("paramList");

	    setTitle(nameId);

	    AdBannerUtils.findBannerContainer(this);
		// Both the framework action bar and the support action bar are checked, so whichever
		// exists shows the up arrow.
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	    if (getSupportActionBar() != null) {
	    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    }

		// after a configuration change only reload if the task was still running
		if(state != null && !state.getBoolean("taskRunning", false))
			return;
	    // A restarted load fetches the same "url" extra again from the start.
	    loadTask = new LoadTask();
	    loadTask.execute(bundle.getString("url"));
	}

	protected void onDestroy() {
	    super.onDestroy();
	    // With cancel(true), onPostExecute is not called for this task, so its result is never
	    // bound to a destroyed activity; its dialog is dismissed here instead.
	    if(isTaskRunning()) {
	    	loadTask.cancel(true);
	    	loadTask.showResult(null);
	    }
	}

    /**
     * Up navigation simply closes this screen and returns to the previous one.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * This runs after onCreate. When onCreate skipped the reload, the list is rebuilt here from
     * the saved products. If a load was still running, the saved list is null and the new task
     * fills the list instead.
     */
    public void onRestoreInstanceState(Bundle state) {
    	super.onRestoreInstanceState(state);
	    rechner = state.getString("rechner");
	    nameId = state.getInt("nameId");
	    nameParam = state.getString("param_text");
	    bundles = (ArrayList<Bundle>) state.getSerializable("bundleList");
		showBundleList();
    }

    private boolean isTaskRunning() {
		// PENDING and FINISHED both count as not running, so only a task between execute and
		// completion is reported.
		return (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING);
	}

	public void onSaveInstanceState(Bundle state) {
	    super.onSaveInstanceState(state);
	    state.putSerializable("bundleList", bundles);
	    state.putString("rechner", rechner);
	    state.putInt("nameId", nameId);
	    state.putString("param_text", nameParam);
	    // Read by the next onCreate to decide whether to start a new load.
	    state.putBoolean("taskRunning", isTaskRunning());
	}
}
