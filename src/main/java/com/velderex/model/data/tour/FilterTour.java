/*
 * Pairs an ordered tour with a list of group ids, copying the tour's fields one by one. The copy
 * is shallow: the lists are shared with the source tour, not duplicated. The implicit call to
 * OrderedTour's no-argument constructor leaves needToLoad false.
 */
package com.velderex.model.data.tour;

import java.util.ArrayList;

public class FilterTour extends OrderedTour {
	public ArrayList<Long> groupIds;

	public FilterTour(ArrayList<Long> groupIds, OrderedTour orderedTour) {
		// The list is stored as given, so later changes by the caller show up here.
		this.groupIds = groupIds;
		this.groupId = orderedTour.groupId;
		this.childId = orderedTour.childId;
		this.orderId = orderedTour.orderId;
		this.placeId = orderedTour.placeId;
		this.status = orderedTour.status;

		this.totalPaid = orderedTour.totalPaid;
		this.isPaid = orderedTour.isPaid;
		this.subsidyInfoUrl = orderedTour.subsidyInfoUrl;
		this.isCompensation = orderedTour.isCompensation;
		this.placeTitle = orderedTour.placeTitle;
		// Shared by reference with the source, so edits to these activities affect both objects.
		this.activities = orderedTour.activities;

		this.productId = orderedTour.productId;
		this.titleSecond = orderedTour.titleSecond;
		this.titleFirst = orderedTour.titleFirst;
		this.totalPriceWithSubsidy = orderedTour.totalPriceWithSubsidy;
		this.totalPrice = orderedTour.totalPrice;
		this.dtEnd = orderedTour.dtEnd;
		this.dtStart = orderedTour.dtStart;
		this.shortDescription = orderedTour.shortDescription;
		this.importantDescription = orderedTour.importantDescription;
		this.imageUrls = orderedTour.imageUrls;
		this.imagePreviewUrl = orderedTour.imagePreviewUrl;
		this.places = orderedTour.places;
	}
}
