/*
 * Holds one child's profile data as plain fields, with one access check.
 */
package com.velderex.model.data.profile;

public class ChildProfile {
	public long childId;

	public String childFirstname;
	public String childLastname;
	public String childMiddlename;
	public String childPatronimic;
	public String childEmail;
	public String childPhone;
	public String childBirthday;
	public int childCabinetAccess;
	public int orderedToursCount;
	public boolean haveActualOrder;

	public boolean hasAccessToCabinet() {
		// Only the value 1 grants access; 0 or any other number means no access.
		return childCabinetAccess == 1;
	}
}
