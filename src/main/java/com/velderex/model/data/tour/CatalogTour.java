package com.velderex.model.data.tour;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CatalogTour implements Serializable {
	public String productId;
	public String titleFirst;
	public String titleSecond;

	public String dtStart;
	public String dtEnd;
	public String importantDescription;
	public String shortDescription;
	public String totalPrice;
	public String totalPriceWithSubsidy;

	public ArrayList<String> imageUrls;
	public String imagePreviewUrl;

	public ArrayList<Place> places;

	/**
	 * Transient, so Gson skips it and readObject rebuilds it after deserialization; the format is
	 * also shared, which is not thread-safe.
	 */
	private transient SimpleDateFormat orderTourDateSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		orderTourDateSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	}

	public boolean needToLoad = false;

	public static CatalogTour createTourToLoad(String productId) {
		CatalogTour tour = new CatalogTour();
		tour.productId = productId;
		tour.needToLoad = true;
		return tour;
	}

	/**
	 * When dtEnd is empty, the last place with a non-empty end date wins. Returns null if nothing
	 * is found or the text does not parse.
	 */
	public Date getEndDateOfTour() {
		Date date = null;
		try {
			String dateString = dtEnd;
			if (TextUtils.isEmpty(dateString) && places != null) {
				for (Place place : places) {
					if (!TextUtils.isEmpty(place.getDtEnd()))
						dateString = place.getDtEnd();
				}
			}
			if (TextUtils.isEmpty(dateString)) return null;
			date = orderTourDateSdf.parse(dateString);
		} catch (ParseException ignored) {

		}
		return date;
	}

	/**
	 * Like the end date, but the first non-empty place start date is used when dtStart is empty.
	 */
	public Date getStartDateOfTour() {
		Date date = null;
		try {
			String dateString = dtStart;
			if (TextUtils.isEmpty(dateString) && places != null) {
				for (Place place : places) {
					if (!TextUtils.isEmpty(place.getDtStart())) {
						dateString = place.getDtStart();
						break;
					}
				}
			}
			if (TextUtils.isEmpty(dateString)) return null;
			date = orderTourDateSdf.parse(dateString);
		} catch (ParseException ignored) {

		}
		return date;
	}

	/**
	 * Returns null when the end date is unknown. True means the end date already lies in the past.
	 */
	public Boolean isFinished() {
		if (getEndDateOfTour() == null)
			return null;

		return new Date().after(getEndDateOfTour());
	}
}
