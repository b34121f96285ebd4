/*
 * Describes one action shown for a tour, such as a certificate, invoice or test, by a numeric type
 * code and display flags. Its Specific part carries the type-dependent data, and fillGroupIds
 * derives a flat id list from its groups.
 */
package com.velderex.model.data.tour;

import com.velderex.model.data.club.Club;

import java.io.Serializable;
import java.util.ArrayList;

public class Activity implements Serializable {
	/**
	 * Codes for the type field; the numbering skips 8 to 10.
	 */
	public final static int TYPE_CERTIFICATE = 1;
	public final static int TYPE_INVOICE = 2;
	public final static int TYPE_ENGLISH_TEST = 3;
	public final static int TYPE_SELECT_CLUB = 4;
	public final static int TYPE_GROUP_PREFERENCES = 5;
	public final static int TYPE_PAY_WITH_CARD = 6;
	public final static int TYPE_CONTACT_LEADER = 7;
	public final static int TYPE_GROUP_LIST = 11;
	public final static int TYPE_DISEASE_JOURNAL = 12;
	public final static int TYPE_CHILD_LIST = 13;


	public boolean isSend;
	public boolean isSendAllowed;
	public boolean isWarning;
	public boolean isVisible;
	public String title;
	public int type;
	public Specific specific;

	public static class Specific implements Serializable {
		public String url;

		public String lastPassDate;

		public String newPassStartDate;

		public String foundBy;

		public ArrayList<Long> groupIds;

		public ArrayList<GroupChild> groups;
		public long totalTime;
		public int totalOk;
		public int totalQuestions;
		public int languageLevel;
		public boolean isPassed = false;

		public ArrayList<Club> clubs;

		/**
		 * Always replaces groupIds with a new list, so a null groups yields an empty list; it
		 * collects each group's orderId, not childId, in list order, keeping duplicates.
		 */
		public void fillGroupIds() {
			groupIds = new ArrayList<>();
			if (groups == null) return;
			for (GroupChild group : groups) {
				groupIds.add(group.orderId);
			}
		}
	}

	public static class GroupChild implements Serializable {
		public long orderId;
		public long childId;
		public long customerId;
	}

}
