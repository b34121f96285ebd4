/*
 * Extends a catalog tour with one child's order: payment, group, place and activities.
 * Placeholders can be made from an order id alone, fixActivities derives the group id lists after
 * activities are set, and the status methods pick a text and a positive flag according to the
 * viewer's role in UserProfile.
 */
package com.velderex.model.data.tour;

import android.content.Context;

import com.annimon.stream.Stream;
import com.velderex.R;
import com.velderex.model.constant.OrderedTourStatus;
import com.velderex.model.data.profile.UserProfile;

import java.util.ArrayList;

public class OrderedTour extends CatalogTour {
	public Head head;
	public int status;
	public long groupId;
	public long childId;
	public long orderId;
	public long placeId;
	public int totalPaid;
	public int isPaid;
	public String subsidyInfoUrl;
	public boolean isCompensation;
	public String placeTitle;
	public ArrayList<Activity> activities;

	/**
	 * Clears needToLoad on creation; createTourToLoad sets it again afterwards.
	 */
	public OrderedTour() {
		needToLoad = false;
	}

	/**
	 * Shallow copy: lists and head are shared with the source, and needToLoad is not copied, so it
	 * stays false.
	 */
	public OrderedTour(OrderedTour orderedTour) {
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
		this.activities = orderedTour.activities;
		this.head = orderedTour.head;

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

	public static OrderedTour createTourToLoad(long orderId) {
		OrderedTour tour = new OrderedTour();
		tour.orderId = orderId;
		tour.needToLoad = true;
		return tour;
	}

	/**
	 * Needed once activities are set, because each Specific's groupIds is derived from its groups
	 * and not kept in sync on its own; activities without specific are skipped.
	 */
	public void fixActivities() {
		if (activities == null) return;
		Stream.of(activities).forEach(a -> {
			if (a.specific == null) return;
			a.specific.fillGroupIds();
		});
	}

	/**
	 * Role order matters: parents and children are checked first, tour leaders, admins and doctors
	 * get null, and any other status, including LEADER and unknown codes, gets the leader text.
	 */
	public String getStatusString(Context c, UserProfile profile) {
		if (profile.isParentOrChild()) {
			return getParentStatusString(c);
		} else if (profile.isTourLeader() || profile.isAdmin() || profile.isDoctor()) {
			return null;
		} else {
			return this.getLeaderStatusString(c);
		}
	}

	/**
	 * Mirrors getStatusString's role order, returning false where that method returns null.
	 */
	public Boolean isPositiveStatus(UserProfile profile) {
		if (profile.isParentOrChild()) {
			return isParentStatusPositive();
		} else if (profile.isTourLeader() || profile.isAdmin() || profile.isDoctor()) {
			return false;
		} else {
			return isLeaderStatusPositive();
		}
	}

	private String getParentStatusString(Context c) {
		// A groupId of 0 means no group yet, so the reservation status is shown; with groupId 42
		// the text is the group label, a space and 42.
		if (groupId == 0) {
			switch (this.status) {
				case OrderedTourStatus.RESERVATION_PENDING:
					return c.getString(R.string.reservation_pending);
				case OrderedTourStatus.RESERVATION_CONFIRMED:
					return c.getString(R.string.reservation_confirmed);
				case OrderedTourStatus.TOUR_PAID:
					return c.getString(R.string.tour_paid);
				case OrderedTourStatus.RESERVATION_CANCELED:
					return c.getString(R.string.reservation_canceled);
				case OrderedTourStatus.RESERVATION_RETURNED:
					return c.getString(R.string.reservation_returned);
				case OrderedTourStatus.PREPAYMENT_MADE:
					return c.getString(R.string.prepayment_made);
				case OrderedTourStatus.RESERVATION_IN_QUEUE:
					return c.getString(R.string.reservation_in_queue);
			}
		} else {
			return c.getString(R.string.group) + " " + String.valueOf(groupId);
		}
		// Reached only with groupId 0 and a status code that matches none of the cases.
		return "Статус неизвестен";
	}

	private Boolean isParentStatusPositive() {
		// Depends only on group assignment; the status code plays no part.
		return groupId > 0;
	}

	/**
	 * Until a group is assigned the leader sees the forming message, and the status code is
	 * ignored.
	 */
	private String getLeaderStatusString(Context c) {
		if (groupId == 0) {
			return c.getString(R.string.group_number_forming);
		}
		return c.getString(R.string.group) + " " + String.valueOf(groupId);

	}

	/**
	 * Same rule as for parents, so a negative groupId also counts as not positive.
	 */
	private Boolean isLeaderStatusPositive() {
		return groupId > 0;
	}
}
