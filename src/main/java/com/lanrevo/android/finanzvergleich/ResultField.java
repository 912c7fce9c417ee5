/*
 * Describes the fields a product result can contain, each as a key, a string resource for its
 * label and an optional unit string. A static list built once in the static block holds one
 * descriptor per known key, in a fixed order. A static map ties three keys to the key "incentive".
 * Units are "%", "€" or "01", and the unit is null where none is given.
 */
package com.lanrevo.android.finanzvergleich;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ResultField implements Serializable {
	/**
	 * Maps "incentive_text", "renditemitbonus" and "zinsertragmitbonus" each to "incentive". As a
	 * HashMap it keeps no order, and a second put for the same key would replace the first value.
	 */
	protected static final Map incentiveByKey = new HashMap();

	/**
	 * A mutable public static list shared by all callers. Its order is the order of the add calls
	 * below, so anything iterating it sees the fields in that sequence.
	 */
	public static final ArrayList fieldSpecs = new ArrayList();

	/**
	 * The lookup name for a result value, such as "bank", "produkt" or "rendite", the same strings
	 * Table reads from each product Bundle.
	 */
	public String key;
	/**
	 * A string resource id for the label, visible only within this package.
	 */
	int labelResId;
	/**
	 * Stays null for fields built with the two-argument constructor.
	 */
	public String unit;

	static {
		incentiveByKey.put("incentive_text", "incentive");
		incentiveByKey.put("renditemitbonus", "incentive");
		incentiveByKey.put("zinsertragmitbonus", "incentive");

		fieldSpecs.add(new ResultField("tilgung_voll", R.string.label_repaid, "01"));
		fieldSpecs.add(new ResultField("bank", R.string.label_bank));
		fieldSpecs.add(new ResultField("produkt", R.string.label_product));
		fieldSpecs.add(new ResultField("regional", R.string.label_nationwide, "01"));
		fieldSpecs.add(new ResultField("sollzins", R.string.label_nominal_rate, "%"));
		fieldSpecs.add(new ResultField("restschuld", R.string.label_rest_debt, "€"));
		fieldSpecs.add(new ResultField("einlagensicherung", R.string.label_deposit_protection, "%"));
		fieldSpecs.add(new ResultField("es_description", R.string.label_deposit_protection_description));
		fieldSpecs.add(new ResultField("depositprotection_name", R.string.label_deposit_protection_name));
		fieldSpecs.add(new ResultField("zinssatz", R.string.label_rate, "%"));
		fieldSpecs.add(new ResultField("zinsertrag", R.string.label_interest, "€"));
		fieldSpecs.add(new ResultField("incentive", R.string.label_incentive));
		fieldSpecs.add(new ResultField("incentive_text", R.string.label_incentive_text));
		fieldSpecs.add(new ResultField("habenzins", R.string.label_credit_interest, "%"));
		fieldSpecs.add(new ResultField("dispozins", R.string.label_overdraft_interest, "%"));
		fieldSpecs.add(new ResultField("kosten", R.string.label_cost, "€"));
		fieldSpecs.add(new ResultField("gesamt", R.string.label_total, "€"));
		fieldSpecs.add(new ResultField("monatlicherate", R.string.label_monthly_rate, "€"));
		fieldSpecs.add(new ResultField("effektivzins", R.string.label_effective_yearly_rate, "%"));
		fieldSpecs.add(new ResultField("kreditkosten", R.string.label_credit_cost, "€"));
		fieldSpecs.add(new ResultField("gebuehren", R.string.label_fees, "€"));
		fieldSpecs.add(new ResultField("bonusprogram", R.string.label_bonusprogram, "01"));
		fieldSpecs.add(new ResultField("insurances", R.string.label_insurances, "01"));
		fieldSpecs.add(new ResultField("benefits", R.string.label_benefits, "01"));
		fieldSpecs.add(new ResultField("services", R.string.label_services, "01"));
		fieldSpecs.add(new ResultField("besonderheiten", R.string.label_besonderheiten));
		fieldSpecs.add(new ResultField("period", R.string.label_term));
		fieldSpecs.add(new ResultField("place", R.string.label_place));
		fieldSpecs.add(new ResultField("assetclass", R.string.label_assetclass));
		fieldSpecs.add(new ResultField("amount_min", R.string.label_amount_min, "€"));
		fieldSpecs.add(new ResultField("amount_target", R.string.label_amount_target, "€"));
		fieldSpecs.add(new ResultField("rendite", R.string.label_yield, "%"));
		fieldSpecs.add(new ResultField("renditemitbonus", R.string.label_yield_with_bonus, "%"));
		fieldSpecs.add(new ResultField("zinsertragmitbonus", R.string.label_interest_with_bonus, "€"));
		fieldSpecs.add(new ResultField("zinsgutschrift", R.string.label_paid_out));
		fieldSpecs.add(new ResultField("renditegueltigkeit", R.string.label_rate_validity));
		fieldSpecs.add(new ResultField("renditegueltigkeitbetrag", R.string.label_rate_validity_amount, "€"));
		fieldSpecs.add(new ResultField("zinskunden", R.string.label_rate_existing_customers, "%"));
		fieldSpecs.add(new ResultField("kostenkk", R.string.label_cost_other, "€"));
		fieldSpecs.add(new ResultField("kosten_depot", R.string.label_costs_account, "€"));
		fieldSpecs.add(new ResultField("kosten_order", R.string.label_costs_order, "€"));
		fieldSpecs.add(new ResultField("kosten_gesamt", R.string.label_costs_total, "€"));
		// "kosten_gesamt" and "gesamtkosten" share label_costs_total, so two different keys show
		// the same label text.
		fieldSpecs.add(new ResultField("gesamtkosten", R.string.label_costs_total, "€"));
		fieldSpecs.add(new ResultField("jahreskosten", R.string.label_costs_year, "€"));
		fieldSpecs.add(new ResultField("monatskosten", R.string.label_costs_month, "€"));
		fieldSpecs.add(new ResultField("kostenjahr1", R.string.label_costs_first_year, "€"));
		fieldSpecs.add(new ResultField("kostenjahr2", R.string.label_costs_from_second_year, "€"));
		fieldSpecs.add(new ResultField("bewertung", R.string.label_rating));
		fieldSpecs.add(new ResultField("geldautomaten", R.string.label_atm_network));
		fieldSpecs.add(new ResultField("pflichtangaben", R.string.label_required_information));
		fieldSpecs.add(new ResultField("anmerkungen", R.string.label_notice));
	}

	/**
	 * Leaves unit null, for fields shown without a unit.
	 */
	public ResultField(String key, int labelResId) {
		this.key = key;
		this.labelResId = labelResId;
	}

	public ResultField(String key, int labelResId, String unit) {
		this.key = key;
		this.labelResId = labelResId;
		this.unit = unit;
	}
}
