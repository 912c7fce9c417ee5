package com.lanrevo.android.finanzvergleich;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdBannerUtils;

import java.util.ArrayList;

/**
 * Shows the fields of one product bundle from Table, in the order of the "paramList" extra. A
 * field shows only with a non-blank value, and an incentive field only with a non-blank incentive.
 */
public class Details extends AppCompatActivity {

	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.details);

	    Bundle product = getIntent().getExtras();
	    setTitle(product.getInt("nameId"));
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

	    ViewGroup list = findViewById(R.id.details_list);
	    for (Object spec : (ArrayList) product.getSerializable("paramList")) {
	    	ResultField field = (ResultField) spec;
	    	String value = product.getString(field.key);
	    	String condition = (String) ResultField.incentiveByKey.get(field.key);
	    	if (isBlank(value) || (condition != null && isBlank(product.getString(condition))))
	    		continue;
	    	// unit "01" marks a yes/no field
	    	if ("01".equals(field.unit))
	    		value = getString("1".equals(value.trim()) ? R.string.yes : R.string.no);
	    	else if (field.unit != null)
	    		value += " " + field.unit;

	    	View row = getLayoutInflater().inflate(R.layout.details_item, list, false);
	    	((TextView) row.findViewById(R.id.label_text)).setText(field.labelResId);
	    	((TextView) row.findViewById(R.id.value_text)).setText(AdBannerUtils.fromHtml(AdBannerUtils.decodeEntities(value)));
	    	list.addView(row);
	    }
	}

	private static boolean isBlank(String text) {
		return text == null || text.trim().isEmpty();
	}

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
