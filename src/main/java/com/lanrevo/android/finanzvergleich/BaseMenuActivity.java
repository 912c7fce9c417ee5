/*
 * Turns options-menu clicks into screen changes for every activity that extends this class. A
 * static sorted map ties each menu item id to the activity class it opens. The shared main menu is
 * inflated into the options menu. On a selection, the mapped activity is started and the current
 * one is finished.
 */
package com.lanrevo.android.finanzvergleich;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrevo.android.finanzvergleich.model.Autokredit;
import com.lanrevo.android.finanzvergleich.model.Baufinanzierung;
import com.lanrevo.android.finanzvergleich.model.Crowdinvesting;
import com.lanrevo.android.finanzvergleich.model.Depot;
import com.lanrevo.android.finanzvergleich.model.Festgeld;
import com.lanrevo.android.finanzvergleich.model.Geschaeftskonto;
import com.lanrevo.android.finanzvergleich.model.Girokonto;
import com.lanrevo.android.finanzvergleich.model.Kreditkarte;
import com.lanrevo.android.finanzvergleich.model.Minikredit;
import com.lanrevo.android.finanzvergleich.model.Ratenkredit;
import com.lanrevo.android.finanzvergleich.model.Sparzins;
import com.lanrevo.android.finanzvergleich.model.Tagesgeld;

import java.util.Map;
import java.util.TreeMap;

public abstract class BaseMenuActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Keys are menu item ids autoboxed to Integer and values are activity classes. The lookup in
	 * onOptionsItemSelected boxes the int id the same way, so equal ids match.
	 */
	private static final Map activityByMenuId = new TreeMap();

	static {
        activityByMenuId.put(R.id.action_about, About.class);
        activityByMenuId.put(R.id.action_daily_rate, Tagesgeld.class);
        activityByMenuId.put(R.id.action_fixed_rate, Festgeld.class);
        activityByMenuId.put(R.id.action_giro_account, Girokonto.class);
        activityByMenuId.put(R.id.action_business_account, Geschaeftskonto.class);
        activityByMenuId.put(R.id.action_crowdinvesting, Crowdinvesting.class);
        activityByMenuId.put(R.id.action_repayment_loan, Ratenkredit.class);
        activityByMenuId.put(R.id.action_vehicle_loan, Autokredit.class);
        activityByMenuId.put(R.id.action_instalment_sale, Minikredit.class);
        activityByMenuId.put(R.id.action_mortgage, Baufinanzierung.class);
        activityByMenuId.put(R.id.action_credit_card, Kreditkarte.class);
        activityByMenuId.put(R.id.action_depot, Depot.class);
        activityByMenuId.put(R.id.action_savings, Sparzins.class);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * The home (up) item only closes this screen and reports the event as handled. For every other
	 * item this activity is finished whether or not a class was found. A mapped item therefore
	 * replaces the current screen instead of stacking on it, and an unmapped item simply closes
	 * it.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		// get returns null for ids with no entry, which skips starting a new activity.
		Class clazz = (Class) activityByMenuId.get(id);
		if(clazz != null) {
			Intent intent = new Intent(this, clazz);
			startActivity(intent);
		}
		finish();
		return super.onOptionsItemSelected(item);
	}
}
