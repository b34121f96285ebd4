/*
 * Extends the base response with the signed-in user's profile, children and ordered tours. Its
 * checks read the userStatus code against UserType constants, and several overlap: ADMIN passes
 * the tour leader and leader checks. OrderedTour relies on these checks to decide which status
 * text a user sees.
 */
package com.velderex.model.data.profile;

import android.text.TextUtils;

import com.velderex.model.constant.UserType;
import com.velderex.model.data.tour.OrderedTour;
import com.velderex.model.network.data.response.BaseResponse;

import java.util.List;

public class UserProfile extends BaseResponse{
	public long customerId;

	public String firstname;
	public String lastname;
	public String middlename;
	public String telephone;
	public String email;
	public int userStatus;
	public List<ChildProfile> childrens;
	public List<OrderedTour> orderedTours;

	/**
	 * Any userStatus without a matching constant falls to "unknown" rather than failing.
	 */
	public String getUserTypeEng() {
		switch (userStatus) {
			case UserType.ADMIN:
				return "admin";
			case UserType.TOUR_LEADER:
				return "tour_leader";
			case UserType.DOCTOR:
				return "doctor";
			case UserType.LEADER:
				return "leader";
			case UserType.PARENT:
				return "parent";
			case UserType.CHILD:
				return "child";
			default:
				return "unknown";
		}
	}

	/**
	 * Builds "lastname firstname middlename"; with an empty middlename, lastname "A" and firstname
	 * "B" give "A B " with the trailing space kept, and a null name is appended as the text
	 * "null".
	 */
	public String getProfileName() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(lastname);
		stringBuilder.append(" ");
		stringBuilder.append(firstname);
		stringBuilder.append(" ");
		if (!TextUtils.isEmpty(middlename)) {
			stringBuilder.append(middlename);
		}
		return stringBuilder.toString();
	}

	/**
	 * True for DOCTOR and TOUR_LEADER, and for ADMIN through isTourLeader.
	 */
	public boolean isManageDiseasePermitted() {
		return isTourLeader() || isDoctor();
	}

	/**
	 * ADMIN and TOUR_LEADER also count as leaders here, so admins pass every leader check.
	 */
	public boolean isLeader() {
		return userStatus == UserType.ADMIN || userStatus == UserType.LEADER || userStatus == UserType.TOUR_LEADER;
	}

	/**
	 * Admins count as tour leaders too, which also makes them eligible for disease
	 * management.
	 */
	public boolean isTourLeader() {
		switch (userStatus) {
			case UserType.ADMIN:
			case UserType.TOUR_LEADER:
				return true;
		}
		return false;
	}

	public boolean isDoctor() {
		switch (userStatus) {
			case UserType.DOCTOR:
				return true;
		}
		return false;
	}

	public boolean isAdmin() {
		switch (userStatus) {
			case UserType.ADMIN:
				return true;
		}
		return false;
	}

	public boolean isParent() {
		switch (userStatus) {
			case UserType.PARENT:
				return true;
		}
		return false;
	}

	public boolean isChild() {
		switch (userStatus) {
			case UserType.CHILD:
				return true;
		}
		return false;
	}

	public boolean isParentOrChild(){
		return isChild() || isParent();
	}

	/**
	 * A null list and an empty list both count as having no children.
	 */
	public boolean hasChildren() {
		return (childrens != null && !childrens.isEmpty());
	}
}
